package com.velviria.mcblelibrary

/**
 * day counts from 1; a second of 0 marks an unsynced record.
 */
data class MCFF01Model(
    val day: Int, // 1 表示第一天、2 表示第二天
    val second: Int // 0 表示未同步
)
