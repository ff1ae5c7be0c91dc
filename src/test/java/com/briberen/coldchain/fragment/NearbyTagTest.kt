/*
 * Lists a simulated tag on the nearby-tags page and checks that its row shows the tag's MAC, its
 * temperature, and the RSSI and battery strings.
 */
package com.briberen.coldchain.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberen.coldchain.AppTest
import com.briberen.coldchain.R
import com.velviria.fastble.sim.SimTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NearbyTagTest : AppTest() {
    /** Flags, the 0x1809 service, then maker data: version, MAC, max, min, count, status, battery 160, 23.40 °C, delay, interval. */
    private val record = byteArrayOf(2, 1, 6, 3, 3, 0x09, 0x18, 23, 0xFF.toByte(), 1, 0, 0xFE.toByte(), 0x90.toByte(), 0, 0, 0, 7) +
        byteArrayOf(0x52, 3, 0x38, 0xFF.toByte(), 0, 0, 0, 0, 1, 160.toByte(), 0x24, 9, 3, 2)

    @Test
    fun nearbyPageListsFoundTagsWithRssiBatteryAndTemperature() {
        // Removes tags left by earlier tests, so exactly one row appears.
        SimTag.clear()
        SimTag.add(SimTag("FE:90:00:00:00:07", "MOT-U202", -61, record))
        val page = open(NearbyTagFragment::class.java)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the row to be laid out as well as counted, since findViewByPosition returns
        // null before layout.
        waitFor { list.adapter?.itemCount == 1 && list.layoutManager!!.findViewByPosition(0) != null }
        val row = list.layoutManager!!.findViewByPosition(0)!!
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        // The MAC is shown without its colons.
        assertEquals("FE9000000007", text(R.id.tv_mac))
        assertEquals("23.4", text(R.id.tv_temperature))
        // The RSSI string is built from -61 and 68; the time text is also the failure message.
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).contains(page.getString(R.string.rssi, -61, 68)))
        // The same 68 fills the battery string.
        assertEquals(page.getString(R.string.report_item_battery, "68"), text(R.id.tv_battery))
    }
}
