/*
 * Builds the local album list and the pak product info from query results for the music, video and
 * image views of one pak. Each media list is sorted by its comparator, cut to one row per albumId
 * and mapped to LocalPakAlbumImpl, and an Error result adds no albums. The three lists are then
 * joined in music, video, image order and de-duplicated again by albumId, so a music album wins
 * over a video or image album with the same id. The pak result becomes a LocalPakProduct, or
 * LocalPakProduct.EMPTY on error.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.DownloadedPakInfo
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.PakAlbumType
import jp.zenraren.android.player.model.Result

class InvokeLocalAlbumCoroutine {
    /**
     * Orders tracks by the key discNumber*10000+trackNumber; for example disc 2 track 3 gives
     * 20003, which sorts after disc 1 track 9999 (19999), so a track number of 10000 or more would
     * overlap the next disc's keys.
     */
    class MusicOrderComparator : Comparator<ForwardLockMusicWithPakView> {
        override fun compare(
            o1: ForwardLockMusicWithPakView,
            o2: ForwardLockMusicWithPakView
        ) = ComparisonUtils.compareNullable(
            o1.discNumber * 10000 + o1.trackNumber,
            o2.discNumber * 10000 + o2.trackNumber
        )
    }

    /**
     * Uses the same disc/track key as the music comparator, applied to video rows, so 1*10000+5 =
     * 10005 sorts before 2*10000+1 = 20001.
     */
    class VideoOrderComparator : Comparator<ForwardLockVideoWithPakView> {
        override fun compare(
            o1: ForwardLockVideoWithPakView,
            o2: ForwardLockVideoWithPakView
        ) = ComparisonUtils.compareNullable(
            o1.discNumber * 10000 + o1.trackNumber,
            o2.discNumber * 10000 + o2.trackNumber
        )
    }

    /**
     * Image rows have no disc or track, so they are ordered by title instead.
     */
    class ImageOrderComparator : Comparator<ForwardLockImageWithPakView> {
        override fun compare(
            o1: ForwardLockImageWithPakView,
            o2: ForwardLockImageWithPakView
        ) = ComparisonUtils.compareNullable(
            o1.title,
            o2.title
        )
    }

    /**
     * Nothing here suspends; the suspend modifier only lets coroutine callers use it like the
     * other use cases.
     */
    suspend operator fun invoke(
        musicPakViewsResult: Result<List<ForwardLockMusicWithPakView>>,
        videoPakViewsResult: Result<List<ForwardLockVideoWithPakView>>,
        imagePakViewsResult: Result<List<ForwardLockImageWithPakView>>,
        pakEntityResult: Result<DownloadedPakInfo>
    ) : Result<Pair<List<LocalPakAlbumImpl>, LocalPakProduct>> {
        // 音楽アルバムを作成
        val musicPakAlbumItems: List<LocalPakAlbumImpl> =
            when (musicPakViewsResult) {
                is Result.Error -> {
                    // A failed music query yields no music albums rather than failing the whole
                    // result.
                    emptyList()
                }

                is Result.Success -> {
                    // distinctBy keeps the first row it meets, so sorting first makes each album
                    // take its fields from its lowest disc/track row; a null pakId becomes an
                    // empty string.
                    musicPakViewsResult.data
                        .sortedWith(MusicOrderComparator())
                        .distinctBy { it.albumId }
                        .map { musicPakView ->
                            LocalPakAlbumImpl(
                                pakId = musicPakView.pakId ?: "",
                                albumId = musicPakView.albumId,
                                albumTitle = musicPakView.albumName,
                                albumReading = musicPakView.albumReading,
                                sortKey = musicPakView.albumSortKey,
                                artistName = musicPakView.albumArtistName,
                                artistReading = musicPakView.artistReading,
                                imageUrl = musicPakView.albumImage,
                                pakAlbumType = if (musicPakView.isHires)
                                    PakAlbumType.HIRES_MUSIC
                                else
                                    PakAlbumType.MUSIC
                            )
                        }
                }
            }

        // 映像アルバムを作成
        val videoPakAlbumItems: List<LocalPakAlbumImpl> =
            when (videoPakViewsResult) {
                is Result.Error -> {
                    emptyList()
                }

                is Result.Success -> {
                    // Uses the same sort-then-dedupe as music; the album image comes from the
                    // video thumbnail, and every video album is typed VIDEO.
                    videoPakViewsResult.data.sortedWith(VideoOrderComparator())
                        .distinctBy { it.albumId }
                        .map { videoPakView ->
                            LocalPakAlbumImpl(
                                pakId = videoPakView.pakId ?: "",
                                albumId = videoPakView.albumId,
                                albumTitle = videoPakView.albumName,
                                albumReading = videoPakView.albumReading,
                                sortKey = videoPakView.albumSortKey,
                                artistName = videoPakView.albumArtistName,
                                artistReading = videoPakView.artistReading,
                                imageUrl = videoPakView.thumbnailUrl,
                                pakAlbumType = PakAlbumType.VIDEO
                            )
                        }
                }
            }

        // 画像アルバムを作成
        val imagePakAlbumItems: List<LocalPakAlbumImpl> =
            when (imagePakViewsResult) {
                is Result.Error -> {
                    emptyList()
                }

                is Result.Success -> {
                    // Each image album keeps its row with the first title in sort order, and pakId
                    // is taken without the empty-string fallback used for music and video.
                    imagePakViewsResult.data
                        .sortedWith(ImageOrderComparator())
                        .distinctBy { it.albumId }
                        .map { imagePakView ->
                            LocalPakAlbumImpl(
                                pakId = imagePakView.pakId,
                                albumId = imagePakView.albumId,
                                albumTitle = imagePakView.albumName,
                                albumReading = imagePakView.albumReading,
                                sortKey = imagePakView.albumSortKey,
                                artistName = imagePakView.artistName,
                                artistReading = imagePakView.artistReading,
                                imageUrl = imagePakView.albumImageUrl,
                                pakAlbumType = PakAlbumType.IMAGE
                            )
                        }
                }
            }

        // 重複を削除
        val distinctAlbumItems: List<LocalPakAlbumImpl> = (
                musicPakAlbumItems + videoPakAlbumItems + imagePakAlbumItems
                ).distinctBy { it.albumId }

        // Pak情報を作成
        val pakEntity =
            when (pakEntityResult) {
                is Result.Success -> {
                    // Both pak ids are converted to Int for LocalPakProduct, and the remaining
                    // name and image fields are copied across unchanged.
                    pakEntityResult.data
                        .let {
                            LocalPakProduct(
                                pakId = it.pakId.toInt(),
                                pakArtistId = it.pakArtistId.toInt(),
                                pakName = it.pakName,
                                pakNameKana = it.pakNameKana,
                                pakImageUrl = it.pakImageUrl,
                                pakArtistName = it.pakArtistName,
                                pakArtistNameKana = it.pakArtistNameKana
                            )
                        }
                }

                is Result.Error -> {
                    // A failed pak lookup still gives a usable product object, so the caller does
                    // not have to handle a missing pak here.
                    LocalPakProduct.EMPTY
                }
            }

        // Errors in the inputs are absorbed above, so this method returns Success in every case.
        return Result.Success(distinctAlbumItems to pakEntity)
    }
}
