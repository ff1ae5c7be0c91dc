/*
 * Fills the fragment's record list from one tag's readings, then posts temperatures. A row is
 * added per successTagList entry, each from the same itTag with the fragment's time window and
 * alarm flags.
 */
package com.briberen.coldchain.fragment

import android.content.Context
import com.briberen.coldchain.view.ReceiveTagRecordItem
import com.velviria.mcblelibrary.data.MCMultipleTagsTemperaturesModel

internal class SaveDirectRecords(
    private val fragment: ReceiveDirectFragment, private val context: Context, private val itTag: MCMultipleTagsTemperaturesModel
) {

    suspend operator fun invoke() {
        for (i in fragment.successTagList.indices) {
            ReceiveTagRecordItem(context, fragment.binding.llRecord).addDirectRecord(
                    itTag,
                    fragment.startTimestamp,
                    fragment.endTimestamp,
                    fragment.dbOrder.isAlarm,
                    fragment.dbOrder.isHumidityAlarm,
                    action = {
                        fragment.goChart(fragment.dbOrder)
                    })
        }
        // Runs after the loop, so an empty successTagList still posts.
        fragment.postTemp()
    }
}
