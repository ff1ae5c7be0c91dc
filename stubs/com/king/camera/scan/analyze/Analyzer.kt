// Stands in for camera-scan's Analyzer (com.king.camera.scan.analyze): decodes a camera frame's luminance.
package com.king.camera.scan.analyze

import com.google.zxing.LuminanceSource

interface Analyzer<T> {
    fun analyze(frame: LuminanceSource): T?
}
