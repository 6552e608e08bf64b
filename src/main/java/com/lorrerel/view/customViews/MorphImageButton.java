/*
 * An image button that switches between two icons on each click, starting the drawable's animation
 * when it is an AnimatedVectorDrawable. The icons come from styled attributes. setOnClickListener
 * keeps the caller's listener and installs an internal one. Each click therefore toggles the icon
 * first, then forwards the click with this button as the view.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.lorrerel.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.lorrerel.velocity.R;

public final class MorphImageButton extends ImageButton {
   private int firstIconRes;
   private int secondIconRes;
   /**
    * Chooses which resource toggleIcon sets next; toggleIcon flips it after each swap.
    */
   private boolean firstIconShown;
   /**
    * The caller's listener, possibly null; it is held here because the view's own listener slot is
    * taken by internalClickListener.
    */
   private OnClickListener clickListener;
   // Toggles the icon before forwarding the click to the external listener.
   private final OnClickListener internalClickListener = (OnClickListener)(new OnClickListener() {
      public final void onClick(View it) {
         MorphImageButton.this.toggleIcon();
         OnClickListener listener = MorphImageButton.this.clickListener;
         if (listener != null) {
            listener.onClick((View)MorphImageButton.this);
         }

      }
   });

   // Applies the default arguments selected by the mask bits.
   public MorphImageButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public MorphImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Both default to the same drawable, so without attributes a toggle swaps in the same image.
      this.firstIconRes = R.drawable.ic_attachment_image;
      this.secondIconRes = R.drawable.ic_attachment_image;
      TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MorphImageButton);
      Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr\u2026yleable.MorphImageButton)");
      // Index 0 gives the first icon and index 1 the second; a missing attribute keeps the
      // default.
      this.firstIconRes = styledAttributes.getResourceId(0, this.firstIconRes);
      this.secondIconRes = styledAttributes.getResourceId(1, this.secondIconRes);
      styledAttributes.recycle();
      this.setScaleType(ScaleType.CENTER);
      this.setImageResource(this.firstIconRes);
      this.firstIconShown = true;
   }

   public MorphImageButton(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public final void toggleIcon() {
      // After construction the flag is true, so the first toggle sets firstIconRes again and
      // starts its animation, then the flag becomes false; the next toggle sets secondIconRes and
      // starts that one.
      this.setImageResource(this.firstIconShown ? this.firstIconRes : this.secondIconRes);
      Drawable drawable = this.getDrawable();
      AnimatedVectorDrawable avDrawable;
      if (drawable instanceof AnimatedVectorDrawable) {
         avDrawable = (AnimatedVectorDrawable)drawable;
      } else {
         avDrawable = null;
      }

      if (avDrawable != null) {
         avDrawable.start();
      }

      // XOR with true flips the boolean.
      this.firstIconShown ^= true;
   }

   @Override
   public void setOnClickListener(@Nullable OnClickListener listener) {
      // Passing null still installs internalClickListener, so clicks keep toggling the icon with
      // nothing forwarded.
      this.clickListener = listener;
      super.setOnClickListener(this.internalClickListener);
   }
}
