/*
 * Glide bitmap transformation that draws the source at 1/sampling of its size into a pooled
 * ARGB_8888 bitmap, then blurs that smaller bitmap with FastBlur at the given radius. The disk
 * cache key and equals both depend on radius and sampling, so instances configured differently are
 * treated as distinct transformations.
 */
package com.qt.common.img.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import com.qt.common.img.effect.FastBlur
import java.security.MessageDigest

class BlurTransformation(
    private val radius: Int = 25,
    private val sampling: Int = 1
) : BitmapTransformation() {

    private val ID = "com.sample.common.transform.BlurTransformation"

    /**
     * The cache key holds ID, radius and sampling, so instances with different radius or sampling
     * get separate disk cache entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius + sampling).toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Integer division truncates, so a 101x50 source with sampling 2 gives a 50x25 target, and
        // a sampling of 0 throws ArithmeticException.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling
        val bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, fill
        // the smaller bitmap exactly; the filter flag below smooths that downscale.
        canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        return FastBlur.blur(bitmap, radius, true)
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation
                && other.radius == radius
                && other.sampling == sampling
    }

    override fun hashCode(): Int {
        return Util.hashCode(ID.hashCode())
    }
}
