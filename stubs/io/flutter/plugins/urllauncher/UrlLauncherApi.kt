// Stands in for the URL launcher plug-in's channel API; c() gives its codec.
package io.flutter.plugins.urllauncher

interface UrlLauncherApi { companion object { fun c(): Any = this } }
