package com.dornerel.pharmacy.repository

import com.dornerel.core.component.data.DataWrapper
import com.dornerel.pharmacy.model.AppointmentPlusResponse
import com.dornerel.pharmacy.model.CreateCustomerResponseData
import com.dornerel.pharmacy.util.PharmacyDataHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Makes the shopper a customer of the appointment service, at "customers" under the pharmacy
 * services' base URL of the module data.
 */
class PharmacyCustomerRepository {

    /**
     * Posts the customer's fields as JSON on a worker thread and hands the answer to onResult on
     * that thread: the service's answer, or the error code of a failed answer ("NETWORK" when the
     * service could not be reached).
     */
    fun createCustomer(
        customer: Map<String, Any?>,
        onResult: (DataWrapper<AppointmentPlusResponse<CreateCustomerResponseData>>) -> Unit
    ) {
        thread(name = "PharmacyCustomerRepository") {
            onResult(
                try {
                    post(customer)
                } catch (e: IOException) {
                    DataWrapper(null, NETWORK_ERROR)
                }
            )
        }
    }

    private fun post(customer: Map<String, Any?>): DataWrapper<AppointmentPlusResponse<CreateCustomerResponseData>> {
        val connection = URL(PharmacyDataHelper.moduleData?.baseUrl + "customers").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(gson.toJson(customer).toByteArray()) }
            val stream = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
                ?: return DataWrapper(null, connection.responseCode.toString())
            val response: AppointmentPlusResponse<CreateCustomerResponseData> = try {
                gson.fromJson<AppointmentPlusResponse<CreateCustomerResponseData>>(stream.reader().use { it.readText() }, responseType)
            } catch (e: JsonSyntaxException) {
                null
            } ?: return DataWrapper(null, connection.responseCode.toString())
            return if (response.result == SUCCESS) {
                DataWrapper(response)
            } else {
                DataWrapper(response, response.errorCode ?: connection.responseCode.toString())
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val NETWORK_ERROR = "NETWORK"
        private const val SUCCESS = "success"
        private val gson = Gson()
        private val responseType =
            object : TypeToken<AppointmentPlusResponse<CreateCustomerResponseData>>() {}.type
    }
}
