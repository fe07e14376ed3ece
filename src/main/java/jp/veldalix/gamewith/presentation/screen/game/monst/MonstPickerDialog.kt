/*
 * Shows a bottom-anchored dialog with one or two NumberPickers built from string lists, and
 * reports the chosen entries through a PickerCallBack. The public show methods turn each list into
 * an insertion-ordered map keyed by each item's string form, then hand the maps to showDialog.
 * showDialog wraps each picker and its map in a PickerHolder. On completion, each holder's current
 * picker position is read back into a SelectedResult, while cancel only dismisses.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import jp.veldalix.gamewith.R

class MonstPickerDialog(context: Context) : Dialog(context, R.style.Theme_CustomDialog_NumberPicker) {

    /**
     * Passes null for the right side, which makes showDialog take the single-picker path.
     */
    fun showPicker(leftItemData: List<String>, leftSelectedItem: String, callback: PickerCallBack) {
        showDialog(leftItemData.toDataMap(), leftSelectedItem, null, null, callback)
    }

    fun showDualPicker(
            leftItemData: List<String>,
            leftSelectedItem: String,
            rightItemData: List<String>,
            rightSelectedItem: String,
            callback: PickerCallBack
    ) {
        showDialog(leftItemData.toDataMap(), leftSelectedItem, rightItemData.toDataMap(), rightSelectedItem, callback)
    }

    private fun showDialog(
            dataA: LinkedHashMap<String, Any>,
            selectedA: String,
            dataB: LinkedHashMap<String, Any>?,
            selectedB: String?,
            callback: PickerCallBack
    ) {
        // Check Data
        if (dataA.isEmpty()) return
        // Create Dialog
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimation)
            decorView.setPadding(0, 0, 0, 0)
            // Set Layout
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null)
            // Left PickerHolder
            val aHolder = PickerHolder(view.findViewById(R.id.left_number_picker), dataA, selectedA).apply { setupPicker(this) }
            val completion = view.findViewById<TextView>(R.id.btnCompletion)
            // Single or dual mode depends on whether both the right data and the right selection
            // were given; showPicker always gives neither.
            if (dataB == null || selectedB == null) {
                // Dismisses first, then reports the picker's position at the moment of the click.
                completion.setOnClickListener {
                    dismiss()
                    callback.onSingleSelected(aHolder.buildResult())
                }
            } else {
                val bHolder = PickerHolder(view.findViewById(R.id.right_number_picker), dataB, selectedB).apply { setupPicker(this) }
                completion.setOnClickListener {
                    dismiss()
                    callback.onDualSelected(aHolder.buildResult(), bHolder.buildResult())
                }
            }

            // Cancel closes the dialog without calling back.
            view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                dismiss()
            }
            this@MonstPickerDialog.setContentView(view)
            show()
        }
    }

    private fun setupPicker(holder: PickerHolder) = with(holder) {
        picker.apply {
            visibility = View.VISIBLE
            data = data
            minValue = 0
            // Indices run from 0 to size - 1, one per map entry, and displayedValues shows the
            // keys in insertion order in place of the numbers.
            maxValue = data.size - 1

            val alias = data.keys.toTypedArray()
            displayedValues = alias
            wrapSelectorWheel = false
            // A selection that is not among the keys leaves the picker at its current value.
            val index = alias.indexOf(initSelected)
            if (index >= 0) {
                value = index
            }
        }
    }

    private fun PickerHolder.buildResult(): SelectedResult {
        val index = picker.value
        // The picker value is the entry index; for example, items "1","2","3" with the second one
        // selected give SelectedResult("2", "2", 1).
        return SelectedResult(data.keys.toList()[index], data.values.toList()[index], index)
    }

    private fun List<Any>.toDataMap(): LinkedHashMap<String, Any> {
        return LinkedHashMap<String, Any>().apply {
            // Key and value are both the string form, so duplicate items collapse into one entry
            // at the first one's position; "a","a","b" gives two picker rows.
            this@toDataMap.forEach {
                val value = it.toString()
                this[value] = value
            }
        }
    }

    private class PickerHolder(val picker: NumberPicker, var data: LinkedHashMap<String, Any>, val initSelected: String)

    data class SelectedResult(var name: String? = null, var value: Any? = null, var index: Int = 0)

    interface PickerCallBack {

        /**
         * Both methods have empty defaults, so an implementer overrides only the one that matches
         * the show method used.
         */
        fun onSingleSelected(leftResult: SelectedResult) {}

        fun onDualSelected(leftResult: SelectedResult, rightResult: SelectedResult) {}
    }
}
