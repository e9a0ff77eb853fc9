package app.domain

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import javax.imageio.ImageIO

/**
 * The device's MediaStore for tests: rows put in per collection (audio, artists, albums, video,
 * images) are answered to queries under the "media" authority with the asked columns (an item's
 * address, with its row alone). An insert adds a row under a new id, whose file is written and read
 * through the item's content uri.
 */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull()
        val found = rows[collectionOf(uri)].orEmpty().filter { id == null || it[MediaStore.MediaColumns._ID] == id }
        val columns = projection ?: found.flatMap { it.keys }.distinct().toTypedArray()
        val cursor = MatrixCursor(columns)
        found.forEach { row -> cursor.addRow(columns.map { row[it] }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val collection = collectionOf(uri)
        val id = rows.values.sumOf { it.size } + 1L
        val row = values?.keySet().orEmpty().associateWith { values?.get(it) } + (MediaStore.MediaColumns._ID to id)
        rows.getOrPut(collection) { mutableListOf() }.add(row)
        val item = ContentUris.withAppendedId(collection, id)
        // The item's file is written and read through the resolver's streams.
        val file = fileOf(item).apply { parentFile?.mkdirs() }
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(item) { file.outputStream() }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(item) { file.inputStream() }
        return item
    }

    /** A row's file, opened as the media provider opens it: the file its DATA column names (an inserted item's own file). */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rows[collectionOf(uri)].orEmpty().firstOrNull { it[MediaStore.MediaColumns._ID] == ContentUris.parseId(uri) }
            ?: throw FileNotFoundException(uri.toString())
        val file = (row[MediaStore.MediaColumns.DATA] as String?)?.let(::File) ?: fileOf(uri)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        val rows = mutableMapOf<Uri, MutableList<Map<String, Any?>>>()

        private fun collectionOf(uri: Uri): Uri = listOf(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        ).first { uri.toString().startsWith(it.toString()) }

        private var files = File(System.getProperty("java.io.tmpdir"))

        /** Where the file of the inserted item [uri] is kept. */
        fun fileOf(uri: Uri): File = File(files, "${uri.authority}${uri.path}")

        fun install() {
            rows.clear()
            files = kotlin.io.path.createTempDirectory("fake-media-store").toFile().apply { deleteOnExit() }
            Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        }

        fun put(collection: Uri, vararg row: Pair<String, Any?>) {
            rows.getOrPut(collection) { mutableListOf() }.add(mapOf(*row))
        }

        /** An XMP packet carrying the store's product id (rc:a011) and order number (rc:a012). */
        fun storeXmp(productId: String, orderNo: String, title: String, creator: String): ByteArray = (
            "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                "<rdf:Description rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:rc=\"http://ns.test/rc/\"" +
                " rc:a011=\"$productId\" rc:a012=\"$orderNo\">" +
                "<dc:title><rdf:Alt><rdf:li xml:lang=\"x-default\">$title</rdf:li></rdf:Alt></dc:title>" +
                "<dc:creator><rdf:Seq><rdf:li>$creator</rdf:li></rdf:Seq></dc:creator>" +
                "</rdf:Description></rdf:RDF></x:xmpmeta>"
            ).toByteArray()

        /** A 1x1 JPEG with the XMP packet in its APP1 segment. */
        fun jpegWithXmp(file: File, xmp: ByteArray?): File {
            val out = ByteArrayOutputStream()
            ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "jpg", out)
            val jpeg = out.toByteArray()
            val body = ByteArrayOutputStream()
            body.write(jpeg, 0, 2)
            if (xmp != null) {
                val payload = "http://ns.adobe.com/xap/1.0/\u0000".toByteArray() + xmp
                body.write(byteArrayOf(0xFF.toByte(), 0xE1.toByte(), ((payload.size + 2) shr 8).toByte(), (payload.size + 2).toByte()))
                body.write(payload)
            }
            body.write(jpeg, 2, jpeg.size - 2)
            file.writeBytes(body.toByteArray())
            return file
        }

        /** An MP4 (ftyp box) with the XMP packet in its XMP uuid box. */
        fun mp4WithXmp(file: File, xmp: ByteArray): File {
            fun box(type: String, body: ByteArray): ByteArray {
                val size = body.size + 8
                return byteArrayOf((size shr 24).toByte(), (size shr 16).toByte(), (size shr 8).toByte(), size.toByte()) +
                    type.toByteArray() + body
            }
            val xmpUuid = "BE7ACFCB97A942E89C71999491E3AFAC".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            file.writeBytes(box("ftyp", "isom".toByteArray() + ByteArray(4) + "isom".toByteArray()) + box("uuid", xmpUuid + xmp))
            return file
        }
    }
}
