package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind marketOperationLong. It runs at most once, even with concurrent getter calls.
 */
final class StandardColorPalette$marketOperationLong extends Lambda implements Function0 {
   final Context context;

   StandardColorPalette$marketOperationLong(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // The lazy rethrows a failure here and retries on the next getter call.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_operation_long, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
