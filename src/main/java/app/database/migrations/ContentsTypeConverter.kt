/*
 * Room type converters that store a ContentsType as its value string and map a stored string back
 * to an enum.
 */
package app.database.migrations

import androidx.room.TypeConverter
import jp.zenraren.android.player.model.ContentsType

internal object ContentsTypeConverter {
    @TypeConverter
    @JvmStatic
    fun toDatabaseValue(type: ContentsType?) = type?.value

    @TypeConverter
    @JvmStatic
    fun fromDatabaseValue(value: String?) = ContentsType.values().find { it.value == value }
}
