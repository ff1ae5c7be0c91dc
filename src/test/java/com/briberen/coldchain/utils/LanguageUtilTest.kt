/*
 * Checks LanguageUtil. The saved language starts as MCConst.LANGUAGE_SYSTEM and then returns what
 * was saved. updateLocale gives a new context in the requested language, while the default Locale
 * and the passed context keep theirs.
 */
package com.briberen.coldchain.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageUtilTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedLanguageDefaultsToSystemAndIsRestored() {
        // Robolectric gives each test a new application, so nothing is saved yet at this point.
        assertEquals(MCConst.LANGUAGE_SYSTEM, LanguageUtil.getSavedLanguage(context))
        LanguageUtil.saveLanguage(context, "en")
        assertEquals("en", LanguageUtil.getSavedLanguage(context))
    }

    @Test
    fun updateLocaleSwitchesOnlyTheReturnedContext() {
        val default = Locale.getDefault()
        val zh = LanguageUtil.updateLocale(context, "zh")
        assertEquals("zh", zh.resources.configuration.locales[0].language)
        assertEquals(default, Locale.getDefault())
        assertEquals(default.language, context.resources.configuration.locales[0].language)
    }
}
