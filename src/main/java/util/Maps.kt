package util

/** Puts the mapped items under [key]; a null or empty list is left out. */
fun MutableMap<String, Any?>.putList(key: String, list: List<*>?, mapper: (Any?) -> Any?) {
    if (!list.isNullOrEmpty()) put(key, list.map(mapper))
}
