/*
 * Static helpers that read app resources through CommonManager.baseContext and turn failures into
 * fallback values instead of exceptions: null for strings, drawables and bitmaps, 0 for colors and
 * identifiers, 0f for dimensions. Stack traces are printed only in debug mode. Text can also be
 * read from an asset or raw resource through a Context passed in by the caller; both paths share
 * readStringFromStream. Lookups of identifiers by name all go through getIdentifyResourceId with a
 * fixed resource type.
 */
package com.qt.common.resource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import com.qt.common.CommonManager
import com.qt.common.utils.closeStream
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object ResourceManager {

    @JvmStatic
    fun getString(stringResId: Int): String? {
        return try {
            CommonManager.baseContext.resources.getString(stringResId)
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode) t.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getColor(colorResId: Int): Int {
        return try {
            // API 23 and up uses the getColor overload that takes a theme, passing null; older
            // versions use the single-argument one. A result of 0 looks the same as a real fully
            // transparent color resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CommonManager.baseContext.resources.getColor(colorResId, null) else CommonManager.baseContext.resources.getColor(colorResId)
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode) t.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun getDrawable(drawableResId: Int): Drawable? {
        return try {
            // The same split at API 21 for getDrawable, again with a null theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CommonManager.baseContext.resources.getDrawable(drawableResId, null) else CommonManager.baseContext.resources.getDrawable(drawableResId)
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode) t.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getDimen(dimenResId: Int): Float {
        return try {
            // getDimension returns the value already converted to pixels, so 8dp on a screen with
            // density 2.0 gives 16f.
            CommonManager.baseContext.resources.getDimension(dimenResId)
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode) t.printStackTrace()
            0f
        }
    }

    @JvmStatic
    fun getStringFromAssetFile(context: Context, fileName: String?): String? {
        // A null name returns null at once, without touching the Context.
        if (fileName == null) return null
        var inputStream: InputStream? = null
        var assetString: String? = null
        try {
            inputStream = context.assets.open(fileName)
            assetString = readStringFromStream(inputStream)
        } catch (e: Exception) {
            // ignore
        } finally {
            // Reached on success and on failure; if open itself threw, closeStream receives null.
            closeStream(inputStream)
        }
        return assetString
    }

    @JvmStatic
    fun getStringFromRawFile(context: Context, rawRid: Int): String? {
        var inputStream: InputStream? = null
        var assetString: String? = null
        try {
            // An unknown id makes openRawResource throw Resources.NotFoundException, which the
            // catch below swallows, so the method returns null.
            inputStream = context.resources.openRawResource(rawRid)
            assetString = readStringFromStream(inputStream)
        } catch (e: Exception) {
            // ignore
        } finally {
            closeStream(inputStream)
        }
        return assetString
    }

    private fun readStringFromStream(inputStream: InputStream?): String? {
        if (inputStream == null) return null

        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var assetString: String? = null
        try {
            // With no charset given, the reader uses the platform default, which is UTF-8 on
            // Android.
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            val readLineBuffer = StringBuffer("")
            var lineString: String? = null
            do {
                lineString = bufferedReader.readLine()
                if (lineString == null) break

                // readLine strips line terminators and nothing is put between lines, so the
                // content "a\nb\n" becomes "ab".
                readLineBuffer.append(lineString)
            } while (true)
            // An empty stream gives an empty string, not null; null comes back only when reading
            // throws.
            assetString = readLineBuffer.toString()
        } catch (ignore: Exception) {
            // ignore
        } finally {
            // Closing the BufferedReader also closes the reader it wraps and the stream beneath
            // it, which the callers then close again in their own finally blocks.
            closeStream(bufferedReader)
            closeStream(inputStreamReader)
        }
        return assetString
    }

    private fun getIdentifyResourceId(resourceName: String, resourceType: String): Int {
        return try {
            // getIdentifier returns 0 when the package has no resource of that name and type, the
            // same value as the failure fallback, so callers check for 0 in both cases.
            CommonManager.baseContext.resources.getIdentifier(resourceName, resourceType, CommonManager.baseContext.packageName)
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode) t.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun getIdentifyLayoutId(resourceName: String): Int {
        return getIdentifyResourceId(resourceName, "layout")
    }

    @JvmStatic
    fun getIdentifyStringId(resourceName: String): Int {
        return getIdentifyResourceId(resourceName, "string")
    }

    @JvmStatic
    fun getIdentifyColorId(resourceName: String): Int {
        return getIdentifyResourceId(resourceName, "color")
    }

    @JvmStatic
    fun getIdentifyDrawableId(resourceName: String): Int {
        return getIdentifyResourceId(resourceName, "drawable")
    }

    @JvmStatic
    fun getIdentifyMipmapId(resourceName: String): Int {
        return getIdentifyResourceId(resourceName, "mipmap")
    }

    @JvmStatic
    fun getIdentifyRawId(resourceName: String): Int {
        return getIdentifyResourceId(resourceName, "raw")
    }

    @JvmStatic
    fun getResourceBitmap(bitmapResId: Int): Bitmap? {
        return try {
            // decodeResource returns null when the data cannot be decoded as a bitmap; because the
            // catch takes Throwable, an OutOfMemoryError while decoding also yields null.
            BitmapFactory.decodeResource(CommonManager.baseContext.resources, bitmapResId)
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode) t.printStackTrace()
            null
        }
    }
}
