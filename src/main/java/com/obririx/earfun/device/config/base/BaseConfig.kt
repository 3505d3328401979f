/*
 * Holds per-device defaults that subclasses override: equalizer lists (fixed gain tables for 3, 6
 * or 10 bands, plus empty custom and adaptive entries) and a set of open hooks for feature flags,
 * option lists, resource ids and firmware version handling. Every equalizer field is built again
 * for each instance, so two configs never share list objects. Most hooks return a neutral value
 * such as false, null, 0 or an empty string, so a subclass only overrides where its device
 * differs. The main logic is the upgrade check: isNeedUpgrade normalizes the old version through
 * getFwVersion, turns both versions into integers with getVersionNumber and compares them. As a
 * side effect it records the normalized old version in oldVersion. Three overloads that take a
 * version string (getEquailerListByVersionName, getDefuleAutoOff and getAutoOffList) only forward
 * to their version-less forms, so overriding the version-less form changes both.
 */
package com.obririx.earfun.device.config.base

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.http.model.webvo.OtaVoiceVO

/**
 * Abstract, but it declares no abstract members, so a subclass that overrides nothing still
 * compiles and gets every default below. Shared mutable state is limited to oldVersion,
 * currentColor and the var preset lists, which can be replaced wholesale.
 */
abstract class BaseConfig {
    //存储固件版本号
    var oldVersion: String = ""

