package observers

enum class ChangeType {
    ADDED,
    UPDATED,
    REMOVED;

    /** The name sent in the change event. */
    fun value() = name.lowercase()
}

/// One contact's change between two loads of the contacts.
class ContactDiff(val type: ChangeType, val contactId: String)
