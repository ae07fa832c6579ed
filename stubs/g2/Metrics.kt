// Stands in for the transport runtime's client metrics: dropped-event counts per log source.
package g2

enum class c_2 { MESSAGE_TOO_OLD }

/** A log source [a] and its (reason, count) drops [b]. */
class b_2(@JvmField val a: String, @JvmField val b: List<*>)

class a_2(@JvmField val logSources: List<*>)
