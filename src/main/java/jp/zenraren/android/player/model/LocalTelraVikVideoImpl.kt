/*
 * Holds one video's ids, titles, artist and album names, readings, sort keys, rightsNum, URIs,
 * track and disc numbers, duration and file size as an immutable value that implements
 * LocalForwardLockVideo. The same object can travel in a Parcel or through kotlinx serialization.
 * @SerialName sets the class name the serializer records, which polymorphic encoding uses to tell
 * this type apart.
 */
package jp.zenraren.android.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations derive their encoding from the constructor properties, so renaming a property
 * changes its serialized key and adding one changes both formats.
 */
@Parcelize
@Serializable
@SerialName("local_forward_lock_video")
data class LocalTelraVikVideoImpl(
    override val msMediaId: Long,
    override val trackId: Long,

    // タイトル
    override val title: String,
    // タイトル読み
    override val titleReading: String,

    // アーティストID
    override val artistId: Long,
    // アーティスト名
    override val artistName: String,
    // アーティスト名読み
    override val artistReading: String,
    // アーティストソートキー
    override val artistSortKey: String,

    // アルバムID
    override val albumId: Long,
    // アルバム名称
    override val albumTitle: String,
    // アルバム名称読み
    override val albumReading: String,
    // アルバムアーティスト
    override val albumArtist: String,
    // アルバムソートキー
    override val albumSortKey: String,

    // RightsNum
    override val rightsNum: String,

    // コンテンツのURI
    override val contentUri: String,
    // サムネイル
    override val thumbnail: String,
    // Track
    override val trackNo: Int,
    // Disc
    override val discNo: Int,

    // 再生ミリ秒
    override val durationMs: Long,
    // ソートキー
    override val sortKey: String,

    // ファイルサイズ
    override val fileSize: Long
) : Parcelable, LocalForwardLockVideo {
    companion object {
        /**
         * Built from 21 positional arguments that must follow constructor order; as a data class,
         * any instance with equal fields compares == to EMPTY.
         */
        val EMPTY = LocalTelraVikVideoImpl(
            0L, 0L, "", "", 0L, "", "", "", 0L, "", "", "", "", "", "", "", 0, 0, 0L, "", 0L
        )
    }
}
