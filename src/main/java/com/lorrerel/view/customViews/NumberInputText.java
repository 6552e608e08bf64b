/*
 * An EditText for signed decimal numbers. A single DecimalInputFilter holds the sign, decimal,
 * range and precision settings that govern accepted input. Every setter changes that filter and
 * reinstalls it through setInputFilters, which replaces any DecimalInputFilter already present
 * while keeping other filters. When focus leaves, the text is rewritten in three steps: separators
 * are unified, an empty, blank or lone-minus value becomes a formatted zero, and an out-of-range
 * value is clamped. A posted task then restores the cursor, and Done actions and back-key releases
 * report the current text to an optional listener.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;

import android.view.inputmethod.EditorInfo;
import androidx.appcompat.widget.AppCompatEditText;

import com.lorrerel.ResourceIds;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.StringExtensionsKt;
import com.lorrerel.utils.input.DecimalInputFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class NumberInputText extends AppCompatEditText {
   /**
    * Optional; notified with the current text on Done and on back-key release.
    */
   private NumberInputText.ImeBackListener listener;
   /**
    * Only ever set to true in this class; when true, the posted cursor restore moves the cursor to
    * the end of the text.
    */
   private boolean selectOnFocus;
   @NotNull
   private DecimalInputFilter numberFilter;
   /**
    * Taken from the default locale at construction, so a later locale change does not update it.
    */
   private final char decimalSeparator;

   // Filters are only applied through setInputFilters.
   @Override
   public void setFilters(InputFilter[] filters) {
   }

   /**
    * Picks the first DecimalInputFilter in filters, or keeps the current one if there is none,
    * then keeps the view's existing filters except those of exact class DecimalInputFilter and
    * appends the chosen one last. Other entries in the argument are not added. For example,
    * current [LengthFilter, old decimal] with argument [new decimal] gives [LengthFilter, new
    * decimal].
    */
   public final void setInputFilters(@NotNull InputFilter[] filters) {
      Intrinsics.checkNotNullParameter(filters, "filters");
      InputFilter matched = null;

      for (InputFilter candidate : filters) {
         if (candidate instanceof DecimalInputFilter) {
            matched = candidate;
            break;
         }
      }

      DecimalInputFilter decimalFilter = (DecimalInputFilter)matched;
      if (decimalFilter == null) {
         decimalFilter = this.numberFilter;
      }

      this.numberFilter = decimalFilter;
      InputFilter[] currentFilters = this.getFilters();
      Intrinsics.checkNotNullExpressionValue(currentFilters, "this.filters");
      Collection kept = (Collection)(new ArrayList());
      int index = 0;

      for(int count = currentFilters.length; index < count; ++index) {
         Object element = currentFilters[index];
         InputFilter filter = (InputFilter)element;
         if (!Intrinsics.areEqual(filter.getClass(), DecimalInputFilter.class)) {
            kept.add(element);
         }
      }

      // super is called directly because this class's setFilters ignores its argument.
      super.setFilters(ArraysKt.plus((InputFilter[])((Collection)((List)kept)).toArray(new InputFilter[0]), this.numberFilter));
   }

   public NumberInputText(Context context) {
      super(context);
      // The three constructors differ only in what they pass to super; each then sets the fields
      // and lets applyAttributes install the filter.
      this.selectOnFocus = true;
      this.numberFilter = new DecimalInputFilter(false, false, 0.0D, 0.0D, 0, 31, (DefaultConstructorMarker)null);
      this.decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
      this.applyAttributes((AttributeSet)null);
   }

   public NumberInputText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.selectOnFocus = true;
      this.numberFilter = new DecimalInputFilter(false, false, 0.0D, 0.0D, 0, 31, (DefaultConstructorMarker)null);
      this.decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
      this.applyAttributes(attrs);
   }

   public NumberInputText(Context v, AttributeSet attrs, int defStyle) {
      super(v, attrs, defStyle);
      this.selectOnFocus = true;
      this.numberFilter = new DecimalInputFilter(false, false, 0.0D, 0.0D, 0, 31, (DefaultConstructorMarker)null);
      this.decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
      this.applyAttributes(attrs);
   }

   private final void applyAttributes(AttributeSet attrs) {
      // Keys accept digits, minus, comma and dot in every locale; the filter then decides what the
      // text may hold.
      this.setKeyListener((KeyListener)DigitsKeyListener.getInstance("-0123456789,."));
      // The raw setter keeps the key listener set above.
      this.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      // Installed before attributes are read, so each attribute setter below changes this filter
      // and reinstalls it.
      this.setInputFilters(new InputFilter[]{(InputFilter)this.numberFilter});
      if (attrs != null) {
         TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.NumberInputText);
         Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr\u2026tyleable.NumberInputText)");
         if (styledAttributes.hasValue(0)) {
            this.setAllowNumberSeparator(styledAttributes.getBoolean(0, this.getAllowNumberSeparator()));
         }

         if (styledAttributes.hasValue(1)) {
            this.setAllowNegativeNumber(styledAttributes.getBoolean(1, this.getAllowNegativeNumber()));
         }

         if (styledAttributes.hasValue(3)) {
            // Index 3 sets the minimum and index 2 the maximum; the floats are widened to double,
            // so an attribute of 0.1 arrives as about 0.10000000149.
            this.setMinNumber((double)styledAttributes.getFloat(3, -3.4028235E38F));
         }

         if (styledAttributes.hasValue(2)) {
            this.setMaxNumber((double)styledAttributes.getFloat(2, Float.MAX_VALUE));
         }

         if (styledAttributes.hasValue(4)) {
            this.setPrecision(styledAttributes.getInteger(4, this.getPrecision()));
         }

         styledAttributes.recycle();
      }

   }

   /**
    * Runs from the posted Runnable after focus handling; with selectOnFocus it puts the cursor at
    * the end of the text, or at 0 when the text is null, and it always shows the cursor again
    * after onFocusChanged hid it.
    */
   private static final void restoreCursor(NumberInputText view) {
      Intrinsics.checkNotNullParameter(view, "this$0");
      NumberInputText target;
      if (view.selectOnFocus) {
         target = view;
      } else {
         target = null;
      }

      if (target != null) {
         target.setSelection(view.getText() != null ? view.getText().length() : 0);
      }

      view.setCursorVisible(true);
   }

   /**
    * On focus loss, every occurrence of the other separator becomes the locale's one; with '.' as
    * separator, "1,5" becomes "1.5". Any other separator leaves the text unchanged.
    */
   private final void normalizeSeparator(boolean hasFocus) {
      if (!hasFocus) {
         String currentText;
         switch(this.decimalSeparator) {
         case '.':
            currentText = String.valueOf(this.getText());
            String separator = String.valueOf(this.decimalSeparator);
            this.setText((CharSequence)StringsKt.replace(currentText, ",", separator, false));
            break;
         case ',':
            currentText = String.valueOf(this.getText());
            separator = String.valueOf(this.decimalSeparator);
            this.setText((CharSequence)StringsKt.replace(currentText, ".", separator, false));
         }
      }

   }

   private final void clampToRange(boolean hasFocus) {
      // The bounds go through String.valueOf so BigDecimal gets the double's short decimal form:
      // 0.1 becomes exactly 0.1, not its long binary expansion.
      BigDecimal currentNumber = StringExtensionsKt.toBigDecimalOrZero(String.valueOf(this.getText()));
      BigDecimal minNumber = new BigDecimal(String.valueOf(this.numberFilter.getMinValue()));
      BigDecimal maxValue = new BigDecimal(String.valueOf(this.numberFilter.getMaxValue()));
      // Acts only on focus loss and only outside [min, max]; with min 0 and max 100, text "150" is
      // replaced by the formatted 100. The format call gets 1 when decimals are allowed and 0
      // otherwise.
      if (!hasFocus && (currentNumber.compareTo(minNumber) < 0 || currentNumber.compareTo(maxValue) > 0)) {
         BigDecimal parsed = this.parseClamped(String.valueOf(this.getText()));
         this.setText((CharSequence)NumberExtensionsKt.formatBigDecimal(parsed, this.numberFilter.getAllowDecimal() ? 1 : 0, null));
      }

   }

   /**
    * On focus loss, text that is empty, only whitespace or exactly "-" becomes zero formatted by
    * formatNumber; any other text is left for clampToRange.
    */
   private final void resetEmptyValue(boolean hasFocus) {
      if (!hasFocus) {
         boolean shouldReset = false;
         boolean matches;
         if (String.valueOf(this.getText()).length() == 0) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            matches = true;
         } else if (StringsKt.isBlank((CharSequence)String.valueOf(this.getText()))) {
            matches = true;
         } else {
            matches = false;
         }

         dashCheck: {
            if (!matches) {
               if (Intrinsics.areEqual(String.valueOf(this.getText()), "-")) {
                  matches = true;
               } else {
                  matches = false;
               }

               if (!matches) {
                  break dashCheck;
               }
            }

            matches = true;
         }

         if (matches) {
            shouldReset = true;
         }

         if (shouldReset) {
            this.setText((CharSequence)NumberExtensionsKt.formatNumber(0.0D, this.numberFilter.getAllowDecimal() ? 1 : 0, null));
         }
      }

   }

   @NotNull
   public final BigDecimal parseClamped(@NotNull String enterValue) {
      Intrinsics.checkNotNullParameter(enterValue, "enterValue");
      BigDecimal currentNumber = StringExtensionsKt.toBigDecimalOrZero(enterValue);
      BigDecimal minNumber = new BigDecimal(String.valueOf(this.numberFilter.getMinValue()));
      BigDecimal maxNumber = new BigDecimal(String.valueOf(this.numberFilter.getMaxValue()));
      if (currentNumber.compareTo(minNumber) < 0) {
         currentNumber = minNumber;
      } else if (currentNumber.compareTo(maxNumber) > 0) {
         currentNumber = maxNumber;
      }

      return currentNumber;
   }

   public final boolean getAllowNegativeNumber() {
      return this.numberFilter.getAllowMinus();
   }

   public final boolean getAllowNumberSeparator() {
      return this.numberFilter.getAllowDecimal();
   }

   public final double getMaxNumber() {
      return this.numberFilter.getMaxValue();
   }

   public final double getMinNumber() {
      return this.numberFilter.getMinValue();
   }

   @NotNull
   public final BigDecimal getNumber() {
      // Clamped the same way, so it can differ from the text shown while the field still has
      // focus.
      return this.parseClamped(String.valueOf(this.getText()));
   }

   public final int getPrecision() {
      return this.numberFilter.getMaxDecimals();
   }

   @Override
   public void onEditorAction(int actionCode) {
      // The listener sees the text before super handles the action.
      if (actionCode == EditorInfo.IME_ACTION_DONE) {
         NumberInputText.ImeBackListener currentListener = this.listener;
         if (currentListener != null) {
            String currentText = String.valueOf(this.getText());
            currentListener.onImeBack(this, currentText);
         }
      }

      super.onEditorAction(actionCode);
   }

   @Override
   protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
      // Text is rewritten before super runs, and the order matters: separators are unified before
      // parsing, and an empty or "-" value is set to zero before the range check, so with a
      // minimum of 1 it ends up clamped to 1.
      this.setCursorVisible(false);
      this.normalizeSeparator(hasFocus);
      this.resetEmptyValue(hasFocus);
      this.clampToRange(hasFocus);
      super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
      final NumberInputText inputText = this;
      // Posted, so the cursor work runs after this focus change has finished.
      this.post((Runnable)(new Runnable() {
         public final void run() {
            NumberInputText.restoreCursor(inputText);
         }
      }));
   }

   @Override
   public boolean onKeyPreIme(int keyCode, @NotNull KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Back on ACTION_UP, so the listener fires once per press, on release.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         if (event.getAction() == KeyEvent.ACTION_UP) {
            NumberInputText.ImeBackListener currentListener = this.listener;
            if (currentListener != null) {
               NumberInputText view = this;
               String currentText = String.valueOf(this.getText());
               currentListener.onImeBack(view, currentText);
            }
         }

         return super.dispatchKeyEvent(event);
      } else {
         return super.dispatchKeyEvent(event);
      }
   }

   /**
    * Each setter changes the shared filter in place and reinstalls it, which also rebuilds the
    * filter list with it last.
    */
   public final void setAllowNegativeNumber(boolean newValue) {
      this.numberFilter.setAllowMinus(newValue);
      this.setInputFilters(new InputFilter[]{(InputFilter)this.numberFilter});
   }

   public final void setAllowNumberSeparator(boolean newValue) {
      this.numberFilter.setAllowDecimal(newValue);
      this.setInputFilters(new InputFilter[]{(InputFilter)this.numberFilter});
   }

   public final void setMaxNumber(double newValue) {
      this.numberFilter.setMaxValue(newValue);
      this.setInputFilters(new InputFilter[]{(InputFilter)this.numberFilter});
   }

   public final void setMinNumber(double newValue) {
      this.numberFilter.setMinValue(newValue);
      this.setInputFilters(new InputFilter[]{(InputFilter)this.numberFilter});
   }

   /**
    * Only a non-null listener is accepted, so once set it can be replaced but not removed.
    */
   public final void setOnEditTextImeBackListener(@NotNull NumberInputText.ImeBackListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
   }

   public final void setPrecision(int newValue) {
      this.numberFilter.setMaxDecimals(newValue);
      this.setInputFilters(new InputFilter[]{(InputFilter)this.numberFilter});
   }

   public interface ImeBackListener {
      /**
       * Called both for Done and for back-key release, with the text as a string.
       */
      void onImeBack(@NotNull NumberInputText view, @NotNull String text);
   }
}
