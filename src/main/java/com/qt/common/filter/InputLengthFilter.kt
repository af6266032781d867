/*
 * Limits EditText input by a weighted length in which each character outside 0x00–0xFF counts as
 * two and any other counts as one. The filter measures the text that will remain, then trims the
 * incoming text from its end until the total fits. It returns null to accept the input unchanged,
 * an empty string to reject all of it, or a shorter prefix.
 */
package com.qt.common.filter

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

/**
 * Title: 用于EditText输入限制，汉字算2个字节
 */
class InputLengthFilter(private val maxLength: Int) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null || dest == null) {
            return ""
        }
        // Weight of what survives the edit: the whole field minus the span being replaced.
        val keep = getCountString(dest) - getCountString(dest.subSequence(dstart, dend))
        var i = end
        // Example: with maxLength 10, keep 6 and source "中文字" (weight 6), the sum is 12, so i
        // steps back to 2, where "中文" weighs 4 and the sum is exactly 10.
        while (getCountString(source.subSequence(start, i)) + keep > maxLength) {
            i--
            if (i == start) return ""
        }
        if (i == start) {
            return ""
        }
        // 输入内容全部可保留时不做替换
        if (i >= end) {
            return null
        }
        // 避免截断代理对
        if (Character.isHighSurrogate(source[i - 1])) {
            if (--i == start) {
                return ""
            }
        }
        return source.subSequence(start, i)
    }

    private fun getCountString(string: CharSequence?): Int {
        return if (string == null || string.isEmpty()) {
            0
        } else {
            string.length + countChinese(string)
        }
    }

    private fun countChinese(str: CharSequence?): Int {
        if (str == null || str.isEmpty()) {
            return 0
        }

        var count = 0
        val chinese = "[^\\x00-\\xff]"
        val pattern = Pattern.compile(chinese)
        val matcher = pattern.matcher(str)
        while (matcher.find()) {
            count++
        }
        return count
    }

}
