/*
 * Creates or reuses the single Room AppDatabase held in AppDatabase.instance, and registers the
 * schema migrations when the database is first built.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.db.migration.IndexMigrations8To9
import app.db.migration.IndexMigrations9To10
import app.db.migration.PakMigrations5To6
import jp.zenraren.android.player.data.db.AppDatabase

/**
 * Room データベースのシングルトン提供を担う DI モジュール。
 */
object DatabaseModule {

    /**
     * アプリ全体で共有する [AppDatabase] インスタンスを生成して返す。
     * 既存インスタンスがある場合はそれを返す。必要なマイグレーションをすべて登録する。
     */
    fun createAppDatabase(context: Context): AppDatabase {
        // Double-checked locking: the unlocked read covers the common case. The second check
        // inside synchronized(AppDatabase) stops two racing threads from both building a database.
        return AppDatabase.instance ?: synchronized(AppDatabase) {
            AppDatabase.instance ?: Room.databaseBuilder(context, AppDatabase::class.java, "sale_player.db")
                .addMigrations(
                    PakMigrations5To6.migration5To6,
                    IndexMigrations8To9.migration8To9,
                    IndexMigrations9To10.migration9To10
                )
                .build()
                .also { AppDatabase.instance = it }
        }
    }

}
