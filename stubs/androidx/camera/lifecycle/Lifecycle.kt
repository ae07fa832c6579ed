// Stands in for CameraX's lifecycle camera and providers: hand-off points only.
package androidx.camera.lifecycle

import androidx.camera.core.CameraX
import androidx.camera.core.SessionConfig
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup

/**
 * These bodies are empty, unlike CameraX's lifecycle providers, which act on these completions.
 */
object LifecycleCamera { fun a(group: ResolvedFeatureGroup?, config: SessionConfig?) {} }
class LifecycleCameraProvider { companion object { fun a(provider: LifecycleCameraProviderImpl, unused: Void?) {} } }
class LifecycleCameraProviderImpl { companion object { fun c(cameraX: CameraX, unused: Void?) {} } }
class ProcessCameraProvider { companion object { fun b(unused: Void?) {} } }
