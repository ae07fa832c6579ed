package app.plugins

import components.ComponentProvider

// A slot provided once (RunnableTask kind 0); the handler waiting on it, a no-op while nothing waits, is handed the provider.
class OptionalProvider(handler: DeferredHandler = DeferredHandler {}) {
    @JvmField
    var handler: DeferredHandler? = handler

    @JvmField
    var delegate: ComponentProvider? = EMPTY

    companion object {
        // The slot's mark for "not provided yet".
        @JvmField
        val EMPTY = ComponentProvider { null }
    }
}
