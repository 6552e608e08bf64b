package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind marketOperationShort. It runs at most once, even with concurrent getter
 * calls.
 */
final class FullColorPalette$marketOperationShort extends Lambda implements Function0 {
   final Context context;

   FullColorPalette$marketOperationShort(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // The color follows the theme of the context given to the palette.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_operation_short, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
