/*
 * Holds one list row's texts, type and tag, plus flags with defaults for check, arrow, subtext,
 * enabled and auto-check.
 */
package com.obririx.earfun.page.base.adapter

data class NormalListModel(
    var title: String,
    var type: Int,
    var name: String,
    var tag: String,
    var isCheck: Boolean = false,
    var isShowArrow: Boolean = true,
    var subText: String = "",
    var isEnable: Boolean = true,
    var isAutoCheck: Boolean = true
)
