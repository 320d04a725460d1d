package com.dornerel.pharmacy.model

/**
 * The envelope of the appointment service's answers: "success" or "fail" in result, the records
 * in data, and on failure the error code and message.
 */
class AppointmentPlusResponse<T>(
    val result: String?,
    val data: List<T>?,
    val errorCode: String?,
    val errorMessage: String?
)
