/*
 * Builds a map from each contact id to that contact's hashCode by querying ContactQueries with
 * ContactProperties.ALL through the context's content resolver.
 */
package contacts.lookup

import android.content.Context
import android.os.Handler
import contacts.query.ContactProperties
import contacts.query.ContactQueries
import java.util.concurrent.ExecutorService

/// Loads a map from each contact's id to the hash code of that contact.
class ContactMapLoader(
    val context: Context,
    service: ExecutorService,
    mainHandler: Handler,
) {
    /**
     * Contacts whose id is null are dropped. If two contacts share an id, toMap keeps the later
     * pair.
     */
    fun loadContacts(): Map<String, Int> {
        return ContactQueries
            .getContacts(
                context.contentResolver,
                ContactProperties.ALL,
                null,
                null,
                null,
            )
            .mapNotNull { contact ->
                contact.id?.let { id -> Pair(id, contact.hashCode()) }
            }
            .toMap()
    }
}
