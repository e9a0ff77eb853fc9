package database

import android.database.Cursor
import android.provider.MediaStore

/**
 * Null-safe reads of MediaStore cursor columns by name. A column missing from the projection reads
 * as null, like a NULL value.
 */
object CursorHelper {
    fun getStringOrNull(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getString(index)
    }

    fun getLongOrNull(cursor: Cursor, column: String): Long? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getLong(index)
    }

    fun getIntOrNull(cursor: Cursor, column: String): Int? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getInt(index)
    }

    /** The file path of the row (the DATA column); "" when it is not recorded. */
    fun getFilePath(cursor: Cursor): String =
        getStringOrNull(cursor, MediaStore.MediaColumns.DATA).orEmpty()
}
