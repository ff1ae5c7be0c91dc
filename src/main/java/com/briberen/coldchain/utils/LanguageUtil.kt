package com.briberen.coldchain.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageUtil {

    private const val LANGUAGE = "language"

    /** "system", "zh" or "en"; "system" until a choice is saved. */
    fun getSavedLanguage(context: Context): String =
        SPUtil(context).getString(LANGUAGE, MCConst.LANGUAGE_SYSTEM)

    fun saveLanguage(context: Context, language: String) {
        SPUtil(context).putString(LANGUAGE, language)
    }

    /**
     * A context whose resources use the given language. The process default locale is left
     * alone, so "system" keeps resolving to the device language.
     */
    fun updateLocale(context: Context, language: String): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale(language))
        return context.createConfigurationContext(config)
    }
}
