/*
 * Room row for a downloaded pak that stores its name, artist and image with kana forms, plus its
 * reading, sort key and update time. It exposes the shared fields through DownloadedPakInfo.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on pak_id rejects a second row with the same pak, while _id stays the generated
 * key. pak_sort_key is indexed for lookups by sort order.
 */
@Entity(tableName = "downloaded_pak", indices = [Index(value = ["pak_id"], unique = true), Index(value = ["pak_sort_key"])])
data class DownloadedPakEntity(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long, @ColumnInfo(name = "pak_id") override val pakId: String, @ColumnInfo(name = "pak_name") override val pakName: String, @ColumnInfo(name = "pak_name_kana") override val pakNameKana: String, @ColumnInfo(name = "pak_artist_id") override val pakArtistId: String, @ColumnInfo(name = "pak_artist_name") override val pakArtistName: String, @ColumnInfo(name = "pak_artist_name_kana") override val pakArtistNameKana: String, @ColumnInfo(name = "pak_reading") val pakReading: String, @ColumnInfo(name = "pak_sort_key") val pakSortKey: String, @ColumnInfo(name = "pak_image_url") override val pakImageUrl: String, @ColumnInfo(name = "update_date") val updateDate: Long) : DownloadedPakInfo
