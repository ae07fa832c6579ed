/*
 * Carries only an integer kind, fixed at construction.
 */
package timing

class TimeSource(@JvmField val kind: Int)
