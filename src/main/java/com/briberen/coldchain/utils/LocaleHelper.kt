/*
 * Wraps a context in one whose locale matches the saved app language, built by
 * LanguageUtil.updateLocale.
 */
package com.briberen.coldchain.utils

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

class LocaleHelper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context): ContextWrapper {
            var lang = LanguageUtil.getSavedLanguage(context)
            // The system choice is replaced by the device's default language code before the
            // locale is updated.
            if (lang == MCConst.LANGUAGE_SYSTEM) {
                lang = Locale.getDefault().language
            }
            val ctx = LanguageUtil.updateLocale(context, lang)
            return LocaleHelper(ctx)
        }
    }
}
