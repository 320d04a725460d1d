package com.dornerel.core.component.data

/**
 * The outcome of a call to a service: its data when it succeeded, or the error code it failed
 * with.
 */
class DataWrapper<T>(val data: T?, val errorCode: String? = null)
