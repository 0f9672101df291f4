/*
 * Holds a drum-clean option's availability, price and a mutable selection flag; the option counts
 * as enabled unless its availability is OFF.
 */
package com.allanix.dexterpay.dataModel

class DrumcleanItem(val availability: OptionAvailability, val price: Int) {
    val isEnabled get() = with(availability) { this != OptionAvailability.OFF }
    private var _isSelected = false
    var isSelected get() = _isSelected
        set(value) {_isSelected = value}


}
