package com.obririx.earfun.http.model.webvo

/**
 * The firmware lookup answer; upgrade is null when there is nothing newer.
 */
data class OtaFirmwareVO(var upgrade: OtaFirmware?) {
    /**
     * version_sign is compared with the device's version, firmware_version keys the
     * "never remind" choice, describe holds the release notes, one line each; oss_url is the file to
     * download and firmware_size its length in bytes.
     */
    data class OtaFirmware(
        var version_sign: String,
        var firmware_version: String,
        var describe: List<String>?,
        var oss_url: String? = null,
        var firmware_size: Int = 0
    )
}
