// Stands in for CameraX's CameraSelector (androidx.camera.core): the served CameraX needs newer AndroidX than this
// build links, and the camera is simulated (com.king.camera.scan.CameraScan).
package androidx.camera.core

class CameraSelector private constructor(val lensFacing: Int?) {
    class Builder {
        private var lensFacing: Int? = null

        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }
        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
    }
}
