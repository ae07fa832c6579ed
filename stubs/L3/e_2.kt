// Stands in for a library value holder made with a kind.
package L3

class e_2(@JvmField val a: Int)
