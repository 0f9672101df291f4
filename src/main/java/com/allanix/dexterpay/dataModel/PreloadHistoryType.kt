/*
 * Categories a preload history entry parses into; None marks unmatched types.
 */
package com.allanix.dexterpay.dataModel

enum class PreloadHistoryType {
    Preloaded,
    Redeemed,
    Adjustment,
    None
}
