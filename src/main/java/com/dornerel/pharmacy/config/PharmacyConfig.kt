package com.dornerel.pharmacy.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes

/**
 * The module data a host app gives the pharmacy module: the colour of its call-to-action buttons,
 * the base URL of the pharmacy services (ending in '/') and whether the shopper information asks
 * for race and ethnicity.
 */
class PharmacyConfig(
    @ColorRes val primaryCTAColor: Int,
    val baseUrl: String,
    val shopperInfoRaceAndEthnicityEnabled: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(primaryCTAColor)
        dest.writeString(baseUrl)
        dest.writeInt(if (shopperInfoRaceAndEthnicityEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PharmacyConfig> {
            override fun createFromParcel(source: Parcel) =
                PharmacyConfig(source.readInt(), source.readString() ?: "", source.readInt() == 1)

            override fun newArray(size: Int): Array<PharmacyConfig?> = arrayOfNulls(size)
        }
    }
}
