/*
 * Translation row with a language, text and Md5 string for the top and bottom sides, where uid 0
 * makes Room generate the key.
 */
package com.obririx.earfun.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Translate")
data class Translate(@PrimaryKey(autoGenerate = true) val uid: Int, val userId: String, val bottomMd5: String, val topMd5: String, val type: Int, val topLang: String, val bottomLang: String, val topContext: String, val bottomContext: String, val time: Long)
