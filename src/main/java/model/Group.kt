/*
 * Describes a contact group. toMap builds an insertion-ordered map in which "name" and "id" are
 * always keys, with id possibly null, while "account" and "contactCount" appear only when they are
 * non-null.
 */
package model

import accounts.Account

data class Group(
    val id: String?,
    val name: String,
    val account: Account?,
    val contactCount: Int?
) {
    fun toMap(): LinkedHashMap<String, Any?> {
        val map = linkedMapOf<String, Any?>(
            "name" to name,
        )
        map["id"] = id
        account?.let { map["account"] = it.toMap() }
        contactCount?.let { map["contactCount"] = it }
        return map
    }
}
