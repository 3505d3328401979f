package com.obririx.earfun.device.base

/**
 * Kind of an equalizer group (EquailzerListModel.type): PRESENTS = the device's preset curves,
 * CUSTOM = the user's own curves, ADAPTER = curves from the hearing test, OLUV / OLUV_CMD = the
 * sound effects the device picks by command (buildCmdEqCommond), FERNANDA = the named preset
 * group, DEFAULT = the flat curve.
 */
enum class EquailzerType {
    ADAPTER, CUSTOM, DEFAULT, FERNANDA, OLUV, OLUV_CMD, PRESENTS
}
