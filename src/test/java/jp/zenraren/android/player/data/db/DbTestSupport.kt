package jp.zenraren.android.player.data.db

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.DatabaseModule
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Opens the app's database the way the program does and runs DAO calls off the main thread. */
object DbTestSupport {
    private val worker = Executors.newSingleThreadExecutor()

    fun context(): Context = ApplicationProvider.getApplicationContext()

    fun open(): AppDatabase {
        AppDatabase.instance = null
        return DatabaseModule.createAppDatabase(context())
    }

    fun close(db: AppDatabase) {
        db.close()
        AppDatabase.instance = null
        context().deleteDatabase("sale_player.db")
    }

    /** Room refuses blocking queries on the main thread, which is the test thread. */
    fun <T> io(block: () -> T): T = worker.submit(Callable { block() }).get()
}
