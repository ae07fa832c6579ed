/*
 * Holds one contact as read from the provider and converts it to a map for the channel. id,
 * displayName, name and metadata are added only when non-null. name and metadata go through
 * ContactMapper, and each list goes through putList with its own ContactMapper.
 */
package contacts.model

import contacts.ContactMapper
import fields.Address
import fields.Email
import fields.Name
import fields.Organization
import fields.SocialMedia
import fields.Website
import metadata.ContactMetadata
import util.putList

/// A contact with the properties that were read; equal contents give equal hashes.
data class Contact(
    val id: String?,
    val displayName: String? = null,
    var name: Name? = null,
    val emails: MutableList<Email> = mutableListOf(),
    val addresses: MutableList<Address> = mutableListOf(),
    val organizations: MutableList<Organization> = mutableListOf(),
    val websites: MutableList<Website> = mutableListOf(),
    val socialMedias: MutableList<SocialMedia> = mutableListOf(),
    var metadata: ContactMetadata? = null,
) {
    /**
     * buildMap keeps insertion order, so the keys appear in the order of these puts.
     */
    fun toMap(): Map<String, Any?> = buildMap {
        id?.let { put("id", it) }
        displayName?.let { put("displayName", it) }
        name?.let { put("name", ContactMapper(23).invoke(it)) }
        putList("emails", emails, ContactMapper(25))
        putList("addresses", addresses, ContactMapper(26))
        putList("organizations", organizations, ContactMapper(27))
        putList("websites", websites, ContactMapper(28))
        putList("socialMedias", socialMedias, ContactMapper(29))
        metadata?.let { put("metadata", ContactMapper(24).invoke(it)) }
    }
}
