package app.sortkey

import com.bumptech.glide.load.Key
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Signature of an image loaded from a local file: it changes when the file is rewritten, so Glide
 * does not show the old cached image.
 */
class FileGlideModel(private val file: File) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(file.absolutePath.toByteArray(Key.CHARSET))
        messageDigest.update(ByteBuffer.allocate(16).putLong(file.lastModified()).putLong(file.length()).array())
    }

    override fun equals(other: Any?): Boolean =
        other is FileGlideModel && other.file == file && other.file.lastModified() == file.lastModified()

    override fun hashCode(): Int = file.hashCode() * 31 + file.lastModified().hashCode()
}

/** The one signature shared by every image that is not a local file. */
object DefaultGlideModel : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("DefaultGlideModel".toByteArray(Key.CHARSET))
    }
}
