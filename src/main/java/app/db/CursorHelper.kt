package app.db

import android.database.Cursor

/**
 * Null-tolerant reads of a cursor column by name for the old app's databases: a column that the
 * cursor lacks, or a NULL value, reads as null.
 */
object CursorHelper {
    private fun index(cursor: Cursor, column: String): Int? =
        cursor.getColumnIndex(column).takeIf { it >= 0 && !cursor.isNull(it) }

    fun stringOrNull(cursor: Cursor, column: String): String? = index(cursor, column)?.let(cursor::getString)

    fun longOrNull(cursor: Cursor, column: String): Long? = index(cursor, column)?.let(cursor::getLong)

    fun intOrNull(cursor: Cursor, column: String): Int? = index(cursor, column)?.let(cursor::getInt)

    fun getStringOrNull(cursor: Cursor, column: String): String? = stringOrNull(cursor, column)

    fun getLongOrNull(cursor: Cursor, column: String): Long? = longOrNull(cursor, column)

    fun getIntOrNull(cursor: Cursor, column: String): Int? = intOrNull(cursor, column)
}
