package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl

class InsertForwardLockMusic(
    private val repository: LibraryRepositoryImpl,
    private val musics: List<ForwardLockMusicEntityImpl?>
) {
    /**
     * Passes the list through unchanged; null entries reach the DAO as given.
     */
    suspend operator fun invoke(): Unit {
        repository.playlistDao.insertForwardLockMusics(musics)
    }
}
