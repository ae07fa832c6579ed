// Stands in for the Firebase app, by name.
package z3

class f_2(@JvmField val a: String)
