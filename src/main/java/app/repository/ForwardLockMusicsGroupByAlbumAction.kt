package app.repository

// PakRightsRepositoryImpl の forwardLockMusicsGroupByAlbum で実行される処理。
internal class ForwardLockMusicsGroupByAlbumAction(
    private val owner: PakRightsRepositoryImpl,
) {
    /**
     * Calls the local data source directly, with no dispatcher switch.
     */
    fun invoke() =
        owner.localDataSource.getMusicAlbums()
}
