package app.widget.background

import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobServiceEngine
import android.app.job.JobWorkItem
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.IBinder

/**
 * A service that queues work: started intents go to [workQueue]; on API 26+ the job scheduler
 * binds to it and the work comes through [jobHost]. Each arrival starts a [BackgroundIntentTask].
 */
abstract class BackgroundServiceBase : Service() {
    var jobHost: JobServiceHost? = null
    val workQueue = ArrayList<WorkItem>()

    override fun onBind(intent: Intent): IBinder? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        return (jobHost ?: JobServiceHost(this).also { jobHost = it }).binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        synchronized(workQueue) { workQueue.add(WorkItem(intent)) }
        startWork()
        return START_NOT_STICKY
    }

    fun startWork() {
        BackgroundIntentTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun stopService() {
        val host = jobHost
        val params = host?.params
        if (params != null) host.jobFinished(params, false) else stopSelf()
    }
}

/** The job side of [BackgroundServiceBase]: keeps the running job's parameters under [lock]. */
class JobServiceHost(val context: BackgroundServiceBase) : JobServiceEngine(context) {
    val lock = Any()
    var params: JobParameters? = null

    override fun onStartJob(params: JobParameters): Boolean {
        synchronized(lock) { this.params = params }
        context.startWork()
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        synchronized(lock) { this.params = null }
        return true
    }
}

/** One queued intent; [complete] tells its source that it is done. */
open class WorkItem(val intent: Intent?) {
    open fun complete() {}
}

/** A work item dequeued from a job: completing it completes the job's work item. */
class JobIntentItem(val host: JobServiceHost, val item: JobWorkItem) : WorkItem(item.intent) {
    override fun complete() {
        synchronized(host.lock) { host.params?.completeWork(item) }
    }
}
