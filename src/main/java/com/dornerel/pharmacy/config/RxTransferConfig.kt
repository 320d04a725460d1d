package com.dornerel.pharmacy.config

import android.os.Parcel
import android.os.Parcelable

/**
 * The configuration of the prescription transfer: the base URL (ending in '/') of the transfer
 * web pages.
 */
class RxTransferConfig(val baseUrl: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baseUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RxTransferConfig> {
            override fun createFromParcel(source: Parcel) = RxTransferConfig(source.readString() ?: "")

            override fun newArray(size: Int): Array<RxTransferConfig?> = arrayOfNulls(size)
        }
    }
}
