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
import logging.Logger2
import util.StringUtils

/**
 * 再生キューの項目を [MediaMetadataCompat] に変換するマッパー。
 */
object ContentsMetadataMapper {
    /**
     * [PlayerPlaylistContents] を [MediaMetadataCompat] に変換する。
     * long 値は builder.c(値, キー) で格納する。
     *
     * @return MediaMetadataCompat（null は返さない）
     */
    @JvmStatic
    fun toMediaMetadata(contents: PlayerPlaylistContents): MediaMetadataCompat {
        // Logs the whole item through its toString on every call, before any key is written.
        Logger2.tag("PlayerLog").log("Contents.toMediaMetadata():${contents}")
        val builder = MediaMetadataCompat.Builder()
        val contentsRights1 = contents.contents
        // contentsKey is computed for every item, but the fallback branch at the end of the chain
        // replaces this media id with an empty string.
        builder.putString(
            MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
            contentsKey(contentsRights1)
        )
        // The branches are tested in this order and only the first match writes its keys. The Pak
        // subtypes nested inside a branch add keys on top of the shared ones.
        if (contentsRights1 is RightsMusic) {
            // Rights items have no msMediaId, so -1 is stored. The local branches store their own
            // msMediaId under this same key.
            builder.c(-1L, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", contentsRights1.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", contentsRights1.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentsRights1.title)
            builder.c(contentsRights1.artistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentsRights1.artistName)
            builder.c(contentsRights1.albumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(contentsRights1.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            // The display description is written as an empty string in every branch, the fallback
            // included.
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, contentsRights1.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                contentsRights1.albumArtist
            )
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, contentsRights1.imageUrl)
            // trackNo and discNo are widened to Long, so 3 is stored as 3L. The fallback writes -1
            // for both instead.
            builder.c(contentsRights1.trackNo.toLong(), MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(contentsRights1.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            // The track count is written as 0 in every branch, whatever the album holds.
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(contentsRights1.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(contentsRights1.bitrate, "jp.zenraren.android.player.media.BITRATE")
            // Every branch, the fallback included, writes the same flags value 2, so this key
            // never tells item types apart.
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, contentsRights1.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, contentsRights1.artistName)
            // CONTENTS_TYPE is MUSIC in the music branches and VIDEO in the video branches. The
            // fallback branch leaves it unset.
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())

            // Pak keys are added only for this subtype, so other RightsMusic items carry no PAK_*
            // keys. pakId is turned into a string with toString here.
            if (contentsRights1 is PakRightsMusicImpl) {
                val pakRightsMusic = contentsRights1 as PakRightsMusicImpl
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", pakRightsMusic.pakId.toString())
                val product = pakRightsMusic.pakProduct
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME", product.name)
                builder.c(product.artistId, "jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID")
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME", product.artistName)
            }
        } else if (contentsRights1 is LocalMusicImpl) {
            val localMusic = contentsRights1 as LocalMusicImpl
            // Local music stores msMediaId, msArtistId and msAlbumId in the slots where the rights
            // branches use their own ids. No RIGHTS_NUM key is written for this type.
            builder.c(localMusic.msMediaId, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localMusic.cloudTrackId)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localMusic.title)
            builder.c(localMusic.msArtistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localMusic.artistName)
            builder.c(localMusic.msAlbumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(localMusic.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localMusic.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localMusic.albumArtist)
            // 条件を満たす端末では MediaStore のアルバムアート URI を空にする
            val mediaMetadataAlbumArtUri =
                if (DeviceFeatures.shouldHideAlbumArt()) {
                    // Only art URIs that start with the MediaStore external albums URI are
                    // blanked. For example, an album art URI under that base becomes "", while a
                    // web image URL is kept. When shouldHideAlbumArt is false, imageUrl is always
                    // kept.
                    val emptyAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString()
                    if (StringUtils.startsWith(
                            localMusic.imageUrl,
                            emptyAlbumUri, false
                        )
                    ) {
                        ""
                    } else {
                        localMusic.imageUrl
                    }
                } else {
                    localMusic.imageUrl
                }
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaMetadataAlbumArtUri
            )
            builder.c(localMusic.trackNo.toLong(), MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(localMusic.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(localMusic.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(localMusic.bitrate, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localMusic.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localMusic.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())

        } else if (contentsRights1 is LocalTelraVikMusicImpl) {
            val localTelraVikMusic = contentsRights1 as LocalTelraVikMusicImpl
            builder.c(localTelraVikMusic.msMediaId, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString(
                "jp.zenraren.android.player.media.CLOUD_TRACK_ID",
                localTelraVikMusic.cloudTrackId
            )
            // Unlike LocalMusicImpl, this type also writes RIGHTS_NUM.
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localTelraVikMusic.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localTelraVikMusic.title)
            builder.c(localTelraVikMusic.artistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localTelraVikMusic.artistName)
            builder.c(localTelraVikMusic.albumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(localTelraVikMusic.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localTelraVikMusic.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                localTelraVikMusic.albumArtist
            )
            // This is the same blanking rule as in the LocalMusicImpl and LocalPakMusicImpl
            // branches, written with a var. All three must change together to stay consistent.
            var mediaMetadataAlbumArtUri3 = localTelraVikMusic.imageUrl
            if (DeviceFeatures.shouldHideAlbumArt()) {
                val emptyAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString()
                if (StringUtils.startsWith(
                        mediaMetadataAlbumArtUri3,
                        emptyAlbumUri, false
                    )
                ) {
                    mediaMetadataAlbumArtUri3 = ""
                }
            }
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaMetadataAlbumArtUri3
            )
            builder.c(
                localTelraVikMusic.trackNo.toLong(),
                MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER
            )
            builder.c(localTelraVikMusic.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(localTelraVikMusic.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(localTelraVikMusic.bitrate, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localTelraVikMusic.title)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                localTelraVikMusic.artistName
            )
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())
        } else if (contentsRights1 is RightsVideo) {
            // Video rights items fill the same keys as music rights items. Art comes from
            // thumbnail and bitrate is fixed at 0.
            builder.c(-1L, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", contentsRights1.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", contentsRights1.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentsRights1.title)
            builder.c(contentsRights1.artistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentsRights1.artistName)
            builder.c(contentsRights1.albumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(contentsRights1.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, contentsRights1.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                contentsRights1.albumArtist
            )
            // Video art is taken from thumbnail and is never blanked by shouldHideAlbumArt. Only
            // the music branches apply that rule.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, contentsRights1.thumbnail)
            builder.c(contentsRights1.trackNo.toLong(), MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(contentsRights1.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(contentsRights1.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            // Bitrate is written as 0 for every video branch and for the fallback.
            builder.c(0L, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, contentsRights1.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, contentsRights1.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())

            // These two checks are separate ifs, not an else-if chain, so an item that matches
            // both gets both sets of keys.
            if (contentsRights1 is ZenraRenRightsVideoImpl) {
                val zenraRenRightsVideo = contentsRights1 as ZenraRenRightsVideoImpl
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL", zenraRenRightsVideo.statusUpdateUrl)
            }
            // This writes the same PAK_* keys as the PakRightsMusicImpl block. pakId is converted
            // with toString here too.
            if (contentsRights1 is PakRightsVideoImpl) {
                val pakRightsVideo = contentsRights1 as PakRightsVideoImpl
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", pakRightsVideo.pakId.toString())
                val product2 = pakRightsVideo.pakProduct
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_NAME", product2.name)
                builder.c(product2.artistId, "jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_ID")
                builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ARTIST_NAME", product2.artistName)
            }
            // This is written for every RightsVideo, after any subtype keys.
            builder.putString(
                "jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL",
                contentsRights1.downloadLinkApiUrl
            )
        } else if (contentsRights1 is LocalVideoImpl) {

            val localVideo = contentsRights1 as LocalVideoImpl
            // Artist and album ids are fixed at -1 for this type. No CLOUD_TRACK_ID or RIGHTS_NUM
            // is written.
            builder.c(localVideo.msMediaId, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localVideo.title)
            builder.c(-1L, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localVideo.artistName)
            builder.c(-1L, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(localVideo.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localVideo.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localVideo.albumArtist)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, localVideo.thumbnail)
            builder.c(localVideo.trackNo.toLong(), MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(localVideo.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(localVideo.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(0L, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localVideo.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localVideo.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())
        } else if (contentsRights1 is LocalTelraVikVideoImpl) {
            val localTelraVikVideo = contentsRights1 as LocalTelraVikVideoImpl
            builder.c(localTelraVikVideo.msMediaId, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            // The cloud track id is built from trackId here, whereas the LocalTelraVikMusicImpl
            // branch uses cloudTrackId.
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localTelraVikVideo.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localTelraVikVideo.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localTelraVikVideo.title)
            builder.c(localTelraVikVideo.artistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localTelraVikVideo.artistName)
            builder.c(localTelraVikVideo.albumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(localTelraVikVideo.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localTelraVikVideo.albumTitle)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                localTelraVikVideo.albumArtist
            )
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                localTelraVikVideo.thumbnail
            )
            builder.c(
                localTelraVikVideo.trackNo.toLong(),
                MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER
            )
            builder.c(
                localTelraVikVideo.discNo.toLong(),
                MediaMetadataCompat.METADATA_KEY_DISC_NUMBER
            )
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(localTelraVikVideo.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(0L, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localTelraVikVideo.title)
            builder.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                localTelraVikVideo.artistName
            )
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())
        } else if (contentsRights1 is LocalPakMusicImpl) {
            val localPakMusic = contentsRights1 as LocalPakMusicImpl
            // pakId is stored as is, without toString. No PAK_NAME or PAK_ARTIST keys follow for
            // this type.
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", localPakMusic.pakId)
            builder.c(localPakMusic.msMediaId, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localPakMusic.cloudTrackId)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localPakMusic.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localPakMusic.title)
            builder.c(localPakMusic.artistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localPakMusic.artistName)
            builder.c(localPakMusic.albumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(localPakMusic.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localPakMusic.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localPakMusic.albumArtist)
            // This is the same MediaStore album URI blanking as in the other local music branches.
            val mediaMetadataAlbumArtUri4 =
                if (DeviceFeatures.shouldHideAlbumArt()) {
                    val emptyAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString()
                    if (StringUtils.startsWith(localPakMusic.imageUrl, emptyAlbumUri, false)) {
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
            builder.c(localPakMusic.trackNo.toLong(), MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(localPakMusic.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(localPakMusic.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(localPakMusic.bitrate, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localPakMusic.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localPakMusic.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.MUSIC.toString())
        } else if (contentsRights1 is LocalPakVideoImpl) {
            val localPakVideo = contentsRights1 as LocalPakVideoImpl
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", localPakVideo.pakId)
            builder.c(localPakVideo.msMediaId, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            // The cloud track id comes from trackId, as in the LocalTelraVikVideoImpl branch.
            builder.putString("jp.zenraren.android.player.media.CLOUD_TRACK_ID", localPakVideo.trackId.toString())
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", localPakVideo.rightsNum)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localPakVideo.title)
            builder.c(localPakVideo.artistId, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localPakVideo.artistName)
            builder.c(localPakVideo.albumId, "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID")
            builder.c(localPakVideo.durationMs, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, localPakVideo.albumTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, localPakVideo.albumArtist)
            // The thumbnail is used as is. No album art blanking applies to video.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, localPakVideo.thumbnail)
            builder.c(localPakVideo.trackNo.toLong(), MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(localPakVideo.discNo.toLong(), MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(localPakVideo.fileSize, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(0L, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, localPakVideo.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, localPakVideo.artistName)
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE", ContentsType.VIDEO.toString())
        } else {

            // 想定外のコンテンツは空の値で埋める
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            // The fallback writes -1 for the ids, track and disc, and 0 for duration, size and
            // bitrate. No CLOUD_TRACK_ID or CONTENTS_TYPE is written.
            builder.c(-1L, "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID")
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM", "")
            builder.putString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID", "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, "")
            builder.c(-1L, "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_DURATION)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "")
            builder.c(-1L, MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            builder.c(-1L, MediaMetadataCompat.METADATA_KEY_DISC_NUMBER)
            builder.c(0L, MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
            builder.c(0L, "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE")
            builder.c(0L, "jp.zenraren.android.player.media.BITRATE")
            builder.c(2L, "jp.zenraren.android.player.media.METADATA_KEY_FLAGS")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "")
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
        }
        // These keys are written after the branch chain, so every item, the fallback included,
        // gets its content URI, item type and queue position.
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, contentsRights1.contentUri)
        // Download status is written as 0 for every item.
        builder.c(0L, MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)
        // This stores the runtime simple class name, for example "LocalPakVideoImpl", so renaming
        // a model class changes this value.
        builder.putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", contentsRights1.javaClass.simpleName)
        // queueIndex is widened to Long. Together with QUEUE_ID, it ties the metadata back to its
        // queue entry.
        builder.c(contents.queueIndex.toLong(), "jp.zenraren.android.player.media.QUEUE_INDEX")
        builder.putString("jp.zenraren.android.player.media.QUEUE_ID", contents.queueId)

        // Each call builds a new MediaMetadataCompat from a fresh builder.
        return builder.build()
    }
}
