package com.briberen.coldchain.utils

/**
 * ESC/POS commands sent raw to the printer.
 */
object ESCUtil {

    private const val ESC: Byte = 0x1B
    private const val GS: Byte = 0x1D

    /** ESC E 1: emphasised (bold) on. */
    fun boldOn() = byteArrayOf(ESC, 0x45, 0x01)

    /** ESC E 0: emphasised (bold) off. */
    fun boldOff() = byteArrayOf(ESC, 0x45, 0x00)

    /**
     * GS v 0: prints a raster image given as "m xL xH yL yH d1...dk" (as BytesUtil.initBlackBlock
     * builds it).
     */
    fun printBitmap(image: ByteArray) = byteArrayOf(GS, 0x76, 0x30) + image

    /** GS FF: feeds label (or black-mark) paper to the print start position. */
    fun labellocate() = byteArrayOf(GS, 0x0C)
}
