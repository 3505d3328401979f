/*
 * Saves, lists and deletes Translate rows, scoped by userId, by uid, or all at once.
 */
package com.obririx.earfun.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obririx.earfun.room.entity.Translate

@Dao
interface TranslateDao {

    /**
     * With uid 0, Room assigns a new key, while an existing uid is overwritten by REPLACE.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(translate: Translate)

    @Query("SELECT * FROM Translate WHERE userId = :userId")
    fun getTranslateList(userId: String): List<Translate>

    @Query("DELETE FROM Translate WHERE userId = :userId")
    fun deleteTranslate(userId: String)

    /**
     * Clears the rows of every user.
     */
    @Query("DELETE FROM Translate")
    fun deleteAll()

    // Despite the name, the list holds uid values
    @Query("DELETE FROM Translate WHERE uid IN (:userIds)")
    fun deleteTranslateByIds(userIds: List<Int>)
}
