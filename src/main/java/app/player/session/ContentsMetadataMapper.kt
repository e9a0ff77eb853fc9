/*
 * Turns one playback-queue entry into a MediaMetadataCompat by testing the runtime type of its
 * payload and writing a set of standard and custom keys chosen for that type. An if-else chain of
 * is-checks picks exactly one branch: rights music, three kinds of local music, rights video,
 * three kinds of local video, or a fallback that writes blank and -1 values. The media id, media
 * URI, item type, download status and queue index and id are written before or after the chain, so
 * every result carries them. The mapper is a stateless object, so calls need no particular order
 * and share nothing.
 */
package app.player.session

import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat
import app.sortkey.DeviceFeatures
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalTelraVikVideoImpl
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.contentsKey
import logging.Logger

/**
 * 再生キューの項目を [MediaMetadataCompat] に変換するマッパー。
 */
object ContentsMetadataMapper {
    /**
     * [PlayerPlaylistContents] を [MediaMetadataCompat] に変換する。
     *
     * @return MediaMetadataCompat（null は返さない）
     */
    @JvmStatic
    fun toMediaMetadata(contents: PlayerPlaylistContents): MediaMetadataCompat {
        // Logs the whole queue entry through its toString on every call, before any key is
        // written, so a failure further down still leaves a record of the input.
        Logger.tag("PlayerLog").log("Contents.toMediaMetadata():${contents}")
        // A fresh builder per call. A later put under the same key replaces the earlier value, and
        // the fallback branch relies on that to blank the media id.
        val builder = MediaMetadataCompat.Builder()
        // The payload inside the wrapper. Its runtime type alone decides which branch below runs,
        // while queueIndex and queueId are read from the wrapper itself at the end.
        val contentsRights1 = contents.contents
        // The media id comes from the contentsKey extension for every payload type. Only the
        // fallback branch later overwrites it with an empty string.
        builder.putString(
            MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
            contentsRights1.contentsKey()
        )
        // Branches are tested from top to bottom and the first matching is-check wins. A payload
        // that satisfies two checks gets only the earlier branch's keys, so reordering these
        // checks can change the output for such types.
        if (contentsRights1 is RightsMusic) {
            // Rights music, rights video and the fallback write -1 under the MS media id key,
            // whereas every local branch copies its msMediaId.
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", -1L)
            // The cloud track id is stored as text: trackId is converted with toString here, while
            // the local music branches pass cloudTrackId through unchanged.
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", contentsRights1.trackId.toString())
            // The rights number is written for rights music and video and for the TelraVik and Pak
            // local items, but not for LocalMusicImpl or LocalVideoImpl, so readers must allow
            // this key to be absent.
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", contentsRights1.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentsRights1.title)
            // Artist and album ids are copied as longs. LocalVideoImpl is the only typed branch
            // that writes -1 for both instead.
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", contentsRights1.artistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentsRights1.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", contentsRights1.albumId)
            // Duration is copied in milliseconds as the payload gives it. Only the fallback writes
            // 0.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, contentsRights1.durationMs)
            // Every branch, the fallback included, writes an empty display description and 0 for
            // the track count, so these keys are always present but carry no item data.
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, contentsRights1.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                contentsRights1.albumArtist
            )
            // Rights music passes imageUrl through unchanged. Unlike the three local music
            // branches, it is never compared with the MediaStore albums URI.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, contentsRights1.imageUrl)
            // Track and disc numbers are widened with toLong because putLong takes a Long. The
            // fallback writes -1 for both.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, contentsRights1.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, contentsRights1.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            // File size and bitrate are copied from the payload for music. The video branches copy
            // file size but always write 0 for bitrate.
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", contentsRights1.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", contentsRights1.bitrate)
            // The flags key gets the same value, 2, in every branch including the fallback, so it
            // never varies with the payload type.
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            // Display title and subtitle repeat title and artistName, so in every typed branch
            // they always match METADATA_KEY_TITLE and METADATA_KEY_ARTIST.
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, contentsRights1.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, contentsRights1.artistName)
            // The contents type is MUSIC here and in the three local music branches and VIDEO in
            // the four video branches. The fallback writes no value for it at all.
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())

            // This check is nested inside the RightsMusic branch, so such a payload first gets all
            // the common rights music keys and then has the pak keys added on top.
            if (contentsRights1 is PakRightsMusicImpl) {
                val pakRightsMusic = contentsRights1 as PakRightsMusicImpl
                // pakId is turned into text with toString here and in the PakRightsVideoImpl
                // branch, while the local pak branches write their pakId directly.
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", pakRightsMusic.pakId.toString())
                // The pak name, pak artist id and pak artist name all come from pakProduct; the
                // artist id is widened with toLong.
                val product = pakRightsMusic.pakProduct
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME", product.pakName)
                builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID", product.pakArtistId.toLong())
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME", product.pakArtistName)
            }
        } else if (contentsRights1 is LocalMusicImpl) {
            // This branch takes its ids from msMediaId, msArtistId and msAlbumId and writes no
            // rights number or pak id, which sets it apart from the other local music branches.
            val localMusic = contentsRights1 as LocalMusicImpl
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", localMusic.msMediaId)
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localMusic.cloudTrackId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localMusic.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", localMusic.msArtistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localMusic.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", localMusic.msAlbumId)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, localMusic.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localMusic.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localMusic.albumArtist)
            // 条件を満たす端末では MediaStore のアルバムアート URI を空にする
            val mediaMetadataAlbumArtUri =
                if (DeviceFeatures.isAndroid11OrHigher()) {
                    // Only art URIs that start with the MediaStore external albums URI are
                    // blanked. For example, an album art URI under that base becomes "", while a
                    // web image URL is kept. When isAndroid11OrHigher is false, imageUrl is always
                    // kept.
                    val emptyAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString()
                    // The test is case sensitive because ignoreCase is false. It is a plain prefix
                    // test on the string form, not a parse of the URI.
                    if (localMusic.imageUrl.startsWith(emptyAlbumUri, false)
                    ) {
                        ""
                    } else {
                        localMusic.imageUrl
                    }
                } else {
                    localMusic.imageUrl
                }
            // Whatever value was chosen above, including an empty string, is still written, so
            // this key exists for local music on every API level.
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaMetadataAlbumArtUri
            )
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localMusic.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, localMusic.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", localMusic.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", localMusic.bitrate)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localMusic.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localMusic.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())

        } else if (contentsRights1 is LocalTelraVikMusicImpl) {
            // This branch writes the same keys as LocalMusicImpl plus the rights number, and it
            // takes the artist and album ids from artistId and albumId rather than the ms-prefixed
            // fields.
            val localForwardLockMusic = contentsRights1 as LocalTelraVikMusicImpl
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", localForwardLockMusic.msMediaId)
            builder.putString(
                "jp.zenraren.android.player.media.CLOUD_TRACK_ID",
                localForwardLockMusic.cloudTrackId
            )
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localForwardLockMusic.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localForwardLockMusic.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", localForwardLockMusic.artistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localForwardLockMusic.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", localForwardLockMusic.albumId)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, localForwardLockMusic.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localForwardLockMusic.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                localForwardLockMusic.albumArtist
            )
            // This branch applies the same blanking rule as the LocalMusicImpl branch. It starts
            // from imageUrl and resets the var to an empty string only when both checks pass.
            var mediaMetadataAlbumArtUri3 = localForwardLockMusic.imageUrl
            if (DeviceFeatures.isAndroid11OrHigher()) {
                val emptyAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString()
                if (mediaMetadataAlbumArtUri3.startsWith(emptyAlbumUri, false)
                ) {
                    mediaMetadataAlbumArtUri3 = ""
                }
            }
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaMetadataAlbumArtUri3
            )
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localForwardLockMusic.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, localForwardLockMusic.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", localForwardLockMusic.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", localForwardLockMusic.bitrate)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localForwardLockMusic.title)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                localForwardLockMusic.artistName
            )
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())
        } else if (contentsRights1 is RightsVideo) {
            // Rights video mirrors rights music for ids and text, but it takes the art URI from
            // thumbnail, writes 0 for bitrate and marks the type as VIDEO.
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", -1L)
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", contentsRights1.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", contentsRights1.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentsRights1.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", contentsRights1.artistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentsRights1.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", contentsRights1.albumId)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, contentsRights1.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, contentsRights1.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                contentsRights1.albumArtist
            )
            // No video branch applies the MediaStore prefix check, so thumbnail is written as is
            // on every API level.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, contentsRights1.thumbnail)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, contentsRights1.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, contentsRights1.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", contentsRights1.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, contentsRights1.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, contentsRights1.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())

            // The two subtype checks are separate ifs, not an else-if chain, so a payload matching
            // both would get both the status update URL and the pak keys.
            if (contentsRights1 is ZenraRenRightsVideoImpl) {
                val zenraRenRightsVideo = contentsRights1 as ZenraRenRightsVideoImpl
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL", zenraRenRightsVideo.statusUpdateUrl)
            }
            if (contentsRights1 is PakRightsVideoImpl) {
                val pakRightsVideo = contentsRights1 as PakRightsVideoImpl
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", pakRightsVideo.pakId.toString())
                val product2 = pakRightsVideo.pakProduct
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME", product2.pakName)
                builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID", product2.pakArtistId.toLong())
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME", product2.pakArtistName)
            }
            // This key is written after the subtype extras for every RightsVideo, so it is present
            // whichever subtype matched. No other branch writes it.
            builder.putString(
                "jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL",
                contentsRights1.downloadLinkApiUrl
            )
        } else if (contentsRights1 is LocalVideoImpl) {

            // LocalVideoImpl writes the fewest ids: no cloud track id, no rights number, no pak
            // id, and -1 for the artist and album ids.
            val localVideo = contentsRights1 as LocalVideoImpl
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", localVideo.msMediaId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localVideo.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", -1L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localVideo.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", -1L)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, localVideo.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localVideo.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localVideo.albumArtist)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, localVideo.thumbnail)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localVideo.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, localVideo.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", localVideo.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localVideo.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localVideo.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())
        } else if (contentsRights1 is LocalTelraVikVideoImpl) {
            // This branch has the same key layout as rights video, except that the media id comes
            // from msMediaId and no download link URL is written.
            val localForwardLockVideo = contentsRights1 as LocalTelraVikVideoImpl
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", localForwardLockVideo.msMediaId)
            // The cloud track id is built from trackId here, whereas the LocalTelraVikMusicImpl
            // branch uses cloudTrackId.
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localForwardLockVideo.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localForwardLockVideo.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localForwardLockVideo.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", localForwardLockVideo.artistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localForwardLockVideo.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", localForwardLockVideo.albumId)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, localForwardLockVideo.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localForwardLockVideo.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                localForwardLockVideo.albumArtist
            )
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                localForwardLockVideo.thumbnail
            )
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localForwardLockVideo.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, localForwardLockVideo.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", localForwardLockVideo.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localForwardLockVideo.title)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                localForwardLockVideo.artistName
            )
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())
        } else if (contentsRights1 is LocalPakMusicImpl) {
            // Local pak music uses the local music layout with the pak id written first. It
            // carries the same id fields as local TelraVik music, but unlike the rights pak
            // branches it writes no pak name or pak artist keys.
            val localPakMusic = contentsRights1 as LocalPakMusicImpl
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", localPakMusic.pakId)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", localPakMusic.msMediaId)
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localPakMusic.cloudTrackId)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localPakMusic.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localPakMusic.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", localPakMusic.artistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localPakMusic.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", localPakMusic.albumId)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, localPakMusic.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localPakMusic.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localPakMusic.albumArtist)
            // This applies the same prefix blanking as the other local music branches. When
            // isAndroid11OrHigher is true, an art URI under the MediaStore external albums URI is
            // stored as an empty string.
            val mediaMetadataAlbumArtUri4 =
                if (DeviceFeatures.isAndroid11OrHigher()) {
                    val emptyAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString()
                    if (localPakMusic.imageUrl.startsWith(emptyAlbumUri, false)) {
                        ""
                    } else {
                        localPakMusic.imageUrl
                    }
                } else {
                    localPakMusic.imageUrl
                }
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaMetadataAlbumArtUri4
            )
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localPakMusic.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, localPakMusic.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", localPakMusic.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", localPakMusic.bitrate)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localPakMusic.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localPakMusic.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())
        } else if (contentsRights1 is LocalPakVideoImpl) {
            // Local pak video keeps the pak id and rights number. Like every video branch, it
            // takes its art from thumbnail and writes 0 for bitrate.
            val localPakVideo = contentsRights1 as LocalPakVideoImpl
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", localPakVideo.pakId)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", localPakVideo.msMediaId)
            // The cloud track id comes from trackId, as in the LocalTelraVikVideoImpl branch.
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localPakVideo.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localPakVideo.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localPakVideo.title)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", localPakVideo.artistId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localPakVideo.artistName)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", localPakVideo.albumId)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, localPakVideo.durationMs)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localPakVideo.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localPakVideo.albumArtist)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, localPakVideo.thumbnail)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localPakVideo.trackNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, localPakVideo.discNo.toLong())
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", localPakVideo.fileSize)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localPakVideo.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localPakVideo.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())
        } else {

            // 想定外のコンテンツは空の値で埋める
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            // The empty media id written just above replaces the contentsKey value written before
            // the chain, so an unrecognised payload ends with an empty media id.
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", -1L)
            // The fallback writes a blank rights number and pak id but no cloud track id, contents
            // type or download link, so those keys stay absent for unknown payloads.
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", "")
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, "")
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID", -1L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID", -1L)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "")
            // Track and disc numbers are -1 here, while the track count stays 0 as it is in every
            // typed branch.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, -1L)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, -1L)
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE", 0L)
            builder.putLong("jp.zenraren.android.player.media.BITRATE", 0L)
            builder.putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
        }
        // These five keys are written after the chain for every payload, the fallback included, so
        // even an unknown type still carries its content URI and queue position.
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, contentsRights1.contentUri)
        // Download status is always 0. Nothing in this method reads any download state from the
        // payload.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, 0L)
        // The item type is the payload's runtime simple class name, for example "LocalVideoImpl"
        // for a local video, so renaming a payload class changes this stored value.
        builder.putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", contentsRights1.javaClass.simpleName)
        // Queue index and id come from the wrapper, not the payload, so the same payload queued at
        // two positions yields two results that differ in these keys.
        builder.putLong("jp.zenraren.android.player.media.QUEUE_INDEX", contents.queueIndex.toLong())
        builder.putString("jp.zenraren.android.player.media.QUEUE_ID", contents.queueId)

        // build turns the collected keys into a new MediaMetadataCompat. The method has no early
        // return, so this is its only result.
        return builder.build()
    }
}
