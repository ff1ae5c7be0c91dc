/*
 * Starts the temperature upload through the fragment, then adds one record row per successful tag.
 * Each row is paired with the order whose MAC matches and with a click handler that opens its
 * chart.
 */
package com.briberen.coldchain.fragment

import android.content.Context
import com.briberen.coldchain.model.ReceiverOrderModel
import com.briberen.coldchain.view.ReceiveTagRecordItem
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

/**
 * Uploads the successful temperature records and adds a record row for each.
 */
internal class SaveRecordsAction(
    private val fragment: ReceiveOrderFragment,
    private val context: Context,
) {
    operator fun invoke() {
        fragment.netPostTemp()
        for (i in fragment.successTagList.indices) {
            val mcrItem = ReceiveTagRecordItem(
                context,
                fragment.binding.llRecord,
            )
            val model = fragment.successTagList[i] as MCMultipleTagsTemperaturesModel
            // Row position i is the list index that the click handler reads back; first throws if
            // no order has the tag's MAC.
            mcrItem.addRecord(
                i,
                model,
                fragment.startTimestamp,
                fragment.endTimestamp,
                fragment.orders.first { it.mac == model.mcModel.mac },
                SuccessRecordClick(fragment),
            )
        }
    }
}
