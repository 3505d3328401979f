/*
 * Holds one entry's value list, name, colors, cmd and select and enable flags.
 */
package com.obririx.earfun.device.base

/**
 * equals and hashCode compare dataList by content, so two entries with equal values and fields
 * match.
 */
data class EquailzerModel(
  var id: Long,
  var name: String,
  var dataList: ArrayList<Int>,
  var bgRes: Int,
  var nameId: Int = 0,
  var select: Boolean = false,
  var startColor: String = "",
  var endColor: String = "",
  var cmd: Int = 0,
  var isEnable: Boolean = true,
  var describeId: Int = 0,
)
