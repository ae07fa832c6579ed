package app.plugins

import components.ComponentProvider

// Waits on an OptionalProvider and gets the provider once it is set.
fun interface DeferredHandler {
    fun handle(provider: ComponentProvider?)
}
