package app.db.mixmedia

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.telravik.OldZenraRenActionEntity
import app.db.CursorHelper

/**
 * Opens an existing database only: onCreate and onUpgrade are empty, so a new file gets no tables
 * and a version change runs no migration.
 */
@Suppress("UNUSED", "UNUSED_PARAMETER")
class LegacyDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Creates no schema, so queries on a freshly created file find no tables.
     */
    override fun onCreate(database: SQLiteDatabase?) {}

    /**
     * Leaves the schema as it is for any oldVersion/newVersion pair.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    companion object {

        /**
         * Maps the cursor's current row without moving the cursor. Columns are read by name, so
         * their order in the table doesn't matter.
         */
        fun mapRow(helper: LegacyDbHelper, cursor: Cursor): OldZenraRenActionEntity {
            // A null _id becomes -1. Every other field keeps null, so callers must handle a
            // missing value for any column.
            return OldZenraRenActionEntity(
                id = CursorHelper.intOrNull(cursor, "_id")?.toInt() ?: -1,
                siteId = CursorHelper.longOrNull(cursor, "site_id"),
                productId = CursorHelper.longOrNull(cursor, "product_id"),
                productName = CursorHelper.stringOrNull(cursor, "product_name"),
                musicId = CursorHelper.stringOrNull(cursor, "music_id"),
                musicName = CursorHelper.stringOrNull(cursor, "music_name"),
                artistId = CursorHelper.stringOrNull(cursor, "artist_id"),
                artistName = CursorHelper.stringOrNull(cursor, "artist_name"),
                uId = CursorHelper.stringOrNull(cursor, "u_id"),
                deviceName = CursorHelper.stringOrNull(cursor, "device_name"),
                deviceDiv = CursorHelper.intOrNull(cursor, "device_div"),
                logDiv = CursorHelper.intOrNull(cursor, "log_div"),
                actionDiv = CursorHelper.intOrNull(cursor, "action_div"),
                actionDate = CursorHelper.stringOrNull(cursor, "action_date"),
                getLyricFlag = CursorHelper.intOrNull(cursor, "get_lyric_flag"),
                urlPath = CursorHelper.stringOrNull(cursor, "url_path"),
                stageFlag = CursorHelper.intOrNull(cursor, "stage_flag"),
                userAgent = CursorHelper.stringOrNull(cursor, "user_agent"),
                referer = CursorHelper.stringOrNull(cursor, "referer"),
                affiliate = CursorHelper.stringOrNull(cursor, "affiliate"),
                purchaseType = CursorHelper.stringOrNull(cursor, "purchase_type"),
                optionField1 = CursorHelper.stringOrNull(cursor, "option_field_1"),
                optionField2 = CursorHelper.stringOrNull(cursor, "option_field_2"),
                optionField3 = CursorHelper.stringOrNull(cursor, "option_field_3"),
                optionField4 = CursorHelper.stringOrNull(cursor, "option_field_4"),
                optionField5 = CursorHelper.stringOrNull(cursor, "option_field_5"),
                optionField6 = CursorHelper.stringOrNull(cursor, "option_field_6"),
                optionField7 = CursorHelper.stringOrNull(cursor, "option_field_7"),
                optionField8 = CursorHelper.stringOrNull(cursor, "option_field_8"),
                optionField9 = CursorHelper.stringOrNull(cursor, "option_field_9"),
                optionField10 = CursorHelper.stringOrNull(cursor, "option_field_10"),
                optionField11 = CursorHelper.stringOrNull(cursor, "option_field_11"),
                optionField12 = CursorHelper.stringOrNull(cursor, "option_field_12"),
                optionField13 = CursorHelper.stringOrNull(cursor, "option_field_13"),
                optionField14 = CursorHelper.stringOrNull(cursor, "option_field_14"),
                optionField15 = CursorHelper.stringOrNull(cursor, "option_field_15"),
                optionField16 = CursorHelper.stringOrNull(cursor, "option_field_16"),
                optionField17 = CursorHelper.stringOrNull(cursor, "option_field_17"),
                optionField18 = CursorHelper.stringOrNull(cursor, "option_field_18"),
                optionField19 = CursorHelper.stringOrNull(cursor, "option_field_19"),
                optionField20 = CursorHelper.stringOrNull(cursor, "option_field_20"),
                optionField21 = CursorHelper.stringOrNull(cursor, "option_field_21"),
                optionField22 = CursorHelper.stringOrNull(cursor, "option_field_22"),
                optionField23 = CursorHelper.stringOrNull(cursor, "option_field_23"),
                optionField24 = CursorHelper.stringOrNull(cursor, "option_field_24"),
                optionField25 = CursorHelper.stringOrNull(cursor, "option_field_25"),
                optionField26 = CursorHelper.stringOrNull(cursor, "option_field_26"),
                optionField27 = CursorHelper.stringOrNull(cursor, "option_field_27"),
                optionField28 = CursorHelper.stringOrNull(cursor, "option_field_28"),
                optionField29 = CursorHelper.stringOrNull(cursor, "option_field_29"),
                optionField30 = CursorHelper.stringOrNull(cursor, "option_field_30"),
                trackNo = CursorHelper.stringOrNull(cursor, "track_no"),
                playlistName = CursorHelper.stringOrNull(cursor, "playlist_name"),
            )
        }
    }
}
