/*
 * Reads and writes strings and booleans in the private "coldchain_sp" preferences file. Every
 * instance opens that same file.
 */
package com.briberen.coldchain.utils

import android.content.Context
import android.content.SharedPreferences

class SPUtil(context: Context) {

    private val sp: SharedPreferences =
        context.getSharedPreferences("coldchain_sp", Context.MODE_PRIVATE)

    /**
     * A stored null also falls back to default.
     */
    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    fun putString(key: String, value: String) {
        // apply updates memory at once and writes to disk later, so a following get sees the
        // value.
        sp.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
