/*
 * TaskSource completes its PendingTask with either a value or an exception. complete is
 * synchronized and writes result and error before raising isComplete; a later call overwrites
 * both.
 */
package tasks

class PendingTask {
    var isComplete = false
        private set
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set

    @Synchronized
    fun complete(value: Any? = null, error: Exception? = null) {
        result = value
        exception = error
        isComplete = true
    }
}

class TaskSource {
    @JvmField
    val task = PendingTask()

    fun setResult(value: Any?) = task.complete(value)

    fun setException(e: Exception) = task.complete(error = e)
}

interface CompleteListener {
    fun onComplete(task: PendingTask?)
}

interface SuccessListener {
    fun onSuccess(value: Any?)
}

interface TaskOwner
