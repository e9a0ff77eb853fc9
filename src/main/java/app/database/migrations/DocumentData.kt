/*
 * Holds the fields of one child document read from a document-tree cursor by DocumentTreeScanner.
 */
package app.database.migrations

import android.net.Uri

data class DocumentData(
    val documentId: String,
    val displayName: String,
    val documentUri: Uri,
    val isDirectory: Boolean,
    val size: Long,
    val lastModified: Long
)
