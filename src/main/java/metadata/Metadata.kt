package metadata

import accounts.Account

data class ContactMetadata(
    val isFavorite: Boolean?,
    val customRingtone: String?,
    val sendToVoicemail: Boolean?,
    val lastUpdatedTimestamp: Long?,
    val identifiers: ContactIdentifiers?,
    val debugData: Map<String, Any?>? = null,
)

data class ContactIdentifiers(val lookupKey: String?, val rawContacts: MutableList<RawContactRef> = mutableListOf())

/// One raw contact of a contact, and the account it syncs with.
data class RawContactRef(val rawContactId: String?, val sourceId: String?, val account: Account?)
