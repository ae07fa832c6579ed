package contacts.query

/// The contact properties that can be requested; [ALL] reads every one.
object ContactProperties {
    val ALL = setOf("name", "emails", "addresses", "organizations", "websites", "socialMedias", "metadata")
}
