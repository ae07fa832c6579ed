package executors

import java.util.concurrent.CompletableFuture

// A future that its runner completes with a value or an exception (RunnableTask kind 3).
class SettableTask : CompletableFuture<Any?>() {
    fun set(value: Any?) = complete(value)

    fun setException(e: Throwable) = completeExceptionally(e)
}
