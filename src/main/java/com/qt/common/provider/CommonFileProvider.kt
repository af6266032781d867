package com.qt.common.provider

import androidx.core.content.FileProvider

/**
 * Empty subclass of androidx FileProvider that adds no behavior of its own.
 */
class CommonFileProvider : FileProvider()
