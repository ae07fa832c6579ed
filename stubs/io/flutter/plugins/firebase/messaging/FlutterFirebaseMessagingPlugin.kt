// Stands in for the Firebase messaging plug-in: a call's arguments settle its task source.
package io.flutter.plugins.firebase.messaging

import d3.l_2

class FlutterFirebaseMessagingPlugin {
    companion object {
        @JvmStatic
        fun p(plugin: FlutterFirebaseMessagingPlugin, arguments: Map<*, *>, source: l_2) = source.b(arguments)
    }
}
