/*
 * Calls the use case's album count with a null argument when invoked.
 */
package app.domain

class CountContentInMusicStoreAlbumContinuation(private val outer: DownloadContentsFilterUseCase) {
    suspend operator fun invoke() = outer.countContentInMusicStoreAlbum(null)
}
