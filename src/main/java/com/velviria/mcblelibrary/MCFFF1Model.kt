/*
 * Holds an index and count, and derives the first index to read.
 */
package com.velviria.mcblelibrary

data class MCFFF1Model(val index: Int, val count: Int) {

    /**
     * 开始读取数据的下标
     *
     * @return Int
     */
    fun getStartIndex() = index + 1 - count

}
