/*
 * Hands the captured list to the album DAO's clearAndInsertMediaStoreMusics when invoked; the list
 * is fixed at construction and nothing is returned.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity

class ClearAndInsertMediaStoreMusicsCoroutine(
    private val repository: MusicRepositoryImpl,
    private val musics: List<LocalMusicEntity>,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        repository.albumDao.clearAndInsertMediaStoreMusics(musics)
    }
}
