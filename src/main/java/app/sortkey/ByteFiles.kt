package app.sortkey

import java.io.File

/**
 * Writes [bytes] to the file at [path], replacing what it held. Missing parent folders are made.
 */
fun writeToFile(path: String, bytes: ByteArray) {
    val file = File(path)
    file.parentFile?.mkdirs()
    file.writeBytes(bytes)
}
