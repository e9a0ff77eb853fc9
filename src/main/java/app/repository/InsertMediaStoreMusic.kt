/*
 * Passes the music entities, null elements included, unfiltered to the album DAO's insertMusics in
 * one call.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity

class InsertMediaStoreMusic(
    private val repository: LibraryRepositoryImpl,
    private val musics: List<LocalMusicEntity?>
) {
    suspend operator fun invoke(): Unit {
        repository.albumDao.insertMusics(musics)
    }
}
