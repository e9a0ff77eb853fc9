/*
 * Builds the album detail for a pak from three database query results. Music and video rows are
 * mapped into pak model objects by hand, and image rows go through RightsMapper. The three lists
 * are then merged and ordered with MediaOrderComparator. The first item after sorting alone
 * decides the album header, taking its fields and album type from whichever media kind it is. A
 * failed query counts as an empty list.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.PakAlbumType
import jp.zenraren.android.player.model.Result

/**
 * 音楽・動画・画像をまとめて並べ替え、先頭の要素からアルバム情報を作る。
 */
fun localAlbumDetail(
    musicResult: Result<List<ForwardLockMusicWithPakView?>>,
    videoResult: Result<List<ForwardLockVideoWithPakView?>>,
    imageResult: Result<List<ForwardLockImageWithPakView>>,
): LocalPakAlbumDetail {
    // cloudTrackId is turned into a String with toString() for music, while the video mapping
    // below passes it to trackId unconverted.
    val musicList = when (musicResult) {
        is Result.Error -> emptyList()
        is Result.Success -> musicResult.value.map {
            // A null row maps to null and keeps its place until filterNotNull drops it when the
            // lists are merged.
            it?.let {
                LocalPakMusicImpl(
                    pakId = it.pakId,
                    cloudTrackId = it.cloudTrackId.toString(),
                    title = it.title,
                    titleReading = it.titleReading,
                    sortKey = it.sortKey,
                    artistId = it.artistId,
                    artistName = it.artistName,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey,
                    albumId = it.albumId,
                    albumTitle = it.albumName,
                    albumReading = it.albumReading,
                    albumSortKey = it.albumSortKey,
                    rightsNum = it.rightsNumber,
                    contentUri = it.contentUri,
                    imageUrl = it.albumImage,
                    trackNo = it.trackNumber,
                    discNo = it.discNumber,
                    durationMs = it.duration,
                    fileSize = it.fileSize,
                    bitrate = it.bitrate,
                    albumArtist = it.albumArtistName,
                    isRingtone = it.isRingtone,
                    isHires = it.isHires,
                    addedDate = it.addedDate,
                )
            }
        }
    }
    val videoList = when (videoResult) {
        is Result.Error -> emptyList()
        is Result.Success -> videoResult.value.map {
            it?.let {
                // Every video built here gets msMediaId 0L. Its playable URI comes from
                // videoContentUri and its thumbnail from thumbnailUrl.
                LocalPakVideoImpl(
                    pakId = it.pakId,
                    msMediaId = 0L,
                    trackId = it.cloudTrackId,
                    title = it.title,
                    titleReading = it.titleReading,
                    artistId = it.artistId,
                    artistName = it.artistName,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey,
                    albumId = it.albumId,
                    albumTitle = it.albumName,
                    albumReading = it.albumReading,
                    albumArtist = it.albumArtistName,
                    albumSortKey = it.albumSortKey,
                    rightsNum = it.rightsNumber,
                    contentUri = it.videoContentUri,
                    thumbnail = it.thumbnailUrl,
                    trackNo = it.trackNumber,
                    discNo = it.discNumber,
                    durationMs = it.duration,
                    sortKey = it.sortKey,
                    fileSize = it.fileSize
                )
            }
        }
    }
    val imageList = when (imageResult) {
        is Result.Error -> emptyList()
        is Result.Success -> imageResult.value.map {
            RightsMapper.toLocalPakImage(it)
        }
    }
    // The lists are joined as images, then videos, then music. sortedWith is stable, so items
    // whose order keys tie keep that image, video, music order.
    val allItems = (imageList.filterNotNull() + videoList.filterNotNull() + musicList.filterNotNull())
        .sortedWith(MediaOrderComparator())
    // With no usable rows from any query, the shared empty detail is returned and no album header
    // is built.
    if (allItems.isEmpty()) return LocalPakAlbumDetail.empty
    val first = allItems.first()
    // The header copies the first item's fields. For music and video, artistName comes from
    // albumArtist, while for images it comes from artistName. Hi-res music gets HIRES_MUSIC
    // through isHires. Any other type falls back to LocalPakAlbumImpl.EMPTY, but allItems is still
    // kept as the contents.
    return LocalPakAlbumDetail(
        album = when (first) {
            is LocalPakMusicImpl -> LocalPakAlbumImpl(
                pakId = first.pakId,
                albumId = first.albumId,
                albumTitle = first.albumTitle,
                albumReading = first.albumReading,
                sortKey = first.sortKey,
                artistName = first.albumArtist,
                artistReading = first.artistReading,
                imageUrl = first.imageUrl,
                pakAlbumType = if (first.isHires) PakAlbumType.HIRES_MUSIC else PakAlbumType.MUSIC,
            )
            is LocalPakVideoImpl -> LocalPakAlbumImpl(
                pakId = first.pakId,
                albumId = first.albumId,
                albumTitle = first.albumTitle,
                albumReading = first.albumReading,
                sortKey = first.sortKey,
                artistName = first.albumArtist,
                artistReading = first.artistReading,
                imageUrl = first.thumbnail,
                pakAlbumType = PakAlbumType.VIDEO,
            )
            is LocalPakImageImpl -> LocalPakAlbumImpl(
                pakId = first.pakId,
                albumId = first.albumId,
                albumTitle = first.albumName,
                albumReading = first.albumReading,
                sortKey = first.sortKey,
                artistName = first.artistName,
                artistReading = first.artistReading,
                imageUrl = first.albumImageUri,
                pakAlbumType = PakAlbumType.IMAGE,
            )
            else -> LocalPakAlbumImpl.EMPTY
        },
        contentsList = allItems,
    )
}
