/*
 * Models payment settings decoded by Moshi from the JSON field names shown, and derives store,
 * preload amount, default payment type and auto-reload objects from them. store_data and
 * auto_reload arrive untyped, and each getter wraps them in a new JSONItem on every call instead
 * of caching.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import com.allanix.dexterpay.Services.PaymentType
import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.listViews.customList.StoreItem
import com.squareup.moshi.Json

data class PaymentInfoItem(

        @Json(name = "default_payment_method_id") var defaultPaymentMethodId: String?,

        @Json(name = "can_delete_payment_methods") var canDeletePaymentMethods: Boolean?,

        @Json(name = "auth_display") var hasAuthDisplay: Boolean?,

        @Json(name = "preload_balance") var preloadBalance: Int?,

        @Json(name = "autoReload_paymentId") var autoReloadPaymentId: String?,

        @Json(name = "auto_reload") var autoReloadData: Any?,

        @Json(name = "store_data") var storeData: Any?,

        @Json(name = "default_payment_method_type") var _defaultPaymentType: String?,

        ) {

    // Convert store_data to a StoreItem
    fun getStoreItem(): StoreItem {
        // The cast is unchecked, so this throws if storeData is null or not a map.
        val srcMap = storeData as Map<String, Any>

        val dst = JSONItem(srcMap)
        val address = dst.get("address")
        return StoreItem(dst, address)
    }

    fun getPreloadAmount(): MoneyItem {
        return MoneyItem(preloadBalance, getStoreItem().currencyCode, getStoreItem().countryCode)
    }

    val isPreloadEnabled: Boolean
        get() {
            // Preload counts as enabled whenever a balance is present, even when it is zero.
            return preloadBalance != null
        }

    fun getDefaultPaymentType(): PaymentType {

        var type: PaymentType? = null
        // Matching ignores case; a null type, or one that matches no value, falls back to CARD.
        for (option in PaymentType.values()) {
            if (option.value.uppercase() == _defaultPaymentType?.uppercase()) {
                type = option
                break
            }
        }

        if (type == null) {
            type = PaymentType.CARD
        }

        return type
    }

    /**
     * The safe cast gives JSONItem(null) when auto_reload is missing or not a map, and a missing
     * balance becomes 0.
     */
    val autoReloadItem: AutoReloadItem
        get() = AutoReloadItem(
            JSONItem(autoReloadData as? Map<String, Any>),
            getStoreItem(), MoneyItem(preloadBalance ?: 0, getStoreItem().currencyCode, getStoreItem().countryCode))

}
