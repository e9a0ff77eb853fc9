/*
 * Returns the playlist DAO's album images as they come, with no filtering or mapping.
 */
package app.repository

/**
 * フォワードロックのアルバム画像一覧を取得する
 */
class ForwardLockAlbumImagesFetch(
    private val repository: app.repository.MusicRepositoryImpl
) {

    suspend operator fun invoke(): List<AlbumImages> {
        return repository.playlistDao.selectAlbumImages()
    }
}
