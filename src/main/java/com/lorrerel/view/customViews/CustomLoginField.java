/*
 * Builds a login input row by inflating a layout into this ConstraintLayout and finding its text
 * field, icon, container and two separator views lazily on first use. Styled attributes may set
 * the hint, icon, text size, input type, id and the two focus colors before the text field's focus
 * listener is attached. When the text field gains or loses focus, onFocusChange swaps the
 * container background between two lazily loaded drawables. It also tints the icon, text, hint and
 * both separators with the selected or unselected color. The text and hint accessors read from and
 * write to the inner EditText.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.ResourceIds;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomLoginField extends ConstraintLayout implements View.OnFocusChangeListener {
  /**
   * With a non-null parent, View.inflate returns that parent, so this is the field itself and each
   * lookup below searches its inflated children.
   */
  private final View rootView;
  /**
   * Each holder runs its lookup only on the first getValue and then keeps the result, so later
   * calls return the same child.
   */
  private final Lazy edTextHolder;
  private final Lazy rootPasswordFieldHolder;
  private final Lazy imgIconHolder;
  private final Lazy sepBottomHolder;
  private final Lazy sepTopHolder;
  /**
   * Starts as the inner EditText but can be replaced through setInputTextField; the text, hint and
   * focus code keep using the child from edTextHolder either way.
   */
  private EditText inputTextField;
  /**
   * Focused and unfocused tint colors; they start from theme attributes and applyAttributes may
   * override them.
   */
  private int selectedColor;
  private int unselectedColor;
  private final Lazy unselectedBackgroundHolder;
  private final Lazy selectedBackgroundHolder;
  /**
   * Last values passed to setText and setHint; the getters read the EditText instead, so these can
   * differ once the user types.
   */
  private String text;
  private String hint;

  public CustomLoginField(Context context, AttributeSet attrs) {
    // Mask 4 makes defStyleAttr default to 0 while attrs passes through, so inflation from a
    // layout ends in the three-argument constructor with defStyleAttr 0.
    this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
  }

  public CustomLoginField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come first: every lookup and applyAttributes need the inflated children.
    View inflatedView = View.inflate(context, R.layout.custom_login_field, (ViewGroup)this);
    Intrinsics.checkNotNullExpressionValue(inflatedView, "inflate(context, R.layou\u2026custom_login_field, this)");
    this.rootView = inflatedView;

    // The local classes below are the deferred lookups; invoke is what the Lazy calls, and each
    // one is used for exactly one holder.
    final class EdTextLookup extends Lambda implements Function0 {
      EdTextLookup() {
        super(0);
      }

      public final EditText find() {
        return (EditText)CustomLoginField.this.rootView.findViewById(R.id.edText);
      }

      @Override
      public Object invoke() {
        return find();
      }
    }
    this.edTextHolder = LazyKt.lazy((Function0)(new EdTextLookup()));

    final class RootPasswordFieldLookup extends Lambda implements Function0 {
      RootPasswordFieldLookup() {
        super(0);
      }

      public final ConstraintLayout find() {
        return (ConstraintLayout)CustomLoginField.this.rootView.findViewById(R.id.rootPasswordField);
      }

      @Override
      public Object invoke() {
        return find();
      }
    }
    this.rootPasswordFieldHolder = LazyKt.lazy((Function0)(new RootPasswordFieldLookup()));

    final class ImgIconLookup extends Lambda implements Function0 {
      ImgIconLookup() {
        super(0);
      }

      public final ImageView find() {
        return (ImageView)CustomLoginField.this.rootView.findViewById(R.id.imgIcon);
      }

      @Override
      public Object invoke() {
        return find();
      }
    }
    this.imgIconHolder = LazyKt.lazy((Function0)(new ImgIconLookup()));

    final class SepBottomLookup extends Lambda implements Function0 {
      SepBottomLookup() {
        super(0);
      }

      public final View find() {
        return CustomLoginField.this.rootView.findViewById(R.id.sepBottom);
      }

      @Override
      public Object invoke() {
        return find();
      }
    }
    this.sepBottomHolder = LazyKt.lazy((Function0)(new SepBottomLookup()));

    final class SepTopLookup extends Lambda implements Function0 {
      SepTopLookup() {
        super(0);
      }

      public final View find() {
        return CustomLoginField.this.rootView.findViewById(R.id.sepTop);
      }

      @Override
      public Object invoke() {
        return find();
      }
    }
    this.sepTopHolder = LazyKt.lazy((Function0)(new SepTopLookup()));

    // Theme colors are resolved before applyAttributes, so a missing color attribute leaves these
    // values in place.
    this.selectedColor = ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_default_blue, (TypedValue)null, false, 6, (Object)null);
    this.unselectedColor = ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_default_neutral, (TypedValue)null, false, 6, (Object)null);
    applyAttributes(attrs);
    EditText edText = this.getEdText();
    Intrinsics.checkNotNullExpressionValue(edText, "edText");
    // Reading edText here forces the lookup; if the layout has no such child, the not-null check
    // throws instead of storing null.
    this.inputTextField = edText;
    // The listener is on the inner EditText, so only its focus changes restyle the row.
    this.getEdText().setOnFocusChangeListener((View.OnFocusChangeListener)this);
    // The drawables are loaded only when the first focus change asks for them.
    this.unselectedBackgroundHolder = LazyKt.lazy((Function0)(new UnselectedBackgroundProvider(context)));
    this.selectedBackgroundHolder = LazyKt.lazy((Function0)(new SelectedBackgroundProvider(context)));
    // The attribute hint was set on the EditText directly, so clearing these fields does not
    // remove it.
    this.text = "";
    this.hint = "";
  }

  // Applies the default arguments selected by the mask bits.
  public CustomLoginField(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  private final EditText getEdText() {
    return (EditText)this.edTextHolder.getValue();
  }

  private final ConstraintLayout getRootPasswordField() {
    return (ConstraintLayout)this.rootPasswordFieldHolder.getValue();
  }

  private final ImageView getImgIcon() {
    return (ImageView)this.imgIconHolder.getValue();
  }

  private final View getSepBottom() {
    return (View)this.sepBottomHolder.getValue();
  }

  private final View getSepTop() {
    return (View)this.sepTopHolder.getValue();
  }

  private final Drawable getUnselectedFieldBackground() {
    return (Drawable)this.unselectedBackgroundHolder.getValue();
  }

  private final Drawable getSelectedFieldBackground() {
    return (Drawable)this.selectedBackgroundHolder.getValue();
  }

  /**
   * Each index is read only when hasValue reports it set, so an absent attribute leaves the hint,
   * icon, size, input type, colors and id as they are.
   */
  private final void applyAttributes(AttributeSet attrs) {
    TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.CustomLoginField);
    Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr\u2026yleable.CustomLoginField)");
    if (styledAttributes.hasValue(4)) {
      this.getEdText().setHint((CharSequence) styledAttributes.getString(4));
    }

    if (styledAttributes.hasValue(5)) {
      this.getImgIcon().setImageResource(styledAttributes.getResourceId(5, R.drawable.ic_login));
    }

    if (styledAttributes.hasValue(6)) {
      // COMPLEX_UNIT_PX matches getDimension, which already returns pixels.
      this.getEdText().setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttributes.getDimension(6, 14.0F));
    }

    if (styledAttributes.hasValue(0)) {
      this.getEdText().setInputType(styledAttributes.getInt(0, 0));
    }

    if (styledAttributes.hasValue(1)) {
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      this.selectedColor = styledAttributes.getColor(1, ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_default_blue, (TypedValue)null, false, 6, (Object)null));
    }

    if (styledAttributes.hasValue(2)) {
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      this.unselectedColor = styledAttributes.getColor(2, ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_default_neutral, (TypedValue)null, false, 6, (Object)null));
    }

    if (styledAttributes.hasValue(3)) {
      // getEdText runs before setId, so the child is already cached by its layout id and later
      // getEdText calls still return it under the new id.
      this.getEdText().setId(styledAttributes.getResourceId(3, 0));
    }

    // The TypedArray must not be read after recycle.
    styledAttributes.recycle();
  }

  /**
   * One color goes to the icon as a color filter, to the text and hint, and to both separators as
   * a background tint.
   */
  private final void setPasswordColor(int color) {
    this.getImgIcon().setColorFilter(color);
    this.getEdText().setTextColor(color);
    this.getEdText().setHintTextColor(color);
    this.getSepBottom().setBackgroundTintList(ColorStateList.valueOf(color));
    this.getSepTop().setBackgroundTintList(ColorStateList.valueOf(color));
  }

  public final void setText(@NotNull String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    this.text = value;
    this.getEdText().setText((CharSequence)value);
  }

  /**
   * Reads the EditText live, so it returns what the user typed rather than the stored text field.
   */
  public final String getText() {
    return this.getEdText().getText().toString();
  }

  public final void setHint(@NotNull String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    this.hint = value;
    this.getEdText().setHint((CharSequence)value);
  }

  public final String getHint() {
    // Calls toString on the EditText's hint directly, so a hint must be set before this is used.
    return this.getEdText().getHint().toString();
  }

  @NotNull
  public final EditText getInputTextField() {
    return this.inputTextField;
  }

  public final void clearText() {
    // Clears only the EditText; the stored text field keeps its last value.
    this.getEdText().setText((CharSequence) "");
  }

  public final void setInputTextField(@NotNull EditText field) {
    Intrinsics.checkNotNullParameter(field, "<set-?>");
    this.inputTextField = field;
  }

  private final void applyBackground(View view, boolean isSelected) {
    // Both drawables come from the lazy holders, so the same instances are reused on every focus
    // change.
    view.setBackground(isSelected ? this.getSelectedFieldBackground() : this.getUnselectedFieldBackground());
  }

  @Override
  public void onFocusChange(@Nullable View v, boolean hasFocus) {
    // v is ignored and hasFocus alone decides: gaining focus gives the selected background and
    // selectedColor, losing it gives the unselected background and unselectedColor.
    ConstraintLayout rootPasswordField = this.getRootPasswordField();
    Intrinsics.checkNotNullExpressionValue(rootPasswordField, "rootPasswordField");
    this.applyBackground((View)rootPasswordField, hasFocus);
    this.setPasswordColor(hasFocus ? this.selectedColor : this.unselectedColor);
  }
}
