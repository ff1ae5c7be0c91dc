/*
 * Holds a read range; with startIndex 3 and endIndex 7, maxCount returns 5.
 */
package com.velviria.mcblelibrary

data class MCFFF4Model(val startIndex: Int, val endIndex: Int, val descending: Boolean) {

    /**
     * 读取数据的量
     *
     * @return Int
     */
    internal fun maxCount() = endIndex - startIndex + 1

}
