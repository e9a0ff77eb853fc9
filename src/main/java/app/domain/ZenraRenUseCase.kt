package app.domain

import app.repository.LoginRepository
import app.preferences.SoundQuality
import app.repository.PreferenceStorage
import app.repository.ZenraRenRightsRepository
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import jp.zenraren.android.player.model.ZenraRenAlbumDetailImpl
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

/** Rights bought with a ZenraRen code: the code's authentication, the albums and their tracks. */
class ZenraRenUseCase(
    private val loginRepository: LoginRepository,
    val zenraRenRepository: ZenraRenRightsRepository,
    val settingsRepository: PreferenceStorage,
) {
    /** Authenticates a rights code; its rights are the user's from then on. */
    suspend fun authenticate(rightsCode: String): Result<ZenraRenResponse.CloudCodeAuthenticationResponse> =
        zenraRenRepository.fetchAlbumByKey(rightsCode)

    /** Every album the user's codes give, asked for [PAGE_SIZE] at a time until a shorter page comes. */
    suspend fun getAlbums(): Result<List<ZenraRenRightsAlbumImpl>> =
        fetchAllPages(PAGE_SIZE) { offset -> zenraRenRepository.fetchAlbumsPage(offset, PAGE_SIZE) }

    /** The tracks of one album of the rights [rightsNumber], up to [PAGE_SIZE] of them. */
    suspend fun fetchAlbumDetail(albumId: Long, rightsNumber: String): Result<ZenraRenResponse.AlbumDetailResponse> =
        zenraRenRepository.fetchAlbumDetailRights(albumId, rightsNumber, 0, PAGE_SIZE)

    /** The sound quality the user chose, at which the rights' tracks are offered. */
    fun getSoundQuality(): SoundQuality = settingsRepository.getStoredQualityLevel().data

    /**
     * The album [albumId] as the rights [rightsNumber] give it, loaded again on each of [events]:
     * Loading, then the detail or the error. Signed out, the detail is empty.
     */
    fun loadPlaybackSource(
        albumId: Long,
        rightsNumber: String,
        events: Flow<Event<Unit>>,
    ): Flow<State<ZenraRenAlbumDetailImpl>> = events.transform { event ->
        AlbumDetailFetchLambda(this@ZenraRenUseCase, albumId, rightsNumber)(this, loginRepository.isLogin().first(), event)
    }

    companion object {
        const val PAGE_SIZE = 99
    }
}
