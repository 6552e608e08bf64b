/*
 * Provides one shared one-argument callback that ignores its argument, accepts any value including
 * null, and returns Unit, for use as a default Function1.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyConsumer extends Lambda implements Function1 {
  public static final EmptyConsumer INSTANCE = new EmptyConsumer();

  public final void doNothing(Object it) {
  }

  @Override
  public Object invoke(Object value) {
    this.doNothing(value);
    return Unit.INSTANCE;
  }

  EmptyConsumer() {
    super(1);
  }
}
