/*
 * Builds a shareable Uri for a file: a plain file Uri below Android N, otherwise a content Uri
 * from the FileProvider whose authority is the package name plus FILE_PROVIDER_AUTHORITY_SUFFIX,
 * which the manifest must declare.
 */
package com.qt.common.storage

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object FileProviderCompat {

    private const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".commonFileProvider"

    fun getUriFromFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            val authority = context.packageName + FILE_PROVIDER_AUTHORITY_SUFFIX
            FileProvider.getUriForFile(context, authority, file)
        }
    }

}
