/*
 * Stores chat rows and reads back every chat belonging to one userId, with no ordering applied.
 */
package com.obririx.earfun.room.dao

import androidx.annotation.NonNull
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obririx.earfun.room.entity.Chat

@Dao
interface ChatDao {

    /**
     * With REPLACE, a row whose uid already exists overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: Chat)

    @Query("SELECT * FROM chat WHERE userId = :userId")
    @NonNull
    fun getChatList(userId: String): List<Chat>
}
