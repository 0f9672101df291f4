/*
 * Pairs one purchasable wash option with its reported mid-cycle state.
 */
package com.allanix.dexterpay.dataModel

data class WasherMidCycleItem(
    val type: WashOptionType,
    val state: MidCycleState
)
