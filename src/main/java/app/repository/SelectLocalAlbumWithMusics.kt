package app.repository

import jp.zenraren.android.player.model.Result

class SelectLocalAlbumWithMusics(private val repository: AlbumRepositoryImpl) {
    /**
     * Always returns Success, even when the DAO returns an empty list.
     */
    suspend operator fun invoke(): Result<List<TelraVikAlbumWithMusicsImpl>> {
        val list = repository.albumDao.getAllLocalAlbums()
        return Result.Success(list)
    }
}
