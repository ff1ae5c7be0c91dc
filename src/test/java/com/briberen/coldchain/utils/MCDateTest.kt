/*
 * Checks the conversion of MCDate between local wall time and UTC, with the default zone fixed at
 * Asia/Shanghai.
 */
package com.briberen.coldchain.utils

import com.jakewharton.threetenabp.AndroidThreeTen
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MCDateTest {
    @Before
    fun setUp() {
        // Shanghai is UTC+8 with no daylight saving, so 10:20:30 local is 02:20 UTC; both
        // directions drop the seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun localWallTimeConvertsToUtcAndBack() {
        assertEquals("2024-03-05 02:20", MCDate.localToUtc("2024-03-05 10:20:30"))
        assertEquals("2024-03-05 10:20", MCDate.utcToLocal("2024-03-05 02:20:30"))
    }
}
