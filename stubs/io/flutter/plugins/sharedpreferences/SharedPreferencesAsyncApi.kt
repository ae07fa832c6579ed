// Stands in for the shared preferences plug-in's channel API; k() gives its codec.
package io.flutter.plugins.sharedpreferences

interface SharedPreferencesAsyncApi { companion object { fun k(): Any = this } }
