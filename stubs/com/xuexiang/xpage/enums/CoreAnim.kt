// Stands in for XPage's CoreAnim: a small replacement written from the app's calls.
package com.xuexiang.xpage.enums

@Suppress("EnumEntryName")
enum class CoreAnim(internal val res: IntArray) {
    none(IntArray(4)),
    slide(intArrayOf(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right))
}
