/*
 * Forwards application memory signals to Glide's singleton: low memory empties its memory caches,
 * and a trim level is passed on for Glide to shrink them by.
 */
package com.qt.common.img

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Image loading goes through Glide; this passes the application's memory callbacks on to it.
 */
object ImageLoader {

    fun onLowMemory(context: Context) {
        Glide.get(context).clearMemory()
    }

    fun onTrimMemory(context: Context, level: Int) {
        Glide.get(context).trimMemory(level)
    }
}
