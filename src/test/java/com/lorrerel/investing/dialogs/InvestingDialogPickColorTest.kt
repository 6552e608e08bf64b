/*
 * Drives the colour picker dialog under Robolectric: the test builds it with a starting colour and
 * a confirm callback, shows it on a bare activity, taps a palette cell, then confirms and checks
 * what the callback got. The starting alpha goes through the percentage slider, so the reported
 * alpha is the slider's rounding of it, not the value passed in.
 */
package com.lorrerel.investing.dialogs

import android.app.Activity
import android.graphics.Color
import android.widget.Button
import android.widget.GridView
import android.widget.SeekBar
import androidx.core.graphics.ColorUtils
import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.velocity.R
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The colour picker: a palette cell gives the colour, the slider keeps its alpha, and only confirm reports it. */
@RunWith(RobolectricTestRunner::class)
class InvestingDialogPickColorTest {

    @Test
    fun confirmReportsThePickedCellWithTheSliderAlpha() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var reported: Int? = null
        val picker = InvestingDialogPickColor {
            withColor { ColorUtils.setAlphaComponent(ColorPalette.at(0).color, 0x80) }
            withOnConfirm { reported = it }
        }
        picker.show(WeakReference(activity))
        val dialog = ShadowDialog.getLatestDialog()
        // 0x80 is 128 of 255, about 50.2 %, so the slider shows 50.
        assertEquals(50, dialog.findViewById<SeekBar>(R.id.alphaSeekBar)!!.progress)

        val grid = dialog.findViewById<GridView>(R.id.colorPickerList)!!
        grid.performItemClick(null, 2, 2L)
        assertEquals(null, reported)
        dialog.findViewById<Button>(R.id.confirmButton)!!.performClick()

        // Read back from 50 %, the alpha is 127, one below the 128 it started with.
        assertEquals(ColorUtils.setAlphaComponent(ColorPalette.at(2).color, 127), reported)
        assertEquals(127, Color.alpha(reported!!))
        assertFalse(picker.isShowing())
    }
}
