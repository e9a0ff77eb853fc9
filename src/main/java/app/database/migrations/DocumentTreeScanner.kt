/*
 * Walks a Storage Access Framework document tree recursively and records the names of the
 * directories that directly hold files. collectDirectoryNames queries the children of one tree
 * node and builds a DocumentData for each child. It recurses into subdirectories, passing the
 * child's document id and display name down. For a file, it adds to the caller's LinkedHashSet
 * either the containing directory's display name or, at the root, the last segment of a filesystem
 * path derived from the tree URI. The set removes duplicates and keeps the first-seen order, and
 * directories without any files are never added.
 */
package app.database.migrations

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import logging.Logger
import java.nio.file.Paths

class DocumentTreeScanner (
    private val context: Context,
    private val resolver: ContentResolver
) {
    /**
     * Call with only treeUri and the target set to start at the tree root; the recursive calls
     * fill treeDocumentId and parentDirName.
     */
    fun collectDirectoryNames(
        treeUri: Uri,
        libraryDirectoryNames: LinkedHashSet<String>,
        treeDocumentId: String? = null,
        parentDirName: String? = null
    ) {
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
        )
        // A null treeDocumentId means the root, so the tree's own document id is used to list its
        // top-level children.
        val documentsUri = if(treeDocumentId == null) {
            // ルート
            DocumentsContract.buildChildDocumentsUriUsingTree(
                treeUri, DocumentsContract.getTreeDocumentId(treeUri)
            )
        }else{
            // 配下のコンテンツ
            DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, treeDocumentId)
        }
        Logger.debug("childrenUri:$documentsUri")
        // mime_type を取得して、ディレクトリかどうかを判別する
        val documentDataList = mutableListOf<DocumentData>()
        // If the query returns null, nothing is added and the method returns quietly; use closes
        // the cursor after the loop.
        resolver.query(documentsUri, projection, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // Despite its name, this index points at the display-name column and is read
                    // into displayName below.
                    val documentIdColumnIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                    val sizeColumnIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                    val lastModifiedColumnIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                    val mimeTypeColumnIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                    val documentId = cursor.getString(
                        cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                    )
                    val documentUri =
                        DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
                    val displayName = cursor.getString(documentIdColumnIndex)
                    val size = cursor.getLong(sizeColumnIndex)
                    val lastModified = cursor.getLong(lastModifiedColumnIndex)
                    val mimeType = cursor.getString(mimeTypeColumnIndex)
                    // Only an exact match with the directory MIME type counts as a directory;
                    // every other MIME type is handled as a file.
                    val isDirectory =
                        mimeType.compareTo(DocumentsContract.Document.MIME_TYPE_DIR) == 0
                    val documentData = DocumentData(
                        documentId = documentId,
                        displayName = displayName,
                        documentUri = documentUri,
                        isDirectory = isDirectory,
                        size = size,
                        lastModified = lastModified,
                    )
                    documentDataList.add(documentData)
                    Logger.debug("documentData:$documentData")

                    if (isDirectory) {
                        // The child's document URI becomes the tree URI for the next level, and
                        // its display name becomes the parentDirName for the files found there.
                        collectDirectoryNames(
                            documentUri, libraryDirectoryNames, documentId, displayName)
                    } else {
                        // A null parentDirName means the file sits directly in the chosen root, so
                        // the name comes from the tree URI instead of a parent directory.
                        if(parentDirName == null) {
                            val absolutePath = DocumentFile.fromTreeUri(context, treeUri)?.uri.let {
                                if (it == null) null else {
                                    // A tree document id such as "primary:Music/Albums" splits
                                    // into volume "primary" and path "Music/Albums". With no
                                    // colon, path is null and no name is added.
                                    val treeDocId = DocumentsContract.getDocumentId(it)
                                    val tokens = treeDocId.split(":")
                                    val volumeTag = tokens.getOrNull(0)
                                    val path = tokens.getOrNull(1)
                                    when {
                                        path == null -> null
                                        "primary".equals(volumeTag, ignoreCase = true) -> {
                                            // For the primary volume this gives the external
                                            // storage directory + "/Music/Albums", whose last
                                            // segment "Albums" goes into the set.
                                            val rootPath = Environment.getExternalStorageDirectory()
                                            rootPath.toString() + "/" + path
                                        }
                                        else -> {
                                            "/stroage/$volumeTag/$path"
                                        }
                                    }
                                }
                            }
                            if(absolutePath != null) {
                                (Paths.get(absolutePath).fileName?.toString() ?: "").let {
                                    libraryDirectoryNames.add(it)
                                    Logger.debug("include target directory name. dirName:$it, " +
                                        "displayName:$displayName")
                                }
                            }
                        } else {
                            libraryDirectoryNames.add(parentDirName)
                            Logger.debug("include target directory name. dirName:$parentDirName, " +
                                "displayName:$displayName")
                        }
                    }
                } while (cursor.moveToNext())
            }
        }
    }
}
