/*
 * Callback that fills the loading dialog's progress to 100 and passes the read results on.
 */
package com.briberen.coldchain.fragment

import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

internal class BleReadFinishSuccess(
    private val fragment: ReceiveDirectFragment,
    private val successList: List<MCMultipleTagsTemperaturesModel>,
    private val failedList: List<String>,
) : () -> Unit {

    override fun invoke() {
        fragment.tempLoadingDialog?.setProgress(100)
        // Both lists reach the fragment unchanged, even when empty.
        fragment.readTempListFinish(successList, failedList)
    }
}
