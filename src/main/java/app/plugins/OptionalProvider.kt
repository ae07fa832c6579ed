package app.plugins

import components.ComponentProvider

// A slot provided once (RunnableTask kind 0); the handler waiting on it is handed the provider.
class OptionalProvider(@JvmField var handler: DeferredHandler?) {
    @JvmField
    var delegate: ComponentProvider? = EMPTY

    companion object {
        // The slot's mark for "not provided yet".
        @JvmField
        val EMPTY = ComponentProvider { null }
    }
}
