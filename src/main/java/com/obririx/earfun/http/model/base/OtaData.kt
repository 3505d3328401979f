package com.obririx.earfun.http.model.base

/**
 * One legacy OTA record. No caller reads a field of it yet.
 */
class OtaData
