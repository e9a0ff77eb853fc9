/*
 * Room row caching one pak's validity result and when it was validated.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * As primary key, pak_id already allows one row per pak, and the unique index restates that.
 */
@Entity(
    tableName = "pak_validation_cache",
    indices = [
        Index(value = ["pak_id"], unique = true)
    ]
)
data class PakValidationCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "pak_id")
    val pakId: String,
    @ColumnInfo(name = "is_valid")
    val isValid: Boolean,
    @ColumnInfo(name = "validated_at")
    val validatedAt: Long
)
