package app.domain

import app.preferences.SoundQuality
import app.repository.LoginRepository
import app.repository.PreferenceStorage
import app.repository.RecochokuRightsRepository
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.Result

/** The user's Recochoku cloud rights, fetched at the sound quality the user chose. */
class RecochokuUseCase(
    private val loginRepository: LoginRepository,
    val recochokuRepository: RecochokuRightsRepository,
    private val settingsRepository: PreferenceStorage,
) {
    private fun soundQuality(): SoundQuality = settingsRepository.getStoredQualityLevel().value

    /** Every right the user holds, asked for [PAGE_SIZE] at a time until a shorter page comes. */
    suspend fun fetchRightsList(): Result<List<Recochoku>> =
        fetchAllPages(PAGE_SIZE) { offset -> recochokuRepository.fetchCloudRightsContentsList(soundQuality(), offset, PAGE_SIZE) }

    /** The rights album [album] with up to [PAGE_SIZE] of its tracks, asked for by its album id and rights number. */
    suspend fun fetchAlbumDetail(album: RecochokuRightsAlbumImpl): Result<RecochokuAlbumDetail> =
        recochokuRepository.fetchCloudRightsForAlbum(album.albumId, album.rightsNum, soundQuality(), 0, PAGE_SIZE)

    /** The mail address as the Recochoku server decodes the one its login status sends; null when it answers with an error. */
    suspend fun decodeMailAddress(mailAddress: String?): String? =
        (recochokuRepository.fetchRightsByCode(mailAddress.orEmpty()) as? Result.Success)?.data

    companion object {
        const val PAGE_SIZE = 99
    }
}
