package com.obririx.earfun.http.model.base

/**
 * A page of records, as the legacy OTA lookup returns it.
 */
data class RecordData<T>(var records: List<T>)
