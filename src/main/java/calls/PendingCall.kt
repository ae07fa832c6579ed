/*
 * Holds the task source that completes a pending call.
 */
package calls

import tasks.TaskSource

class PendingCall(@JvmField val completionSource: TaskSource)
