package com.obririx.earfun.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uid 0 lets Room number the row; a repeated uid replaces the earlier chat.
 */
@Entity(tableName = "Chat")
data class Chat(@PrimaryKey(autoGenerate = true) val uid: Int, val userId: String?, val type: Int, var context: String?, val time: Long)
