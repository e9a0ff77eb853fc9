package util

import android.database.Cursor
import app.db.CursorHelper

/** Reads a column by name; a missing column or a NULL value reads as null. */
fun Cursor.getString(column: String): String? = CursorHelper.stringOrNull(this, column)

fun Cursor.getLong(column: String): Long? = CursorHelper.longOrNull(this, column)

fun Cursor.getInt(column: String): Int? = CursorHelper.intOrNull(this, column)
