/*
 * Pairs an account's type with its name and exposes both as a map.
 */
package accounts

data class Account(val type: String, val name: String) {
    fun toMap(): Map<String, Any?> = mapOf("type" to type, "name" to name)
}
