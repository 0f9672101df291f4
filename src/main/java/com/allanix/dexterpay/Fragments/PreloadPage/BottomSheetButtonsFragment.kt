/*
 * Shows a modal bottom sheet with a localized title and up to three action buttons built from a
 * list of ButtonItem values, opened fully expanded. Callers go through showSheet, which sets
 * titleKey and buttonItems before show, so onViewCreated can read them when it builds the view.
 * Tapping an item's button runs its action and then dismisses the sheet. The third button starts
 * as a cancel button and is taken over by the third item when one is given.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.FragBottomsheetButtonsBinding
import com.allanix.dexterpay.extensions.localize
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetButtonsFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragBottomsheetButtonsBinding
    var titleKey: String = "title"
    var buttonItems: List<ButtonItem> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragBottomsheetButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the sheet fully expanded once it is shown
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // design_bottom_sheet is the Material container that holds the content; if it is not
            // found, the sheet keeps its default state.
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val bottomSheetBehavior =
                    BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = titleKey.localize()

        binding.button3.text = "_cancel".localize()
        binding.button3.setOnClickListener {
            dismiss()
        }

        // Items past the third are ignored, and a button with no matching item keeps its layout
        // text and gets no listener.
        if (buttonItems.isNotEmpty()) {
            binding.button1.text = buttonItems[0].title
            binding.button1.setOnClickListener { handleAction(0) }
        }
        if (buttonItems.size > 1) {
            binding.button2.text = buttonItems[1].title
            binding.button2.setOnClickListener { handleAction(1) }
        }
        if (buttonItems.size > 2) {
            binding.button3.text = buttonItems[2].title
            binding.button3.setOnClickListener { handleAction(2) }
        }
    }

    /**
     * The action runs before dismiss, so it still executes while the fragment is attached.
     */
    private fun handleAction(index: Int) {
        buttonItems[index].action.invoke()
        dismiss()
    }

    companion object {

        fun showSheet(manager: FragmentManager, titleKey: String, buttonItems: List<ButtonItem>) {
            val bottomSheetDialog = BottomSheetButtonsFragment()
            bottomSheetDialog.titleKey = titleKey
            bottomSheetDialog.buttonItems = buttonItems

            return bottomSheetDialog.show(manager, "ButtonsBottomSheet")
        }
    }
}
