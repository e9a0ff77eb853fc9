/*
 * Opens the app database through DbTestSupport and checks its file name, schema version and single
 * shared instance. It also checks that the login DAO keeps one row per service id. Each test
 * closes the database in @After.
 */
package jp.zenraren.android.player.data.db

import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun opensSalePlayerDbAtVersion11AndKeepsOneInstance() {
        // The version is read through io, like every other database access in this class.
        val version = io { db.openHelper.writableDatabase.version }
        assertEquals(11, version)
        assertEquals("sale_player.db", db.openHelper.databaseName)
        // createAppDatabase must return the instance that DbTestSupport already opened.
        assertSame(db, app.di.DatabaseModule.createAppDatabase(DbTestSupport.context()))
    }

    @Test
    fun loginRowsAreReplacedPerServiceAndDeleted() {
        val dao = db.loginDao()
        io {
            dao.insert(LoginEntity(1, "s1", 1, "acc", "a@example.com", 10))
            // The second insert for service 1 replaces the first, so getAll returns two rows and
            // service 1 holds s2.
            dao.insert(LoginEntity(1, "s2", 1, "acc", "a@example.com", 20))
            dao.insert(LoginEntity(2, "t", 0, "b", "b@example.com", 30))
        }
        val all = io { dao.getAll() }
        assertEquals(listOf(1L, 2L), all.map { it.serviceId })
        assertEquals("s2", io { dao.getByServiceId(1) }!!.sessionKey)
        io { dao.deleteByServiceId(1) }
        // After deleteByServiceId, looking up service 1 returns null.
        assertNull(io { dao.getByServiceId(1) })
    }
}
