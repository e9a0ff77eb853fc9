package app.repository

import app.mapper.RightsMapper

/**
 * Suspending call that returns a locally downloaded image from a PAK.
 */
internal class DownloadedImageSuspend(
    private val repository: PakRightsRepositoryImpl,
    private val imageName: String,
    private val musicId: Long,
    private val albumId: Long
) {
    /**
     * Looks up the image in the PAK by name, music id and album id, then maps it for local use.
     */
    suspend fun invoke() =
        RightsMapper.toLocalPakImage(
            repository.localDataSource.findImageInPak(imageName, musicId, albumId)
        )
}
