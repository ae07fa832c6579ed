// Stands in for the image picker plug-in's channel API; g() gives its codec.
package io.flutter.plugins.imagepicker

interface ImagePickerApi { companion object { fun g(): Any = this } }
