/*
 * Runs DocumentTreeScanner over a fake document tree that a content provider serves, and checks
 * the folder names it collects. Folders that hold files are added once each, the root is named
 * from the tree id, and a folder with no children is left out.
 */
package app.database.migrations

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentTreeScannerTest {

    /** A folder tree picked through the system picker: the children of each document id. */
    class FakeTreeProvider : ContentProvider() {
        override fun onCreate() = true

        /**
         * Answers every children query from the map below, keyed by the parent document id taken
         * from the URI path. An id with no entry gives an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // The cursor's columns follow the projection the scanner asks for. Each row is
            // therefore built as a map first and then read out in that column order.
            val cursor = MatrixCursor(projection)
            // content://<authority>/tree/<tree id>/document/<document id>/children
            children[uri.pathSegments[3]].orEmpty().forEach { (id, isDir) ->
                val row = mapOf(
                    Document.COLUMN_DISPLAY_NAME to id.substringAfterLast('/'),
                    Document.COLUMN_SIZE to 10L,
                    Document.COLUMN_LAST_MODIFIED to 0L,
                    Document.COLUMN_MIME_TYPE to if (isDir) Document.MIME_TYPE_DIR else "audio/mpeg",
                    Document.COLUMN_DOCUMENT_ID to id,
                )
                // Columns missing from the map come out as null. Folders are marked only by the
                // directory MIME type, and every other entry gets audio/mpeg.
                cursor.addRow(projection!!.map { row[it] })
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            /**
             * Music holds one file and two folders. Albums holds two files and the Live folder,
             * and Live holds one file. Empty has no entry, so a query for it returns no rows.
             */
            val children = mapOf(
                "primary:Music" to listOf("primary:Music/song.mp3" to false, "primary:Music/Albums" to true,
                    "primary:Music/Empty" to true),
                "primary:Music/Albums" to listOf("primary:Music/Albums/a.mp3" to false,
                    "primary:Music/Albums/Live" to true, "primary:Music/Albums/b.mp3" to false),
                "primary:Music/Albums/Live" to listOf("primary:Music/Albums/Live/c.mp4" to false),
            )
        }
    }

    @Test
    fun collectsEachFolderHoldingFilesOnceWithTheRootNamedFromTheTree() {
        val authority = "com.android.externalstorage.documents"
        // Registers the fake provider under the external storage authority, so that the tree URI
        // built below resolves to it.
        Robolectric.setupContentProvider(FakeTreeProvider::class.java, authority)
        val context: Context = ApplicationProvider.getApplicationContext()
        val names = LinkedHashSet<String>()

        DocumentTreeScanner(context, context.contentResolver)
            .collectDirectoryNames(DocumentsContract.buildTreeDocumentUri(authority, "primary:Music"), names)

        // The LinkedHashSet keeps names in the order they were first added and drops repeats.
        // Empty is expected to be absent because it has no files.
        assertEquals(listOf("Music", "Albums", "Live"), names.toList())
    }
}
