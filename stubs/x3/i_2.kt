// Stands in for the crypto library's secret key material.
package x3

class i_2(@JvmField val g: y3.a_2)
