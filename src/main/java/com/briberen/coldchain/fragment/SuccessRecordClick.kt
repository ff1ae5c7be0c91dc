package com.briberen.coldchain.fragment

import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

/**
 * Opens the temperature chart for a successful receive record.
 */
internal class SuccessRecordClick(
    private val fragment: ReceiveOrderFragment,
) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        // The cast throws if the entry at pos is null or of another type.
        val model = fragment.successTagList[pos] as MCMultipleTagsTemperaturesModel
        fragment.goChart(model.mcModel.mac)
    }
}
