/*
 * Supplies, as a no-argument function for a Kotlin lazy, the login field background used while the
 * field lacks focus. Each invoke loads the drawable from resources through ContextCompat with the
 * stored context.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UnselectedBackgroundProvider extends Lambda implements Function0 {
   /**
    * Held so loading can wait until the lazy is first read.
    */
   final Context context;

   UnselectedBackgroundProvider(Context context) {
      super(0);
      this.context = context;
   }

   public final Drawable getUnselectedBackground() {
      return ContextCompat.getDrawable(this.context, R.drawable.login_edittext_background);
   }

   @Override
   public Object invoke() {
      return this.getUnselectedBackground();
   }
}
