package com.qt.common.utils

import kotlin.jvm.JvmStatic

/**
 * Parsing helpers that never throw; on null or unparsable input they return the caller's default.
 */
object NumberUtils {

    /**
     * 安全地解析字符数据为 [Int] 数据。
     * @param nullable 可为 null 的字符串数据。
     * @param defaultValue 在 nullable 无法解析为 [Int] 内容的默认值。
     * @return 返回 [Int] 内容的结果。
     */
    @JvmStatic
    fun parseInteger(nullable: String?, defaultValue: Int = 0): Int {
        // toIntOrNull rejects decimals and values outside Int range, so "14.0" or "3000000000"
        // give defaultValue.
        return nullable?.toIntOrNull() ?: defaultValue
    }

    /**
     * 安全地解析字符数据为 [Long] 数据。
     * @param nullable 可为 null 的字符串数据。
     * @param defaultValue 在 nullable 无法解析为 [Long] 内容的默认值。
     * @return 返回 [Long] 内容的结果。
     */
    @JvmStatic
    fun parseLong(nullable: String?, defaultValue: Long = 0L): Long {
        return nullable?.toLongOrNull() ?: defaultValue
    }

    /**
     * 安全地解析字符数据为 [Float] 数据。
     * @param nullable 可为 null 的字符串数据。
     * @param defaultValue 在 nullable 无法解析为 [Float] 内容的默认值。
     * @return 返回 [Float] 内容的结果。
     */
    @JvmStatic
    fun parseFloat(nullable: String?, defaultValue: Float = 0F): Float {
        return nullable?.toFloatOrNull() ?: defaultValue
    }

    /**
     * 安全地解析字符数据为 [Double] 数据。
     * @param nullable 可为 null 的字符串数据。
     * @param defaultValue 在 nullable 无法解析为 [Double] 内容的默认值。
     * @return 返回 [Double] 内容的结果。
     */
    @JvmStatic
    fun parseDouble(nullable: String?, defaultValue: Double = 0.0): Double {
        return nullable?.toDoubleOrNull() ?: defaultValue
    }

    /**
     * 安全地解析字符数据为 [Int] 数据。
     * @param nullable 可为 null 的字符串数据；
     * 由于某些接口返回的数字可能为非规范数字（如 "14.0")，该方法可解析该类数据为 [Int]。
     * @param defaultValue 在 nullable 无法解析为 [Int] 内容的默认值。
     * @return 返回 [Int] 内容的结果。
     */
    @JvmStatic
    fun parseIntNumber(nullable: String?, defaultValue: Int = 0): Int {
        // Parses through Double, so "14.0" gives 14 and "14.9" gives 14, because toInt truncates
        // toward zero. Values past Int range are clamped, so "1e10" gives Int.MAX_VALUE, and "NaN"
        // gives 0, not defaultValue.
        return nullable?.toDoubleOrNull()?.toInt() ?: defaultValue
    }

}
