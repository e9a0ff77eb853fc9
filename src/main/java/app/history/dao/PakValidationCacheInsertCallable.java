/*
 * Wraps one cache insert in a Callable that returns Unit, so a coroutine runner can execute it;
 * call() runs the insert adapter inside a transaction.
 */
package app.history.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity;
import kotlin.Unit;

public final class PakValidationCacheInsertCallable implements Callable<Unit> {
    public final PakValidationCacheDao_Impl db;

    public final PakValidationCacheEntity entity;

    public PakValidationCacheInsertCallable(PakValidationCacheDao_Impl db, PakValidationCacheEntity entity) {
        this.db = db;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back before the exception propagates.
        final RoomDatabase db = this.db.database;
        db.beginTransaction();
        try {
            PakValidationCacheInsertAdapter adapter = this.db.dao;
            adapter.insert(entity);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
