/*
 * Grid span lookup that gives every item exactly one span.
 */
package com.briberen.coldchain.fragment

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
