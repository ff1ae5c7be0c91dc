/*
 * Applies a temperature-upload response: the tag's record row gets upload status 1 by MAC address
 * whatever the outcome, and only a response the fragment accepts flags the current order as
 * uploaded in the database.
 */
package com.briberen.coldchain.fragment

import android.content.Context
import com.drake.net.utils.withIO
import com.briberen.coldchain.database.DBUtil
import com.briberen.coldchain.model.OrderUpdateResponse
import com.briberen.coldchain.view.ReceiveTagRecordItem
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

internal class PostTempUploadResult(
    private val context: Context,
    private val fragment: ReceiveDirectFragment,
    private val tag: MCMultipleTagsTemperaturesModel,
    private val response: OrderUpdateResponse
) {

    suspend operator fun invoke() {
        ReceiveTagRecordItem(context, fragment.binding.llRecord).setUploadStatus(tag.mcModel.mac, 1)

        if (fragment.checkResponse(response.code, response.message)) {
            // Runs on the IO dispatcher; orderModel must be set by now.
            withIO {
                //数据库里面的数据也要更新
                DBUtil.getInstance().updateIsUpload(fragment.orderModel!!.orderId, 1)
            }
        }
    }
}
