/*
 * Declares a set of event types grouped as nested classes of RxEvent. None has behaviour of its
 * own, so each event's meaning comes from which type is created and from the fields it carries.
 * Signals without values are plain classes, while events with values are data classes, most of
 * them wrapping a single ApiClient.Result. The nested classes are not inner, so each is built as
 * RxEvent.Name(...) without an RxEvent instance.
 */
package com.allanix.dexterpay

/**
 * Acts only as a namespace: every member is a nested type, so an RxEvent instance itself holds
 * nothing.
 */
class RxEvent {

     /**
      * Field-less plain classes like this one compare by identity, so two instances are never
      * equal; code must check the type rather than compare values.
      */
     class TestIfFragmentIsRunning

     class NewLoad

     /**
      * selectionWasMadeBeforeSettings defaults to null, giving three states (unset, true, false),
      * so callers must treat null separately from false.
      */
     data class CurrentMachine(val id: Int, val selectionWasMadeBeforeSettings : Boolean ?= null)

     /**
      * All nine fields are required. chargeAmount is an Int and chargeDateTime a String, so their
      * unit and format are set by whoever builds the event.
      */
     data class PaymentComplete(val dexterPayId : String, val machineType : String, val selectedDryer : String, val chargeAmount : Int , val chargeDateTime : String , val machineStateId : String, val started: Boolean, val showUp: Boolean, val c_series: Boolean)

     class PaymentIncomplete
     class BuildTooOld
     class GetFreshData
     class ServerNotReachable
     class BearerTokenNotValid
     class PaymentsDisabled
     class NetworkNotReachable
     class CancelVendIncomplete
     class ChangeLocationFromOtherTab
    data class DataMessage(val data : Map<String, String> )

    /**
     * duringPayment and duringCancellation default to false, so leaving them out yields an event
     * with both flags false.
     */
    data class PoorStanding(
        val chargeDateTime: String,
        val transactionId: String,
        val amount: Int,
        val storeId: String,
        val storeCountry: String,
        val storeCurrency : String,
        val duringPayment : Boolean = false,
        val duringCancellation : Boolean = false

        )

    /**
     * data is a nullable Any, so it can hold any value and stays null when only what is given.
     */
    data class DoLogToServer(val what: String, val data: Any? = null)

    /**
     * Each result wrapper from here down holds one ApiClient.Result. As data classes, two wrappers
     * of the same type are equal when their results are equal, while wrappers of different types
     * never are.
     */
    data class GetCountriesResult(val result: ApiClient.Result)

    data class GetPromotionValidResult(val result: ApiClient.Result)

    data class GetPromotionsResult(val result: ApiClient.Result)

    data class SuccessfulGetLocationRewards(val result : ApiClient.Result)

    data class GetRewardProgramLocations(val result: ApiClient.Result)

    data class SuccessfulGetValidPromotions(val result : ApiClient.Result)

    data class GetRegionsResult(val result: ApiClient.Result)

    data class SignUpResult(val result: ApiClient.Result)

    data class SendPasswordResetResult(val result: ApiClient.Result)

    data class ConfirmPasswordResult(val result: ApiClient.Result)

    data class ChangePasswordResult(val result: ApiClient.Result)

    data class UpdateAccountResult(val result: ApiClient.Result)

    data class LogInResult(val result: ApiClient.Result)

    data class ResendActivationResult(val result: ApiClient.Result)

    data class GetLoadsResult(val result: ApiClient.Result)

    data class DeleteLoadResult(val result: ApiClient.Result)

    data class DeleteCustomerResult(val result: ApiClient.Result)

    data class GetPaymentMethodInfoResult(val result: ApiClient.Result)

    data class GetTransactionsResult(val result: ApiClient.Result)

    data class GetTransactionDetailsResult(val result: ApiClient.Result)

    data class GetPushNotificationsResult(val result: ApiClient.Result)

    data class AcceptTosResult(val result: ApiClient.Result)
    data class GetMinimumBuildResult(val result: ApiClient.Result)

    data class GetStoreResult(val result: ApiClient.Result)

    data class GetMachineResult(val result: ApiClient.Result)
    data class GetMachine2_5Result(val result: ApiClient.Result)

    /**
     * All three flags default to false; for example, TosNotAccepted(duringPayment = true) sets
     * only the payment flag.
     */
    data class TosNotAccepted(val duringLogin: Boolean = false, val duringPayment: Boolean = false,val duringCancellation: Boolean = false)

    data class GetStoreFees(val result: ApiClient.Result)

    data class MachineStateExpired(val result: ApiClient.Result)

    /**
     * Start and finish steps of outstanding, regular and free purchases each have their own
     * wrapper type, so they are told apart by type even though they carry the same field.
     */
    data class StartOutstandingPurchaseResult(val result: ApiClient.Result)
    data class FinishOutstandingPurchaseResult(val result: ApiClient.Result)
    data class StartPurchaseResult(val result: ApiClient.Result)
    data class FinishPurchaseResult(val result: ApiClient.Result)
    data class CancelVendResult(val result: ApiClient.Result)
    data class StartFreePurchaseResult(val result: ApiClient.Result)
    data class FinishFreePurchaseResult(val result: ApiClient.Result)


}
