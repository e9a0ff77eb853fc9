/*
 * Reads and writes rows of the kpi_alacarte_rights table through Room. The insert hands a whole
 * list to a generated insertion adapter inside one transaction, and the lookup binds a track id
 * into a one-argument query and maps the first matching row to an entity. Both methods call
 * assertNotSuspendingTransaction before touching the database. The adapter is built on the same
 * database object the constructor receives.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity;

public final class AlacarteRightsDaoImpl implements AlaCarteRightsDao {
    public final AppDatabase_Impl database;
    /**
     * Built on the same database as the DAO, so its inserts join the transaction opened in
     * insertAlaCarteRights.
     */
    public final KpiAlacarteRightsInsertAdapter insertAdapter;

    public AlacarteRightsDaoImpl(AppDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new KpiAlacarteRightsInsertAdapter(__db);
    }

    @Override
    public void insertAlaCarteRights(List<KpiAlacarteRightsEntity> rights) {
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        // The list is written in one transaction. If any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls the whole batch back. An empty list commits nothing.
        roomDatabase.beginTransaction();
        try {
            insertAdapter.insert(rights);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public KpiAlacarteRightsEntity getAlaCarteRights(long trackId) {
        KpiAlacarteRightsEntity _result;
        // The second argument is the bind-argument count. RoomSQLiteQuery.acquire takes the object
        // from a shared pool, so it is released in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kpi_alacarte_rights WHERE track_id=?", 1);
        _statement.bindLong(1, trackId);
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // Indexes are looked up by name, so the SELECT * column order does not matter. A
            // missing column throws instead of reading the wrong data.
            int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            int _cursorIndexOfDiscNo = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_no");
            int _cursorIndexOfArtistNo = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_no");
            int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            // Only the first row is mapped, and any later rows with the same track id are ignored.
            // No matching row returns null.
            if (_cursor.moveToFirst()) {
                _result = new KpiAlacarteRightsEntity(_cursor.getLong(_cursorIndexOfTrackId), _cursor.getInt(_cursorIndexOfDiscNo), _cursor.getInt(_cursorIndexOfArtistNo), _cursor.getLong(_cursorIndexOfArtistId), _cursor.getLong(_cursorIndexOfAlbumId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
