// Stands in for Printooth's printables (com.mazenrashed.printooth.data.printable): raw bytes and images to print.
package com.mazenrashed.printooth.data.printable

import android.graphics.Bitmap

/**
 * Empty here, while Printooth's Printable turns itself into the bytes sent to the printer.
 */
interface Printable

class RawPrintable private constructor(val bytes: ByteArray) : Printable {
    class Builder(private val bytes: ByteArray) {
        fun build() = RawPrintable(bytes)
    }
}

class ImagePrintable private constructor(val bitmap: Bitmap, val alignment: Byte, val newLinesAfter: Int) : Printable {
    class Builder(private val bitmap: Bitmap) {
        private var alignment: Byte = 0
        private var newLinesAfter = 0

        fun setAlignment(alignment: Byte) = apply { this.alignment = alignment }
        fun setNewLinesAfter(lines: Int) = apply { newLinesAfter = lines }
        fun build() = ImagePrintable(bitmap, alignment, newLinesAfter)
    }
}
