package app.repository

// PakRepositoryImpl の telraVikMusicsGroupByAlbum で実行される処理。
internal class TelraVikMusicsGroupByAlbumAction(
    private val owner: PakRepositoryImpl,
) {
    /**
     * Calls the local data source directly, with no dispatcher switch.
     */
    fun invoke() =
        owner.localDataSource.getMusicAlbums()
}
