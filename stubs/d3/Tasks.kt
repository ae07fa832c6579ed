// Stands in for the services task API: a task settled once with a result or an exception, its source and listeners.
package d3

class k {
    var isComplete = false
        private set
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set
    val isSuccessful get() = isComplete && exception == null

    fun a(value: Any?, error: Exception?) {
        check(!isComplete) { "Task is already complete" }
        result = value
        exception = error
        isComplete = true
    }
}

class l_2 {
    @JvmField
    val a = k()

    fun b(result: Any?) = a.a(result, null)
}

fun interface g_2 {
    fun onSuccess(result: Any?)
}

fun interface f_2 {
    fun onFailure(e: Exception)
}

fun interface h_2 {
    fun onComplete(task: k)
}
