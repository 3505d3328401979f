package com.obririx.earfun.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The caller must supply uid; a repeated uid replaces the earlier chat.
 */
@Entity(tableName = "Chat")
data class Chat(@PrimaryKey val uid: Int, val userId: String?, val type: Int, var context: String?, val time: Long)
