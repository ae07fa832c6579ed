// Stands in for the collection library's array map and long-keyed sparse array.
package y

class e_2(capacity: Int) : HashMap<Any?, Any?>(capacity)

class g_2 : HashMap<Long, Any?>()
