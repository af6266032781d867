/*
 * Wraps one SharedPreferences file with typed getters and setters that do not throw: failures are
 * printed in debug mode and turned into false, the default or null. Scalars are written through
 * setValueBase and committed synchronously. Arrays and lists are flattened into one string joined
 * by SPLIT_SYMBOL, with null strings stored as NULL_VALUE, and are read back by splitting that
 * string, so a list key is just a string key to the underlying preferences.
 */
package com.qt.common.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.qt.common.CommonManager
import com.qt.common.utils.parseInteger

/**
 * Android SharedPreferences键值的读写工具类.
 */
class SharedPBase constructor(context: Context, sharedPreferencesName : String?) {
    /**
     * A null or empty name selects the app's default preferences; any other name opens a private
     * file of that name, so two instances given the same name share data.
     */
    private val mSharedPreferences: SharedPreferences = if(sharedPreferencesName.isNullOrEmpty()) PreferenceManager.getDefaultSharedPreferences(context) else context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)

    /**
     * Returns the result of commit(), so true means the write reached storage; a null key returns
     * false without editing.
     */
    private fun setValueBase(key: String?, value: Any?): Boolean {
        if (key != null) {
            try {
                val editor = mSharedPreferences.edit()
                when (value) {
                    is String -> {
                        editor.putString(key, value)
                    }
                    is Int -> {
                        editor.putInt(key, value)
                    }
                    is Boolean -> {
                        editor.putBoolean(key, value)
                    }
                    is Float -> {
                        editor.putFloat(key, value)
                    }
                    is Long -> {
                        editor.putLong(key, value)
                    }
                    else -> {
                        // Any other type, including null, removes the key instead of storing it;
                        // for example, passing a Double such as 1.5 deletes the key.
                        editor.remove(key)
                    }
                }
                // commit() writes synchronously on the calling thread, unlike apply().
                return editor.commit()
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return false
    }

    fun putString(key: String?, value: String?): Boolean {
        // A null value is refused and leaves any stored value in place; use removeKey to clear it.
        if (value == null){
            return false
        }
        return setValueBase(key, value)
    }

    fun putInt(key: String?, value: Int): Boolean {
        return setValueBase(key, value)
    }

    fun putLong(key: String?, value: Long): Boolean {
        return setValueBase(key, value)
    }

    fun putFloat(key: String?, value: Float): Boolean {
        return setValueBase(key, value)
    }

    fun putBoolean(key: String?, value: Boolean): Boolean {
        return setValueBase(key, value)
    }

    fun putStringArray(key: String?, value: Array<String?>?): Boolean {
        // An empty array, like a null or empty key, returns false and writes nothing.
        if (!key.isNullOrEmpty() && value != null && value.isNotEmpty()) {
            val builder = StringBuilder()
            var isFirst = true
            for (str in value) {
                if (isFirst) {
                    isFirst = false
                } else {
                    builder.append(SPLIT_SYMBOL)
                }
                // For example, ["a", null] becomes "a" + SPLIT_SYMBOL + NULL_VALUE, which
                // getStringArray turns back into ["a", null].
                builder.append(str ?: NULL_VALUE)
            }
            return putString(key, builder.toString())
        }
        return false
    }

    fun putStringList(key: String?, value: List<String?>?): Boolean {
        // Unlike putStringArray, an empty list is accepted and stored as an empty string, which
        // getStringList reads back as an empty list.
        if (!key.isNullOrEmpty() && value != null) {
            val builder = StringBuilder()
            var isFirst = true
            for (str in value) {
                if (isFirst) {
                    isFirst = false
                } else {
                    builder.append(SPLIT_SYMBOL)
                }
                builder.append(str ?: NULL_VALUE)
            }
            return putString(key, builder.toString())
        }
        return false
    }

    fun putIntegerArray(key: String?, value: IntArray?): Boolean {
        if (!key.isNullOrEmpty() && value != null && value.isNotEmpty()) {
            val builder = StringBuilder()
            var isFirst = true
            for (intValue in value) {
                if (isFirst) {
                    isFirst = false
                } else {
                    builder.append(SPLIT_SYMBOL)
                }
                // Integers cannot be null, so no NULL_VALUE is written here; [1, 2] is stored as
                // "1" + SPLIT_SYMBOL + "2".
                builder.append(intValue)
            }
            return putString(key, builder.toString())
        }
        return false
    }

    fun putIntegerList(key: String?, value: List<Int>?): Boolean {
        // Empty lists are rejected here, matching putIntegerArray rather than putStringList.
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            val builder = StringBuilder()
            var isFirst = true
            for (intValue in value) {
                if (isFirst) {
                    isFirst = false
                } else {
                    builder.append(SPLIT_SYMBOL)
                }
                builder.append(intValue)
            }
            return putString(key, builder.toString())
        }
        return false
    }

    fun getString(key: String?, defaultValue: String? = null): String? {
        if (key != null) {
            // SharedPreferences throws ClassCastException when the key holds another type; that
            // case returns defaultValue.
            try {
                return mSharedPreferences.getString(key, defaultValue)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getInt(key: String?, defaultValue: Int=0): Int {
        if (key != null) {
            try {
                return mSharedPreferences.getInt(key, defaultValue)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getLong(key: String?, defaultValue: Long=0): Long {
        if (key != null) {
            try {
                return mSharedPreferences.getLong(key, defaultValue)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getFloat(key: String?, defaultValue: Float=0f): Float {
        if (key != null) {
            try {
                return mSharedPreferences.getFloat(key, defaultValue)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getBoolean(key: String?, defaultValue: Boolean = false): Boolean {
        if (key != null) {
            try {
                return mSharedPreferences.getBoolean(key, defaultValue)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return defaultValue
    }

    fun getStringArray(key: String?): Array<String?>? {
        if (key == null){
            return null
        }
        // Reads through getString, so a key stored as a non-string type yields null rather than
        // throwing.
        val str = getString(key)
        if (str != null){
            val list: MutableList<String?> = TextUtils.split(str, SPLIT_SYMBOL).toMutableList()
            for (i in list.indices){
                // Restores elements that putStringArray or putStringList encoded as NULL_VALUE.
                if (list[i] == NULL_VALUE){
                    list[i] = null
                }
            }
            return list.toTypedArray()
        }
        return null
    }

    fun getStringList(key: String?): List<String?>? {
        if (key == null){
            return null
        }
        val str = getString(key)
        if (str != null){
            val list: MutableList<String?> = TextUtils.split(str, SPLIT_SYMBOL).toMutableList()
            for (i in list.indices){
                if (list[i] == NULL_VALUE){
                    list[i] = null
                }
            }
            return list
        }
        return null
    }

    fun getIntegerArray(key: String?): IntArray? {
        if (key == null){
            return null
        }
        // Any exception while splitting or parsing, including one from parseInteger, makes the
        // whole result null rather than a partial array.
        return try {
            val str = getString(key)
            if (str != null) {
                val list = TextUtils.split(str, SPLIT_SYMBOL).toMutableList()
                // Entries equal to NULL_VALUE become 0, since an IntArray cannot hold null.
                IntArray(list.size) { i -> if (list[i] != NULL_VALUE) {
                    list[i].parseInteger()
                } else 0 }
            } else
                null
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) e.printStackTrace()
            null
        }
    }

    fun getIntegerList(key: String?): List<Int>? {
        if (key == null){
            return null
        }
        return try {
            val str = getString(key)
            if (str != null) {
                val list = TextUtils.split(str, SPLIT_SYMBOL).toMutableList()
                val iList: MutableList<Int> = mutableListOf()
                // Decodes the same way as getIntegerArray but builds a growable list; NULL_VALUE
                // entries become 0.
                for ((index, value) in list.withIndex()) {
                    if (value == NULL_VALUE){
                        iList.add(0)
                    } else
                        iList.add(list[index].parseInteger())
                }
                iList
            } else {
                null
            }
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) e.printStackTrace()
            null
        }
    }

    fun containsKey(key: String?): Boolean {
        if (key != null) {
            try {
                // True for a key of any stored type, including list keys, which exist as strings.
                return mSharedPreferences.contains(key)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return false
    }

    fun removeKey(key: String?): Boolean {
        if (key != null) {
            try {
                val editor = mSharedPreferences.edit()
                editor.remove(key)
                // Commits synchronously, returning false if the write to storage fails.
                return editor.commit()
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
        }
        return false
    }

    companion object {
        /**
         * SPLIT_SYMBOL separates list elements and NULL_VALUE marks a null element in the stored
         * string. Every array and list put and get uses both, so changing either leaves previously
         * stored lists undecodable in their old form.
         */
        private const val SPLIT_SYMBOL = "#`,`#"
        private const val NULL_VALUE = "#`null`#"
        private const val EMPTY_STRING = ""
    }
}
