/*
 * Names the two controller families. from() needs the exact enum name, so null, unknown or
 * differently cased strings give CSERIES.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.EnumTranslatable

enum class MachineClass: EnumTranslatable {

	CSERIES,
	CONTROLLER25;

	companion object {
		fun from(type: String?): MachineClass {
			return values().firstOrNull { it.name == type } ?: CSERIES
		}
	}

	fun is25Controller(): Boolean = this == CONTROLLER25
	fun isCSeries(): Boolean = this == CSERIES

	override val raw: String
		get() = toString()
}
