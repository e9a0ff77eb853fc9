/*
 * Wraps checkAccess so callers can test a path against a held Context.
 */
package app.sortkey

import android.content.Context

class FileHelper(private val context: Context) {

    fun canAccess(filePath: String): Boolean {
        return checkAccess(context, filePath)
    }
}
