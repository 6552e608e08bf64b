/*
 * Shows a dialog in which the user picks a palette color from a grid, sets its opacity with a
 * slider and receives the result through a callback. Callers configure it with withColor and
 * withOnConfirm, often inside the init-lambda constructor, and then call show. show builds the
 * dialog, wires the listeners and keeps the Dialog so that dismiss, isShowing and
 * onConfigurationChanged can reach it. The field color is the shared working value: a grid click
 * replaces its RGB and keeps the slider's alpha, the slider replaces only its alpha, and confirm
 * passes it to onConfirm.
 */
package com.lorrerel.investing.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.lorrerel.binding.InvestingDialogPickColorBinding
import com.lorrerel.utils.enums.ColorPalette
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.dialogs.PopupDialog
import java.lang.ref.WeakReference

class InvestingDialogPickColor private constructor() : PopupDialog {
    /**
     * Holds the palette colors in ColorPalette.all() order, and grid positions index into this
     * array.
     */
    private val colorIds: IntArray

    private var color: Int
    /**
     * The grid cell drawn with a border. It becomes -1 when withColor gets a color outside the
     * palette, and then no cell is marked.
     */
    private var selectedIndex: Int = 0

    private var dialog: Dialog? = null
    /**
     * Replaced in show before any gradient is built, so the slider border takes the theme's
     * active-button color rather than black.
     */
    @ColorInt
    private var activeColor = Color.BLACK

    init {
        val colors = ColorPalette.all().map { it.color }
        colorIds = colors.toIntArray()

        // The starting color when withColor is never called.
        color = colorIds.first()
    }

    constructor(init: InvestingDialogPickColor.() -> Unit) : this() {
        init()
    }

    fun withColor(init: PopupDialog.() -> Int): InvestingDialogPickColor {
        color = init()
        // Alpha is forced to opaque before the lookup, so a translucent version of a palette color
        // still finds its cell.
        selectedIndex = colorIds.indexOf(ColorUtils.setAlphaComponent(color, 0xff))
        return this
    }

    private var onConfirm: (Int) -> Unit = {}
    fun withOnConfirm(init: (Int) -> Unit): InvestingDialogPickColor {
        onConfirm = init
        return this
    }


    /**
     * Builds the slider track, which fades from fully transparent to fully opaque in the current
     * RGB, so the track previews the alpha range.
     */
    private fun createGradient(@ColorInt color: Int): GradientDrawable {
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                ColorUtils.setAlphaComponent(color, 0x00),
                ColorUtils.setAlphaComponent(color, 0xff)
            )
        )
        gradient.shape = GradientDrawable.RECTANGLE
        gradient.setSize(dpToPx(100).toInt(), dpToPx(14).toInt())
        // The eight values are an x radius and a y radius for each of the four corners, so every
        // corner is rounded by 8 dp.
        gradient.cornerRadii =
            floatArrayOf(
                dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8),
                dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8)
            )

        // The stroke is half of 4 dp after truncation to whole pixels. For example, if 4 dp is
        // 10.5 px, the stroke is 10 / 2 = 5 px.
        gradient.setStroke((dpToPx(4).toInt() / 2), activeColor)

        return gradient
    }

    /**
     * Runs on the first show and again on each configuration change, because rotation can switch
     * between the three-row and four-row heights.
     */
    private fun updateGridHeight(grid: GridView) {
        val size = grid.context.resources.getDimensionPixelSize(R.dimen.dialog_color_pick_element_size)
        val isTablet = isTablet()
        val isTabletLandscape =
            isTablet and (grid.context.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // Three rows fit on a tablet in landscape, four otherwise
        grid.layoutParams = grid.layoutParams.apply {
            // For example, a 48 px element gives a height of 144 px or 192 px.
            height = size * (if (isTabletLandscape) 3 else 4)
        }
    }

    /**
     * Does nothing when show never created a dialog.
     */
    override fun dismiss() {
        dialog?.cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        dialog?.findViewById<GridView>(R.id.colorPickerList)?.let { grid ->
            updateGridHeight(grid)
        }
    }

    override fun show(weakContext: WeakReference<Context>) {
        // The context is held weakly. If it has been collected, nothing is shown and the stored
        // dialog is left as it was.
        val context = weakContext.get() ?: return

        activeColor = context.resolveAttributeData(R.attr.investing_color_active_button)

        val dialog = Dialog(context, R.style.InvestingDialogStyle)
        val binding = InvestingDialogPickColorBinding.inflate(dialog.layoutInflater)

        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(binding.root)

        updateGridHeight(binding.colorPickerList)

        val adapter = ColorAdapter(context, colorIds)

        adapter.setSelected(selectedIndex)

        binding.colorPickerList.adapter = adapter
        binding.colorPickerList.setSelection(selectedIndex)
        binding.alphaSeekBar.progressDrawable = createGradient(color)
        // Maps alpha 0–255 to progress 0–100 with integer division, so alpha 128 gives 50. The
        // slider listener is attached only later, so this assignment does not feed back into
        // color, and the starting alpha stays exact.
        binding.alphaSeekBar.progress = Color.alpha(color) * 100 / 0xff

        // The clicked cell supplies the new RGB, and the slider's progress sets the alpha:
        // progress 50 gives 50 * 255 / 100 = 127. The track is rebuilt because its hue changed.
        binding.colorPickerList.setOnItemClickListener { _, _, i, _ ->
            color = ColorUtils.setAlphaComponent(
                ColorPalette.at(i).color,
                binding.alphaSeekBar.progress * 0xff / 100
            )
            binding.alphaSeekBar.progressDrawable = createGradient(color)

            (binding.colorPickerList.adapter as ColorAdapter).apply {
                setSelected(i)
                // Redraws the cells so the border moves from the old selection to the new one.
                notifyDataSetChanged()
            }
        }
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only the alpha changes here, so the track's gradient is kept as it is.
                color = ColorUtils.setAlphaComponent(color, progress * 0xff / 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // Closes the dialog without calling onConfirm.
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // The callback runs before the dialog closes and receives the color with its alpha.
            onConfirm(color)
            dialog.dismiss()
        }

        // Stored so that dismiss, isShowing and onConfigurationChanged act on this dialog. A later
        // show replaces the reference.
        this.dialog = dialog
        dialog.show()
    }

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    class ColorAdapter(private val context: Context, private val colorIds: IntArray) : BaseAdapter() {
        /**
         * Stays 0 until setSelected is called. Any value outside 0 until count, such as -1, shows
         * no border.
         */
        private var selectedIndex: Int = 0
        fun setSelected(index: Int) {
            selectedIndex = index
        }
        override fun getCount(): Int {
            return colorIds.size
        }

        override fun getItem(position: Int): Any {
            return colorIds[position];
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            // Reuses the recycled cell when the grid supplies one, and inflates a new cell
            // otherwise.
            val view = view ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.investing_element_color_picker, parent, false)

            val border: ImageView? = view?.findViewById(R.id.selectedBorder)
            border?.visibility = if (selectedIndex == position) View.VISIBLE else View.GONE
            view?.findViewById<ImageView>(R.id.btnColor)?.setImageResource(R.drawable.investing_color_picker_round)
            // SRC_IN keeps the shape of the round drawable and fills it with the palette color.
            view?.findViewById<ImageView>(R.id.btnColor)?.setColorFilter(colorIds[position], PorterDuff.Mode.SRC_IN)
            return view
        }
    }
}
