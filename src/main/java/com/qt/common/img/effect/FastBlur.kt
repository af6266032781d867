/*
 * Blurs a bitmap in place or on an ARGB_8888 copy. Each of three rounds runs a box blur along the
 * rows and then along the columns, and repeating a box blur comes close to a gaussian. All four
 * channels are averaged, alpha included.
 */
package com.qt.common.img.effect

import android.graphics.Bitmap

/**
 * Approximates a gaussian blur by three box-blur passes in each direction.
 */
object FastBlur {

    fun blur(source: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        // The source itself is changed only when the caller allows it and it is mutable; otherwise
        // the source is left untouched.
        val bitmap = if (canReuseInBitmap && source.isMutable) source
        else source.copy(Bitmap.Config.ARGB_8888, true)
        // A radius below 1 returns the bitmap unblurred, which may be the copy.
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        // Writing transposed lets one row routine do both passes: tmp is h by w, so its rows are
        // the original columns.
        repeat(3) {
            boxBlur(pixels, tmp, w, h, radius)      // rows, written transposed
            boxBlur(tmp, pixels, h, w, radius)      // columns, transposed back
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Blurs each row of src (w x h) with a running sum and writes it transposed into dst (h x w). */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int) {
        // Each output pixel is the mean of 2r + 1 pixels, with indices past either edge clamped to
        // the edge pixel; with r = 1, pixel 0 averages p0, p0 and p1.
        val div = 2 * r + 1
        for (y in 0 until h) {
            val row = y * w
            var a = 0; var red = 0; var g = 0; var b = 0
            for (i in -r..r) {
                val p = src[row + i.coerceIn(0, w - 1)]
                a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (x in 0 until w) {
                // The sum is written before the window moves right by one: the pixel at x - r
                // leaves and the pixel at x + r + 1 enters, both clamped. Each row therefore costs
                // O(w), whatever r is.
                dst[x * h + y] = ((a / div) shl 24) or ((red / div) shl 16) or ((g / div) shl 8) or (b / div)
                val out = src[row + (x - r).coerceAtLeast(0)]
                val inp = src[row + (x + r + 1).coerceAtMost(w - 1)]
                a += (inp ushr 24) - (out ushr 24)
                red += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inp and 0xff) - (out and 0xff)
            }
        }
    }
}
