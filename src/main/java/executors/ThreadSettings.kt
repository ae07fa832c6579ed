package executors

import android.os.StrictMode

// The priority and StrictMode policy an executor's threads run their tasks with (RunnableTask kind 2).
class ThreadSettings(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
