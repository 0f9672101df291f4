/*
 * Carries a flattened copy of a store, made from StoreItem by make, across Parcel boundaries.
 * writeToParcel writes six strings in constructor order, and createFromParcel reads them back in
 * that same order, so the two must change together; the address travels as preformatted display
 * text.
 */
package com.allanix.dexterpay.listViews.customList

import android.os.Parcel
import android.os.Parcelable

class StoreItemParcel(val name: String,
						 val storeNumber: String,
						 val currencyCode:String,
						 val countryCode:String,
						 val phone:String,
						 val address: String) : Parcelable {

	class Creator : Parcelable.Creator<StoreItemParcel> {
		/**
		 * Each !! throws NullPointerException if a read returns null.
		 */
		override fun createFromParcel(parcel: Parcel) = StoreItemParcel(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!)

		override fun newArray(size: Int): Array<StoreItemParcel?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(storeNumber)
		out.writeString(currencyCode)
		out.writeString(countryCode)
		out.writeString(phone)
		out.writeString(address)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<StoreItemParcel> = Creator()

		fun make(item: StoreItem): StoreItemParcel {
			return StoreItemParcel(item.name,
					item.storeNumber,
					item.currencyCode,
					item.countryCode,
					item.phone,
					item.getDisplayAddress())
		}
	}

	val displayHeader: String
		get() {
			return "$name (#$storeNumber)"
		}
}
