/*
 * Drives MonstPickerDialog on a plain Activity and records what it passes to its PickerCallBack.
 * The dialog's show methods take the rows and the row to start on; confirm reports the selection
 * and closes the dialog. Cancel closes the dialog without calling back. An empty list does not
 * show the dialog, while a start item missing from the list still shows it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst

import android.app.Activity
import android.widget.NumberPicker
import android.widget.TextView
import jp.veldalix.gamewith.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The quest/condition picker of the Monst board footer. */
@RunWith(RobolectricTestRunner::class)
class MonstPickerDialogTest {

    /**
     * Keeps only the last results: left is set by either callback, right only by onBothSelected,
     * so a null left means no callback ran.
     */
    private class Recorder : MonstPickerDialog.PickerCallBack {
        var left: MonstPickerDialog.SelectedResult? = null
        var right: MonstPickerDialog.SelectedResult? = null
        override fun onBothSelected(res1: MonstPickerDialog.SelectedResult, res2: MonstPickerDialog.SelectedResult) {
            left = res1
            right = res2
        }
        override fun onLeftSelected(res1: MonstPickerDialog.SelectedResult) {
            left = res1
        }
    }

    private fun newDialog(): MonstPickerDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before MonstPickerDialog is constructed, so the dialog is built under
        // it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return MonstPickerDialog(activity)
    }

    @Test
    fun twoColumnPickerStartsOnTheGivenItemsAndReturnsBothChoices() {
        val dialog = newDialog()
        val recorder = Recorder()
        // The left list's duplicate "All" collapses, leaving rows All (0) and Quest A (1); the
        // start item "Quest A" therefore puts the left picker on 1.
        dialog.showTwoColumnPicker(listOf("All", "All", "Quest A"), "Quest A", listOf("Any", "Speed"), "Speed", recorder)

        val leftPicker = dialog.findViewById<NumberPicker>(R.id.picker_1)
        // duplicates collapse into one row
        assertEquals(1, leftPicker.maxValue)
        assertEquals(1, leftPicker.value)
        // Moves the right column from its starting item "Speed" (1) to "Any" (0).
        dialog.findViewById<NumberPicker>(R.id.picker_2).value = 0

        dialog.findViewById<TextView>(R.id.confirm_button).performClick()

        assertFalse(dialog.isShowing)
        assertEquals("Quest A", recorder.left?.name)
        assertEquals("Any", recorder.right?.name)
        // The index is the row position in the right column, here the "Any" row.
        assertEquals(0, recorder.right?.index)
    }

    @Test
    fun cancelClosesWithoutAnswerAndAnEmptyListShowsNothing() {
        val dialog = newDialog()
        val recorder = Recorder()
        // An empty list never shows the dialog, and no callback runs.
        dialog.showSingleColumnPicker(emptyList(), "", recorder)
        assertFalse(dialog.isShowing)

        // "Missing" matches no row, yet the dialog still opens.
        dialog.showSingleColumnPicker(listOf("All", "Event"), "Missing", recorder)
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.cancel_button).performClick()
        assertFalse(dialog.isShowing)
        assertNull(recorder.left)
    }
}
