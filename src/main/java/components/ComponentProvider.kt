package components

// Gives a component's value when asked.
fun interface ComponentProvider {
    fun get(): Any?
}
