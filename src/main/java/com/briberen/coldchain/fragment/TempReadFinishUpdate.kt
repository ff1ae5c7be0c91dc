package com.briberen.coldchain.fragment

import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

/**
 * Sets the loading progress to full and passes the read results to the fragment.
 */
internal class TempReadFinishUpdate(
    private val fragment: ReceiveOrderFragment,
    private val successList: MutableList<MCMultipleTagsTemperaturesModel>,
    private val failedList: MutableList<String>,
) : () -> Unit {
    /**
     * Progress is set to 100 before the results are passed on, so the dialog shows complete even
     * if the last step reported less.
     */
    override fun invoke() {
        fragment.tempLoadingDialog?.setProgress(100)
        fragment.readTempListFinish(successList, failedList)
    }
}
