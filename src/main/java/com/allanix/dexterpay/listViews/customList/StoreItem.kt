/*
 * Wraps a store's JSON record and its separate address record, reading the store fields once at
 * construction and building display text on each call.
 */
package com.allanix.dexterpay.listViews.customList

import com.allanix.dexterpay.dataModel.JSONItem

class StoreItem(private val jsonItem: JSONItem, private val addressObj: JSONItem) {
	val id: String = jsonItem.makeStr("store_id", "")
	val name: String = jsonItem.makeStr("name", "")
	val storeNumber: String = jsonItem.makeStr("dexterlive_id", "")
	val isActive: Boolean = jsonItem.makeBool("active")
	val phone: String = jsonItem.makeStr("phone", "")
	val currencyCode:String = jsonItem.makeStr("currency_code", "")
	val countryCode:String = jsonItem.makeStr("country_code", "")

	fun getDisplayHeader(): String {
		return "$name (#$storeNumber)"
	}

	/**
	 * Joins address1, city and state with ", "; empty values are kept, so an empty city gives
	 * "Main St, , CA".
	 */
	fun getDisplayAddress(): String {
		val address1 = addressObj.makeStr("address1", "")
		val address2 = addressObj.makeStr("city", "")
		val address3 = addressObj.makeStr("state", "")

		return listOf(address1, address2, address3).joinToString(", ")
	}
}
