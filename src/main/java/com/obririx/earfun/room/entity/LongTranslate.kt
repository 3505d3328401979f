/*
 * Row for one long translation pair, holding a language, text and Md5 string for each side, tied
 * to a userId and a translateId.
 */
package com.obririx.earfun.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LongTranslate")
data class LongTranslate(
    @PrimaryKey
    val uid: Int,
    val userId: String,
    val translateId: Long,
    val rightMd5: String,
    val leftMd5: String,
    val leftLang: String,
    val rightLang: String,
    val leftContext: String,
    val rightContext: String,
    val time: Long
)
