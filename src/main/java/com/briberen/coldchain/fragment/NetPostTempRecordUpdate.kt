/*
 * Turns one upload response into a stored and displayed status. The response code and message
 * decide the status value, which is written for every order id of the device on the IO dispatcher.
 * Only after that write finishes are the device's record row and its tagged label updated on the
 * calling context.
 */
package com.briberen.coldchain.fragment

import android.content.Context
import android.widget.TextView
import com.dylanc.longan.getCompatColor
import com.drake.net.utils.withIO
import com.briberen.coldchain.R
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.model.OrderUpdateResponse
import com.briberen.coldchain.view.ReceiveTagRecordItem
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

/**
 * Stores the upload result of one posted record and shows it in the UI.
 */
internal class NetPostTempRecordUpdate(
    private val context: Context,
    private val fragment: ReceiveOrderFragment,
    private val response: OrderUpdateResponse,
    private val model: MCMultipleTagsTemperaturesModel,
    private val macOrder: ReceiveOrderFragment.MacOrderNumberSecItem,
) {
    suspend operator fun invoke() {
        val mcrItem = ReceiveTagRecordItem(context, fragment.binding.llRecord)
        // 1 when the server accepted the update, otherwise 2
        val status = if (fragment.checkResponse(response.code, response.message)) {
            1
        } else {
            2
        }
        withIO {
            // Each order id is converted to Long for the database call; an empty id list still
            // reaches the call.
            DBUtil.getInstance().updateIsUpload(macOrder.orderIds.map { it.toLong() }, status)
        }
        mcrItem.setUploadStatus(model.mcModel.mac, status)
        // The label is found by using the device MAC as its view tag; when the fragment has no
        // view or no view matches, the label step is skipped.
        val mcrUploadTv = fragment.view?.findViewWithTag<TextView>(model.mcModel.mac)
        mcrUploadTv?.let {
            it.setText(R.string.mmc_received)
            it.setTextColor(fragment.getCompatColor(R.color.green_mmc))
        }
    }
}
