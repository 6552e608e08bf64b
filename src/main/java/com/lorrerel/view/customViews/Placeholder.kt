/*
 * Shows an optional image above optional text, centered in a vertical column, with size, color and
 * alpha taken from theme attributes. Construction reads the image and text from layout attributes
 * and builds both child views hidden. It then passes any values it found to the public setters,
 * and only those setters make a child visible. The setters act on the first ImageView or TextView
 * among the children, so later calls replace whatever the attributes set.
 */
package com.lorrerel.view.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.children

import com.lorrerel.utils.extension.ContextUtilsKt
import com.lorrerel.velocity.R

class Placeholder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Property initializers run before the init block below, so these theme values are ready when
     * the children are built; textSize is applied later in pixels.
     */
    private val textSize = ContextUtilsKt.getAttrDimension(context, R.attr.placeholder_text_size)
    private val drawableSize = ContextUtilsKt.getAttrDimension(context, R.attr.placeholder_drawable_size).toInt()
    private var imageDrawable: Drawable? = null
    /**
     * Serves as both the image tint and the text color, so the two children share one color.
     */
    private val textColor = ContextUtilsKt.resolveAttributeData(context, R.attr.placeholder_color, TypedValue(), true)
    private val alpha = ContextUtilsKt.getAttrFloat(context, R.attr.placeholder_alpha)
    private var text: String? = null

    init {
        // Both the drawable and the text stay null when their attribute is absent, and the typed
        // array is recycled once it has been read.
        context.obtainStyledAttributes(attrs, R.styleable.Placeholder).apply {
            // index 1: image drawable, index 0: text
            if (hasValue(1)) getDrawable(1)?.let { imageDrawable = it }
            if (hasValue(0)) getString(0)?.let { text = it }
            recycle()
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setAlpha(alpha)
        val imageView = ImageView(context).apply {
            id = R.id.id_placeholder_image
            layoutParams = FrameLayout.LayoutParams(drawableSize, drawableSize)
            setImageDrawable(imageDrawable)
            ContextUtilsKt.setTint(this, textColor)
            // The view starts hidden so an empty placeholder takes no space; only the setters show
            // it.
            visibility = View.GONE
        }
        addView(imageView)
        val textView = TextView(context).apply {
            id = R.id.id_placeholder_text
            // Margins are given in dp and converted to pixels: at density 2.0 the top margin
            // becomes 24 px and each side margin 32 px.
            val dp = resources.displayMetrics.density
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (12 * dp).toInt()
                marginStart = (16 * dp).toInt()
                marginEnd = (16 * dp).toInt()
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@Placeholder.textSize)
            setTextColor(textColor)
            setText(this@Placeholder.text)
            visibility = View.GONE
        }
        addView(textView)
        // These calls go to this class's setters, not the children's, so a value from the
        // attributes both sets its view and reveals it; with neither attribute, both children stay
        // gone.
        imageDrawable?.let(::setImageDrawable)
        text?.let(::setText)
    }

    /**
     * Only the first ImageView from children is changed. If there is none, nothing happens.
     */
    fun setImageDrawable(drawable: Drawable) {
        children.filterIsInstance<ImageView>().firstOrNull()?.apply {
            setImageDrawable(drawable)
            visibility = View.VISIBLE
        }
    }

    fun setImageResource(@DrawableRes drawableRes: Int) {
        children.filterIsInstance<ImageView>().firstOrNull()?.apply {
            setImageResource(drawableRes)
            visibility = View.VISIBLE
        }
    }

    fun setText(@StringRes textRes: Int) {
        children.filterIsInstance<TextView>().firstOrNull()?.apply {
            setText(textRes)
            visibility = View.VISIBLE
        }
    }

    fun setText(text: String) {
        children.filterIsInstance<TextView>().firstOrNull()?.apply {
            setText(text)
            visibility = View.VISIBLE
        }
    }

    /** The same for Java callers that hand over a CharSequence. */
    fun setText(text: CharSequence) = setText(text.toString())
}
