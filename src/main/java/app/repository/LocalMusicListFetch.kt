/*
 * Loads the local musics of one folder from the album DAO and maps each row through RightsMapper
 * into a LocalMusic.
 */
package app.repository

import app.mapper.RightsMapper

class LocalMusicListFetch(
    private val repository: app.repository.MusicRepositoryImpl,
    private val searchQuery: String?,
    private val folderId: String
) {
    suspend fun invoke(): List<jp.zenraren.android.player.model.LocalMusic> {
        // 検索語があれば絞り込み、なければフォルダ内の全件を取得する
        val albums = if (!searchQuery.isNullOrEmpty()) {
            // A null or empty query both skip the search and take the unfiltered folder select
            // below.
            repository.albumDao.searchLocalMusics(folderId, searchQuery)
        } else {
            repository.albumDao.selectLocalMusics(folderId)
        }

        return albums.map { album ->
            RightsMapper.toLocalMusic(album)
        }
    }
}
