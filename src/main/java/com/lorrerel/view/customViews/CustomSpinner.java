/*
 * Extends the AppCompat spinner so it reports when its dropdown opens and closes. performClick
 * marks it opened and notifies the listener. Regaining window focus while opened, or an explicit
 * closeDropdown, marks it closed and notifies again. It holds one listener, which
 * setSpinnerEventsListener sets or clears.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class CustomSpinner extends AppCompatSpinner {
   /**
    * True from performClick until closeDropdown runs.
    */
   private boolean opened;
   @Nullable
   private CustomSpinner.SpinnerEventsListener spinnerEventsListener;

   // Applies the default arguments selected by the mask bits.
   public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public CustomSpinner(Context context, AttributeSet attrs) {
      // Mask 0 passes attrs and spinnerStyle through unchanged, so the theme's spinner style
      // applies.
      this(context, attrs, androidx.appcompat.R.attr.spinnerStyle, 0, (DefaultConstructorMarker)null);
   }

   /**
    * The flag is cleared before the listener runs, so a listener calling isOpened sees false.
    */
   public final void closeDropdown() {
      this.opened = false;
      CustomSpinner.SpinnerEventsListener listener = this.spinnerEventsListener;
      if (listener != null) {
         Intrinsics.checkNotNull(listener);
         listener.onSpinnerClosed((AppCompatSpinner)this);
      }

   }

   public final boolean isOpened() {
      return this.opened;
   }

   @Override
   public void onWindowFocusChanged(boolean hasBeenOpened) {
      // The parameter is the new window-focus state; a close is reported only when focus returns
      // while opened, so focus changes with no open dropdown send nothing.
      if (this.isOpened() && hasBeenOpened) {
         this.closeDropdown();
      }

   }

   @Override
   public boolean performClick() {
      // The flag and the listener run before super shows the dropdown.
      this.opened = true;
      CustomSpinner.SpinnerEventsListener listener = this.spinnerEventsListener;
      if (listener != null) {
         Intrinsics.checkNotNull(listener);
         listener.onSpinnerOpened((AppCompatSpinner)this);
      }

      return super.performClick();
   }

   public final void setSpinnerEventsListener(@Nullable CustomSpinner.SpinnerEventsListener onSpinnerEventsListener) {
      this.spinnerEventsListener = onSpinnerEventsListener;
   }

   public interface SpinnerEventsListener {
      void onSpinnerOpened(@Nullable AppCompatSpinner spinner);

      void onSpinnerClosed(@Nullable AppCompatSpinner spinner);
   }
}
