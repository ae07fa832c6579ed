/*
 * Builds Contact objects in up to three passes over the contacts provider. The Contacts query
 * yields one entry per contact in an ordered map keyed by id. A Data query of the requested MIME
 * types feeds readData. When metadata is requested, a RawContacts query attaches each raw contact
 * and its account. Rows for contacts missing from the map are ignored, and the result keeps the
 * first query's order.
 */
package contacts.query

import accounts.Account
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import contacts.model.Contact
import fields.Address
import fields.Email
import fields.FieldMetadata
import fields.Label
import fields.Name
import fields.Organization
import fields.SocialMedia
import fields.Website
import metadata.ContactIdentifiers
import metadata.ContactMetadata
import metadata.RawContactRef

/// Reads contacts from the contacts provider: id and display name from the Contacts table, the
/// requested properties from the Data table by MIME type.
object ContactQueries {
    /**
     * StructuredName and Nickname both map to name, so requesting name reads both kinds of rows.
     * Properties absent from these values add no Data rows.
     */
    @Suppress("DEPRECATION") // Im has no successor in ContactsContract.
    private val MIME_TYPES = mapOf(
        CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to "name",
        CommonDataKinds.Nickname.CONTENT_ITEM_TYPE to "name",
        CommonDataKinds.Email.CONTENT_ITEM_TYPE to "emails",
        CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE to "addresses",
        CommonDataKinds.Organization.CONTENT_ITEM_TYPE to "organizations",
        CommonDataKinds.Website.CONTENT_ITEM_TYPE to "websites",
        CommonDataKinds.Im.CONTENT_ITEM_TYPE to "socialMedias",
    )

    // Label names by the provider's TYPE values 1, 2, 3 ...; 0 is a custom label.
    private val EMAIL_LABELS = listOf("home", "work", "other", "mobile")
    private val ADDRESS_LABELS = listOf("home", "work", "other")
    /**
     * A TYPE beyond a list's length, e.g. website TYPE 8, falls back to other in readData.
     */
    private val WEBSITE_LABELS = listOf("homepage", "blog", "profile", "home", "work", "ftp", "other")

    // Instant messaging protocols by PROTOCOL value (data5); -1 is a custom protocol (data6).
    private val SOCIAL_LABELS = listOf("aim", "msn", "yahoo", "skype", "qq", "googleTalk", "icq", "jabber", "netmeeting")

    /**
     * selection and its arguments apply only to the Contacts query, not to the Data or RawContacts
     * passes.
     */
    fun getContacts(
        resolver: ContentResolver,
        properties: Set<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): List<Contact> = query(resolver, Contacts.CONTENT_URI, properties, selection, selectionArgs, sortOrder)

    /** [id] is a lookup key instead of a contact id when [byLookupKey] is set. */
    fun getContact(
        resolver: ContentResolver,
        id: String,
        properties: Set<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        byLookupKey: Boolean,
    ): Contact? = query(
        resolver,
        Uri.withAppendedPath(if (byLookupKey) Contacts.CONTENT_LOOKUP_URI else Contacts.CONTENT_URI, id),
        properties,
        selection,
        selectionArgs,
        null,
    ).firstOrNull()

