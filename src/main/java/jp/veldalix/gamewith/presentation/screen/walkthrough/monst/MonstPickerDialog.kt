/*
 * Shows a dialog pinned to the bottom of the screen with one or two NumberPicker wheels built from
 * string lists, and reports the chosen rows through a PickerCallBack. The public show methods turn
 * each list into an insertion-ordered map whose key and value are the same string. showPicker then
 * sets up the window, inflates the layout, fills each wheel through setupPicker and wires the
 * buttons. On confirm, createResult maps each wheel's position back onto that same map order.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import jp.veldalix.gamewith.R

class MonstPickerDialog(context: Context) : Dialog(context, R.style.PickerDialogStyle) {

    /**
     * The wheel value is an index into the map's insertion order, and keys and values are listed
     * in that order too. For example, value 2 over ["A","B","C"] gives index 2, name "C" and value
     * "C".
     */
    private fun createResult(holder: PickerHolder): SelectedResult {
        val data = holder.data

        val selectedIndex = holder.picker.value

        val selectedKeys = data.keys.toList()
        val selectedValues = data.values.toList()

        return SelectedResult().apply {
            index = selectedIndex
            name = selectedKeys[selectedIndex]
            value = selectedValues[selectedIndex]
        }
    }

    /**
     * Duplicate strings collapse into one entry that keeps its first position, so ["10","20","10"]
     * shows only two rows. The wheel's row count follows the map size, not the list length.
     */
    private fun <T> toLinkedHashMap(data: List<T>): LinkedHashMap<String, String> {
        return LinkedHashMap<String, String>().apply {
            data.forEach { d ->
                d.toString().let {
                    put(it, it)
                }
            }
        }
    }

    fun showTwoColumnPicker(
        leftItemData: List<String>,
        leftSelectedItem: String,
        rightItemData: List<String>,
        rightSelectedItem: String,
        callback: PickerCallBack
    ) {
        return showPicker(
            toLinkedHashMap(leftItemData), leftSelectedItem,
            toLinkedHashMap(rightItemData), rightSelectedItem,
            callback
        )
    }

    fun showSingleColumnPicker(
        leftItemData: List<String>, leftSelectedItem: String, callback: PickerCallBack
    ) {
        return showPicker(toLinkedHashMap(leftItemData), leftSelectedItem, null, null, callback)
    }

    private fun setupPicker(holder: PickerHolder) {
        val picker = holder.picker
        val data = holder.data
        val initSelected = holder.initSelected

        // picker に表示するデータを設定する
        picker.visibility = View.VISIBLE

        val names = data.keys
        holder.data = data

        // With three entries the range is 0..2, one position per key.
        picker.minValue = 0
        // Empty data would make maxValue -1. showPicker returns early for an empty left list
        // and for an empty right list.
        picker.maxValue = data.size - 1
        picker.displayedValues = names.toTypedArray()

        // The wheel stops at both ends instead of looping from the last row back to the first.
        picker.wrapSelectorWheel = false

        // When initSelected is not among the keys, indexOf yields -1 and the wheel's value is left
        // unchanged.
        val idx = names.toTypedArray().indexOf(initSelected)
        if (idx >= 0) {
            picker.value = idx
        }
    }

    private fun showPicker(
        leftItemData: LinkedHashMap<String, String>,
        leftSelectedItem: String,
        rightItemData: LinkedHashMap<String, String>?,
        rightSelectedItem: String?,
        callback: PickerCallBack
    ) {
        if (leftItemData.isEmpty() || rightItemData?.isEmpty() == true)
            return
        val window = window ?: return

        // ダイアログの位置と大きさを決める
        window.setGravity(Gravity.BOTTOM)

        // ダイアログのアニメーションを設定する
        window.setWindowAnimations(R.style.SlideAnimation)

        // ダイアログ自身の padding を無くす
        window.decorView.setPadding(0, 0, 0, 0)

        // レイアウトを設定する
        window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the attributes object back to the window is what applies the full-width,
            // content-height size.
            window.attributes = this
        }

        val view = LayoutInflater.from(context).inflate(R.layout.view_monst_picker, null)
        val leftPicker = view.findViewById<NumberPicker>(R.id.picker_1)
        val leftPickerHolder = PickerHolder(leftPicker, leftItemData, leftSelectedItem)
        setupPicker(leftPickerHolder)

        val confirmButton = view.findViewById<TextView>(R.id.confirm_button)

        // The second wheel is used only when both its map and its selection are non-null. If right
        // data comes with a null selection, confirm reports the left wheel alone and picker_2
        // keeps the state the layout gives it.
        if (rightItemData == null || rightSelectedItem == null) {
            confirmButton.setOnClickListener {
                dismiss()
                callback.onLeftSelected(createResult(leftPickerHolder))
            }
        } else {
            val rightPicker = view.findViewById<NumberPicker>(R.id.picker_2)
            val rightPickerHolder = PickerHolder(rightPicker, rightItemData, rightSelectedItem)
            setupPicker(rightPickerHolder)

            confirmButton.setOnClickListener {
                // The results are read after dismiss, from the picker views that still hold their
                // values.
                dismiss()
                callback.onBothSelected(
                    createResult(leftPickerHolder),
                    createResult(rightPickerHolder)
                )
            }
        }

        // Cancel closes the dialog without calling any callback method.
        view.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            dismiss()
        }

        setContentView(view)
        show()
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the one that
     * matches the picker mode it opens.
     */
    interface PickerCallBack {
        fun onBothSelected(res1: SelectedResult, res2: SelectedResult) {}
        fun onLeftSelected(res1: SelectedResult) {}

        abstract class DefaultCallBacks {
            companion object {
                fun onLeftSelected(back: PickerCallBack?, leftResult: SelectedResult) {}
                fun onBothSelected(
                    back: PickerCallBack?, leftResult: SelectedResult, rightResult: SelectedResult
                ) {
                }
            }
        }
    }

    /**
     * Keeps each wheel together with the map it displays, so createResult indexes the same
     * ordering that setupPicker showed.
     */
    private class PickerHolder(
        val picker: NumberPicker,
        var data: LinkedHashMap<String, String>,
        val initSelected: String
    )

    /**
     * By default index is 0 and name and value are null; createResult fills all three.
     */
    data class SelectedResult(var name: String? = null, var value: Any? = null, var index: Int = 0)
}
