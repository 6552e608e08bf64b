package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.core.errorlog.ErrorLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Error handler of the idea's screenshot download: the downloader's error text is written to the
 * error log. It captures nothing, so one shared instance serves every download.
 */
final class ErrorAction extends Lambda implements Function1 {
   public static final ErrorAction INSTANCE = new ErrorAction();

   ErrorAction() {
      super(1);
   }

   public final void onError(String error) {
      ErrorLogger.INSTANCE.error("TradingIdeaPresenter", "screenshot download failed: " + error);
   }

   @Override
   public Object invoke(Object error) {
      this.onError((String) error);
      return Unit.INSTANCE;
   }
}
