/*
 * Contract for objects that return a non-null value on demand.
 */
package inject

interface ValueProvider {
    fun get(): Any
}
