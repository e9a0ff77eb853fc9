/*
 * Opens an existing SQLite file through SQLiteOpenHelper without defining or migrating any schema,
 * then reads rows from it. loadZenraRenActions hands the database and this helper to
 * OldZenraRenActionQuery and returns that query's Result. The companion's mapRow turns the
 * cursor's current row into one OldZenraRenActionEntity, looking up each column by name. Because
 * onCreate and onUpgrade are empty, any table read here must already exist in the file; this
 * helper never creates one.
 */
package app.db.mixmedia

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import jp.zenraren.android.player.data.db.entity.OldZenraRenActionEntity
import app.db.CursorHelper
import jp.zenraren.android.player.model.Result

/**
 * The four constructor arguments go straight to SQLiteOpenHelper, so name picks the database file
 * and version is compared with the file's stored version on open. A version lower than the stored
 * one reaches SQLiteOpenHelper's default onDowngrade, which throws.
 */
@Suppress("UNUSED", "UNUSED_PARAMETER")
class LegacyDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * SQLiteOpenHelper calls this only when the file has no stored version yet, such as a newly
     * created empty file. It adds no tables, so a later query on s_zenraren_action would find no
     * such table.
     */
    override fun onCreate(database: SQLiteDatabase?) {}

    /**
     * SQLiteOpenHelper calls this when version is higher than the stored one. The stored version
     * is then raised to version while the tables stay as they were.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    /** Reads every row of the old app's s_zenraren_action table. */
    suspend fun loadZenraRenActions(db: SQLiteDatabase): Result<ArrayList<OldZenraRenActionEntity>> =
        OldZenraRenActionQuery(db, this).getOldZenraRenActionEntityList()

    companion object {

        // Reads only the row the cursor currently points at and does not move the cursor, so the
        // caller must position it, for example with moveToNext, before each call. _id is the one
        // field with a fallback: when intOrNull gives null it becomes -1. Every other field keeps
        // whatever CursorHelper returns, null included.
        fun mapRow(helper: LegacyDbHelper, cursor: Cursor): OldZenraRenActionEntity {
            // Each named argument pairs an entity field with the column of the same name, so a new
            // column needs both an entity field and a line here. The column name strings must
            // match the table exactly.
            return OldZenraRenActionEntity(
                _id = CursorHelper.intOrNull(cursor, "_id")?.toInt() ?: -1,
                site_id = CursorHelper.longOrNull(cursor, "site_id"),
                product_id = CursorHelper.longOrNull(cursor, "product_id"),
                product_name = CursorHelper.stringOrNull(cursor, "product_name"),
                music_id = CursorHelper.stringOrNull(cursor, "music_id"),
                music_name = CursorHelper.stringOrNull(cursor, "music_name"),
                artist_id = CursorHelper.stringOrNull(cursor, "artist_id"),
                artist_name = CursorHelper.stringOrNull(cursor, "artist_name"),
                u_id = CursorHelper.stringOrNull(cursor, "u_id"),
                device_name = CursorHelper.stringOrNull(cursor, "device_name"),
                device_div = CursorHelper.intOrNull(cursor, "device_div"),
                log_div = CursorHelper.intOrNull(cursor, "log_div"),
                action_div = CursorHelper.intOrNull(cursor, "action_div"),
                action_date = CursorHelper.stringOrNull(cursor, "action_date"),
                get_lyric_flag = CursorHelper.intOrNull(cursor, "get_lyric_flag"),
                url_path = CursorHelper.stringOrNull(cursor, "url_path"),
                stage_flag = CursorHelper.intOrNull(cursor, "stage_flag"),
                user_agent = CursorHelper.stringOrNull(cursor, "user_agent"),
                referer = CursorHelper.stringOrNull(cursor, "referer"),
                affiliate = CursorHelper.stringOrNull(cursor, "affiliate"),
                purchase_type = CursorHelper.stringOrNull(cursor, "purchase_type"),
                option_field_1 = CursorHelper.stringOrNull(cursor, "option_field_1"),
                option_field_2 = CursorHelper.stringOrNull(cursor, "option_field_2"),
                option_field_3 = CursorHelper.stringOrNull(cursor, "option_field_3"),
                option_field_4 = CursorHelper.stringOrNull(cursor, "option_field_4"),
                option_field_5 = CursorHelper.stringOrNull(cursor, "option_field_5"),
                option_field_6 = CursorHelper.stringOrNull(cursor, "option_field_6"),
                option_field_7 = CursorHelper.stringOrNull(cursor, "option_field_7"),
                option_field_8 = CursorHelper.stringOrNull(cursor, "option_field_8"),
                option_field_9 = CursorHelper.stringOrNull(cursor, "option_field_9"),
                option_field_10 = CursorHelper.stringOrNull(cursor, "option_field_10"),
                option_field_11 = CursorHelper.stringOrNull(cursor, "option_field_11"),
                option_field_12 = CursorHelper.stringOrNull(cursor, "option_field_12"),
                option_field_13 = CursorHelper.stringOrNull(cursor, "option_field_13"),
                option_field_14 = CursorHelper.stringOrNull(cursor, "option_field_14"),
                option_field_15 = CursorHelper.stringOrNull(cursor, "option_field_15"),
                option_field_16 = CursorHelper.stringOrNull(cursor, "option_field_16"),
                option_field_17 = CursorHelper.stringOrNull(cursor, "option_field_17"),
                option_field_18 = CursorHelper.stringOrNull(cursor, "option_field_18"),
                option_field_19 = CursorHelper.stringOrNull(cursor, "option_field_19"),
                option_field_20 = CursorHelper.stringOrNull(cursor, "option_field_20"),
                option_field_21 = CursorHelper.stringOrNull(cursor, "option_field_21"),
                option_field_22 = CursorHelper.stringOrNull(cursor, "option_field_22"),
                option_field_23 = CursorHelper.stringOrNull(cursor, "option_field_23"),
                option_field_24 = CursorHelper.stringOrNull(cursor, "option_field_24"),
                option_field_25 = CursorHelper.stringOrNull(cursor, "option_field_25"),
                option_field_26 = CursorHelper.stringOrNull(cursor, "option_field_26"),
                option_field_27 = CursorHelper.stringOrNull(cursor, "option_field_27"),
                option_field_28 = CursorHelper.stringOrNull(cursor, "option_field_28"),
                option_field_29 = CursorHelper.stringOrNull(cursor, "option_field_29"),
                option_field_30 = CursorHelper.stringOrNull(cursor, "option_field_30"),
                track_no = CursorHelper.stringOrNull(cursor, "track_no"),
                playlist_name = CursorHelper.stringOrNull(cursor, "playlist_name"),
            )
        }
    }
}
