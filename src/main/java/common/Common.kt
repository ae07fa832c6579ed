/*
 * Holds a clock source identified only by an integer kind.
 */
package common

class ClockSource(@JvmField val kind: Int)
