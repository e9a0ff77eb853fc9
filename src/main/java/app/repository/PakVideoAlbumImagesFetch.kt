package app.repository

/**
 * PAK動画アルバム画像の一覧を取得する
 */
class PakVideoAlbumImagesFetch(
    private val repository: PakRightsRepositoryImpl,
) {
    /**
     * Returns the PAK video album image responses read from the repository's local data source.
     */
    suspend operator fun invoke(): List<PakAlbumImagesResponse> {
        return repository.localDataSource.selectAlbumImages()
    }
}
