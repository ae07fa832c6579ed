package observers

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.ContactsContract
import app.plugins.RunnableTask
import contacts.lookup.ContactMapLoader
import io.flutter.plugin.common.EventChannel
import java.util.concurrent.ExecutorService

/// Watches the contacts provider while a sink listens, and sends it the contacts that changed.
class ContactsObserver(val context: Context, val executor: ExecutorService, val handler: Handler) : ContentObserver(handler) {
    val hashSource = lazy { ContactMapLoader(context, executor, handler) }
    var lastHashes: Map<String, Int> = emptyMap()

    /** Setting a sink loads the first baseline and starts watching; null stops watching. */
    var eventSink: EventChannel.EventSink? = null
        set(value) {
            field = value
            val resolver = context.contentResolver
            if (value == null) {
                resolver.unregisterContentObserver(this)
            } else {
                executor.execute { lastHashes = hashSource.value.loadContacts() }
                resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this)
            }
        }

    override fun onChange(selfChange: Boolean) {
        executor.execute { RunnableTask(4, this, lastHashes).run() }
    }
}
