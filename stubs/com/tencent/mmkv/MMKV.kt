// Replacement for MMKV (com.tencent:mmkv is served, but its native library cannot load on the JVM):
// the same key-value store, kept in SharedPreferences named after the MMKV id.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    companion object {
        const val MULTI_PROCESS_MODE = 2
        private var appContext: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV {
            val context = appContext ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            // The mode argument is ignored in this stub and every id opens a private
            // SharedPreferences file, unlike MMKV, where MULTI_PROCESS_MODE lets several processes
            // share one store.
            return MMKV(context.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
        }
    }

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()
    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)
    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
    fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    fun putString(key: String, value: String?): MMKV = apply { prefs.edit().putString(key, value).commit() }
    fun putLong(key: String, value: Long): MMKV = apply { prefs.edit().putLong(key, value).commit() }
    fun putInt(key: String, value: Int): MMKV = apply { prefs.edit().putInt(key, value).commit() }
    fun putBoolean(key: String, value: Boolean): MMKV = apply { prefs.edit().putBoolean(key, value).commit() }
    fun putFloat(key: String, value: Float): MMKV = apply { prefs.edit().putFloat(key, value).commit() }
    fun remove(key: String): MMKV = apply { prefs.edit().remove(key).commit() }
}
