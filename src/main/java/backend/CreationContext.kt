/*
 * Bundles the application context with a wall clock and a monotonic clock.
 */
package backend

import android.content.Context
import common.ClockSource
import timing.TimeSource

class CreationContext(val applicationContext: Context, val wallClock: ClockSource, val monotonicClock: TimeSource)
