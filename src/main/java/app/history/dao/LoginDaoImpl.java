/*
 * Implements data access for the login table on Room. Each read builds a RoomSQLiteQuery, runs it
 * through DBUtil.query, maps cursor rows to LoginEntity by column name, then closes the cursor.
 * Writes run synchronously inside a transaction: inserts go through LoginInsertAdapter as
 * insert-or-replace, and single-row removal uses the shared LoginDeleteStatement. observeAll
 * instead wraps its query in a Callable and hands it to CoroutinesRoom, which reruns it when the
 * login table changes.
 */
package app.history.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.LoginEntity;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;

public final class LoginDaoImpl implements LoginDao {

    /**
     * The database that every query and transaction in this class runs on.
     */
    public final AppDatabase_Impl db;

    /**
     * Reused by insert and insertAll; it prepares its INSERT OR REPLACE against this database.
     */
    public final LoginInsertAdapter insertAdapter;

    /**
     * The shared DELETE by service_id, acquired and released around each deleteByServiceId call.
     */
    public final LoginDeleteStatement deleteStatement;

    public LoginDaoImpl(AppDatabase_Impl db) {
        this.db = db;
        insertAdapter = new LoginInsertAdapter(db);
        // the delete-all statement is created but not kept
        new LoginDeleteAllStatement(db);
        deleteStatement = new LoginDeleteStatement(db);
    }

    @Override
    public final Flow<List<LoginEntity>> observeAll() {

        // This query is acquired once for the life of the flow and reused on every rerun, so it is
        // released in finalize rather than after a call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM login ORDER BY service_id", 0);
        Callable<List<LoginEntity>> callable = new Callable<List<LoginEntity>>() {
            @Override
            public final List<LoginEntity> call() {
                // Each emission queries the table again; the finally block closes the cursor even
                // if mapping a row throws.
                Cursor cursorQuery = DBUtil.query(db, query, false, (CancellationSignal) null);
                List<LoginEntity> arrayList;
                try {
                    // Indexes are looked up by name, so SELECT * works whatever the column order;
                    // a missing column throws instead of giving -1.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "service_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "session_key");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "login");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "account_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mail_address");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "update_date");
                    // The list is presized to the row count, so an empty table yields an empty
                    // list, not null.
                    arrayList = new ArrayList<LoginEntity>(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                                                // The text columns session_key, account_id and
                                                // mail_address are checked with isNull and mapped to
                                                // null; the other three are read with getLong.
                                                LoginEntity loginEntity = new LoginEntity(
                                cursorQuery.getLong(columnIndexOrThrow),
                                cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2),
                                cursorQuery.getLong(columnIndexOrThrow3),
                                cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4),
                                cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5),
                                cursorQuery.getLong(columnIndexOrThrow6)
                        );
                        arrayList.add(loginEntity);
                    }
                } finally {
                    cursorQuery.close();
                }
                return arrayList;
            }

            // Releasing here returns the query to Room only when the callable is collected,
            // because the flow may invoke call() many times.
            @Override
            public final void finalize() {
                query.release();
            }
        };

        // Observes the login table: the callable runs when collection starts and again after each
        // change Room reports for that table. The false argument keeps each read outside a
        // transaction.
        return CoroutinesRoom.createFlow(db, false, new String[]{"login"}, callable);
    }

    @Override
    public final ArrayList<LoginEntity> getAll() {
        ArrayList<LoginEntity> arrayList;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM login ORDER BY service_id", 0);
        // Guards against running this blocking read inside a suspending transaction.
        db.assertNotSuspendingTransaction();

        Cursor cursorQuery = DBUtil.query(db, query, false, (CancellationSignal) null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "service_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "session_key");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "login");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "account_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mail_address");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "update_date");
            arrayList = new ArrayList<LoginEntity>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                LoginEntity loginEntity = new LoginEntity(
                        cursorQuery.getLong(columnIndexOrThrow),
                        cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2),
                        cursorQuery.getLong(columnIndexOrThrow3),
                        cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4),
                        cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5),
                        cursorQuery.getLong(columnIndexOrThrow6)
                );
                arrayList.add(loginEntity);
            }
        } finally {
            // Both the cursor and the query are released here, unlike observeAll, because this
            // query serves exactly one read.
            cursorQuery.close();
            query.release();
        }
        return arrayList;
    }

    @Override
    public final LoginEntity getByServiceId(long serviceId) {
        LoginEntity loginEntity;
        // Binds one parameter at index 1; only the first matching row is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM login WHERE service_id=?", 1);
        query.bindLong(1 , serviceId);
        db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(db, query, false, (CancellationSignal) null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "service_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "session_key");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "login");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "account_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mail_address");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "update_date");
            if (cursorQuery.moveToFirst()) {
                loginEntity = new LoginEntity(
                        cursorQuery.getLong(columnIndexOrThrow),
                        cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2),
                        cursorQuery.getLong(columnIndexOrThrow3),
                        cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4),
                        cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5),
                        cursorQuery.getLong(columnIndexOrThrow6)
                );
            } else {
                // With no matching row the result is null, so callers must handle a missing login.
                loginEntity = null;
            }
        } finally {
            cursorQuery.close();
            query.release();
        }
        return loginEntity;
    }

    @Override
    public final void insertAll(ArrayList<LoginEntity> list) {
        // Checks for a suspending transaction before opening a blocking one.
        db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row.
        db.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            // Runs in every case and commits only when the transaction was marked successful.
            this.db.endTransaction();
        }
    }

    @Override
    public final void insert(LoginEntity loginEntity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.insertAdapter.insert(loginEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final void deleteByServiceId(long serviceId) {
        db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens and released in
        // finally, so the next call can reuse the shared compiled statement.
        SupportSQLiteStatement statementAcquire = this.deleteStatement.acquire();
        statementAcquire.bindLong(1 , serviceId);
        this.db.beginTransaction();
        try {
            // Deleting a service_id that is not present affects zero rows and is not an error.
            statementAcquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(statementAcquire);
        }
    }
}
