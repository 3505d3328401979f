/*
 * Saves and fetches LongTranslate rows per userId, and deletes them by userId, by translateId, or
 * all at once.
 */
package com.obririx.earfun.room.dao

import androidx.annotation.NonNull
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obririx.earfun.room.entity.LongTranslate

@Dao
interface LongTranslateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(translate: LongTranslate)

    /**
     * Returns an empty list when the user has no rows.
     */
    @Query("SELECT * FROM LongTranslate WHERE userId = :userId")
    @NonNull
    fun getTranslateList(userId: String): List<LongTranslate>

    @Query("DELETE FROM LongTranslate WHERE userId = :userId")
    fun deleteTranslate(userId: String)

    @Query("DELETE FROM LongTranslate")
    fun deleteAll()

    // Despite the name, the list holds translateId values
    @Query("DELETE FROM LongTranslate WHERE translateId IN (:userIds)")
    fun deleteTranslateByIds(userIds: List<Long>)
}
