// Stands in for the database plug-in's reply interface.
package y4

interface d_2 {
    fun success(result: Any?)

    fun b(message: String?, details: Any?)
}
