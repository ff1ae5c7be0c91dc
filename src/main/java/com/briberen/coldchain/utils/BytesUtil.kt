package com.briberen.coldchain.utils

object BytesUtil {

    /**
     * A solid black raster image, h dots high and w dots wide (w rounded up to whole bytes), in
     * the GS v 0 layout: m = 0 (normal size), xL xH = bytes per row, yL yH = rows, then the dots.
     */
    fun initBlackBlock(h: Int, w: Int): ByteArray {
        val rowBytes = (w + 7) / 8
        val header = byteArrayOf(
            0, (rowBytes and 0xFF).toByte(), (rowBytes shr 8).toByte(),
            (h and 0xFF).toByte(), (h shr 8).toByte()
        )
        return header + ByteArray(rowBytes * h) { 0xFF.toByte() }
    }
}
