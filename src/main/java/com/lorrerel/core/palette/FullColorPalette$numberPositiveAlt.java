package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind numberPositiveAlt. It is cached apart from numberPositive, though both read
 * the same attribute.
 */
final class FullColorPalette$numberPositiveAlt extends Lambda implements Function0 {
   final Context context;

   FullColorPalette$numberPositiveAlt(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // Pointing this at another attribute changes only numberPositiveAlt.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
