package app.domain

import java.io.File

/**
 * Tells whether a download fits on the storage that is to hold it.
 */
class DownloadStorageCheckUseCase {
    /** True when the volume holding [directory] has at least [requiredBytes] free for this app. */
    fun hasEnoughSpace(directory: File, requiredBytes: Long): Boolean = directory.usableSpace >= requiredBytes
}
