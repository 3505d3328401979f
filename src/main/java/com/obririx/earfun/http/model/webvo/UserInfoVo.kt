package com.obririx.earfun.http.model.webvo

/**
 * The signed-in user's profile, as the backend's profile endpoints return it.
 */
data class UserInfoVo(
    var email: String?,
    var phone: String?,
    var first_name: String?,
    var last_name: String?,
    var profile_photo: String?,
    var birthday: String? = null,
    var gender: Int = 0
)
