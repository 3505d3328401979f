package com.obririx.earfun.http.model.webvo

/**
 * The voice-prompt packs the backend offers for a hardware model; null when it offers none.
 */
data class OtaVoiceVO(var upgrade: List<OtaVoice>?) {
    /**
     * One voice pack. Every field has a default, so the configs can build built-in entries with
     * no arguments. firmware_size is the file's size in bytes.
     */
    data class OtaVoice(
        var firmware_name: String = "",
        var lang_name: String = "",
        var lang: String = "",
        var firmware_size: Int = 0,
        var oss_url: String? = null
    ) {
        /**
         * A pack can be installed only with a name to store it under, a download address and a
         * size to check the download against.
         */
        fun isValid(): Boolean = firmware_name.isNotEmpty() && !oss_url.isNullOrEmpty() && firmware_size > 0
    }
}
