/*
 * Holds the field values read for a contact. Label and FieldMetadata convert to maps that leave
 * out null optional keys. Each field type carries an optional FieldMetadata tying it to its data
 * row.
 */
package fields

/// A field's kind: one of the known names, or "custom" with [customLabel].
data class Label(val label: String, val customLabel: String? = null) {
    /**
     * label is always present, and customLabel only when set, e.g. Label("home") maps to label
     * alone.
     */
    fun toMap(): Map<String, Any?> = buildMap {
        put("label", label)
        customLabel?.let { put("customLabel", it) }
    }
}

/// Where a field is stored: its data row and raw contact.
data class FieldMetadata(val dataId: String, val rawContactId: String?) {
    /**
     * dataId is always present, and rawContactId is left out when null.
     */
    fun toMap(): Map<String, Any?> = buildMap {
        put("dataId", dataId)
        rawContactId?.let { put("rawContactId", it) }
    }
}

/**
 * Every part defaults to null, so a nickname read before the name row can start from Name().
 */
data class Name(
    val first: String? = null,
    val middle: String? = null,
    val last: String? = null,
    val prefix: String? = null,
    val suffix: String? = null,
    val phoneticFirst: String? = null,
    val phoneticMiddle: String? = null,
    val phoneticLast: String? = null,
    val nickname: String? = null,
    val metadata: FieldMetadata? = null,
)

/**
 * isPrimary is null when the provider gave no value for the column.
 */
data class Email(val address: String?, val label: Label, val isPrimary: Boolean?, val metadata: FieldMetadata?)

data class Address(
    val label: Label,
    val formatted: String?,
    val street: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val country: String?,
    val poBox: String?,
    val neighborhood: String?,
    val metadata: FieldMetadata?,
)

data class Organization(
    val name: String?,
    val jobTitle: String?,
    val departmentName: String?,
    val phoneticName: String?,
    val jobDescription: String?,
    val symbol: String?,
    val officeLocation: String?,
    val metadata: FieldMetadata?,
)

data class Website(val url: String?, val label: Label, val metadata: FieldMetadata?)

data class SocialMedia(val username: String?, val label: Label, val metadata: FieldMetadata?)
