/*
 * Pairs a language with its microsoft_code and separate male and female voice codes.
 */
package com.obririx.earfun.http.model.webvo

 data class TranslateLanguageVO(
    var language: String,
    var microsoft_code: String,
    var male_voice_code: String,
    var female_voice_code: String
)