    /**
     * A two-entry equalizer group with ids 1001 and 1002. Both entries have ten zero gains, so
     * choosing either one changes only which entry is selected, not the curve held here. Apart
     * from the explicit false and the trailing 1 and 2, which are passed by position to
     * EquailzerModel, the entries reuse the backgrounds and gradient colors of oulveq. Their
     * meaning is defined by that constructor.
     */
    val oulvCmdeq = EquailzerListModel(
        EquailzerType.OLUV_CMD,
        R.string.oluv_name,
        "",
        0,
        bgRes = R.mipmap.bg_oluv_eq,
        equailzerList = arrayListOf(
            EquailzerModel(
                1001,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                ),
                bgRes = R.mipmap.oluv_eq_natural,
                nameId = R.string.indoor,
                false,
                startColor = "#66D3CE",
                endColor = "#9398E1",
                1,
            ),
            EquailzerModel(
                1002,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                ),
                bgRes = R.mipmap.oluv_eq_boosted,
                nameId = R.string.outdoor,
                false,
                startColor = "#66D5D0",
                endColor = "#5D92F6",
                2,
            ),
        ),
        "",
        titleIconId = R.mipmap.eq_oluv_icon,
        detailTitleId = R.string.oluv_name,
        detailSubId = R.string.oluv_eq_tips,
        dialogTitleId = R.string.oluv_name,
        dialogContentId = R.string.oluv_introduce,
        dialogStartColor = "#7D76FCC0",
        dialogEndColor = "#7D81B7FA",
    )

    /**
     * A two-entry ten-band group (ids 101 and 102) of the OLUV type with non-flat curves. Example:
     * entry 101 sets band 8 to +10 and bands 2 and 9 to -9, which are the extremes of this group.
     * It shares the title, detail and dialog resources of oulvCmdeq and differs in the type value
     * and the curves.
     */
    val oulveq = EquailzerListModel(
        EquailzerType.OLUV,
        R.string.oluv_name,
        "",
        0,
        bgRes = R.mipmap.bg_oluv_eq,
        equailzerList = arrayListOf(
            EquailzerModel(
                101,
                "",
                bgRes = R.mipmap.oluv_eq_natural,
                dataList = arrayListOf(
                    2, -9, -3, 5, -1, -8, -2, 10, -9, 6
                ),
                nameId = R.string.oluv_eq_natural,
                startColor = "#66D3CE",
                endColor = "#9398E1",
            ),
            EquailzerModel(
                102,
                "",
                bgRes = R.mipmap.oluv_eq_boosted,
                dataList = arrayListOf(
                    4, -3, -2, 6, 0, -7, -2, 9, -7, 6
                ),
                nameId = R.string.oluv_eq_boosted,
                startColor = "#66D5D0",
                endColor = "#5D92F6"
            ),
        ),
        "",
        titleIconId = R.mipmap.eq_oluv_icon,
        detailTitleId = R.string.oluv_name,
        detailSubId = R.string.oluv_eq_tips,
        dialogTitleId = R.string.oluv_name,
        dialogContentId = R.string.oluv_introduce,
        dialogStartColor = "#7D76FCC0",
        dialogEndColor = "#7D81B7FA",
    )

    /**
     * Built like oulveq, but with ids 201 and 202 and the FERNANDA type. Both curves are cut
     * hardest in the lowest band (-6 and -10) and lifted in band 7 (+4 and +5). The dialog
     * gradient starts from a different color from the other two groups.
     */
    val fernandaeq = EquailzerListModel(
        EquailzerType.FERNANDA,
        R.string.ef_Fernanda_title,
        "",
        0,
        bgRes = R.mipmap.bg_oluv_eq,
        equailzerList = arrayListOf(
            EquailzerModel(
                201,
                "",
                bgRes = R.mipmap.oluv_eq_natural,
                dataList = arrayListOf(
                    -6, -3, -2, 0, -1, 2, 4, 2, -4, -3
                ),
                nameId = R.string.ef_Fernanda_1,
                startColor = "#66D3CE",
                endColor = "#9398E1",
            ),
            EquailzerModel(
                202,
                "",
                bgRes = R.mipmap.oluv_eq_boosted,
                dataList = arrayListOf(
                    -10, -7, -4, 0, 1, 2, 5, 3, -3, 0
                ),
                nameId = R.string.ef_Fernanda_2,
                startColor = "#66D5D0",
                endColor = "#5D92F6"
            ),
        ),
        "",
        titleIconId = R.mipmap.eq_oluv_icon,
        detailTitleId = R.string.fernanda,
        detailSubId = R.string.ef_Fernanda_title_sub,
        dialogTitleId = R.string.ef_Fernanda_title,
        dialogContentId = R.string.ef_Fernanda_tip,
        dialogStartColor = "#7DBBFC76",
        dialogEndColor = "#7D81B7FA",
    )

    /**
     * An adaptive group with an empty entry list and no curves. Any content has to come from the
     * adapterEquailzerList that callers pass into getEquailerList overrides, because this base
     * class never fills it.
     */
    val adaptereq = EquailzerListModel(
        EquailzerType.ADAPTER,
        R.string.adaptive_equalizer,
        "",
        0,
        equailzerList = arrayListOf(),
        titleIconId = R.mipmap.eq_adapter_icon,
        eqImgId = R.mipmap.eq_adapter_img,
        bgRes = R.mipmap.eq_adaptive
    )

    /**
     * A flat fallback for 3-band devices: one entry with id 0 and gains 0,0,0. default_6 and
     * default_10 differ only in the number of zero bands, so pick the one whose length matches the
     * device's band count.
     */
    val default_3 = EquailzerListModel(
        EquailzerType.DEFAULT,
        R.string.eq_default,
        "",
        R.string.eq_classic,
        bgRes = R.mipmap.eq_adaptive,
        equailzerList = arrayListOf(
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(0, 0, 0),
                bgRes = 0,
            )
        ),
    )
    /**
     * A six-band flat fallback with id 0. It has the same type and resources as default_3.
     */
    val default_6 = EquailzerListModel(
        EquailzerType.DEFAULT,
        R.string.eq_default,
        "",
        R.string.eq_classic,
        bgRes = R.mipmap.eq_adaptive,
        equailzerList = arrayListOf(
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0),
                bgRes = 0,
            )
        ),
    )

    /**
     * A ten-band flat fallback with id 0. It has the same type and resources as default_3.
     */
    val default_10 = EquailzerListModel(
        EquailzerType.DEFAULT,
        R.string.eq_default,
        "",
        R.string.eq_classic,
        bgRes = R.mipmap.eq_adaptive,
        equailzerList = arrayListOf(
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = 0,
            )
        ),
    )

    /**
     * The ten-band preset table in its older order: the genre curves with ids 5 to 19 come first,
     * then the flat id 0, then the vocal, bass and treble steps. Display order does not follow id
     * order, so look entries up by id, not by position. Every dataList has exactly ten gains in
     * the range -10 to 10. Id 28 is the exact negation of id 29 (for example, band 6 is +5 against
     * -5). Each bass or treble family rises in three steps. Example: ids 20, 1 and 24 set band 2
     * to 3, 6 and 9. It is a var, so a subclass or caller can swap in a whole different list.
     */
    var presets_10 = EquailzerListModel(
        EquailzerType.PRESENTS,
        R.string.preset_equalizer,
        "",
        0,
        bgRes = R.mipmap.eq_preset,
        equailzerList = arrayListOf(
            EquailzerModel(
                5,
                "",
                dataList = arrayListOf(
                    4, 5, 2, 0, 0, 1, 2, 3, 3, 2,
                ),
                bgRes = R.mipmap.eq_rock,
                nameId = R.string.ef_eq_rock,
            ),
            EquailzerModel(
                6,
                "",
                dataList = arrayListOf(
                    3, 4, 0, 0, 0, 0, 2, 3, 3, 3,
                ),
                bgRes = R.mipmap.eq_pop,
                nameId = R.string.ef_eq_pop,
            ),
            EquailzerModel(
                7,
                "",
                dataList = arrayListOf(
                    0, 1, 0, 0, 1, 0, 0, 2, 1, 2,
                ),
                bgRes = R.mipmap.eq_country,
                nameId = R.string.ef_eq_country,
            ),
            EquailzerModel(
                8,
                "",
                dataList = arrayListOf(
                    2, 3, 1, 0, 0, 0, 1, 2, 0, 1,
                ),
                bgRes = R.mipmap.eq_rb,
                nameId = R.string.ef_eq_rb,
            ),
            EquailzerModel(
                9,
                "",
                dataList = arrayListOf(
                    -2, -1, 1, 1, 0, 0, 1, 1, 2, 3,
                ),
                bgRes = R.mipmap.eq_classical,
                nameId = R.string.ef_eq_cla,
            ),
            EquailzerModel(
                10,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 1, 1, 0, 1, 2, 1, 2,
                ),
                bgRes = R.mipmap.eq_jazz,
                nameId = R.string.ef_eq_jazz,
            ),
            EquailzerModel(
                11,
                "",
                dataList = arrayListOf(
                    1, 1, 0, 0, 1, 0, 1, 4, 6, 4,
                ),
                bgRes = R.mipmap.eq_electronic,
                nameId = R.string.ef_eq_ele,
            ),
            EquailzerModel(
                12,
                "",
                dataList = arrayListOf(
                    0, 4, 0, 0, 2, 0, 2, 4, 1, 0,
                ),
                bgRes = R.mipmap.eq_dance,
                nameId = R.string.ef_eq_dan,
            ),
            EquailzerModel(
                13,
                "",
                dataList = arrayListOf(
                    2, 4, 0, 0, 3, 2, 1, 7, 0, 0,
                ),
                bgRes = R.mipmap.eq_hip,
                nameId = R.string.ef_eq_hip,
            ),
            EquailzerModel(
                14,
                "",
                dataList = arrayListOf(
                    0, 2, 0, 2, 3, 0, 2, 4, 6, 7,
                ),
                bgRes = R.mipmap.eq_metal,
                nameId = R.string.ef_eq_metal,
            ),
            EquailzerModel(
                15,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 1, 2, 0, 1, 3, 1, 2,
                ),
                bgRes = R.mipmap.eq_blues,
                nameId = R.string.ef_eq_blues,
            ),
            EquailzerModel(
                16,
                "",
                dataList = arrayListOf(
                    3, 3, 1, 0, 0, 0, 1, 2, 2, 2,
                ),
                bgRes = R.mipmap.eq_soul,
                nameId = R.string.ef_eq_soul,
            ),
            EquailzerModel(
                17,
                "",
                dataList = arrayListOf(
                    2, 4, 1, -1, 0, 3, 1, 3, 0, 0,
                ),
                bgRes = R.mipmap.eq_hits,
                nameId = R.string.ef_eq_hits,
            ),
            EquailzerModel(
                18,
                "",
                dataList = arrayListOf(
                    3, 3, 0, 0, 0, 3, 0, 2, 0, 2,
                ),
                bgRes = R.mipmap.eq_latin,
                nameId = R.string.ef_eq_latin,
            ),
            EquailzerModel(
                19,
                "",
                dataList = arrayListOf(
                    -5, -5, -2, 0, -1, -1, 0, -1, 0, 0
                ),
                bgRes = R.mipmap.eq_natural,
                nameId = R.string.ef_eq_nat,
            ),
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_default,
                nameId = R.string.ef_eq_def,
            ),

            EquailzerModel(
                29,
                "",
                dataList = arrayListOf(0, 0, 0, 1, 4, 5, 4, 2, 0, 0),
                bgRes = R.mipmap.eq_vocal_plus,
                nameId = R.string.ef_people_add,
            ),
            EquailzerModel(
                28,
                "",
                dataList = arrayListOf(0, 0, 0, -1, -4, -5, -4, -2, 0, 0),
                bgRes = R.mipmap.eq_vocal_minus,
                nameId = R.string.ef_people_jian,
            ),
            EquailzerModel(
                20,
                "",
                dataList = arrayListOf(2, 3, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_plus,
                nameId = R.string.ef_eq_di_1,
            ),
            EquailzerModel(
                1,
                "",
                dataList = arrayListOf(3, 6, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_plus2,
                nameId = R.string.ef_eq_di_2,
            ),
            EquailzerModel(
                24,
                "",
                dataList = arrayListOf(4, 9, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_plus3,
                nameId = R.string.ef_eq_di_3,
            ),
            EquailzerModel(
                21,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 2, 3, 3),
                bgRes = R.mipmap.eq_high_plus,
                nameId = R.string.ef_eq_gao_1,
            ),
            EquailzerModel(
                2,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 3, 6, 6),
                bgRes = R.mipmap.eq_high_plus2,
                nameId = R.string.ef_eq_gao_2,
            ),
            EquailzerModel(
                25,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 6, 10, 10),
                bgRes = R.mipmap.eq_high_plus3,
                nameId = R.string.ef_eq_gao_3,
            ),
            EquailzerModel(
                22,
                "",
                dataList = arrayListOf(-4, -3, -2, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_minus,
                nameId = R.string.ef_eq_di_jian_1,
            ),
            EquailzerModel(
                3,
                "",
                dataList = arrayListOf(-8, -6, -3, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_minus2,
                nameId = R.string.ef_eq_di_jian_2,
            ),
            EquailzerModel(
                26,
                "",
                dataList = arrayListOf(-10, -10, -6, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_minus3,
                nameId = R.string.ef_eq_di_jian_3,
            ),
            EquailzerModel(
                23,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, -2, -3, -3),
                bgRes = R.mipmap.eq_high_minus,
                nameId = R.string.ef_eq_gao_jian_1,
            ),
            EquailzerModel(
                4,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, -3, -6, -6),
                bgRes = R.mipmap.eq_high_minus2,
                nameId = R.string.ef_eq_gao_jian_2,
            ),
            EquailzerModel(
                27,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, -6, -10, -10),
                bgRes = R.mipmap.eq_high_minus3,
                nameId = R.string.ef_eq_gao_jian_3,
            ),
        ),
        "",
        detailTitleId = R.string.earfun_style,
        detailSubId = R.string.preset_eq_tips,
    )

    /**
     * The same entries as presets_10, with the same ids and gains, in a different order: the flat
     * id 0 first, then vocal, then the bass and treble steps, then the genre curves ids 5 to 19.
     * Change a curve in both tables if they are to stay in step, because neither one is derived
     * from the other.
     */
    var presets_10_new = EquailzerListModel(
        EquailzerType.PRESENTS,
        R.string.preset_equalizer,
        "",
        0,
        bgRes = R.mipmap.eq_preset,
        equailzerList = arrayListOf(
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_default,
                nameId = R.string.ef_eq_def,
            ),

            EquailzerModel(
                29,
                "",
                dataList = arrayListOf(0, 0, 0, 1, 4, 5, 4, 2, 0, 0),
                bgRes = R.mipmap.eq_vocal_plus,
                nameId = R.string.ef_people_add,
            ),
            EquailzerModel(
                28,
                "",
                dataList = arrayListOf(0, 0, 0, -1, -4, -5, -4, -2, 0, 0),
                bgRes = R.mipmap.eq_vocal_minus,
                nameId = R.string.ef_people_jian,
            ),
            EquailzerModel(
                20,
                "",
                dataList = arrayListOf(2, 3, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_plus,
                nameId = R.string.ef_eq_di_1,
            ),
            EquailzerModel(
                1,
                "",
                dataList = arrayListOf(3, 6, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_plus2,
                nameId = R.string.ef_eq_di_2,
            ),
            EquailzerModel(
                24,
                "",
                dataList = arrayListOf(4, 9, 0, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_plus3,
                nameId = R.string.ef_eq_di_3,
            ),
            EquailzerModel(
                21,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 2, 3, 3),
                bgRes = R.mipmap.eq_high_plus,
                nameId = R.string.ef_eq_gao_1,
            ),
            EquailzerModel(
                2,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 3, 6, 6),
                bgRes = R.mipmap.eq_high_plus2,
                nameId = R.string.ef_eq_gao_2,
            ),
            EquailzerModel(
                25,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, 6, 10, 10),
                bgRes = R.mipmap.eq_high_plus3,
                nameId = R.string.ef_eq_gao_3,
            ),
            EquailzerModel(
                22,
                "",
                dataList = arrayListOf(-4, -3, -2, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_minus,
                nameId = R.string.ef_eq_di_jian_1,
            ),
            EquailzerModel(
                3,
                "",
                dataList = arrayListOf(-8, -6, -3, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_minus2,
                nameId = R.string.ef_eq_di_jian_2,
            ),
            EquailzerModel(
                26,
                "",
                dataList = arrayListOf(-10, -10, -6, 0, 0, 0, 0, 0, 0, 0),
                bgRes = R.mipmap.eq_low_minus3,
                nameId = R.string.ef_eq_di_jian_3,
            ),
            EquailzerModel(
                23,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, -2, -3, -3),
                bgRes = R.mipmap.eq_high_minus,
                nameId = R.string.ef_eq_gao_jian_1,
            ),
            EquailzerModel(
                4,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, -3, -6, -6),
                bgRes = R.mipmap.eq_high_minus2,
                nameId = R.string.ef_eq_gao_jian_2,
            ),
            EquailzerModel(
                27,
                "",
                dataList = arrayListOf(0, 0, 0, 0, 0, 0, 0, -6, -10, -10),
                bgRes = R.mipmap.eq_high_minus3,
                nameId = R.string.ef_eq_gao_jian_3,
            ),

            EquailzerModel(
                5,
                "",
                dataList = arrayListOf(
                    4, 5, 2, 0, 0, 1, 2, 3, 3, 2,
                ),
                bgRes = R.mipmap.eq_rock,
                nameId = R.string.ef_eq_rock,
            ),
            EquailzerModel(
                6,
                "",
                dataList = arrayListOf(
                    3, 4, 0, 0, 0, 0, 2, 3, 3, 3,
                ),
                bgRes = R.mipmap.eq_pop,
                nameId = R.string.ef_eq_pop,
            ),
            EquailzerModel(
                7,
                "",
                dataList = arrayListOf(
                    0, 1, 0, 0, 1, 0, 0, 2, 1, 2,
                ),
                bgRes = R.mipmap.eq_country,
                nameId = R.string.ef_eq_country,
            ),
            EquailzerModel(
                8,
                "",
                dataList = arrayListOf(
                    2, 3, 1, 0, 0, 0, 1, 2, 0, 1,
                ),
                bgRes = R.mipmap.eq_rb,
                nameId = R.string.ef_eq_rb,
            ),
            EquailzerModel(
                9,
                "",
                dataList = arrayListOf(
                    -2, -1, 1, 1, 0, 0, 1, 1, 2, 3
                ),
                bgRes = R.mipmap.eq_classical,
                nameId = R.string.ef_eq_cla,
            ),
            EquailzerModel(
                10,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 1, 1, 0, 1, 2, 1, 2,
                ),
                bgRes = R.mipmap.eq_jazz,
                nameId = R.string.ef_eq_jazz,
            ),
            EquailzerModel(
                11,
                "",
                dataList = arrayListOf(
                    1, 1, 0, 0, 1, 0, 1, 4, 6, 4,
                ),
                bgRes = R.mipmap.eq_electronic,
                nameId = R.string.ef_eq_ele,
            ),
            EquailzerModel(
                12,
                "",
                dataList = arrayListOf(
                    0, 4, 0, 0, 2, 0, 2, 4, 1, 0,
                ),
                bgRes = R.mipmap.eq_dance,
                nameId = R.string.ef_eq_dan,
            ),
            EquailzerModel(
                13,
                "",
                dataList = arrayListOf(
                    2, 4, 0, 0, 3, 2, 1, 7, 0, 0,
                ),
                bgRes = R.mipmap.eq_hip,
                nameId = R.string.ef_eq_hip,
            ),
            EquailzerModel(
                14,
                "",
                dataList = arrayListOf(
                    0, 2, 0, 2, 3, 0, 2, 4, 6, 7,
                ),
                bgRes = R.mipmap.eq_metal,
                nameId = R.string.ef_eq_metal,
            ),
            EquailzerModel(
                15,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 1, 2, 0, 1, 3, 1, 2,
                ),
                bgRes = R.mipmap.eq_blues,
                nameId = R.string.ef_eq_blues,
            ),
            EquailzerModel(
                16,
                "",
                dataList = arrayListOf(
                    3, 3, 1, 0, 0, 0, 1, 2, 2, 2,
                ),
                bgRes = R.mipmap.eq_soul,
                nameId = R.string.ef_eq_soul,
            ),
            EquailzerModel(
                17,
                "",
                dataList = arrayListOf(
                    2, 4, 1, -1, 0, 3, 1, 3, 0, 0,
                ),
                bgRes = R.mipmap.eq_hits,
                nameId = R.string.ef_eq_hits,
            ),
            EquailzerModel(
                18,
                "",
                dataList = arrayListOf(
                    3, 3, 0, 0, 0, 3, 0, 2, 0, 2,
                ),
                bgRes = R.mipmap.eq_latin,
                nameId = R.string.ef_eq_latin,
            ),
            EquailzerModel(
                19,
                "",
                dataList = arrayListOf(
                    -5, -5, -2, 0, -1, -1, 0, -1, 0, 0
                ),
                bgRes = R.mipmap.eq_natural,
                nameId = R.string.ef_eq_nat,
            ),

        ),
        "",
        detailTitleId = R.string.earfun_style,
        detailSubId = R.string.preset_eq_tips,
    )

    /**
     * The three-band preset table. It reuses ids 0 to 4 but with its own gains. Example: id 1 here
     * is 8,0,0, while id 1 in presets_10 is 3,6,0,0,0,0,0,0,0,0. An id therefore only has meaning
     * within the table that matches the device's band count. The flat id 0 sits in the middle of
     * the list, not first.
     */
    var presets_3 = EquailzerListModel(
        EquailzerType.PRESENTS,
        R.string.preset_equalizer,
        "",
        0,
        bgRes = R.mipmap.eq_preset,
        equailzerList = arrayListOf(

            EquailzerModel(
                1,
                "",
                dataList = arrayListOf(
                    8, 0, 0
                ),
                bgRes = R.mipmap.eq_low_plus,
                nameId = R.string.ef_eq_di_1,
            ),

            EquailzerModel(
                2,
                "",
                dataList = arrayListOf(
                    0, 0, 6
                ),
                bgRes = R.mipmap.eq_high_plus,
                nameId = R.string.ef_eq_gao_1,
            ),
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(
                    0, 0, 0
                ),
                bgRes = R.mipmap.eq_default,
                nameId = R.string.ef_eq_def,
            ),

            EquailzerModel(
                3,
                "",
                dataList = arrayListOf(
                    -6, -2, 0
                ),
                bgRes = R.mipmap.eq_low_minus,
                nameId = R.string.ef_eq_di_jian_1,
            ),

            EquailzerModel(
                4,
                "",
                dataList = arrayListOf(
                    0, -2, -6
                ),
                bgRes = R.mipmap.eq_high_minus,
                nameId = R.string.ef_eq_gao_jian_1,
            ),
        ),
        "",
        detailTitleId = R.string.earfun_style,
        detailSubId = R.string.preset_eq_tips,
    )

    /**
     * The six-band counterpart of presets_3, with the same ids, order and resources. The gains are
     * spread over six bands. Example: id 3 is -6,-3,-2,0,0,0, while id 3 in presets_3 is -6,-2,0.
     */
    var presets_6 = EquailzerListModel(
        EquailzerType.PRESENTS,
        R.string.preset_equalizer,
        "",
        0,
        bgRes = R.mipmap.eq_preset,
        equailzerList = arrayListOf(

            EquailzerModel(
                1,
                "",
                dataList = arrayListOf(
                    8, 0, 0, 0, 0, 0
                ),
                bgRes = R.mipmap.eq_low_plus,
                nameId = R.string.ef_eq_di_1,
            ),

            EquailzerModel(
                2,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 0, 0, 6
                ),
                bgRes = R.mipmap.eq_high_plus,
                nameId = R.string.ef_eq_gao_1,
            ),
            EquailzerModel(
                0,
                "",
                dataList = arrayListOf(
                    0, 0, 0, 0, 0, 0
                ),
                bgRes = R.mipmap.eq_default,
                nameId = R.string.ef_eq_def,
            ),

            EquailzerModel(
                3,
                "",
                dataList = arrayListOf(
                    -6, -3, -2, 0, 0, 0
                ),
                bgRes = R.mipmap.eq_low_minus,
                nameId = R.string.ef_eq_di_jian_1,
            ),

            EquailzerModel(
                4,
                "",
                dataList = arrayListOf(
                    0, 0, 0, -2, -6, -6
                ),
                bgRes = R.mipmap.eq_high_minus,
                nameId = R.string.ef_eq_gao_jian_1,
            ),
        ),
        "",
        detailTitleId = R.string.earfun_style,
        detailSubId = R.string.preset_eq_tips,
    )

    /**
     * A custom group with an empty entry list. Saved custom curves arrive as the
     * customEquailerList argument of getEquailerList. Nothing in this class adds them here.
     */
    val customeq = EquailzerListModel(
        EquailzerType.CUSTOM,
        R.string.custom_equalizer,
        "",
        0,
        bgRes = R.mipmap.eq_custom,
        equailzerList = arrayListOf(),
        "",
        titleIconId = R.mipmap.eq_custom_icon,
        detailSubId = R.string.custom_eq_tips,
        eqImgId = R.mipmap.eq_custom_img,
        detailTitleId = R.string.my_style
    )

    /**
     * The getter builds a new list on every read, so changes made by a caller are lost on the next
     * access. SN is left out by default, and a subclass has to override this to show it.
     */
    open val aboutFunctionList: ArrayList<AboutFunction>
        get() = arrayListOf(AboutFunction.PRODUCT_BOOK, AboutFunction.FAQ, AboutFunction.OTA)

    /**
     * The entries a device can offer on its about screen. Which ones appear is decided per device
     * by aboutFunctionList.
     */
    enum class AboutFunction {
        PRODUCT_BOOK,
        FAQ,
        OTA,
        SN
    }

    /**
     * Null until something assigns it. The color-based hooks getDeviceListIcon and
     * getFindDialogIcon take the color as a parameter rather than reading this field.
     */
    var currentColor: BaseProtocolParser.ColorEnum? = null

    /**
     * The base version ignores its argument and always returns the literal "deviceType". A real
     * model string depends on a subclass override.
     */
    open fun getHardwareModel(version: String): String {
        return "deviceType"
    }

    /**
     * Maps a raw device version string to the form that isNeedUpgrade compares and stores. The
     * base result is empty, which getVersionNumber turns into 0. Without an override, any new
     * version above 0 therefore counts as newer.
     */
    open fun getFwVersion(version: String): String {
        return ""
    }

    /**
     * Returns 0, meaning no drawable resource, whatever the color, including null.
     */
    open fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return 0
    }

    open fun getVoiceLang(voiceWizard: BaseProtocolParser.VoiceWizard?): String {
        return ""
    }

    /**
     * Null here means the device declares no built-in voice packages. It is not the same as an
     * empty list.
     */
    open fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice>? {
        return null
    }

    /**
     * Both y-axis hooks return null by default. A subclass that draws an equalizer axis supplies
     * either the label text or the string resource ids.
     */
    open fun getEquailerYAxis(): ArrayList<String>? {
        return null
    }

    open fun getEquailerYAxisId(): ArrayList<Int>? {
        return null
    }

    /**
     * Defaults to false, so the base device does not report that it delivers all its information
     * in one go.
     */
    open fun isGetAllInfo(): Boolean {
        return false
    }

    open fun changeVoiceNeedReset(): Boolean {
        return false
    }

    /**
     * Returns null, so a device that does not override this has no equalizer groups, even when
     * custom or adaptive lists are passed in. Overrides usually assemble the result from the
     * fields above plus the two argument lists.
     */
    open fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailzerList: ArrayList<EquailzerModel>?,
    ): ArrayList<EquailzerListModel>? {
        return null
    }

    /**
     * Ignores version and forwards to getEquailerList. Override this only when the set of groups
     * changes across firmware versions.
     */
    open fun getEquailerListByVersionName(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailzerList: ArrayList<EquailzerModel>?,
        version: String?,
    ): ArrayList<EquailzerListModel>? {
        return getEquailerList(customEquailerList, adapterEquailzerList)
    }


    open fun isSupportAudioMode(): Boolean {
        return false
    }

    open fun isSupportTurnOff(): Boolean {
        return false
    }

    /**
     * The only capability flag in its group that defaults to true. Subclasses turn it off to skip
     * querying.
     */
    open fun isNeedQuery(): Boolean {
        return true
    }

    open fun isCombineEq(): Boolean {
        return false
    }

    /**
     * Defaults to true. isOtaNeedShowSuccessDialog, which follows, defaults to false.
     */
    open fun isOtaNeedReset(): Boolean {
        return true
    }

    open fun isOtaNeedShowSuccessDialog(): Boolean {
        return false
    }

    /**
     * Returns true only when the new version parses to a larger number than the normalized old
     * one. Empty input on either side gives false, and so does an exception thrown by
     * getFwVersion. The parameter oldVersion shadows the field of the same name, which is why the
     * field is written through this@BaseConfig.
     */
    open fun isNeedUpgrade(oldVersion: String, newVersion: String): Boolean {
        if (oldVersion.isNotEmpty()) {
            // The normalized old version is stored before the empty check on newVersion, so a call
            // with an empty new version still updates the field.
            this@BaseConfig.oldVersion = getFwVersion(oldVersion)
        }

        // An empty new version gives false even after oldVersion has been recorded.
        if (oldVersion.isEmpty() || newVersion.isEmpty()) {
            return false
        }

        // test environment: any version difference counts as an upgrade
        if ("internal".contains("globalTest")) {
            // The comparison in this branch is a plain string inequality on the normalized old
            // version, with no numeric parsing.
            return getFwVersion(oldVersion) != newVersion
        }

        // Catches exceptions from getFwVersion overrides. getVersionNumber already handles its own
        // parse failures.
        try {
            // Always true at this point, because empty strings returned earlier.
            if (oldVersion.isNotEmpty() && newVersion.isNotEmpty()) {
                val currentVersionNumber = getVersionNumber(getFwVersion(oldVersion))
                // Only a lowercase or uppercase v is stripped from the new version. The old
                // version is passed through getFwVersion instead. Example: getFwVersion(old) gives
                // "1.0.2", so 10002, and new is "v1.0.3", so 10003. The result is true.
                val newVersionNumber = getVersionNumber(newVersion.replace("v", "").replace("V", ""))
                // Equal versions give false, so reinstalling the same firmware is never offered.
                return newVersionNumber > currentVersionNumber
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    /**
     * Splits on dots and weights each segment by 100 raised to the number of segments after it.
     * Example: "1.2.3" is 1*10000 + 2*100 + 3 = 10203. Null gives 0. Segments of 100 or more
     * overlap the next place: "1.100" gives 200, the same as "2.0".
     */
    open fun getVersionNumber(version: String?): Int {
        var versionNumber = 0
        try {
            // Splitting an empty string gives one empty segment. It fails to parse, so the result
            // is 0.
            val versionList = version?.split(".")
            var index = 0
            versionList?.forEach { s ->
                // each segment is weighted by a power of 100
                val i = Math.pow(100.0, (versionList.size - 1 - index).toDouble()).toFloat().toInt()
                // A segment that is not an integer, such as "3b", throws here. Earlier segments
                // stay in the total. Example: "1.2.x" returns 10200.
                versionNumber += s.toInt() * i
                index += 1
            }
        } catch (e: Exception) {
            // keep the sum of the segments parsed so far
        }

        return versionNumber
    }

    open fun isNeedAppReset(): Boolean {
        return true
    }

    /**
     * The version-less default is null, meaning no default auto-off value. The overload taking a
     * version forwards here.
     */
    open fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum? {
        return null
    }

    /**
     * Unlike the auto-off default, this returns a concrete value: the highest level offered by
     * getVoiceLevelList.
     */
    open fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum? {
        return BaseProtocolParser.TipVolumeEnum.VOICE_100
    }

    /**
     * Ignores version. Override this overload only when the default depends on firmware.
     */
    open fun getDefuleAutoOff(version: String): BaseProtocolParser.AutoOffEnum? {
        return getDefuleAutoOff()
    }

    open fun changeNameEnable(): Boolean {
        return true
    }

    open fun isChangeNameNeedReset(): Boolean {
        return true
    }

    /**
     * The choices are offered in this order, with NOT_OFF last. A new list is returned on each
     * call, so callers may change it freely.
     */
    open fun getAutoOffList(): ArrayList<BaseProtocolParser.AutoOffEnum> {
        return arrayListOf(
            BaseProtocolParser.AutoOffEnum.MINUTE_30,
            BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_90,
            BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF
        )
    }

    /**
     * Forwards to the version-less list and ignores version. It is declared to return List rather
     * than ArrayList, so overrides may return read-only lists.
     */
    open fun getAutoOffList(version: String): List<BaseProtocolParser.AutoOffEnum> {
        return getAutoOffList()
    }

    /**
     * Five levels from VOICE_0 to VOICE_100. The last one matches getDefuleVoiceVolume.
     */
    open fun getVoiceLevelList(): ArrayList<BaseProtocolParser.TipVolumeEnum> {
        return arrayListOf(
            BaseProtocolParser.TipVolumeEnum.VOICE_0,
            BaseProtocolParser.TipVolumeEnum.VOICE_25,
            BaseProtocolParser.TipVolumeEnum.VOICE_50,
            BaseProtocolParser.TipVolumeEnum.VOICE_75,
            BaseProtocolParser.TipVolumeEnum.VOICE_100
        )
    }

    /**
     * Defaults to true. This is separate from whether OTA appears in aboutFunctionList.
     */
    open fun isSupportOta(): Boolean {
        return true
    }

    /**
     * The three OTA hooks return string resource ids for the voice-package notice, the firmware
     * notice and the new-firmware dialog text.
     */
    open fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content
    }

    open fun getOtaTip(): Int {
        return R.string.firmware_attention_hint_earfun
    }

    open fun getOtaDialogTip(): Int {
        return R.string.new_firmware_tips
    }

    /**
     * Returns 0 for no resource. This also holds for getFindHelpImage, getFindDialogIcon and
     * getAdapterEquailzerImage.
     */
    open fun getOtherFunctionTitle(): Int {
        return 0
    }

    open fun getFindHelpImage(): Int {
        return 0
    }

    /**
     * Returns one fixed web address for every device. Subclasses override it to point at their own
     * guide.
     */
    open fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1djd58PF65VCXGsmYbHFW6qBq9s9Q7Sc7/view?usp=sharing"
    }

    open fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return 0
    }

    open fun getAutoOffTip(): Int {
        return R.string.auto_off_tips
    }

    /**
     * Returns an empty string, so no voice package version is extracted from the device version.
     */
    open fun getVoiceOtaVersion(version: String): String {
        return ""
    }

    open fun getAdapterEquailzerImage(): Int {
        return 0
    }

    open fun getResetDeviceSetName(): Boolean {
        return true
    }

    /**
     * Null means no OTA protocol is chosen for the given version. Callers have to handle that
     * before starting an update.
     */
    open fun getOtaProtocolByVersion(version: String): BaseOtaProtocol? {
        return null
    }

    /**
     * Base value 30, returned as a Long. Subclasses override it to change the gap between sent
     * commands.
     */
    open fun getSendcommandGapTime(): Long {
        return 30L
    }
}
