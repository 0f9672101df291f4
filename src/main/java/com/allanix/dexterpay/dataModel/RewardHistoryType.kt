/*
 * Kinds of reward history entry; None covers missing or unrecognised types.
 */
package com.allanix.dexterpay.dataModel

enum class RewardHistoryType {
    Earned,
    Redeemed,
    Adjustment,
    None
}
