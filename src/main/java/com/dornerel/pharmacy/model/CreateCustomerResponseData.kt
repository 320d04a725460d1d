package com.dornerel.pharmacy.model

import com.google.gson.annotations.SerializedName

/**
 * The customer record the appointment service made from the shopper information.
 */
class CreateCustomerResponseData(
    @SerializedName("customer_id") val customerId: String?
)
