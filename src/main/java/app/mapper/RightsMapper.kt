/*
 * Turns server rights responses, database rows and login responses into the app's model objects,
 * and builds grouped or combined lists from them. Each create…Rights entry point reads
 * productTypeNameEn and hands the record to an album, music, image or video builder. Those
 * builders replace every missing field with a fixed default: -1L for ids, 0 for counts and sizes,
 * "" for text and false for flags. The local-media mappers turn stored rows into local,
 * forward-lock, pak or old ZenraRen model objects. The playlist and history methods reuse those
 * same single-row mappers, so a change to one mapper changes every list that is built from it.
 */
package app.mapper

import android.net.Uri
import app.domain.MediaOrderComparator
import jp.zenraren.android.player.data.db.entity.AlbumSummary
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicInfo
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.entity.LocalMediaInfo
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemSource
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemWithMusic
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemWithVideo
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryProvider
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryWithMusic
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryWithVideo
import jp.zenraren.android.player.data.db.entity.Track
import app.preferences.SoundQuality
import app.sortkey.FileHelper
import app.sortkey.JapaneseSortKeys
import app.util.FileSizeUtils
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.data.api.response.MurketResponse
import jp.zenraren.android.player.data.api.response.MusicStoreResponse
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.thumbnailUrl
import jp.zenraren.android.player.model.LocalAlbumImpl
import jp.zenraren.android.player.model.LocalForwardLockAlbum
import jp.zenraren.android.player.model.LocalForwardLockImageImpl
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalTelraVikVideoImpl
import jp.zenraren.android.player.model.LocalImageImpl
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.LocalVideoAlbumImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsVideoImpl
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.MyPlaylistItem
import jp.zenraren.android.player.model.PakAlbumType
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds no fields, so its methods share no state and can be called in any order. Only
 * createLocalVideoEntity, toServiceSessionList and parseDate read the clock, and only
 * toMyPlaylistDetail touches the file system, through fileHelper.canAccess.
 */
