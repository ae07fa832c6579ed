// Stands in for the Kotlin runtime's one-argument function type.
package g5

fun interface c_2 {
    fun invoke(value: Any?): Any?
}
