package app.repository

import app.mapper.RightsMapper

/**
 * 旧フォワードロック楽曲の一覧を取得する
 */
class OldForwardLockMusicListFetch(
    private val repository: app.repository.MusicRepositoryImpl,
    private val folderPath: String,
) {
    /**
     * Rows are matched by folder path, not by id; each maps to one OldForwardLockMusic in DAO
     * order.
     */
    suspend operator fun invoke(): List<jp.zenraren.android.player.model.OldForwardLockMusic> {
        return repository.rightsDao
            .selectOldForwardLockMusics(folderPath)
            .map { rights -> RightsMapper.toOldForwardLockMusic(rights) }
    }
}
