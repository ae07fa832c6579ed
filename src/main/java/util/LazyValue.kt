/*
 * Computes the value on first access and reuses it afterward.
 */
package util

class LazyValue(initializer: () -> Any) : Lazy<Any> by lazy(initializer)