    private fun query(
        resolver: ContentResolver,
        uri: Uri,
        properties: Set<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): List<Contact> {
        // If the same id appears twice, the later row replaces the contact but keeps its original
        // position.
        val contacts = LinkedHashMap<String, Contact>()
        val projection = arrayOf(
            Contacts._ID, Contacts.DISPLAY_NAME, Contacts.STARRED, Contacts.CUSTOM_RINGTONE,
            Contacts.SEND_TO_VOICEMAIL, Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, Contacts.LOOKUP_KEY,
        )
        resolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { c ->
            while (c.moveToNext()) {
                val id = c.getString(0)
                contacts[id] = Contact(id, c.getString(1)).apply {
                    if ("metadata" in properties) {
                        // Starred and send-to-voicemail are true only for the string 1, and null
                        // stays null. A non-numeric timestamp becomes null.
                        metadata = ContactMetadata(
                            c.getString(2)?.let { it == "1" },
                            c.getString(3),
                            c.getString(4)?.let { it == "1" },
                            c.getString(5)?.toLongOrNull(),
                            ContactIdentifiers(c.getString(6)),
                        )
                    }
                }
            }
        }
        if (contacts.isEmpty()) return emptyList()
        val mimeTypes = MIME_TYPES.filterValues { it in properties }.keys.toList()
        // A single contact's rows are picked by the provider; for more, rows of other contacts
        // are skipped here.
        val single = contacts.keys.singleOrNull()
        if (mimeTypes.isNotEmpty()) {
            // There is one placeholder per MIME type, so three types give IN (?,?,?). A single
            // contact adds AND CONTACT_ID = ?, and its id is the last argument.
            val dataSelection = "${Data.MIMETYPE} IN (${mimeTypes.joinToString { "?" }})" + (single?.let { " AND ${Data.CONTACT_ID} = ?" } ?: "")
            val columns = arrayOf(Data.CONTACT_ID, Data.MIMETYPE, Data._ID, Data.RAW_CONTACT_ID, Data.IS_PRIMARY) +
                (1..10).map { "data$it" }
            resolver.query(Data.CONTENT_URI, columns, dataSelection, (mimeTypes + listOfNotNull(single)).toTypedArray(), null)?.use { c ->
                while (c.moveToNext()) {
                    contacts[c.getString(0)]?.let { readData(it, c) }
                }
            }
        }
        if ("metadata" in properties) {
            val columns = arrayOf(RawContacts.CONTACT_ID, RawContacts._ID, RawContacts.SOURCE_ID, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME)
            // With a single contact the query is limited to its id. Otherwise every raw contact is
            // read, and unknown contact ids fall through the safe calls.
            resolver.query(RawContacts.CONTENT_URI, columns, single?.let { "${RawContacts.CONTACT_ID} = ?" }, single?.let { arrayOf(it) }, null)?.use { c ->
                while (c.moveToNext()) {
                    val type = c.getString(3)
                    val name = c.getString(4)
                    // An account is kept only when both type and name are non-empty, e.g. a null
                    // type gives no account.
                    val account = if (type.isNullOrEmpty() || name.isNullOrEmpty()) null else Account(type, name)
                    contacts[c.getString(0)]?.metadata?.identifiers?.rawContacts?.add(RawContactRef(c.getString(1), c.getString(2), account))
                }
            }
        }
        return contacts.values.toList()
    }

    // Columns: 0 contact id, 1 MIME type, 2 data id, 3 raw contact id, 4 is primary, 5.. data1 to data10.
    private fun readData(contact: Contact, c: Cursor) {
        // d(n) reads column dataN, e.g. d(1) is column 5 and d(10) is column 14.
        val d = { n: Int -> c.getString(4 + n) }
        val meta = c.getString(2)?.let { FieldMetadata(it, c.getString(3)) }
        // TYPE is data2 and a custom label data3 in each kind that has them.
        val label = { names: List<String> ->
            val type = d(2)?.toIntOrNull()
            if (type == 0) Label("custom", d(3)) else Label(names.getOrElse((type ?: 0) - 1) { "other" })
        }
        // label maps TYPE n to names[n-1], e.g. email TYPE 2 gives work. TYPE 0 gives custom with
        // data3. A missing, unparsable or out-of-range TYPE gives other, because null counts as
        // index -1.
        when (c.getString(1)) {
            // A name row replaces any earlier name but keeps a nickname already read, so the order
            // of Nickname and name rows does not matter.
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> contact.name =
                Name(d(2), d(5), d(3), d(4), d(6), d(7), d(8), d(9), contact.name?.nickname, meta)
            // A nickname row that arrives first starts from Name(), whose metadata stays null
            // until a name row replaces it.
            CommonDataKinds.Nickname.CONTENT_ITEM_TYPE -> contact.name = (contact.name ?: Name()).copy(nickname = d(1))
            CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                contact.emails += Email(d(1), label(EMAIL_LABELS), c.getString(4)?.let { it != "0" }, meta)
            CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> contact.addresses +=
                Address(label(ADDRESS_LABELS), d(1), d(4), d(7), d(8), d(9), d(10), d(5), d(6), meta)
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE ->
                contact.organizations += Organization(d(1), d(4), d(5), d(8), d(6), d(7), d(9), meta)
            // Only MIME_TYPES keys are queried, so the else branch gets Im rows. PROTOCOL indexes
            // SOCIAL_LABELS from 0, so 3 gives skype. -1 gives custom with data6, and a missing
            // protocol gives other.
            CommonDataKinds.Website.CONTENT_ITEM_TYPE -> contact.websites += Website(d(1), label(WEBSITE_LABELS), meta)
            else -> contact.socialMedias += SocialMedia(
                d(1),
                d(5)?.toIntOrNull()?.let { if (it == -1) Label("custom", d(6)) else Label(SOCIAL_LABELS.getOrElse(it) { "other" }) } ?: Label("other"),
                meta,
            )
        }
    }
}
