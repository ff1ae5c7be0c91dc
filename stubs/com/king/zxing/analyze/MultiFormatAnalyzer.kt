// Stands in for zxing-lite's MultiFormatAnalyzer (com.king.zxing.analyze): decodes a frame with ZXing's
// MultiFormatReader in the formats the config allows.
package com.king.zxing.analyze

import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.DecodeConfig

class MultiFormatAnalyzer(private val config: DecodeConfig) : Analyzer<Result> {
    override fun analyze(frame: LuminanceSource): Result? = try {
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(frame)), config.hints)
    } catch (e: ReaderException) {
        null
    }
}
