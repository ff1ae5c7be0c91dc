// Stands in for camera-scan's CameraConfig (com.king.camera.scan.config): the camera selection of a scan.
package com.king.camera.scan.config

import androidx.camera.core.CameraSelector

open class CameraConfig {
    open fun options(builder: CameraSelector.Builder): CameraSelector = builder.build()
}
