/*
 * A single-method callback that receives one value of any type, possibly null.
 */
package callback

fun interface ConsumerCallback {
    fun accept(value: Any?)
}
