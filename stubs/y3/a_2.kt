// Stands in for the crypto library's immutable bytes.
package y3

class a_2(@JvmField val a: ByteArray) {
    companion object {
        @JvmStatic
        fun a(bytes: ByteArray) = a_2(bytes.copyOf())
    }
}
