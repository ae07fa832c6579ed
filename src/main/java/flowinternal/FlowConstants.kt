/*
 * A single object whose identity stands for a stored null.
 */
package flowinternal

object FlowConstants {
    @JvmField
    val NULL_VALUE = Any()
}
