package app.history.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity;
import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the pak_validation_cache table. Both methods are suspending: the insert runs
 * in its own transaction on Room's write path, and the lookup runs on Room's query path with a
 * cancellation signal.
 */
public final class PakValidationCacheDao_Impl implements PakValidationCacheDao {
    public final AppDatabase_Impl database;

    public final PakValidationCacheInsertAdapter dao;

    public PakValidationCacheDao_Impl(AppDatabase_Impl database) {
        this.database = database;
        this.dao = new PakValidationCacheInsertAdapter(database);
    }

    @Override
    public Object findByPakId(final String pakId,
            final Continuation<? super PakValidationCacheEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pak_validation_cache WHERE pak_id = ?", 1);
        query.bindString(1, pakId);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new PakValidationCacheQueryCallable(this, query), continuation);
    }

    @Override
    public Object insert(final PakValidationCacheEntity entity, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new PakValidationCacheInsertCallable(this, entity), continuation);
    }
}
