/*
 * Holds one charge record that Moshi decodes from snake_case JSON keys, and lets the record pass
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the five fields in the same order, because a Parcel has no field names, only position.
 */
package com.allanix.dexterpay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TransactionDetail(
    @Json(name = "dexter_pay_id")
    val dexterPayId: String?,
    @Json(name = "machine_type") val machineType: String?,
    @Json(name = "upper_or_lower") val upperOrLower: String?,
    @Json(name = "charge_amount") val chargeAmount: Int?,
    @Json(name = "charge_datetime") val chargeDateTime: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dexterPayId)
        parcel.writeString(machineType)
        parcel.writeString(upperOrLower)
        // A leading flag marks whether the amount is present
        if (chargeAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chargeAmount)
        }
        parcel.writeString(chargeDateTime)
    }

    companion object CREATOR : Parcelable.Creator<TransactionDetail> {
        override fun createFromParcel(parcel: Parcel): TransactionDetail {
            // Arguments are read in the order writeToParcel wrote them. The presence flag is
            // consumed first, so a flag of 0 yields a null amount and a flag of 1 means the next
            // int is the amount.
            return TransactionDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TransactionDetail?> {
            return arrayOfNulls(size)
        }
    }
}
