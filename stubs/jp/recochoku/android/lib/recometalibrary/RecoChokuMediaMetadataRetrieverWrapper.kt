// Stand-in for the vendor's media metadata reader, which cannot be had: a small working replacement
// that reads the store tags the app reads (XMP properties such as rc:a011/rc:a012, dc:title,
// dc:creator) from the file itself with metadata-extractor.
package jp.recochoku.android.lib.recometalibrary

import android.content.Context
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.xmp.XmpDirectory
import java.io.File

class RecoChokuMediaMetadataRetrieverWrapper(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var properties: List<Map.Entry<String, String>> = emptyList()

    /** Reads the file's XMP properties; a missing or unreadable file leaves no properties. */
    fun setDataSource(path: String) {
        val file = File(path)
        properties = if (!file.isFile) emptyList() else try {
            ImageMetadataReader.readMetadata(file)
                .getDirectoriesOfType(XmpDirectory::class.java)
                .flatMap { it.xmpProperties.entries }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * The value of the first property named [key] or, for a language array such as dc:title, the
     * first entry under it that is not an xml:lang qualifier; null when the file has none.
     */
    fun extractMetadata(key: String): String? =
        properties.firstOrNull { it.key == key }?.value
            ?: properties.firstOrNull { it.key.startsWith("$key[") && !it.key.contains("xml:lang") }?.value

    fun release() {
        properties = emptyList()
    }

    companion object {
        const val METADATA_KEY_CLOUD_TRACK_ID = "rc:a011"
        const val METADATA_KEY_CLOUD_ORDER_NO = "rc:a012"
        const val METADATA_KEY_TITLE = "dc:title"
        const val METADATA_KEY_ARTIST = "dc:creator"
    }
}
