// Stands in for a lifecycle library type that CameraX's live data is redirected with.
package androidx.lifecycle

class E_2
