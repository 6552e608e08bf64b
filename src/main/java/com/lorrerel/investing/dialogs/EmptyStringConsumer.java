/*
 * Provides one shared one-argument callback that does nothing with a String and returns Unit; a
 * non-String argument fails the cast in invoke, and a null argument is rejected by the non-null
 * check.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyStringConsumer extends Lambda implements Function1 {
  public static final EmptyStringConsumer INSTANCE = new EmptyStringConsumer();

  public final void doNothing(String it) {
    Intrinsics.checkNotNullParameter(it, "it");
  }

  @Override
  public Object invoke(Object value) {
    this.doNothing((String) value);
    return Unit.INSTANCE;
  }

  EmptyStringConsumer() {
    super(1);
  }
}
