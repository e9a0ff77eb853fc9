/*
 * Fetches the jacket of one album id from the repository's album image data source and returns its
 * Result as is, errors included.
 */
package app.repository

import jp.zenraren.android.player.data.api.response.AlbumImageResponse
import jp.zenraren.android.player.model.Result

internal class FetchAlbumImageResult(
    private val repository: ZenraRenDownloadRepositoryImpl,
    private val albumId: Long
) {
    suspend operator fun invoke(): Result<AlbumImageResponse> {
        return repository.albumImageDataSource.getAlbumJacket(albumId)
    }
}
