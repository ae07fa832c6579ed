// Stands in for the crypto library's AES-CTR-HMAC parameters, output prefix variants and key.
package l3

/** Output prefix variants: h TINK (01 + ID), i CRUNCHY (00 + ID), j NO_PREFIX. */
enum class j_2 { h, i, j }

/** Parameters: AES key size [b] and HMAC key size [c] in bytes, variant [e]. */
class k(@JvmField val b: Int, @JvmField val c: Int, @JvmField val e: j_2)

class f_2(
    @JvmField val params: k,
    @JvmField val aesKey: x3.i_2,
    @JvmField val hmacKey: x3.i_2,
    @JvmField val outputPrefix: y3.a_2,
    @JvmField val idRequirement: Int?
)