object RightsMapper {
    /**
     * Compares productTypeNameEn ignoring case. "album" goes to createMurketAlbumRights, "single"
     * and "other" go to createMurketMusicRights, and "picture" and "video" are built inline. Any
     * other value, including "hires", reaches the else branch and throws IllegalStateException.
     * When a caller maps a whole list, one bad record therefore aborts the whole mapping unless
     * the caller catches the exception.
     */
    fun createMurketRights(rights: MurketResponse.MurketCloudRights, quality: SoundQuality): Murket {
        // A null type throws the same "Unknown" message as an unmatched one, so the message alone
        // does not tell the two cases apart.
        val productTypeNameEn = rights.productTypeNameEn ?: throw IllegalStateException("Unknown")
        return when {
            productTypeNameEn.equals("album", ignoreCase = true) -> {
                createMurketAlbumRights(rights)
            }
            productTypeNameEn.equals("single", ignoreCase = true) -> {
                createMurketMusicRights(rights, quality)
            }
            productTypeNameEn.equals("picture", ignoreCase = true) -> {
                // A missing track or fileSpecClass becomes "", and the image-type choice below
                // then falls through to JPEG.
                val fileSpecClass = rights.track?.fileSpecClass ?: ""
                // Only "pdf" gives PDF. The explicit "jpeg" case and every other value, such as
                // "png" or "", all give JPEG.
                val imageType = when {
                    fileSpecClass.equals("jpeg", ignoreCase = true) -> Image.ImageType.JPEG
                    fileSpecClass.equals("pdf", ignoreCase = true)  -> Image.ImageType.PDF
                    else                                            -> Image.ImageType.JPEG
                }

                // The arguments are positional, so their order must match the
                // MurketRightsImageImpl constructor exactly. Swapping two String slots would still
                // compile. The bare "" is a field this builder always leaves empty.
                MurketRightsImageImpl(
                    rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.orderNumber ?: "",
                    rights.track?.artistId ?: "",
                    rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.album?.albumName ?: "",
                    rights.album?.albumNameKana ?: "",
                    rights.track?.trackNumber ?: 0,
                    rights.track?.discNumber ?: 0,
                    rights.productTypeNameEn ?: "",
                    rights.productTypeNameKana ?: "",
                    rights.rightsNum ?: "",
                    rights.track?.trackName ?: "",
                    rights.track?.trackNameKana ?: "",
                    rights.track?.artistName ?: "",
                    rights.track?.artistNameKana ?: "",
                    imageType,
                    "",
                    fileSpecClass,
                    rights.track?.fileType ?: "",
                    if (imageType == Image.ImageType.PDF) {
                        // The size field depends on the image type: PDFs read textFileSize and all
                        // other types read imageFileSize. A missing value gives 0L, and 0L is also
                        // the default handed to parseLongOrDefault.
                        rights.track?.textFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
                    } else {
                        rights.track?.imageFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
                    },
                    FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                        ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                        ?: "",
                    rights.rightsOccursDate ?: 0L,
                    rights.storeIdentifier ?: ""
                )
            }
            // videoPlayTime is parsed as a Float and multiplied by 1000 before truncation. This is
            // the same conversion the music builders pass as durationMs, so "215.5" gives 215500.
            // The bit rate is hiresBit * hiresRate * 2 and stays an Int here, so 24 and 96000 give
            // 4608000. If either value is missing or not numeric, the result is 0.
            productTypeNameEn.equals("video", ignoreCase = true) -> {
                MurketRightsVideoImpl(
                    rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.orderNumber ?: "",
                    rights.track?.trackName ?: "",
                    rights.track?.trackNameKana ?: "",
                    rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.track?.artistName ?: "",
                    rights.track?.artistNameKana ?: "",
                    rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.album?.albumName ?: "",
                    rights.album?.albumNameKana ?: "",
                    rights.album?.albumArtistName ?: "",
                    "",
                    FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                        ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                        ?: "",
                    rights.track?.trackNumber ?: 0,
                    rights.track?.discNumber ?: 0,
                    ((rights.track?.videoPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong(),
                    rights.rightsNum ?: "",
                    rights.productTypeNameEn ?: "",
                    rights.productTypeNameKana ?: "",
                    rights.rightsOccursDate ?: 0L,
                    rights.track?.fileSpecClass ?: "",
                    rights.track?.fileType ?: "",
                    (rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                            (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                            2,
                    rights.track?.videoFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L,
                    rights.storeName ?: "",
                    rights.storeIdentifier ?: "",
                    "",
                )
            }
            // "other" is treated exactly like "single", including the quality-based file size
            // choice.
            productTypeNameEn.equals("other", ignoreCase = true) -> {
                createMurketMusicRights(rights, quality)
            }
            else -> throw IllegalStateException("Unknown")
        }
    }

    /**
     * Unlike the track builders, albumImageUrl is used alone, with no trackImageUrl fallback.
     * releaseId and storeId are passed through with defaults of -1L and -1. albumTotalPlayTime is
     * multiplied by 1000 before toLong, whereas the Recochoku, MusicStore and ZenraRen album
     * builders truncate first. So a fractional value such as 100.5 gives 100500 here, but would
     * give 100000 in those builders.
     */
    fun createMurketAlbumRights(
        rights: MurketResponse.MurketCloudRights,
    ): MurketRightsAlbumImpl {
        return MurketRightsAlbumImpl(
            rights.releaseId ?: -1L,
            rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumName ?: "",
            rights.album?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumArtistName ?: "",
            rights.album?.albumImageUrl ?: "",
            rights.rightsNum ?: "",
            rights.orderNumber ?: "",
            rights.album?.albumTotalPlayTime?.let { (it * 1000).toLong() } ?: 0L,
            rights.album?.discCount ?: 0,
            rights.album?.trackCount ?: 0,
            rights.productTypeNameEn ?: "",
            rights.productTypeNameKana ?: "",
            rights.album?.releaseYear ?: 0L,
            rights.rightsOccursDate ?: 0L,
            rights.storeId ?: -1,
            rights.storeName ?: "",
            rights.storeIdentifier ?: "",
        )
    }

    /**
     * Builds one track entry from a Murket record. The quality setting affects only the chosen
     * file size, never the duration or the bit rate.
     */
    fun createMurketMusicRights(
        rights: MurketResponse.MurketCloudRights,
        quality: SoundQuality
    ): MurketRightsMusicImpl {
        // The comparison yields null when productTypeNameEn is null, and "== true" turns that into
        // false. When the record arrives through createMurketRights, a "hires" type has already
        // thrown there. So this flag can only be true when this method is called directly.
        val isHiRes = rights.productTypeNameEn?.equals("hires", ignoreCase = true) == true

        // The size is picked in this order. Hires products use hiresFileSize whatever the quality.
        // Otherwise QUALITY_NORMAL takes lowFileSize, and every other SoundQuality takes
        // highFileSize. If the chosen field is missing, the size is 0L; no other field is tried.
        val fileSizeByte = if (isHiRes) {
            rights.track?.hiresFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else if (quality == SoundQuality.QUALITY_NORMAL) {
            rights.track?.lowFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else {
            rights.track?.highFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        }

        // The duration comes from hiresPlayTime for hires and from highPlayTime otherwise; the
        // quality setting never switches it to a low variant. fileSpecClass becomes a trimmed,
        // comma-split list. The bit-rate product is computed in Int and only then widened to Long.
        return MurketRightsMusicImpl(
            rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.orderNumber ?: "",
            rights.track?.trackName ?: "",
            rights.track?.trackNameKana ?: "",
            rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.track?.artistName ?: "",
            rights.track?.artistNameKana ?: "",
            rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumName ?: "",
            rights.album?.albumNameKana ?: "",
            "",
            FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                ?: "",
            rights.track?.trackNumber ?: 0,
            rights.track?.discNumber ?: 0,
            if (isHiRes) {
                ((rights.track?.hiresPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            } else {
                ((rights.track?.highPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            },
            rights.rightsNum ?: "",
            rights.productTypeNameEn ?: "",
            rights.productTypeNameKana ?: "",
            rights.track?.fileSpecClass?.split(",")?.map { it.trim() }
                ?: emptyList(),
            rights.track?.fileType ?: "",
            rights.album?.albumArtistName ?: "",
            ((rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                    (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                    2).toLong(),
            fileSizeByte,
            rights.rightsOccursDate ?: 0L,
            rights.storeName ?: "",
            rights.storeIdentifier ?: "",
            isHiRes
        )
    }

    /**
     * Compares productTypeNameEn ignoring case. "ringTone", "voice" and "rbt" share the "single"
     * path and "other" uses the same builder. "video" is built inline, and "album" has its own
     * builder. Any other value, including "hires", throws IllegalStateException.
     */
    fun createRecochokuRights(
        rights: RecochokuResponse.RecochokuCloudRights,
        quality: SoundQuality
    ): Recochoku {
        val productTypeNameEn = rights.productTypeNameEn ?: throw IllegalStateException("Unknown")
        return when {
            productTypeNameEn.equals("album", ignoreCase = true) -> {
                createRecochokuAlbumRights(rights)
            }
            productTypeNameEn.equals("single", ignoreCase = true) ||
                    productTypeNameEn.equals("ringTone", ignoreCase = true) ||
                    productTypeNameEn.equals("voice", ignoreCase = true) ||
                    productTypeNameEn.equals("rbt", ignoreCase = true) -> {
                createRecochokuMusicRights(rights, quality)
            }
            productTypeNameEn.equals("video", ignoreCase = true) -> {
                // The video entry carries contentType, rightsIdType and a trimmed, comma-split
                // quality list. The forward-lock flag is read from the track's telraVik and
                // defaults to false.
                RecochokuRightsVideoImpl(
                    rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.track?.trackName ?: "",
                    rights.track?.trackNameKana ?: "",
                    rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.track?.artistName ?: "",
                    rights.track?.artistNameKana ?: "",
                    rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.album?.albumName ?: "",
                    rights.album?.albumNameKana ?: "",
                    rights.album?.albumArtistName ?: "",
                    "",
                    FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                        ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                        ?: "",
                    rights.track?.trackNumber ?: 0,
                    rights.track?.discNumber ?: 0,
                    ((rights.track?.videoPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong(),
                    rights.rightsNum ?: "",
                    rights.track?.contentType ?: "",
                    rights.rightsIdType ?: "",
                    rights.productTypeNameEn ?: "",
                    rights.productTypeNameKana ?: "",
                    rights.track?.videoFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L,
                    (rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                            (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                            2,
                    rights.track?.quality?.split(",")?.map { it.trim() } ?: emptyList(),
                    rights.track?.telraVik ?: false,
                    "",
                )
            }
            // "other" reaches the music builder with both isRingtone and isHires false, so it is
            // sized by the quality setting.
            productTypeNameEn.equals("other", ignoreCase = true) -> {
                createRecochokuMusicRights(rights, quality)
            }
            else -> throw IllegalStateException("Unknown")
        }
    }

    /**
     * The image is albumImageUrl alone, with no trackImageUrl fallback. The playtime is truncated
     * with toLong before being multiplied by 1000. The flags category and telraVik default to ""
     * and false.
     */
    fun createRecochokuAlbumRights(
        rights: RecochokuResponse.RecochokuCloudRights,
    ): RecochokuRightsAlbumImpl {
        return RecochokuRightsAlbumImpl(
            rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumName ?: "",
            rights.album?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumArtistName ?: "",
            rights.album?.albumImageUrl ?: "",
            rights.rightsNum ?: "",
            rights.album?.albumTotalPlayTime?.let { it.toLong() * 1000 } ?: 0L,
            rights.album?.discCount ?: 0,
            rights.album?.trackCount ?: 0,
            rights.productTypeNameEn ?: "",
            rights.productTypeNameKana ?: "",
            rights.album?.releaseYear ?: 0L,
            rights.rightsOccursDate ?: 0L,
            rights.album?.category ?: "",
            rights.album?.telraVik ?: false,
        )
    }

    /**
     * Builds a track entry from a Recochoku record, using named arguments so fields cannot shift
     * position.
     */
    fun createRecochokuMusicRights(
        rights: RecochokuResponse.RecochokuCloudRights,
        quality: SoundQuality
    ): RecochokuRightsMusicImpl {

        // The null check is repeated here so that a direct call without a type also throws instead
        // of building an entry.
        val productTypeNameEn = rights.productTypeNameEn ?: throw IllegalStateException("Unknown")
        val isHiRes = productTypeNameEn.equals("hires", ignoreCase = true)
        // isRingtone is true for three product types, and isHiRes only for "hires". The two flags
        // can never both be true, because each compares the same string against different values.
        val isRingTone = productTypeNameEn.equals("ringTone", ignoreCase = true) ||
                productTypeNameEn.equals("voice", ignoreCase = true) ||
                productTypeNameEn.equals("rbt", ignoreCase = true)

        // Same size rule as the Murket builder: hires takes hiresFileSize, QUALITY_NORMAL takes
        // lowFileSize, and anything else takes highFileSize. A missing field gives 0L.
        val fileSizeByte = if (isHiRes) {
            rights.track?.hiresFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else if (quality == SoundQuality.QUALITY_NORMAL) {
            rights.track?.lowFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else {
            rights.track?.highFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        }

        // The quality list is split on commas and trimmed, so "a, b" gives [a, b], and an empty
        // string gives a one-element list holding "".
        return RecochokuRightsMusicImpl(
            trackNo = rights.track?.trackNumber ?: 0,
            discNo = rights.track?.discNumber ?: 0,
            trackId = rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            artistId = rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            albumId = rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            durationMs = if (isHiRes) {
                ((rights.track?.hiresPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            } else {
                ((rights.track?.highPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            },
            bitrate = ((rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                    (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                    2).toLong(),
            fileSize = fileSizeByte,
            title = rights.track?.trackName ?: "",
            titleReading = rights.track?.trackNameKana ?: "",
            artistName = rights.track?.artistName ?: "",
            artistReading = rights.track?.artistNameKana ?: "",
            albumTitle = rights.album?.albumName ?: "",
            albumReading = rights.album?.albumNameKana ?: "",
            contentUri = "",
            imageUrl = FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                ?: "",
            rightsNum = rights.rightsNum ?: "",
            trackType = rights.track?.contentType ?: "",
            rightsIdType = rights.rightsIdType ?: "",
            productType = rights.productTypeNameEn ?: "",
            productTypeKana = rights.productTypeNameKana ?: "",
            albumArtist = rights.album?.albumArtistName ?: "",
            qualityList = rights.track?.quality?.split(",")?.map { it.trim() } ?: emptyList(),
            isRingtone = isRingTone,
            isHires = isHiRes,
            isForwardLocked = rights.track?.telraVik ?: false
        )
    }

    /**
     * Dispatches the same way as createRecochokuRights. The only difference is that the exception
     * for an unmatched type includes the offending value in its message; a null type still throws
     * a plain "Unknown".
     */
    fun createMusicStoreRights(
        rights: MusicStoreResponse.MusicStoreCloudRights,
        quality: SoundQuality
    ): MusicStore {
        val productTypeNameEn = rights.productTypeNameEn ?: throw IllegalStateException("Unknown")
        return when {
            productTypeNameEn.equals("album", ignoreCase = true) -> {
                createMusicStoreAlbumRights(rights)
            }
            productTypeNameEn.equals("single", ignoreCase = true) ||
                    productTypeNameEn.equals("ringTone", ignoreCase = true) ||
                    productTypeNameEn.equals("voice", ignoreCase = true) ||
                    productTypeNameEn.equals("rbt", ignoreCase = true) -> {
                createMusicStoreMusicRights(rights, quality)
            }
            productTypeNameEn.equals("video", ignoreCase = true) -> {
                // The fields, defaults and argument order match the Recochoku video branch one for
                // one. The only difference is that the result type is MusicStoreRightsVideoImpl.
                MusicStoreRightsVideoImpl(
                    rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.track?.trackName ?: "",
                    rights.track?.trackNameKana ?: "",
                    rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.track?.artistName ?: "",
                    rights.track?.artistNameKana ?: "",
                    rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                    rights.album?.albumName ?: "",
                    rights.album?.albumNameKana ?: "",
                    rights.album?.albumArtistName ?: "",
                    "",
                    FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                        ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                        ?: "",
                    rights.track?.trackNumber ?: 0,
                    rights.track?.discNumber ?: 0,
                    ((rights.track?.videoPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong(),
                    rights.rightsNum ?: "",
                    rights.track?.contentType ?: "",
                    rights.rightsIdType ?: "",
                    rights.productTypeNameEn ?: "",
                    rights.productTypeNameKana ?: "",
                    rights.track?.videoFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L,
                    (rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                            (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                            2,
                    rights.track?.quality?.split(",")?.map { it.trim() } ?: emptyList(),
                    rights.track?.telraVik ?: false,
                    "",
                )
            }
            // As with the other stores, "other" falls through to the track builder with both the
            // ringtone and hires flags false.
            productTypeNameEn.equals("other", ignoreCase = true) -> {
                createMusicStoreMusicRights(rights, quality)
            }
            else -> throw IllegalStateException("Unknown productTypeEn:$productTypeNameEn")
        }
    }

    /**
     * Mirrors createRecochokuAlbumRights: it truncates the playtime first, uses albumImageUrl with
     * no fallback, and defaults category to "" and telraVik to false.
     */
    fun createMusicStoreAlbumRights(
        rights: MusicStoreResponse.MusicStoreCloudRights,
    ): MusicStoreRightsAlbumImpl {
        return MusicStoreRightsAlbumImpl(
            rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumName ?: "",
            rights.album?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumArtistName ?: "",
            rights.album?.albumImageUrl ?: "",
            rights.rightsNum ?: "",
            rights.album?.albumTotalPlayTime?.let { it.toLong() * 1000 } ?: 0L,
            rights.album?.discCount ?: 0,
            rights.album?.trackCount ?: 0,
            rights.productTypeNameEn ?: "",
            rights.productTypeNameKana ?: "",
            rights.album?.releaseYear ?: 0L,
            rights.rightsOccursDate ?: 0L,
            rights.album?.category ?: "",
            rights.album?.telraVik ?: false
        )
    }

    /**
     * Mirrors createRecochokuMusicRights field for field, including the re-check of the type. It
     * uses the same hires, ringtone and size rules and reads the forward-lock flag from
     * track.telraVik.
     */
    fun createMusicStoreMusicRights(
        rights: MusicStoreResponse.MusicStoreCloudRights,
        quality: SoundQuality
    ): MusicStoreRightsMusicImpl {

        // The type is re-checked so that direct callers get the same IllegalStateException as
        // callers that go through the dispatcher.
        val productTypeNameEn = rights.productTypeNameEn ?: throw IllegalStateException("Unknown")
        val isHiRes = productTypeNameEn.equals("hires", ignoreCase = true)
        val isRingTone = productTypeNameEn.equals("ringTone", ignoreCase = true) ||
                productTypeNameEn.equals("voice", ignoreCase = true) ||
                productTypeNameEn.equals("rbt", ignoreCase = true)

        // With QUALITY_NORMAL, a non-hires track with lowFileSize "5000" gets a size of 5000. The
        // same track with any other quality reads highFileSize instead.
        val fileSizeByte = if (isHiRes) {
            rights.track?.hiresFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else if (quality == SoundQuality.QUALITY_NORMAL) {
            rights.track?.lowFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else {
            rights.track?.highFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        }

        return MusicStoreRightsMusicImpl(
            trackNo = rights.track?.trackNumber ?: 0,
            discNo = rights.track?.discNumber ?: 0,
            trackId = rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            artistId = rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            albumId = rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            durationMs = if (isHiRes) {
                ((rights.track?.hiresPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            } else {
                ((rights.track?.highPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            },
            bitrate = ((rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                    (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                    2).toLong(),
            fileSize = fileSizeByte,
            title = rights.track?.trackName ?: "",
            titleReading = rights.track?.trackNameKana ?: "",
            artistName = rights.track?.artistName ?: "",
            artistReading = rights.track?.artistNameKana ?: "",
            albumTitle = rights.album?.albumName ?: "",
            albumReading = rights.album?.albumNameKana ?: "",
            contentUri = "",
            imageUrl = FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                ?: "",
            rightsNum = rights.rightsNum ?: "",
            trackType = rights.track?.contentType ?: "",
            rightsIdType = rights.rightsIdType ?: "",
            productType = rights.productTypeNameEn ?: "",
            productTypeKana = rights.productTypeNameKana ?: "",
            albumArtist = rights.album?.albumArtistName ?: "",
            qualityList = rights.track?.quality?.split(",")?.map { it.trim() } ?: emptyList(),
            isRingtone = isRingTone,
            isHires = isHiRes,
            isForwardLocked = rights.track?.telraVik ?: false
        )
    }

    /**
     * Each source row resolves to its first non-null media, trying the local file, then
     * forward-lock (pak-aware), then old ZenraRen. Rows that resolve to none are dropped, and the
     * remaining items keep input order.
     */
    fun toMyPlaylistDetail(
        fileHelper: FileHelper,
        myPlaylistEntity: MyPlaylistEntity,
        myPlaylistWithMediaImplList: List<MyPlaylistItemSource>
    ): MyPlaylistDetail {
        // mapNotNull drops the rows whose contents resolve to null.
        val itemList = myPlaylistWithMediaImplList.mapNotNull { source ->
            val contents: Contents? = when (source) {
                is MyPlaylistItemWithMusic -> {
                    // Each source mapper always returns a non-null object, so the elvis chain
                    // stops at the first non-null column. If a row carries both a local and a
                    // forward-lock track, the local one wins.
                    source.localMusic?.let { toLocalMusic(it) }
                        ?: source.forwardLockPakMusic?.let { toLocalForwardLockMusic(it) }
                        ?: source.oldZenraRenForwardLockMusic?.let { toOldZenraRenForwardLockMusic(it) }
                }
                is MyPlaylistItemWithVideo -> {
                    source.localVideo?.let { toLocalVideo(it) }
                        ?: source.forwardLockPakVideo?.let { toLocalForwardLockVideo(it) }
                        ?: source.oldZenraRenForwardLockVideo?.let { toOldZenraRenForwardLockVideo(it) }
                }
            }
            // The playlist id, index and contents type come from the stored item row; only the
            // contents come from the resolved media.
            contents?.let {
                MyPlaylistItem(source.myPlaylistItem.myPlaylistId, source.myPlaylistItem.itemIndex, source.myPlaylistItem.contentsType, it)
            }
        }

        // up to four distinct thumbnails, in playlist order
        val imageList = itemList
            .sortedBy { it.index }
            .asSequence()
            .filter { it.contents.thumbnailUrl.isNotEmpty() }
            .map { it.contents.thumbnailUrl }
            .distinct()
            .filter { fileHelper.canAccess(it) }
            .take(4)
            .toList()

        // The item list is not sorted by index; only the thumbnails are. Like the playlist lists,
        // only paths that can be read are kept, and the lazy sequence checks files only until
        // four are found. Items with an empty thumbnailUrl add nothing, so the list holds
        // zero to four paths.
        val playlist = MyPlaylist(
            myPlaylistEntity.id,
            myPlaylistEntity.myPlaylistName,
            imageList,
            myPlaylistEntity.contentsType
        )
        // itemList is returned in source order. The thumbnails were chosen from an index-sorted
        // copy, so the two lists may be ordered differently.
        return MyPlaylistDetail(playlist, itemList)
    }

    /**
     * isVideo is true only when category equals "VIDEO" ignoring case. A missing category gives ""
     * and false, and telraVik and isDownloadable default to false.
     */
    fun createZenraRenAlbumRights(rights: ZenraRenResponse.ZenraRenCloudRights): ZenraRenRightsAlbumImpl {
        // The playtime is truncated before being multiplied by 1000, as in the Recochoku builder.
        // The category is passed twice: once raw, and once as the isVideo comparison result
        // described above.
        return ZenraRenRightsAlbumImpl(
            rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumName ?: "",
            rights.album?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            rights.album?.albumArtistName ?: "",
            rights.album?.albumImageUrl ?: "",
            rights.rightsNum ?: "",
            rights.album?.albumTotalPlayTime?.let { it.toLong() * 1000 } ?: 0L,
            rights.album?.discCount ?: 0,
            rights.album?.trackCount ?: 0,
            rights.productTypeNameEn ?: "",
            rights.productTypeNameKana ?: "",
            rights.album?.releaseYear ?: 0L,
            rights.rightsOccursDate ?: 0L,
            rights.album?.telraVik ?: false,
            rights.isDownloadable ?: false,
            rights.album?.category ?: "",
            rights.album?.category?.equals("VIDEO", ignoreCase = true) ?: false,
        )
    }

    /**
     * Builds a track entry from a ZenraRen record. Unlike the Recochoku and MusicStore builders,
     * it reads the forward-lock flag from album.telraVik rather than the track, sets onetimeUrl to
     * "" and has no rightsIdType. It does not throw on a null type; it just treats that as not
     * hires.
     */
    internal fun createZenraRenMusicRights(
        rights: ZenraRenResponse.ZenraRenCloudRights,
        quality: SoundQuality,
    ): ZenraRenRightsMusicImpl {
        // When productTypeNameEn is null, the safe call yields null and "?: false" makes it not
        // hires.
        val isHiRes = rights.productTypeNameEn?.equals("hires", ignoreCase = true) ?: false

        // Same size rule as the other stores: hires takes hiresFileSize, QUALITY_NORMAL takes
        // lowFileSize, anything else takes highFileSize, and a missing field gives 0L.
        val fileSizeByte = if (isHiRes) {
            rights.track?.hiresFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else if (quality == SoundQuality.QUALITY_NORMAL) {
            rights.track?.lowFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        } else {
            rights.track?.highFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L
        }

        return ZenraRenRightsMusicImpl(
            trackNo = rights.track?.trackNumber ?: 0,
            discNo = rights.track?.discNumber ?: 0,
            trackId = rights.track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            artistId = rights.track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            albumId = rights.album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
            durationMs = if (isHiRes) {
                ((rights.track?.hiresPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            } else {
                ((rights.track?.highPlayTime?.toFloatOrNull() ?: 0.0f) * 1000).toLong()
            },
            bitrate = ((rights.track?.hiresBit?.toIntOrNull() ?: 0) *
                    (rights.track?.hiresRate?.toIntOrNull() ?: 0) *
                    2).toLong(),
            fileSize = fileSizeByte,
            title = rights.track?.trackName ?: "",
            titleReading = rights.track?.trackNameKana ?: "",
            artistName = rights.track?.artistName ?: "",
            artistReading = rights.track?.artistNameKana ?: "",
            albumTitle = rights.album?.albumName ?: "",
            albumReading = rights.album?.albumNameKana ?: "",
            contentUri = "",
            imageUrl = FileSizeUtils.toNonBlankOrNull(rights.album?.albumImageUrl)
                ?: FileSizeUtils.toNonBlankOrNull(rights.track?.trackImageUrl)
                ?: "",
            rightsNum = rights.rightsNum ?: "",
            trackType = rights.track?.contentType ?: "",
            productType = rights.productTypeNameEn ?: "",
            productTypeKana = rights.productTypeNameKana ?: "",
            albumArtist = rights.album?.albumArtistName ?: "",
            onetimeUrl = "",
            qualityList = rights.track?.quality?.split(",")?.map { it.trim() } ?: emptyList(),
            isHires = isHiRes,
            isForwardLocked = rights.album?.telraVik ?: false,
            isDownloadable = rights.isDownloadable ?: false,
        )
    }

    /**
     * Every failure ends in Date(), the current time. A bad string is therefore indistinguishable
     * from one that names the present, and callers cannot detect the failure from the result.
     */
    fun parseDate(s: String): Date =
        try {
            // A new SimpleDateFormat is built on each call with the default locale.
            // SimpleDateFormat keeps mutable state, so a shared instance would need locking if
            // several threads called this.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ")
        } catch (e: IllegalArgumentException) {
            null
        }?.let { dateFormat ->
            try {
                // A string that does not match the pattern makes parse throw ParseException. That
                // exception is caught here and turned into null, which the outer elvis then
                // replaces with Date().
                dateFormat.parse(s)
            } catch (e: ParseException) {
                null
            }
        } ?: Date()

    /**
     * Produces one LoginEntity per service block that is present in the response. Each entry is
     * stamped with the current time at mapping.
     */
    fun toServiceSessionList(loginAuthResponse: LoginResponse.LoginAuthResponse): ArrayList<LoginEntity> {
        // listOfNotNull keeps this fixed order and skips absent blocks. A response carrying only
        // murketAuth gives a single entry with serviceId 2.
        val serviceAuthList = listOfNotNull(
            loginAuthResponse.recochokuAuth,
            loginAuthResponse.murketAuth,
            loginAuthResponse.dMusicAuth,
        )

        val sessionList = mutableListOf<LoginEntity>()
        // The when expressions have no else branch, so every auth subtype needs its own arm, each
        // with a fixed serviceId from 1 to 4. Only some arms read a session key or account id.
        // Murket always stores "" for both, and only Recochoku supplies a mail address.
        serviceAuthList.forEach { serviceAuth ->
            sessionList.add(
                LoginEntity(
                    serviceId = when (serviceAuth) {
                        is LoginResponse.Recochoku   -> 1L
                        is LoginResponse.Murket      -> 2L
                        is LoginResponse.DMusic      -> 3L
                        is LoginResponse.MusicStore  -> 4L
                    },
                    login = serviceAuth.login ?: 0L,
                    updateDate = System.currentTimeMillis(),
                    sessionKey = when (serviceAuth) {
                        is LoginResponse.Recochoku   -> serviceAuth.sessionKey ?: ""
                        is LoginResponse.Murket      -> ""
                        is LoginResponse.DMusic      -> serviceAuth.sessionKey ?: ""
                        is LoginResponse.MusicStore  -> serviceAuth.sessionKey ?: ""
                    },
                    accountId = when (serviceAuth) {
                        is LoginResponse.Recochoku   -> serviceAuth.crid        ?: ""
                        is LoginResponse.Murket      -> ""
                        is LoginResponse.DMusic      -> serviceAuth.acctId      ?: ""
                        is LoginResponse.MusicStore  -> ""
                    },
                    mailAddress = when (serviceAuth) {
                        is LoginResponse.Recochoku   -> serviceAuth.mailAddress ?: ""
                        else                         -> ""
                    },
                )
            )
        }

        // The result is returned as a fresh ArrayList built from the mutable list.
        return ArrayList(sessionList)
    }

    /**
     * Returns a map from disc number to that disc's contents, sorted with MediaOrderComparator.
     * The keys are in order of first appearance, because toMap fills a mutableMapOf, which keeps
     * insertion order. For example, music on disc 1, then video on disc 2, then more music on disc
     * 1 gives keys [1, 2], and the disc-1 list holds both music items.
     */
    fun groupContentsByDiscNumber(
        list: ArrayList<Contents>
    ): Map<Int, List<Contents>> {

        // Only the disc keys are de-duplicated here; duplicate contents stay in list and each
        // appears in its disc's group. Contents that are not RightsMusic, RightsVideo or
        // RightsImage take the key -1.
        val distinctList = list.distinctBy { c ->
            when (c) {
                is RightsMusic  -> c.discNo
                is RightsVideo  -> c.discNo
                is RightsImage  -> c.discNo
                else            -> -1
            }
        }

        // This step reduces each kept item to its disc number, and distinct() then runs a second
        // pass over those numbers.
        return distinctList
            .map { distinctContent ->
                val discNumber = when (distinctContent) {
                    is RightsMusic  -> distinctContent.discNo
                    is RightsVideo  -> distinctContent.discNo
                    is RightsImage  -> distinctContent.discNo
                    else            -> -1
                }
                // discNumber is returned as the value of the map step's lambda.
                discNumber
            }
            .distinct()
            .map { discNumber ->
                val sorted = list
                    .filter { c ->
                        when (c) {
                            is RightsMusic  -> c.discNo == discNumber
                            is RightsVideo  -> c.discNo == discNumber
                            is RightsImage  -> c.discNo == discNumber
                            else            -> false
                        }
                    }
                    .sortedWith(MediaOrderComparator())
                // Each disc number is paired with its sorted sublist.
                discNumber to sorted
            }
            .toMap(mutableMapOf())
    }

    /**
     * History order is kept. Each entry resolves in the same order as playlist items (local, then
     * forward-lock, then old ZenraRen), and entries that resolve to none are removed at the end.
     */
    fun toPlaybackHistoryList(
        playbackHistoryWithMediaList: List<PlaybackHistoryProvider>
    ): List<Contents> {
        // The list holds nullable entries, so rows that cannot be resolved are recorded in place
        // and filtered out in a single pass at the end.
        val list = mutableListOf<Contents?>()
        playbackHistoryWithMediaList.forEach { track ->
            val media: Contents? = when (track) {
                is PlaybackHistoryWithMusic -> {
                    // The chain stops at the first non-null column. The mappers never return null,
                    // so the old ZenraRen column is used only when both of the others are null.
                    track.localMusic?.let { toLocalMusic(it) }
                        ?: track.forwardLockPakMusic?.let { toLocalForwardLockMusic(it) }
                        ?: track.oldZenraRenForwardLockMusic?.let { toOldZenraRenForwardLockMusic(
                            it
                        ) }
                }
                is PlaybackHistoryWithVideo -> {
                    // The forward-lock video comes from the forwardLockedVideo column. Its name
                    // differs from the playlist's forwardLockPakVideo, but the same mapper handles
                    // it.
                    track.localVideo?.let { toLocalVideo(it) }
                        ?: track.forwardLockedVideo?.let { toLocalForwardLockVideo(it) }
                        ?: track.oldZenraRenForwardLockVideo?.let { toOldZenraRenForwardLockVideo(it) }
                }
            }
            list.add(
                element = media
            )
        }
        // filterNotNull keeps the surviving entries in history order.
        return list.filterNotNull()
    }

    /**
     * Builds a new video row from rights metadata before it is stored. id is 0L, contentUri falls
     * back to "", the thumbnail is the cached path passed in, and updateDate is the current time.
     */
    fun createLocalVideoEntity(
        rightsVideo: RightsVideo,
        contentUri: String?,
        cachedThumbnailPath: String,
        serviceId: Long
    ) : ForwardLockVideoEntity {
        // run makes the RightsVideo the receiver, so bare names such as title and artistName are
        // read from rightsVideo.
        return rightsVideo.run {
            val title = title
            // An empty reading from the server is replaced by normalizeText of the title itself,
            // so the sort key below is never built from an empty reading.
            val titleReading = titleReading.ifEmpty { JapaneseSortKeys.normalizeText(title) }
            // The sort key is built from the title and its reading, which may be the fallback from
            // the previous step.
            val sort_key = JapaneseSortKeys.titleSortKey(title, titleReading)
            val artist_name = artistName
            // The artist follows the same rule: an empty artistReading is replaced by the
            // normalized artist name before its sort key is computed.
            val artist_reading = artistReading.ifEmpty { JapaneseSortKeys.normalizeText(artist_name) }
            val artist_sort_key = JapaneseSortKeys.titleSortKey(artist_name, artist_reading)
            val album_name = albumTitle
            // The album name gets the same empty-reading fallback.
            val album_reading = albumReading.ifEmpty { JapaneseSortKeys.normalizeText(album_name) }
            val album_sort_key = JapaneseSortKeys.titleSortKey(album_name, album_reading)
            ForwardLockVideoEntity(
                id = 0L,
                cloudTrackId = this.trackId,
                rightsNumber = this.rightsNum,
                title = title,
                titleReading = titleReading,
                sortKey = sort_key,
                artistId = this.artistId,
                artistName = artist_name,
                artistReading = artist_reading,
                artistSortKey = artist_sort_key,
                albumId = this.albumId,
                albumName = album_name,
                albumArtistName = this.albumArtist,
                albumReading = album_reading,
                albumSortKey = album_sort_key,
                fileSize = this.fileSize,
                videoContentUri = contentUri ?: "",
                thumbnailUrl = cachedThumbnailPath,
                duration = this.durationMs,
                trackNumber = this.trackNo,
                discNumber = this.discNo,
                serviceId = serviceId,
                updateDate = System.currentTimeMillis()
            )
        }
    }

    /**
     * The artist reading is always computed by normalizeText from albumArtistName, not read from
     * the row. distinctBy on msAlbumId keeps the first row for each album id, so later rows with
     * the same id are dropped even if their other fields differ.
     */
    fun toLocalAlbumList(localAlbumEntityList: List<AlbumSummary>): List<LocalAlbumImpl> {
        return localAlbumEntityList.map { localAlbum ->
            LocalAlbumImpl(
                localAlbum.msAlbumId,
                localAlbum.albumName,
                localAlbum.albumReading,
                localAlbum.albumSortKey,
                localAlbum.albumArtistName,
                JapaneseSortKeys.normalizeText(localAlbum.albumArtistName),
                localAlbum.imageUrl,
            )
        }.distinctBy { localAlbumImpl -> localAlbumImpl.msAlbumId }
    }

    /**
     * Every entry gets id -1L. The reading and artist reading are normalized, while the title and
     * sort key pass through unchanged.
     */
    fun toLocalForwardLockImageList(downloadedDocumentEntityList: List<DownloadedDocumentEntity>): List<LocalForwardLockImageImpl> {
        return downloadedDocumentEntityList.map { downloadedDocument ->
            val trackId = downloadedDocument.cloudTrackId
            val reading = JapaneseSortKeys.normalizeText(downloadedDocument.titleReading)
            val reading_artist = JapaneseSortKeys.normalizeText(downloadedDocument.artistReading)
            val imageUrl = downloadedDocument.filePath
            // The extension starts at the first "." of the last path segment. "cover.final.jpg"
            // therefore yields ".final.jpg", which no case matches, so it falls to JPEG. A segment
            // with no "." makes substring(-1) throw; runCatching turns that into null, and null
            // also gives JPEG.
            val imageExtension = runCatching {
                Uri.parse(imageUrl).lastPathSegment?.run {
                    substring(indexOf("."))
                }
            }.getOrNull()
            // The match is case-sensitive, so ".PNG" or ".PDF" fall through to the JPEG default.
            val imageType = when (imageExtension) {
                ".png" -> Image.ImageType.PNG
                ".pdf" -> Image.ImageType.PDF
                ".jpeg",
                ".jpg" -> Image.ImageType.JPEG
                else -> Image.ImageType.JPEG
            }
            LocalForwardLockImageImpl(-1L, trackId, downloadedDocument.cloudOrderNumber, downloadedDocument.title, reading, downloadedDocument.sortKey, downloadedDocument.artistName, reading_artist, imageType, imageUrl)
        }
    }

    /**
     * Produces one album per distinct (pakId, albumId) pair, keeping the first track seen for each
     * pair. Non-pak entries use "" as the pakId in the key. A pak album and a plain album with the
     * same albumId therefore stay separate, while two plain tracks from one album collapse.
     */
    fun toLocalForwardLockAlbumList(
        localForwardLockMusicList: List<LocalForwardLockMusic>,
    ): List<LocalForwardLockAlbum> {

        val albumList = localForwardLockMusicList.map { artistJoinTracks ->
            if (artistJoinTracks is LocalPak) {
                // The album type comes from the first track that survives de-duplication. If that
                // track is not hires, the album is MUSIC even when later tracks of the same album
                // are hires.
                val pakAlbumType = if (artistJoinTracks is LocalPakMusicImpl && artistJoinTracks.isHires) {
                    PakAlbumType.HIRES_MUSIC
                } else {
                    PakAlbumType.MUSIC
                }
                LocalPakAlbumImpl(
                    artistJoinTracks.pakId,
                    artistJoinTracks.albumId,
                    artistJoinTracks.albumTitle,
                    artistJoinTracks.albumReading,
                    artistJoinTracks.albumSortKey,
                    artistJoinTracks.albumArtist.orEmpty(),
                    JapaneseSortKeys.normalizeText(artistJoinTracks.albumArtist.orEmpty()),
                    artistJoinTracks.imageUrl.orEmpty(),
                    pakAlbumType,
                )
            } else {
                // Null album artists and image URLs become "". The artist reading is derived with
                // normalizeText rather than copied.
                LocalForwardLockMusicAlbumImpl(
                    artistJoinTracks.albumId,
                    artistJoinTracks.albumTitle,
                    artistJoinTracks.albumReading,
                    artistJoinTracks.albumSortKey,
                    artistJoinTracks.albumArtist.orEmpty(),
                    JapaneseSortKeys.normalizeText(artistJoinTracks.albumArtist.orEmpty()),
                    artistJoinTracks.imageUrl.orEmpty(),
                )
            }
        }.distinctBy { localAlbumImpl ->
            listOf((localAlbumImpl as? LocalPak)?.pakId ?: "", localAlbumImpl.albumId)
        }

        return albumList
    }

    /**
     * Maps each track in order through toLocalForwardLockMusic, so the pak rule there applies to
     * every element.
     */
    fun toLocalForwardLockMusicList(
        forwardLockMusicEntityList: List<Track>
    ): List<LocalForwardLockMusic> {
        val list = mutableListOf<LocalForwardLockMusic>()
        forwardLockMusicEntityList.forEach { track ->
            list.add(
                element = toLocalForwardLockMusic(
                    forwardLockMusicEntity = track
                )
            )
        }
        return list
    }

    /**
     * A Track becomes pak music only when it is a ForwardLockMusicWithPakView with a non-empty
     * pakId. Every other Track, including a pak view whose pakId is empty, becomes
     * LocalTelraVikMusicImpl.
     */
    fun toLocalForwardLockMusic(
        forwardLockMusicEntity: Track
    ): LocalForwardLockMusic {
        val pakId: String? = (forwardLockMusicEntity as? ForwardLockMusicWithPakView)?.pakId
        if (pakId.isNullOrEmpty()){
            // The id is the cloud track id as a String, not a database row id.
            val id = forwardLockMusicEntity.cloudTrackId.toString()
            val title = forwardLockMusicEntity.title
            val reading = forwardLockMusicEntity.titleReading
            val sort_key = forwardLockMusicEntity.sortKey
            val artist_id = forwardLockMusicEntity.artistId
            val artist_name = forwardLockMusicEntity.artistName
            val artist_reading = forwardLockMusicEntity.artistReading
            val artist_sort_key = forwardLockMusicEntity.artistSortKey
            val album_id = forwardLockMusicEntity.albumId
            val album_name = forwardLockMusicEntity.albumName
            val album_reading = forwardLockMusicEntity.albumReading
            val album_sort_key = forwardLockMusicEntity.albumSortKey
            val order_number = forwardLockMusicEntity.rightsNumber
            val content_uri = forwardLockMusicEntity.contentUri
            val thumbnail_uri = forwardLockMusicEntity.albumImage
            val track_number = forwardLockMusicEntity.trackNumber
            val disc_number = forwardLockMusicEntity.discNumber
            val track_duration = forwardLockMusicEntity.duration
            val file_size = forwardLockMusicEntity.fileSize
            val bitrate = forwardLockMusicEntity.bitrate
            val album_artist_name = forwardLockMusicEntity.albumArtistName
            val is_ringtone = forwardLockMusicEntity.isRingtone
            val is_hires = forwardLockMusicEntity.isHires
            val added_date = forwardLockMusicEntity.addedDate

            // The arguments are positional, so their order must match the LocalTelraVikMusicImpl
            // constructor exactly.
            return LocalTelraVikMusicImpl(
                id,
                title,
                reading,
                sort_key,
                artist_id,
                artist_name,
                artist_reading,
                artist_sort_key,
                album_id,
                album_name,
                album_reading,
                album_sort_key,
                order_number,
                content_uri,
                thumbnail_uri,
                track_number,
                disc_number,
                track_duration,
                file_size,
                bitrate,
                album_artist_name,
                is_ringtone,
                is_hires,
                added_date,
            )
        } else {
            // This cast cannot fail: pakId is non-empty only when the as? cast above succeeded.
            val pakImpl = forwardLockMusicEntity as ForwardLockMusicWithPakView
            val trackId = pakImpl.cloudTrackId.toString()
            val title = pakImpl.title
            val reading = pakImpl.titleReading
            val sortKey = pakImpl.sortKey
            val artistId = pakImpl.artistId
            val artistName = pakImpl.artistName
            val artistReading = pakImpl.artistReading
            val artistSortKey = pakImpl.artistSortKey
            val albumId = pakImpl.albumId
            val albumName = pakImpl.albumName
            val albumReading = pakImpl.albumReading
            val albumSortKey = pakImpl.albumSortKey
            val orderNumber = pakImpl.rightsNumber
            val contentUri = pakImpl.contentUri
            val artworkUrl = pakImpl.albumImage
            val trackNumber = pakImpl.trackNumber
            val mediaNumber = pakImpl.discNumber
            val duration = pakImpl.duration
            val musicFileSize = pakImpl.fileSize
            val bitrate = pakImpl.bitrate
            val pakArtistName = pakImpl.albumArtistName
            val isRingTone = pakImpl.isRingtone
            val isHiRes = pakImpl.isHires
            val dateAdded = pakImpl.addedDate
            // pakId goes first, ahead of the same field list as the non-pak branch, so the two
            // constructors differ by that leading argument.
            val pakImage = LocalPakMusicImpl(
                pakId,
                trackId,
                title,
                reading,
                sortKey,
                artistId,
                artistName,
                artistReading,
                artistSortKey,
                albumId,
                albumName,
                albumReading,
                albumSortKey,
                orderNumber,
                contentUri,
                artworkUrl,
                trackNumber,
                mediaNumber,
                duration,
                musicFileSize,
                bitrate,
                pakArtistName,
                isRingTone,
                isHiRes,
                dateAdded
            )
            return pakImage
        }
    }

    /**
     * Maps each entity in order through toLocalForwardLockVideo.
     */
    fun toLocalForwardLockVideoList(
        forwardLockVideoEntityList: List<ForwardLockMusicInfo>
    ): List<LocalForwardLockVideo> {
        val list = mutableListOf<LocalForwardLockVideo>()
        forwardLockVideoEntityList.forEach { forwardLockVideoEntity ->
            list.add(
                element = toLocalForwardLockVideo(
                    forwardLockVideoEntity = forwardLockVideoEntity
                )
            )
        }
        return list
    }

    /**
     * The same pak rule as for music applies: a non-empty pakId from a ForwardLockVideoWithPakView
     * gives LocalPakVideoImpl, and anything else gives LocalTelraVikVideoImpl.
     */
    fun toLocalForwardLockVideo(
        forwardLockVideoEntity: ForwardLockMusicInfo
    ): LocalForwardLockVideo {
        val pakId: String? = (forwardLockVideoEntity as? ForwardLockVideoWithPakView)?.pakId
        if (pakId.isNullOrEmpty()){
            val trackId = forwardLockVideoEntity.cloudTrackId
            val trackName = forwardLockVideoEntity.title
            val trackReading = forwardLockVideoEntity.titleReading
            val trackSortKey = forwardLockVideoEntity.sortKey
            val artistId = forwardLockVideoEntity.artistId
            val artistName = forwardLockVideoEntity.artistName
            val artistReading = forwardLockVideoEntity.artistReading
            val artistSortKey = forwardLockVideoEntity.artistSortKey
            val orderNumber = forwardLockVideoEntity.rightsNumber
            val thumbnailUrl = forwardLockVideoEntity.thumbnailUrl
            val duration = forwardLockVideoEntity.duration
            val trackNumber = forwardLockVideoEntity.trackNumber
            val discNumber = forwardLockVideoEntity.discNumber
            val contentUri = forwardLockVideoEntity.videoContentUri
            val fileSize = forwardLockVideoEntity.fileSize
            val albumId = forwardLockVideoEntity.albumId
            val albumName = forwardLockVideoEntity.albumName
            val albumReading = forwardLockVideoEntity.albumReading
            val albumArtistName = forwardLockVideoEntity.albumArtistName
            val albumSortKey = forwardLockVideoEntity.albumSortKey
            // The leading id is -1L. trackSortKey comes after duration in this constructor's
            // order, not beside the title, so the positions must not be read as matching the field
            // list above.
            return LocalTelraVikVideoImpl(
                -1L,
                trackId,
                trackName,
                trackReading,
                artistId,
                artistName,
                artistReading,
                artistSortKey,
                albumId,
                albumName,
                albumReading,
                albumArtistName,
                albumSortKey,
                orderNumber,
                contentUri,
                thumbnailUrl,
                trackNumber,
                discNumber,
                duration,
                trackSortKey,
                fileSize,
                )
        } else {
            // This cast is guaranteed by the non-empty pakId check, as in the music mapper.
            val pakImpl = forwardLockVideoEntity as ForwardLockVideoWithPakView
            // The second argument is 0L here, whereas the non-pak branch passes -1L as its leading
            // value.
            return LocalPakVideoImpl(
                pakId,
                0L,
                pakImpl.cloudTrackId,
                pakImpl.title,
                pakImpl.titleReading,
                pakImpl.artistId,
                pakImpl.artistName,
                pakImpl.artistReading,
                pakImpl.artistSortKey,
                pakImpl.albumId,
                pakImpl.albumName,
                pakImpl.albumReading,
                pakImpl.albumArtistName,
                pakImpl.albumSortKey,
                pakImpl.rightsNumber,
                pakImpl.videoContentUri,
                pakImpl.thumbnailUrl,
                pakImpl.trackNumber,
                pakImpl.discNumber,
                pakImpl.duration,
                pakImpl.sortKey,
                pakImpl.fileSize,
            )
        }
    }

    /**
     * Each image's type is chosen from its file path with the same first-"." extension rule as the
     * downloaded documents. The stored imageContentUri, not the path, becomes the image's
     * location.
     */
    fun toLocalImageList(
        localImageImplList: List<LocalImageEntity>
    ): List<LocalImageImpl> {
        return localImageImplList.map { localImageImpl ->
            val path = localImageImpl.filePath
            // The same rule: "photo.jpg" gives ".jpg" (JPEG), and a name without a dot throws, is
            // caught, and also ends as JPEG.
            val type = runCatching {
                Uri.parse(path).lastPathSegment?.run {
                    substring(indexOf("."))
                }
            }.getOrNull()
            val img_type = when (type) {
                ".png"            -> Image.ImageType.PNG
                ".pdf"            -> Image.ImageType.PDF
                ".jpeg",
                ".jpg"            -> Image.ImageType.JPEG
                else              -> Image.ImageType.JPEG
            }
            LocalImageImpl(
                localImageImpl.msMediaId,
                localImageImpl.title,
                localImageImpl.titleReading,
                localImageImpl.sortKey,
                localImageImpl.artistName,
                localImageImpl.artistReading,
                img_type,
                localImageImpl.imageContentUri,
            )
        }
    }

    /**
     * Maps each row in order through toLocalMusic.
     */
    fun toLocalMusicList(
        localMusicWithArtistAndAlbumViewImplList: List<LocalMusicWithArtistAndAlbumView>
    ): List<LocalMusicImpl> {
        val list = mutableListOf<LocalMusicImpl>()
        localMusicWithArtistAndAlbumViewImplList.forEach { localMusicWithArtistAndAlbumViewImpl ->
            list.add(
                element = toLocalMusic(
                    localMusicWithArtistAndAlbumViewImpl =  localMusicWithArtistAndAlbumViewImpl
                )
            )
        }
        return list
    }

    fun toLocalMusic(
        localMusicWithArtistAndAlbumViewImpl: LocalMusicWithArtistAndAlbumView
    ): LocalMusicImpl {
        // isRingtone is stored as a number in the view and converted here: only the value 1 counts
        // as true, so 2 or -1 give false. isHires is passed as is.
        return LocalMusicImpl(
            localMusicWithArtistAndAlbumViewImpl.msMediaId,
            localMusicWithArtistAndAlbumViewImpl.title,
            localMusicWithArtistAndAlbumViewImpl.musicReading,
            localMusicWithArtistAndAlbumViewImpl.sortKey,
            localMusicWithArtistAndAlbumViewImpl.msArtistId,
            localMusicWithArtistAndAlbumViewImpl.artistName,
            localMusicWithArtistAndAlbumViewImpl.artistReading,
            localMusicWithArtistAndAlbumViewImpl.artistArtistSortKey,
            localMusicWithArtistAndAlbumViewImpl.msAlbumId,
            localMusicWithArtistAndAlbumViewImpl.albumName,
            localMusicWithArtistAndAlbumViewImpl.albumReading,
            localMusicWithArtistAndAlbumViewImpl.albumSortKey,
            localMusicWithArtistAndAlbumViewImpl.musicContentUri,
            localMusicWithArtistAndAlbumViewImpl.imageUrl,
            localMusicWithArtistAndAlbumViewImpl.trackNumber,
            localMusicWithArtistAndAlbumViewImpl.discNumber,
            localMusicWithArtistAndAlbumViewImpl.duration,
            localMusicWithArtistAndAlbumViewImpl.fileSize,
            localMusicWithArtistAndAlbumViewImpl.bitrate,
            localMusicWithArtistAndAlbumViewImpl.albumArtistName,
            localMusicWithArtistAndAlbumViewImpl.cloudTrackId,
            localMusicWithArtistAndAlbumViewImpl.isRingtone == 1,
            localMusicWithArtistAndAlbumViewImpl.isHires,
            localMusicWithArtistAndAlbumViewImpl.addedDate,
        )
    }

    /**
     * Maps each old entity in order. The results are always LocalTelraVikMusicImpl, never pak
     * music.
     */
    fun toOldZenraRenForwardLockMusicList(
        oldZenraRenForwardLockMusicEntityList: List<OldZenraRenForwardLockMusicEntity>
    ): List<LocalTelraVikMusicImpl> {
        val list = mutableListOf<LocalTelraVikMusicImpl>()
        oldZenraRenForwardLockMusicEntityList.forEach { oldZenraRenForwardMusic ->
            list.add(
                element = toOldZenraRenForwardLockMusic(
                    oldZenraRenForwardLockMusicEntity = oldZenraRenForwardMusic
                )
            )
        }
        return list
    }

    fun toOldZenraRenForwardLockMusic(
        oldZenraRenForwardLockMusicEntity: OldZenraRenForwardLockMusicEntity
    ): LocalTelraVikMusicImpl {
        val oldZenraRenForwardLockMusic = oldZenraRenForwardLockMusicEntity
        // Old ZenraRen music maps directly onto LocalTelraVikMusicImpl, so it never becomes pak
        // content.
        return LocalTelraVikMusicImpl(
            oldZenraRenForwardLockMusic.cloudTrackId.toString(),
            oldZenraRenForwardLockMusic.title,
            oldZenraRenForwardLockMusic.titleReading,
            oldZenraRenForwardLockMusic.sortKey,
            oldZenraRenForwardLockMusic.artistId,
            oldZenraRenForwardLockMusic.artist,
            oldZenraRenForwardLockMusic.artistReading,
            oldZenraRenForwardLockMusic.artistSortKey,
            oldZenraRenForwardLockMusic.albumId,
            oldZenraRenForwardLockMusic.album,
            oldZenraRenForwardLockMusic.albumReading,
            oldZenraRenForwardLockMusic.albumSortKey,
            oldZenraRenForwardLockMusic.rightsNumber,
            oldZenraRenForwardLockMusic.contentUri,
            oldZenraRenForwardLockMusic.albumImage,
            oldZenraRenForwardLockMusic.trackNumber,
            oldZenraRenForwardLockMusic.discNumber,
            oldZenraRenForwardLockMusic.duration,
            oldZenraRenForwardLockMusic.fileSize,
            oldZenraRenForwardLockMusic.bitrate,
            oldZenraRenForwardLockMusic.albumArtistName,
            oldZenraRenForwardLockMusic.isRingtone,
            oldZenraRenForwardLockMusic.isHires,
            oldZenraRenForwardLockMusic.addedDate
        )
    }

    /**
     * Maps each old video entity in order through toOldZenraRenForwardLockVideo.
     */
    fun toOldZenraRenForwardLockVideoList(
        oldZenraRenForwardLockVideoEntityList: List<OldZenraRenForwardLockVideoEntity>
    ): List<LocalTelraVikVideoImpl> {
        val list = mutableListOf<LocalTelraVikVideoImpl>()
        oldZenraRenForwardLockVideoEntityList.forEach { oldZenraRenForwardLockVideoEntity ->
            list.add(
                element = toOldZenraRenForwardLockVideo(
                    oldZenraRenForwardLockVideoEntity = oldZenraRenForwardLockVideoEntity
                )
            )
        }
        return list
    }

    fun toOldZenraRenForwardLockVideo(
        oldZenraRenForwardLockVideoEntity: OldZenraRenForwardLockVideoEntity
    ): LocalTelraVikVideoImpl {
        val oldVideo = oldZenraRenForwardLockVideoEntity
        // Old ZenraRen video maps directly onto LocalTelraVikVideoImpl; the sort key and size
        // follow duration in the argument order.
        return LocalTelraVikVideoImpl(
            -1L,
            oldVideo.cloudTrackId,
            oldVideo.track,
            oldVideo.trackReading,
            oldVideo.artistId,
            oldVideo.artist,
            oldVideo.artistReading,
            oldVideo.artistSortKey,
            oldVideo.albumId,
            oldVideo.album,
            oldVideo.albumReading,
            oldVideo.albumArtistName,
            oldVideo.albumSortKey,
            oldVideo.rightsNumber,
            oldVideo.videoContentUri,
            oldVideo.albumImage,
            oldVideo.trackNumber,
            oldVideo.discNumber,
            oldVideo.videoDuration,
            oldVideo.sortKey,
            oldVideo.videoSize
        )
    }

    /**
     * A null input returns null without throwing, so callers can pass an optional joined row
     * directly.
     */
    fun toLocalPakImage(
        pakImageWithContent: ForwardLockImageWithPakView?
    ): LocalPakImageImpl? {
        pakImageWithContent ?: return null
        // artistId is converted to a String for the track artist slot.
        val trackArtistId = pakImageWithContent.artistId.toString()

        // A null pak artist becomes "". The constructor takes both this pak artist name and the
        // track's own artistName.
        val artistName = pakImageWithContent.pakArtistName ?: ""
        val imageUrl = pakImageWithContent.contentsImageUrl
        // The type comes from contentsImageUrl with the same first-"." rule, so a URL without a
        // dot in its last segment is treated as JPEG.
        val type = runCatching {
            Uri.parse(imageUrl).lastPathSegment?.run {
                substring(indexOf("."))
            }
        }.getOrNull()
        val img_type = when (type) {
            ".png" -> Image.ImageType.PNG
            ".pdf" -> Image.ImageType.PDF
            ".jpeg",
            ".jpg" -> Image.ImageType.JPEG
            else -> Image.ImageType.JPEG
        }

        // The arguments are positional. The -1L after the pak artist name is a fixed value, and
        // the image URL is passed after the type.
        return LocalPakImageImpl(
            pakImageWithContent.cloudTrackId,
            pakImageWithContent.rightsNumber,
            pakImageWithContent.pakId,
            pakImageWithContent.pakName,
            pakImageWithContent.pakNameKana,
            pakImageWithContent.pakSortKey,
            pakImageWithContent.pakImageUrl,
            pakImageWithContent.title,
            pakImageWithContent.titleReading,
            pakImageWithContent.sortKey,
            trackArtistId,
            pakImageWithContent.artistName,
            pakImageWithContent.artistReading,
            pakImageWithContent.albumId,
            pakImageWithContent.albumName,
            pakImageWithContent.albumReading,
            pakImageWithContent.albumSortKey,
            pakImageWithContent.albumImageUrl,
            artistName,
            -1L,
            img_type,
            imageUrl,
            pakImageWithContent.thumbnailUrl,
            pakImageWithContent.addedDate,
            pakImageWithContent.updateDate,
            pakImageWithContent.isSavableToDevice
        )
    }

    /**
     * Maps each row in order through toLocalVideo.
     */
    fun toLocalVideoList(
        localVideoList: List<LocalMediaInfo>
    ): List<LocalVideoImpl> {
        val list = mutableListOf<LocalVideoImpl>()
        localVideoList.forEach { localVideo ->
            list.add(
                element = toLocalVideo(
                    localVideo = localVideo
                )
            )
        }
        return list
    }

    fun toLocalVideo(
        localVideo: LocalMediaInfo
    ): LocalVideoImpl {
        val localVideoImpl = localVideo
        // run makes the row the receiver, so each this.x reads the row's own field in constructor
        // order.
        return localVideoImpl.run {
            LocalVideoImpl(
                this.msMediaId,
                this.title,
                this.titleReading,
                this.sortKey,
                this.artistName,
                this.artistReading,
                this.artistSortKey,
                this.videoContentUri,
                this.thumbnailUrl,
                this.duration,
                this.trackNumber,
                this.discNumber,
                this.fileSize,
                this.albumName,
                this.albumReading,
                this.albumArtistName,
                this.albumSortKey,
            )
        }
    }

    /**
     * Groups videos by (pakId or "", album title, album artist) and makes one album per group. The
     * groups keep the order of their first video, because groupBy preserves encounter order.
     */
    fun groupLocalVideoAlbums(localVideoList: List<LocalVideo>): ArrayList<Any> {
        return localVideoList
            .groupBy {
                // Non-pak videos use "" as the pakId. A pak album and a plain album with the same
                // title and artist therefore form separate groups.
                val pak = it as? LocalPak
                Triple(
                    pak?.pakId ?: "",
                    it.albumTitle,
                    it.albumArtist
                )
            }.values.map {
                // the representative video of an album: lowest disc number, then lowest track number
                it.reduce { v1: LocalVideo, v2: LocalVideo ->
                    when (val c = compareValues(v1.discNo, v2.discNo)) {
                        // Equal disc numbers fall back to the track number. For example, (1,3),
                        // (1,1), (2,1) reduce to (1,1).
                        0 -> compareValues(v1.trackNo, v2.trackNo)
                        else -> c
                    }.let {
                        // On a full tie the earlier video v1 is kept, so the first-seen video
                        // represents the album. groupBy never produces an empty group, so reduce
                        // always has an element.
                        if (it > 0) v2 else v1
                    }
                }
            }.mapTo(ArrayList()) {
                // The representative's thumbnail becomes the album image. Pak albums are always
                // typed VIDEO, and the artist reading is derived with normalizeText.
                when (it) {
                    is LocalPak -> LocalPakAlbumImpl(
                        it.pakId,
                        it.albumId,
                        it.albumTitle,
                        it.albumReading,
                        it.albumSortKey,
                        it.albumArtist,
                        JapaneseSortKeys.normalizeText(it.albumArtist),
                        it.thumbnail,
                        PakAlbumType.VIDEO
                    )
                    else -> LocalVideoAlbumImpl(
                        it.albumTitle,
                        it.albumReading,
                        it.albumSortKey,
                        it.albumArtist,
                        JapaneseSortKeys.normalizeText(it.albumArtist),
                        it.thumbnail
                    )
                }
            }
    }
}
