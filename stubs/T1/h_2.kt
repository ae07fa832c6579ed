// Stands in for a library value holder made with a kind.
package T1

class h_2(@JvmField val a: Int)
