/*
 * Checks MCUtils against literal inputs: parsing of tag ids and blue-whale codes, duration text,
 * and email checks.
 */
package com.briberen.coldchain.utils

import android.content.ContextWrapper
import android.content.res.Resources
import com.briberen.coldchain.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MCUtilsTest {

    @Test
    fun getMcIdFindsTheTagIdInScannedOrTypedText() {
        // Lower case is raised to upper case, an id is cut out of a URL query, and colons are
        // removed; other texts give null.
        assertEquals("FE9012AB34CD", MCUtils.getMcId("fe9012ab34cd"))
        assertEquals("FE9012AB34CD", MCUtils.getMcId("https://example.com/tag?id=FE9012AB34CD&v=2"))
        assertEquals("FE9012AB34CD", MCUtils.getMcId("FE:90:12:AB:34:CD"))
        assertNull(MCUtils.getMcId("ORDER-20240101"))
        // A1B2C3D4E5F6 has the same length and hex digits as an accepted id, yet it gives null.
        assertNull(MCUtils.getMcId("A1B2C3D4E5F6"))
        // A longer hex run is not an id.
        assertNull(MCUtils.getMcId("00FE9012AB34CD"))
    }

    @Test
    fun blueWhaleCodesYieldTheirMacAndOtherCodesNone() {
        // getLJId takes the twelve hex digits after U60620240101 and also reads the mot-u606- name
        // form; a U606 text without them gives null.
        val code = "U60620240101A1B2C3D4E5F6"
        assertTrue(MCUtils.isBlueWhale(code))
        assertEquals("A1B2C3D4E5F6", MCUtils.getLJId(code))
        assertEquals("A1B2C3D4E5F6", MCUtils.getLJId("mot-u606-a1b2c3d4e5f6"))
        assertFalse(MCUtils.isBlueWhale("FE9012AB34CD"))
        assertNull(MCUtils.getLJId("FE9012AB34CD"))
        assertNull(MCUtils.getLJId("U606-ORDER"))
    }

    @Test
    fun minutesToTimeLeavesOutZeroParts() {
        val base = RuntimeEnvironment.getApplication()
        val units = mapOf(R.string.day to "d", R.string.hour to "h", R.string.minute to "m")
        // Resources are wrapped so the unit strings are d, h and m whatever the locale; other ids
        // fall through to the real resources.
        val context = object : ContextWrapper(base) {
            @Suppress("DEPRECATION")
            override fun getResources() = object : Resources(
                base.assets, base.resources.displayMetrics, base.resources.configuration
            ) {
                override fun getString(id: Int) = units[id] ?: super.getString(id)
            }
        }
        // 1563 = 1440 + 120 + 3 gives 1 day, 2 hours and 3 minutes. 2885 = 2880 + 5 leaves the
        // zero hours out, and 0 still gives 0m.
        assertEquals("1d 2h 3m", MCUtils.minutesToTime(context, 1563L))
        assertEquals("1h", MCUtils.minutesToTime(context, 60))
        assertEquals("2d 5m", MCUtils.minutesToTime(context, 2885))
        assertEquals("0m", MCUtils.minutesToTime(context, 0))
        // minutesToHM keeps all hours together: 1530 = 25 × 60 + 30.
        assertEquals("25h 30m", MCUtils.minutesToHM(context, 1530L))
    }

    @Test
    fun isEmailValid() {
        assertTrue(MCUtils.isEmailValid("ops.team@example.com"))
        assertFalse(MCUtils.isEmailValid("ops.team@"))
        assertFalse(MCUtils.isEmailValid("ops team@example.com"))
    }
}
