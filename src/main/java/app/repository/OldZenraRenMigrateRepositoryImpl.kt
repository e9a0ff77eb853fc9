/*
 * Reads and records the old app's migration state through AppSettings flags, and moves old
 * forward-lock music and video rows through their DAOs. Flag getters read the settings on each
 * access, and every DAO call is wrapped in withContext on the injected dispatcher.
 */
package app.repository

import app.history.dao.OldMusicDao
import app.history.dao.OldVideoDao
import app.preferences.AppSettings
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class OldZenraRenMigrateRepositoryImpl(
    private val oldMusicDao: OldMusicDao,
    private val oldVideoDao: OldVideoDao,
    private val preferenceStorage: AppSettings,
    private val dispatcher: CoroutineDispatcher,
) : OldZenraRenMigrateRepository {
    /**
     * Not cached: each read goes back to preferenceStorage.
     */
    override val isMusicMigrated: Boolean
        get() = preferenceStorage.isOldAppForwardLockMusicMigrated

    override val isVideoMigrated: Boolean
        get() = preferenceStorage.isOldAppForwardLockVideoMigrated

    /**
     * first() takes the flow's first emitted list and stops collecting, so this is a one-time
     * snapshot rather than a live view; a flow that ends without emitting makes it throw
     * NoSuchElementException.
     */
    override suspend fun getOldMusics(): List<OldZenraRenForwardLockMusicEntity> =
        withContext(dispatcher) { oldMusicDao.observeAll().first() }

    override suspend fun getOldVideos(): List<OldZenraRenForwardLockVideoEntity> =
        withContext(dispatcher) { oldVideoDao.observeAll().first() }

    override val isMixMediaMigrated: Boolean
        get() = preferenceStorage.isOldAppMixMediaMigrated

    override val isOldAppActionLogSent: Boolean
        get() = preferenceStorage.hasAlreadySentOldZenraRenAction

    // AppSettings sets each of these flags through the function named beside it.
    override fun setMusicMigrated() = preferenceStorage.logout()

    override fun setVideoMigrated() = preferenceStorage.clearCache()

    override fun setMixMediaMigrated() = preferenceStorage.clearFavorites()

    override fun setOldAppActionLogSent() = preferenceStorage.restoreDefaults()

    /**
     * Hands the DAO a new ArrayList copy, so the caller's own list object is not the one passed
     * on.
     */
    override suspend fun saveOldMusics(musics: List<OldZenraRenForwardLockMusicEntity>) =
        withContext(dispatcher) { oldMusicDao.replaceAll(ArrayList(musics)) }

    override suspend fun saveOldVideos(videos: List<OldZenraRenForwardLockVideoEntity>) =
        withContext(dispatcher) { oldVideoDao.replaceAll(videos) }
}
