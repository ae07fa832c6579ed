// Stand-in for the Flutter embedding's EventChannel sink type.
package io.flutter.plugin.common

interface EventChannel {
    interface EventSink {
        fun success(event: Any?)
    }
}
