package app.repository

import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity

/**
 * The old app's forward-lock music and videos kept in the database, read for the migration, and
 * whether each kind has already been migrated.
 */
interface OldZenraRenMigrateRepository {
    val isMusicMigrated: Boolean
    val isVideoMigrated: Boolean
    suspend fun getOldMusics(): List<OldZenraRenForwardLockMusicEntity>
    suspend fun getOldVideos(): List<OldZenraRenForwardLockVideoEntity>
    val isMixMediaMigrated: Boolean
    val isOldAppActionLogSent: Boolean
    fun setMusicMigrated()
    fun setVideoMigrated()
    fun setMixMediaMigrated()
    fun setOldAppActionLogSent()
    suspend fun saveOldMusics(musics: List<OldZenraRenForwardLockMusicEntity>)
    suspend fun saveOldVideos(videos: List<OldZenraRenForwardLockVideoEntity>)
}
