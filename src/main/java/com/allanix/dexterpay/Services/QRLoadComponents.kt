/*
 * Parses machine, pay and location IDs from a QR string when the object is built, and parcels only
 * the raw string so the receiving side parses it again.
 */
package com.allanix.dexterpay.Services

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.allanix.dexterpay.extensions.invalid

class QRLoadComponents(private val string: String) : Parcelable {
    /**
     * Commas are turned into ampersands so that comma-separated pairs parse as separate query
     * parameters.
     */
    private val uri = Uri.parse(string.replace(",", "&"))
    var machineID = Int.invalid
    var payID = Int.invalid
    var locationID = Int.invalid

    init {
        // The "v" parameter is split on spaces, so "5 12 7" gives machine 5, pay 12 and location
        // 7. A missing parameter becomes the text "null", which yields one component.
        val components = "${uri.getQueryParameter("v")}".split(" ")
        // With fewer than three components all IDs stay invalid, and any non-numeric component is
        // set to invalid on its own.
        if (components.size > 2) {
            machineID = components[0].toIntOrNull() ?: Int.invalid
            payID = components[1].toIntOrNull() ?: Int.invalid
            locationID = components[2].toIntOrNull() ?: Int.invalid
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
    }

    companion object CREATOR : Parcelable.Creator<QRLoadComponents> {
        override fun createFromParcel(parcel: Parcel): QRLoadComponents {
            val string = parcel.readString()
            return QRLoadComponents(string!!)
        }

        override fun newArray(size: Int): Array<QRLoadComponents?> {
            return arrayOfNulls(size)
        }
    }
}
