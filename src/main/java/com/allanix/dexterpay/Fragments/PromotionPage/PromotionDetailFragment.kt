/*
 * Shows the details of one promotion received through navigation arguments: its name and code,
 * usage limits and remaining uses, which machines it covers, its days, time range, expiry and a
 * localized description of what it gives. onCreateView inflates the binding and sets the action
 * bar. onViewCreated then reads the promotion and fills the views, using private helpers that each
 * turn one group of promotion fields into display values. The binding exists only between
 * onCreateView and onDestroyView, so the view-filling code must run inside that window. Word lists
 * are joined differently when the default locale language is Spanish.
 */
package com.allanix.dexterpay.Fragments.PromotionPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.Promotion
import com.allanix.dexterpay.R
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.databinding.FragmentPromotionDetailBinding
import com.allanix.dexterpay.formatPrice
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PromotionDetailFragment : BaseFragment() {

    /**
     * Holds the view binding while the view exists; set to null in onDestroyView so the fragment
     * does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentPromotionDetailBinding? = null

    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView (
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPromotionDetailBinding.inflate(inflater, container, false)
        val view = binding.root

        setUpActionBar(getString(R.string.title_promotion), true)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The promotion comes from the generated navigation args; requireArguments throws if the
        // fragment was opened without arguments.
        val promotion = PromotionDetailFragmentArgs.fromBundle(requireArguments()).promotion

        // Both helpers return a limit and a used count, with 0 standing for no limit and nothing
        // used.
        val (usesOverall, usedOverall) = getUsages(promotion)
        val (usesDaily, usedToday) = getDailyUsages(promotion)

        binding.apply {
            textViewName.text = promotion.name
            textViewCodeValue.text = promotion.promotionCode
            textViewCodeValue.setTextIsSelectable(true)

            // A daily limit of 0 means none was set, so only overall figures show. Example:
            // overall 10 with 3 used and daily 2 with 1 used gives "10 (2/" plus the per-day text
            // and ")", and "7 (1" plus the remaining-today text and ")".
            if (usesDaily == 0) {
                textViewUses.text = usesOverall.toString()
                textViewNumRemaining.text = (usesOverall - usedOverall).toString()
            } else {
                textViewUses.text = "$usesOverall ($usesDaily/${getString(R.string.ui_per_day)})"
                textViewNumRemaining.text = "${usesOverall - usedOverall} (${usesDaily - usedToday} ${getString(R.string.ui_remaining_today)})"
            }


            textViewModels.text = getModel(promotion)
            textViewDays.text = getPromotionDays(promotion)
            textViewTimes.text = getFormattedTimes(promotion)

            // The else branch covers a null noEndDate, which hides the expiry views but keeps
            // their space. Only a false value reads the end date.
            textViewExpiresLabel.visibility = when (promotion.noEndDate) {
                false -> {
                    textViewExpires.text = getFormattedEndDate(promotion)
                    View.VISIBLE
                }
                true -> View.GONE
                else -> View.INVISIBLE
            }
            // The value view always follows the label's visibility.
            textViewExpires.visibility = textViewExpiresLabel.visibility

            // The second details line only appears for FreeWash promotions that list cycle
            // options, matching when getDetailsLabels fills label2.
            textViewDetailsLabel2.visibility = if (promotion.promotionType == "FreeWash"
                && !promotion.cycleOptions.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val (label1, label2) = getDetailsLabels(promotion)
            textViewDetailsLabel.text = label1
            textViewDetailsLabel2.text = label2
        }
    }

    /**
     * An overall per-user limit takes precedence over a per-location limit. A missing used count
     * counts as 0, and with neither limit set the pair is (0, 0), so remaining shows 0.
     */
    private inline fun getUsages(promotion: Promotion): Pair<Int, Int> {
        return when {
            promotion.usesPerUserOverall != null -> {
                val usedOverall = promotion.usedByUserOverall ?: 0
                Pair(promotion.usesPerUserOverall, usedOverall)
            }
            promotion.usesPerUserLocation != null -> {
                val usedOverall = promotion.usedByUserLocation ?: 0
                Pair(promotion.usesPerUserLocation, usedOverall)
            }
            else -> {
                val usesOverall = 0
                val usedOverall = 0
                Pair(usesOverall, usedOverall)
            }
        }
    }

    /**
     * Returns (limit, used today), or (0, 0) when there is no daily limit, which onViewCreated
     * treats as no daily limit.
     */
    private inline fun getDailyUsages(promotion: Promotion): Pair<Int, Int> {
        return when {
            promotion.usesPerUserDaily != null -> {
                val usedToday = promotion.usedByUserToday ?: 0
                Pair(promotion.usesPerUserDaily, usedToday)
            }
            else -> {
                val usesToday = 0
                val usedToday = 0
                Pair(usesToday, usedToday)
            }
        }
    }

    /**
     * Any value other than the three known ones yields an empty string.
     */
    private inline fun getModel(promotion: Promotion): String {
        return when (promotion.washerOrDryer) {
            "Washer" -> getString(R.string.ui_allWashers)
            "Dryer" -> getString(R.string.ui_allDryers)
            "Both" -> getString(R.string.ui_allWashersAndDryers)
            else -> ""
        }
    }

    /**
     * Returns (main description, cycle-option sentence). label2 is only filled for FreeWash with
     * non-null cycleOptions, and unknown promotion types return two empty strings.
     */
    private fun getDetailsLabels(promotion: Promotion): Pair<String, String> {
        var label1 = ""
        var label2 = ""

        when (promotion.promotionType) {
            "FreeWash" -> {
                label1 = getString(R.string.ui_freeWashDetails1)
                val hot = getString(R.string.ui_hot)
                val orWarm = getString(R.string.ui_warm)
                val and = getString(R.string.ui_and)
                val orCold = getString(R.string.ui_cold)
                // Spanish lists take no comma before the conjunction
                when (promotion.temperature) {
                    // Temperature 2 lists hot, warm and cold, 1 lists warm and cold, and any other
                    // value only cold. Each is appended to the FreeWash base text.
                    2 -> label1 += if ((Locale.getDefault().language == "es")) {
                        "$hot, $orWarm $and $orCold"
                    } else {
                        "$hot, $orWarm, $and $orCold"
                    }
                    1 -> label1 += "$orWarm $and $orCold"
                    else -> label1 += orCold
                }

                val cycleOptions = promotion.cycleOptions
                if (cycleOptions != null) {
                    label2 = getString(R.string.ui_freeWashDetails2)
                    // Splits the comma-separated option names and drops blank entries, so
                    // "PreWash,,ExtraRinse" yields two items.
                    val cyclesList = cycleOptions.split(',').filter { it.isNotBlank() }
                    val iterator = cyclesList.listIterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val isSpanish = Locale.getDefault().language == "es"
                        label2 += when (item) {
                            "ExtendedSpin" -> getString(R.string.ui_extendedspin)
                            "PreWash" -> getString(R.string.ui_prewash)
                            "SuperWash" -> getString(R.string.ui_superwash)
                            "ExtendedWash" -> getString(R.string.ui_extendedwash)
                            "ExtraRinse" -> getString(R.string.ui_extrarinse)
                            else -> ""
                        }
                        // After reading an item, nextIndex equal to the last index means exactly
                        // one item remains, so the conjunction goes here. The serial comma is used
                        // only for non-Spanish lists of three or more. Example: three options give
                        // "A, B, and C", two give "A and C". An unknown option adds no name but
                        // still gets punctuation.
                        if (iterator.nextIndex() == cyclesList.size - 1) {
                            if (!isSpanish && cyclesList.size != 2) {
                                label2 += ", ${getString(R.string.ui_and)} "
                            } else {
                                label2 += " ${getString(R.string.ui_and)} "
                            }
                        } else if (iterator.hasNext()) {
                            label2 += ", "
                        }
                    }
                }
            }

            "FreeDry" -> label1 = getString(R.string.ui_freeDryDetails)
            "FreeExtendedSpin" -> label1 = getString(R.string.ui_freeExtendedSpinDetails)
            "FreeExtendedWash" -> label1 = getString(R.string.ui_freeExtendedWashDetails)
            "FreeExtraRinse" -> label1 = getString(R.string.ui_freeExtraRinseDetails)
            "FreePrewash" -> label1 = getString(R.string.ui_freePreWashDetails)
            "FreeSuperWash" -> label1 = getString(R.string.ui_freeSuperWashDetails)
            "Percent" -> {
                val template = getString(R.string.template_percentDetails)
                // A missing amount formats as 0 percent.
                val percent = promotion.amount ?: 0
                label1 = String.format(template, percent)
            }
            "Discount" -> {
                val template = getString(R.string.template_discountDetails)
                // The discount amount is formatted with the country and currency stored for the
                // chosen store.
                val discount = formatPrice(
                    promotion.amount ?: 0,
                    SharedPrefs.chosenStoreCountry,
                    SharedPrefs.chosenStoreCurrency
                )
                label1 = String.format(template, discount)
            }
            "TemperatureUpgrade" -> label1 = getString(R.string.ui_temperatureUpgrade)
        }

        return Pair(label1, label2)
    }

    private inline fun getFormattedTimes(promotion: Promotion): String {
        // Start and end are parsed as UTC timestamps, but only their clock time is shown.
        // shownTime keeps the device's default time zone, so times display in local time.
        val angularTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        angularTime.timeZone = TimeZone.getTimeZone("UTC")
        val shownTime = SimpleDateFormat("h:mm a", Locale.US)
        val symbols = DateFormatSymbols(Locale.getDefault())

        // SimpleDateFormat.parse throws ParseException when the text does not match the pattern.
        val parsedStartTime = promotion.startDate?.let { angularTime.parse(it) }
        val parsedEndTime = promotion.endDate?.let { angularTime.parse(it) }

        // Replaces the AM/PM markers with the app's localized strings while keeping the US hour
        // layout.
        symbols.amPmStrings = arrayOf(getString(R.string.ui_am), getString(R.string.ui_pm))
        shownTime.dateFormatSymbols = symbols

        val formattedStartTime = if (parsedStartTime != null) shownTime.format(parsedStartTime) else null
        val formattedEndTime = if (parsedEndTime != null) shownTime.format(parsedEndTime) else null

        val template = getString(R.string.template_timeRange)
        return String.format(template, formattedStartTime, formattedEndTime)
    }

    private inline fun getFormattedEndDate(promotion: Promotion): String {
        // No time zone is set here, so the text is parsed in the device's default zone, and only
        // the calendar date is output. It is only called when noEndDate is false.
        val angularDate = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss'Z'", Locale.US)
        val shownDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val parsedEndDate = angularDate.parse(promotion.endDate.orEmpty())

        return if (parsedEndDate != null) shownDate.format(parsedEndDate) else ""
    }

    /**
     * Joins the localized names of the comma-separated day codes into one phrase, or returns ""
     * when daysOfWeek is null.
     */
    private inline fun getPromotionDays(promotion: Promotion): String {
        var returnedString = ""
        val days = promotion.daysOfWeek
        if (days != null) {
            val daysList = days.split(',').filter { it.isNotBlank() }
            // An unknown entry repeats the previous day name
            var dayName = ""
            val iterator = daysList.listIterator()
            while (iterator.hasNext()) {
                val day = iterator.next()
                val isSpanish = Locale.getDefault().language == "es"
                dayName = when (day) {
                    "Sun" -> getString(R.string.ui_sunday)
                    "Mon" -> getString(R.string.ui_monday)
                    "Tue" -> getString(R.string.ui_tuesday)
                    "Wed" -> getString(R.string.ui_wednesday)
                    "Thu" -> getString(R.string.ui_thursday)
                    "Fri" -> getString(R.string.ui_friday)
                    "Sat" -> getString(R.string.ui_saturday)
                    else -> dayName
                }
                // In Spanish every day name after the first is lowercased, since day names there
                // are not capitalized mid-sentence.
                if (isSpanish && iterator.previousIndex() != 0) {
                    returnedString += dayName.lowercase(Locale.forLanguageTag("es-US"))
                } else {
                    returnedString += dayName
                }

                // Same joining rule as the cycle options. Example: "Mon,Wed,Fri" in English gives
                // the Monday, Wednesday and Friday names joined as "X, Y, and Z", while in Spanish
                // it gives "X, y y z" style with no serial comma.
                if (iterator.nextIndex() == daysList.size - 1) {
                    if (!isSpanish && daysList.size != 2) {
                        returnedString += ", ${getString(R.string.ui_and)} "
                    } else {
                        returnedString += " ${getString(R.string.ui_and)} "
                    }
                } else if (iterator.hasNext()) {
                    returnedString += ", "
                }
            }
        }
        return returnedString
    }


}
