/*
 * Builds styled text piece by piece into one SpannableStringBuilder. Every append method funnels
 * into appendStringWithAll. That method appends the text and attaches size, color, bold and click
 * spans to exactly the range just added. Calls return this so they can be chained, and build hands
 * back the same underlying builder.
 */
package com.qt.common.utils

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class SpannableBuilder {

    /**
     * Single accumulator shared by all appends and never reset, so one instance keeps growing
     * across calls.
     */
    private val mSpannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()

    fun appendStringWithNone(string: String?): SpannableBuilder {
        return appendStringWithAll(string, null, null, null, null)
    }

    fun appendStringWithSize(string: String?, sizeWithDip: Int): SpannableBuilder {
        return appendStringWithAll(string, sizeWithDip, null, null, null)
    }

    fun appendStringWithColor(string: String?, color: Int): SpannableBuilder {
        return appendStringWithAll(string, null, color, null, null)
    }

    fun appendStringWithBold(string: String?, bold: Boolean): SpannableBuilder {
        return appendStringWithAll(string, null, null, bold, null)
    }

    fun appendStringWithClick(string: String?, clickableSpan: ClickableSpan?): SpannableBuilder {
        return appendStringWithAll(string, null, null, null, clickableSpan)
    }

    fun appendStringWithSizeAndColor(string: String?, sizeWithDip: Int, color: Int): SpannableBuilder {
        return appendStringWithAll(string, sizeWithDip, color, null, null)
    }

    @SuppressLint("ResourceType")
    fun appendStringWithAll(string: String?, sizeWithDip: Int?, color: Int?, bold: Boolean?, clickableSpan: ClickableSpan?): SpannableBuilder {
        // Null or empty text is ignored entirely, so no span is ever created over an empty range
        // and the chain continues unchanged.
        if (string.isNullOrEmpty()) {
            return this
        }

        // Captured before the append so each span covers only the new text; for example, with "ab"
        // already present, appending "cd" spans indices 2 to 4.
        val currentLength = mSpannableStringBuilder.length
        mSpannableStringBuilder.append(string)
        if (sizeWithDip != null) {
            // The true flag makes the size dip-based. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
            // later from inheriting this piece's styles.
            mSpannableStringBuilder.setSpan(AbsoluteSizeSpan(sizeWithDip, true),
                currentLength, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (color != null) {
            mSpannableStringBuilder.setSpan(ForegroundColorSpan(color),
                currentLength, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Only true adds bold; false and null both leave the default weight.
        when (bold) {
            true -> { // Bold
                mSpannableStringBuilder.setSpan(StyleSpan(android.graphics.Typeface.BOLD),
                    currentLength, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            else -> {}
        }
        // The caller's span object is attached as is. Passing the same ClickableSpan instance to a
        // second append moves it to the new range instead of adding a copy.
        if (clickableSpan != null) {
            mSpannableStringBuilder.setSpan(clickableSpan, currentLength,
                mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /**
     * Counts the characters appended so far, which lets callers compute offsets before appending
     * more.
     */
    fun length(): Int {
        return mSpannableStringBuilder.length
    }

    fun build(): SpannableStringBuilder {
        // Returns the live builder, not a copy, so later appends on this SpannableBuilder also
        // change text already handed out.
        return mSpannableStringBuilder
    }

}
