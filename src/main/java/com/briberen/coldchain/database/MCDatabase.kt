/*
 * Declares the Room database that holds the five entity tables at schema version 6, and exposes
 * one DAO per table group. getDatabase builds the database file once under a lock and caches it,
 * so later calls return the same instance.
 */
package com.briberen.coldchain.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.briberen.coldchain.MCApplication

@Database(
    entities = [User::class, DBReceiveOrder::class, DBTemperature::class, DBSenderModel::class, DBActionLog::class],
    version = 6
)
abstract class MCDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun receiveOrderDao(): DBReceiveOrderDao
    abstract fun senderDao(): DBSendOrderDao
    abstract fun actionLogDao(): DBActionDao

    companion object {
        private var instance: MCDatabase? = null

        /**
         * Upgrades a version 5 file in place by adding the humAlarmJson column, which is NULL for
         * existing temperature rows, so those rows are kept.
         */
        private val MIGRATION_5_TO_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // v6 temperaturesTable 新增湿度告警字段
                db.execSQL("ALTER TABLE temperaturesTable ADD COLUMN humAlarmJson TEXT")
            }
        }

        @Synchronized
        fun getDatabase(): MCDatabase {
            // Any other version gap has no migration, so Room drops and recreates the tables and
            // their stored data is lost.
            return instance ?: Room.databaseBuilder(
                MCApplication.appContext,
                MCDatabase::class.java,
                "mc_database.db"
            )
                .addMigrations(MIGRATION_5_TO_6)
                .fallbackToDestructiveMigration() // 无对应迁移路径时直接重建数据库
                .build()
                .also {
                    instance = it
                }
        }
    }
}
