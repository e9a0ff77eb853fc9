/*
 * Holds one image's msMediaId, title, artist, content type and URI as an immutable Parcelable
 * value that implements LocalImage.
 */
package jp.zenraren.android.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalImageImpl(
    val msMediaId: Long,
    // タイトル
    override val title: String,
    // タイトル読み
    override val titleReading: String,
    // ソートキー
    override val sortKey: String,
    // アーティスト名
    override val artistName: String,
    // アーティスト名称読み
    override val artistReading: String,
    // コンテンツタイプ
    override val contentType: Image.ImageType,
    // コンテンツURI
    override val contentUri: String
) : Parcelable, LocalImage {
    // LocalForwardLockImageImpl と同じく、アルバム名の場所にはアーティスト名の読みを出す
    override val albumName: String
        get() = artistReading
}
