/*
 * Groups EquailzerModel entries of one EquailzerType with the title, tip, image and dialog
 * resource ids used to show them.
 */
package com.obririx.earfun.device.base

/**
 * All fields are var and copy() is shallow, so a copy shares the same equailzerList and its
 * entries with the source.
 */
data class EquailzerListModel(
  //类型
  var type: EquailzerType,
  //标题
  var titleId: Int,
  //提示信息
  var tip: String,
  var tipId: Int = 0,
  var bgRes: Int,
  var equailzerList: ArrayList<EquailzerModel>,
  var title: String = "",
  var detailTitleId: Int = 0,
  var detailSubId: Int = 0,
  var select: Boolean = false,
  var titleIconId: Int = 0,
  var eqImgId: Int = 0,
  var dialogTitleId: Int = 0,
  var dialogContentId: Int = 0,
  var dialogStartColor: String = "",
  var dialogEndColor: String = "",
  var warnTip: Int = 0,
)
