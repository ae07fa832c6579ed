/*
 * Supplies one value per instance, chosen by an integer selector when the provider is invoked as a
 * function. Selector 0 checks the device brand, 1 reads a bitset from system properties by
 * reflection and returns its set-bit indices, and 8 draws a random number. Other selectors return
 * a constant, a new ConfigHolder or the result of a static call, and any selector below 0 or above
 * 10 takes the last branch. The secondary constructor always builds a provider for selector 1.
 */
package app.widget.support

import android.os.Build
import androidx.camera.camera2.adapter.GuaranteedConfigurationsUtil
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk
import app.config.ConfigHolder
import app.plugins.DispatchingWrapper
import io.flutter.plugins.imagepicker.ImagePickerApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.urllauncher.UrlLauncherApi
import java.util.BitSet
import kotlin.random.Random

class SwitchProvider(
    val selector: Int,
) : () -> Any {
    /**
     * Returns the value chosen by [selector].
     */
    override fun invoke(): Any =
        when (selector) {
            0 -> isGoogleBrand()
            1 -> backportedFixSetForBuild()
            2 -> 33554432
            3 -> ConfigHolder()
            4 -> GuaranteedConfigurationsUtil.b()
            5 -> GuaranteedConfigurationsUtil.a()
            6 -> CameraCallbackMap.j()
            7 -> BackportedFixQuirk.a()
            // Yields 65536 through 65536 + 2147418111 = Int.MAX_VALUE inclusive.
            8 -> Random.nextInt(2147418112) + 65536
            9 -> ImagePickerApi.Companion.g()
            10 -> SharedPreferencesAsyncApi.Companion.k()
            else -> UrlLauncherApi.Companion.c()
        }

    private fun isGoogleBrand(): Boolean =
        Build.BRAND == "google"

    /**
     * Reads the backported-fix alias bitset from the system properties and returns the
     * indices of its set bits.
     */
    private fun backportedFixSetForBuild(): Set<Int> {
        val longList =
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method =
                    clazz.getMethod(
                        "get",
                        String::class.java,
                        String::class.java,
                    )
                // Any reflection failure gives an empty string, which leads to an empty result.
                method.invoke(
                    clazz,
                    "ro.build.backported_fixes.alias_bitset.long_list",
                    "",
                ) as String
            } catch (e: Exception) {
                ""
            }
        val longs =
            buildList {
                // Parsing stops at the first entry that is not a number but keeps the entries
                // before it; "" alone yields no longs.
                for (s in longList.split(',')) {
                    try {
                        add(s.toLong())
                    } catch (e: NumberFormatException) {
                        break
                    }
                }
            }
        // Word k, bit j maps to index 64k + j, so "5" sets bits 0 and 2 and gives {0, 2}.
        val bits = BitSet.valueOf(longs.toLongArray())
        val size = bits.size()
        if (size == 0) {
            return emptySet()
        }
        return buildSet(size) {
            var i = 0
            // Bit 0 is tested directly because nextSetBit starts at i + 1; it returns -1 when no
            // set bits remain, which ends the loop.
            while (i >= 0) {
                if (bits.get(i)) {
                    add(i)
                }
                // Stops before i + 1 would overflow.
                if (i == Int.MAX_VALUE) {
                    break
                }
                i = bits.nextSetBit(i + 1)
            }
        }
    }

    /**
     * Creates the provider of the backported-fix set; the argument is not used.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(wrapper: DispatchingWrapper) : this(1)
}
