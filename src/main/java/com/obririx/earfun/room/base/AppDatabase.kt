/*
 * Room database over the Translate, LongTranslate and Chat tables, exposing one generated DAO per
 * table.
 */
package com.obririx.earfun.room.base

import androidx.room.Database
import androidx.room.RoomDatabase

import com.obririx.earfun.room.dao.ChatDao
import com.obririx.earfun.room.dao.LongTranslateDao
import com.obririx.earfun.room.dao.TranslateDao
import com.obririx.earfun.room.entity.Chat
import com.obririx.earfun.room.entity.LongTranslate
import com.obririx.earfun.room.entity.Translate

/**
 * Changing any entity's columns requires raising version, or Room will fail to open an existing
 * database.
 */
@Database(
    entities = [Translate::class, LongTranslate::class, Chat::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun translateDao(): TranslateDao
    abstract fun longTranslateDao(): LongTranslateDao
    abstract fun chatDao(): ChatDao
}
