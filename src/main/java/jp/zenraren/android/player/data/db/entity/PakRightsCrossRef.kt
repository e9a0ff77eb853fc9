/*
 * Room join-table row tying a pak id, a track id and a rights number together.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key rejects only a repeated triple, and the rights_num/track_id index serves
 * queries filtering on both.
 */
@Entity(
    tableName = "pak_rigths_cross_ref",
    primaryKeys = ["pak_id", "track_id", "rights_num"],
    indices = [
        Index(value = ["pak_id"]),
        Index(value = ["track_id"]),
        Index(value = ["rights_num"]),
        Index(value = ["rights_num", "track_id"])
    ]
)
data class PakRightsCrossRef(
    @ColumnInfo(name = "track_id")
    val trackId: Long,
    @ColumnInfo(name = "pak_id")
    val pakId: String,
    @ColumnInfo(name = "rights_num")
    val rightsNum: String
)
