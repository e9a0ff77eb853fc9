package app.domain

import app.telravik.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.model.LocalAlbumDetailImpl
import jp.zenraren.android.player.model.LocalAlbumImpl
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector
import sorting.LocalMusicComparator
import app.sortkey.JapaneseSortKeys

class AlbumDetailCollector(
    private val downstream: FlowCollector<LocalAlbumDetailImpl>,
) : FlowCollector<Result<List<LocalMusicWithArtistAndAlbumView>>> {
    override suspend fun emit(value: Result<List<LocalMusicWithArtistAndAlbumView>>) {
        downstream.emit(
            LocalAlbumDetailImpl(
                localAlbumViewContentUri = when (value) {
                    is Result.Success -> value.data.firstOrNull()?.run {
                        LocalAlbumImpl(
                            msAlbumId = msAlbumId,
                            albumName = albumName,
                            albumReading = albumReading,
                            albumSortKey = albumSortKey,
                            artistName = albumArtistName,
                            artistSortKey = JapaneseSortKeys.normalizeText(albumArtistName),
                            coverImage = imageUrl,
                        )
                    } ?: LocalAlbumImpl.EMPTY

                    else -> LocalAlbumImpl.EMPTY
                },
                discNoAndLocalMusicViewsPair = when (value) {
                    is Result.Success -> value.data
                        .map(LocalMusicWithArtistAndAlbumView::discNumber)
                        .distinct()
                        .sorted()
                        .map { discNo ->
                            discNo to value.data
                                .filter { it.discNumber == discNo }
                                .map {
                                    LocalMusicImpl(
                                        mediaId = it.msMediaId,
                                        title = it.title,
                                        titleReading = it.musicReading,
                                        titleSortKey = it.sortKey,
                                        artistId = it.msArtistId,
                                        artistName = it.artistName,
                                        artistReading = it.artistReading,
                                        artistSortKey = it.artistSortKey,
                                        albumId = it.msAlbumId,
                                        albumName = it.albumName,
                                        albumReading = it.albumReading,
                                        albumSortKey = it.albumSortKey,
                                        musicContentUri = it.musicContentUri,
                                        coverImage = it.imageUrl,
                                        trackNumber = it.trackNumber,
                                        discNumber = it.discNumber,
                                        durationMillis = it.duration,
                                        fileSize = it.fileSize,
                                        bitrate = it.bitrate,
                                        albumArtistName = it.albumArtistName,
                                        cloudTrackId = it.cloudTrackId,
                                        isRingtone = it.isRingtone == 1,
                                        isHires = it.isHires,
                                        addedDate = it.addedDate,
                                    )
                                }
                                .sortedWith(LocalMusicComparator())
                        }

                    else -> emptyList()
                },
            ),
        )
    }
}
