/*
 * Runs a prepared pak_validation_cache query and maps its first row, if there is one, to a
 * PakValidationCacheEntity. The caller builds and binds the RoomSQLiteQuery. This callable then
 * owns the query and releases it when call() finishes, so each instance serves one lookup.
 */
package app.history.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;

public final class PakValidationCacheQueryCallable implements Callable<PakValidationCacheEntity> {
    public final PakValidationCacheDao_Impl db;

    public final RoomSQLiteQuery query;

    public PakValidationCacheQueryCallable(PakValidationCacheDao_Impl db, RoomSQLiteQuery query) {
        this.db = db;
        this.query = query;
    }

    @Override
    public final PakValidationCacheEntity call() {
        final AppDatabase_Impl db = this.db.database;
        Cursor cursorQuery = DBUtil.query(db, query, false, (CancellationSignal) null);
        try {
            PakValidationCacheEntity entity = null;

            // Columns are resolved by name, so the query may select them in any order but must
            // include all three.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pak_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_valid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "validated_at");
            // Only the first row is read, and an empty result leaves the entity null.
            if (cursorQuery.moveToFirst()) {
                entity = new PakValidationCacheEntity(
                        cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow),
                        cursorQuery.getInt(columnIndexOrThrow2) != 0,
                        cursorQuery.getLong(columnIndexOrThrow3)
                );
            }

            return entity;
        } finally {
            cursorQuery.close();
            // The query goes back to Room's pool here, so each new lookup needs a new callable
            // with a freshly acquired query.
            query.release();
        }
    }
}
