// Stands in for Longan's getTAG(): a small replacement written from the app's calls.
package com.dylanc.longan

fun Any.getTAG(): String = TAG
