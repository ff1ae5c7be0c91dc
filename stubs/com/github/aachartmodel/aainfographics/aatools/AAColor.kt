// Stands in for AAChartCore's AAColor (com.github.aachartmodel.aainfographics.aatools): the color names the app uses.
package com.github.aachartmodel.aainfographics.aatools

object AAColor {
    const val green = "green"
    const val white = "white"
    const val red = "red"
    const val blue = "blue"
}
