package app.domain

import app.preferences.SoundQuality
import app.repository.LocaleRepository
import app.repository.LoginRepository
import app.repository.PreferenceStorage
import app.repository.RecochokuRightsRepository
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.Result

/** The user's Recochoku cloud rights, fetched at the sound quality the user chose. */
class RecochokuUseCase(
    private val loginRepository: LoginRepository,
    val recochokuRepository: RecochokuRightsRepository,
    private val settingsRepository: PreferenceStorage,
) {
    private val localeRepository = LocaleRepository()

    private fun soundQuality(): SoundQuality = settingsRepository.getStoredQualityLevel().value

    /** Every right the user holds, asked for [PAGE_SIZE] at a time until a shorter page comes. */
    suspend fun fetchRightsList(): Result<List<Recochoku>> =
        fetchAllPages(PAGE_SIZE) { offset -> recochokuRepository.fetchCloudRightsContentsList(soundQuality(), offset, PAGE_SIZE) }

    /** The album of [productId] with up to [PAGE_SIZE] of its tracks, for the device's country. */
    suspend fun fetchAlbumDetail(productId: Long): Result<RecochokuAlbumDetail> =
        recochokuRepository.fetchCloudRightsForAlbum(productId, localeRepository.getCountryCode(), soundQuality(), 0, PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 99
    }
}
