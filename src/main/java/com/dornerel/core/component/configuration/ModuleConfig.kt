package com.dornerel.core.component.configuration

import android.os.Parcel
import android.os.Parcelable

/**
 * What a host app hands a feature module when it opens it: the module's data (colours and the
 * like), its configuration (service addresses) and the host's listener for the module's callbacks.
 * The listener is an object of the host's process, so it is not written into the parcel.
 */
class ModuleConfig<D : Parcelable, C : Parcelable, L>(
    val moduleData: D?,
    val configuration: C?,
    val callbackListener: L? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(moduleData, flags)
        dest.writeParcelable(configuration, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModuleConfig<Parcelable, Parcelable, Any>> {
            override fun createFromParcel(source: Parcel): ModuleConfig<Parcelable, Parcelable, Any> {
                val loader = ModuleConfig::class.java.classLoader
                return ModuleConfig(source.readParcelable(loader), source.readParcelable(loader))
            }

            override fun newArray(size: Int): Array<ModuleConfig<Parcelable, Parcelable, Any>?> = arrayOfNulls(size)
        }
    }
}
