/*
 * Exposes one process-wide SharedPBase through static companion functions, so callers read and
 * write preferences without holding an instance. The singleton is built lazily on the first call,
 * using CommonManager.getBaseContext() and no preferences name, which makes SharedPBase use the
 * default shared preferences. Each put and get forwards unchanged, so null keys, defaults and list
 * encoding follow SharedPBase.
 */
package com.qt.common.storage

import com.qt.common.CommonManager

/**
 * 默认添加了线程安全处理机制
 */
class SPManager private constructor(sharedPreferencesName : String? = null){
    /**
     * Created once per SPManager, with the context taken from CommonManager when instance is first
     * accessed.
     */
    private val mSharedPref = SharedPBase(CommonManager.getBaseContext(), sharedPreferencesName)

    companion object {
        // @Volatile makes a fully constructed instance visible to other threads once the
        // unsynchronized null check sees it.
        @Volatile private var INSTANCE: SPManager? = null
        private val instance: SPManager
            get() {
                // if already inited, no need to get lock everytime
                if (INSTANCE == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from building two instances.
                    synchronized(this) {
                        if (INSTANCE == null) {
                            INSTANCE = SPManager()
                        }
                    }
                }
                // Non-null here because the block above either found or created the instance.
                return INSTANCE!!
            }


        fun putString(key: String?, value: String?): Boolean {
            return instance.mSharedPref.putString(key, value)
        }

        fun putInt(key: String?, value: Int): Boolean {
            return instance.mSharedPref.putInt(key, value)
        }

        fun putLong(key: String?, value: Long): Boolean {
            return instance.mSharedPref.putLong(key, value)
        }

        fun putFloat(key: String?, value: Float): Boolean {
            return instance.mSharedPref.putFloat(key, value)
        }

        fun putBoolean(key: String?, value: Boolean): Boolean {
            return instance.mSharedPref.putBoolean(key, value)
        }

        fun putStringArray(key: String?, value: Array<String?>?): Boolean {
            return instance.mSharedPref.putStringArray(key, value)
        }

        fun putStringList(key: String?, value: List<String?>?): Boolean {
            return instance.mSharedPref.putStringList(key, value)
        }

        fun putIntegerArray(key: String?, value: IntArray?): Boolean {
            return instance.mSharedPref.putIntegerArray(key, value)
        }

        fun putIntegerList(key: String?, value: List<Int>?): Boolean {
            return instance.mSharedPref.putIntegerList(key, value)
        }

        // Missing keys and null keys return defaultValue, and so does a key stored with another
        // type, because SharedPBase catches the exception.
        fun getString(key: String?, defaultValue: String?=null): String? {
            return instance.mSharedPref.getString(key, defaultValue)
        }

        fun getInt(key: String?, defaultValue: Int=0): Int {
            return instance.mSharedPref.getInt(key, defaultValue)
        }

        fun getLong(key: String?, defaultValue: Long=0L): Long {
            return instance.mSharedPref.getLong(key, defaultValue)
        }

        fun getFloat(key: String?, defaultValue: Float=0f): Float {
            return instance.mSharedPref.getFloat(key, defaultValue)
        }

        fun getBoolean(key: String?, defaultValue: Boolean=false): Boolean {
            return instance.mSharedPref.getBoolean(key, defaultValue)
        }

        fun getStringArray(key: String?): Array<String?>? {
            return instance.mSharedPref.getStringArray(key)
        }

        fun getStringList(key: String?): List<String?>? {
            return instance.mSharedPref.getStringList(key)
        }

        fun getIntegerArray(key: String?): IntArray? {
            return instance.mSharedPref.getIntegerArray(key)
        }

        fun getIntegerList(key: String?): List<Int>? {
            return instance.mSharedPref.getIntegerList(key)
        }

        fun containsKey(key: String?): Boolean {
            // A null key short-circuits to false without touching instance, so it does not create
            // the singleton.
            return if (key != null){
                instance.mSharedPref.containsKey(key)
            } else false
        }

        fun removeKey(key: String?): Boolean {
            return if (key != null){
                instance.mSharedPref.removeKey(key)
            } else false
        }
    }
}
