// Stands in for CameraX's resolved feature group.
package androidx.camera.core.featuregroup.impl

class ResolvedFeatureGroup
