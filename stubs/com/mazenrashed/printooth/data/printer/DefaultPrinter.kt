// Stands in for Printooth's DefaultPrinter (com.mazenrashed.printooth.data.printer): the ESC/POS alignment values.
package com.mazenrashed.printooth.data.printer

object DefaultPrinter {
    const val ALIGNMENT_LEFT: Byte = 0
    const val ALIGNMENT_CENTER: Byte = 1
}
