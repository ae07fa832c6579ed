package app.widget.background

import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import app.plugins.RunnableTask
import es.antonborri.home_widget.HomeWidgetBackgroundService

class BackgroundIntentTask(service: BackgroundServiceBase) : AsyncTask<Void?, Void?, Void?>() {
    /**
     * The service whose queued work this task processes.
     */
    val service: BackgroundServiceBase = service

    /**
     * Takes work items until none remain and hands each item's data, together with
     * the stored callback handle, to the widget background service.
     *
     * @param params an array of Void objects. No input is expected.
     * @return always null, since the return value is not used.
     */
    
    override fun doInBackground(vararg params: Void?): Void? {
        while (true) {
            val workItem = nextWork()
            if (workItem == null) {
                break
            }
            val service = service as HomeWidgetBackgroundService
            val uri = workItem.intent!!.data
            // A missing URI is sent as an empty path.
            val path = uri?.toString() ?: ""
            val context = service.context
            
            val prefs = context.getSharedPreferences(
                    "InternalHomeWidgetPreferences",
                    Context.MODE_PRIVATE
            )
            
            // Falls back to 0 when no handle is stored, and the item is still delivered with that
            // value.
            val callbackHandle = prefs.getLong("callbackHandle", 0)
            
            val eventValues = listOf(callbackHandle, path)
            
            
            // Checking s and adding to n happen under one lock on s. While s is false the values
            // are buffered in n; otherwise they are posted to the main looper.
            synchronized(HomeWidgetBackgroundService.s) {
                if (!HomeWidgetBackgroundService.s.get()) {
                    service.n.add(eventValues)
                } else {
                    Handler(service.context.mainLooper)
                            .post(RunnableTask(9, service, eventValues))
                }
            }
            // The item is completed only after its values have been buffered or posted.
            workItem.complete()
        }
        return null
    }

    /**
     * Returns the next work item from the job host when there is one, otherwise from
     * the service's own queue; null when no work is left.
     */
    private fun nextWork(): WorkItem? {
        val jobHost: JobServiceHost? = service.jobHost
        if (jobHost != null) {
            val dequeue: JobWorkItem
            synchronized(jobHost.lock) {
                // Null params or an empty job queue returns null, which ends the loop in
                // doInBackground.
                val params: JobParameters = jobHost.params ?: return null
                dequeue = params.dequeueWork() ?: return null
            }
            // The extras class loader is set before the item is returned, so its extras unparcel
            // with the service context's classes.
            dequeue.intent!!.setExtrasClassLoader(jobHost.context.getClassLoader())
            return JobIntentItem(jobHost, dequeue)
        }
        synchronized(service.workQueue) {
            // Items come off the front, so this queue is drained first in, first out.
            if (service.workQueue.size > 0) {
                return service.workQueue.removeAt(0)
            }
        }
        return null
    }

    
    /**
     * The service is stopped whether the task is cancelled or finishes.
     */
    override fun onCancelled(result: Void?) {
        service.stopService()
    }

    
    override fun onPostExecute(result: Void?) {
        service.stopService()
    }
}
