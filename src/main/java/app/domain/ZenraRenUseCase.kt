package app.domain

import app.repository.LoginRepository
import app.preferences.SoundQuality
import app.repository.PreferenceStorage
import app.repository.ZenraRenRightsRepository
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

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

    companion object {
        const val PAGE_SIZE = 99
    }
}
