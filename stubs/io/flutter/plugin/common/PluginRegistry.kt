// Stand-in for the Flutter embedding's PluginRegistry listener types.
package io.flutter.plugin.common

interface PluginRegistry {
    fun interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean
    }
}
