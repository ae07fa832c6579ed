/*
 * Exposes a content payload's clip, flags and source, plus a platform ContentInfo.
 */
package compat

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoView {
    fun clip(): ClipData
    fun flags(): Int
    fun source(): Int
    fun wrapped(): ContentInfo
}
