package com.obririx.earfun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The first database version has nothing to migrate from; the next schema change lands here
 * (raise AppDatabase.version to 2 with it).
 */
class EarfunMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
