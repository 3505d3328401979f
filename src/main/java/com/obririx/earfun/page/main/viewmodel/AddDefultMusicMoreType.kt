/*
 * Gson type token that captures List<WitheNoiseVo> for parsing JSON arrays.
 */
package com.obririx.earfun.page.main.viewmodel

import com.obririx.earfun.http.model.webvo.WitheNoiseVo
import com.google.gson.reflect.TypeToken

class AddDefultMusicMoreType : TypeToken<List<WitheNoiseVo>>()
