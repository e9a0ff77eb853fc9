/*
 * Asks the local data source for the playlist count of one contents type; instances are suspend
 * function values, run by calling them with ().
 */
package app.repository

import jp.zenraren.android.player.model.ContentsType

/**
 * マイプレイリスト数を取得する（返却値はInt型）
 *
 * @param contentsType コンテンツタイプ
 */
class MyPlaylistCountCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val contentsType: ContentsType,
) : suspend () -> Int {
    override suspend operator fun invoke(): Int =
        repository.localDataSource.countPlaylists(contentsType)
}
