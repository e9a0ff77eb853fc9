package app.domain

import app.repository.LocaleRepository
import app.repository.MurketRightsSource
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.Result

/** The music store's rights, fetched at the sound quality the user chose. */
class MusicStoreUseCase(
    val localeRepository: LocaleRepository,
    val musicStoreRepository: MurketRightsSource,
    val appSettings: PreferenceStorage,
) {
    /** The album of [rightsAlbum] with its tracks, one page of up to [PAGE_SIZE] of them. */
    suspend fun fetchAlbumDetail(rightsAlbum: MusicStoreRightsAlbumImpl): Result<MusicStoreAlbumDetail> =
        musicStoreRepository.fetchCloudRightsLatestList(
            rightsAlbum.albumId,
            rightsAlbum.rightsNum,
            appSettings.getStoredQualityLevel().value,
            0,
            PAGE_SIZE,
        )

    companion object {
        const val PAGE_SIZE = 99
    }
}
