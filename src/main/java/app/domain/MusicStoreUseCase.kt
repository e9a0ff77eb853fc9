package app.domain

import app.repository.LocaleRepository
import app.repository.MurketRightsSource
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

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

    /**
     * The user's music store rights, every page of them, fetched again on each of [events]:
     * Loading, then the list or the error.
     */
    fun getMusicStoreContentsList(events: Flow<Event<Unit>>): Flow<State<List<MusicStore>>> = events.transform {
        emit(State.Loading)
        val quality = appSettings.getStoredQualityLevel().value
        when (val result = fetchAllPages(PAGE_SIZE) { offset -> musicStoreRepository.fetchCloudRightsContentsList(quality, offset, PAGE_SIZE) }) {
            is Result.Success -> emit(State.Success(result.data))
            is Result.Error -> emit(State.Error(result.exception))
        }
    }

    companion object {
        const val PAGE_SIZE = 99
    }
}
