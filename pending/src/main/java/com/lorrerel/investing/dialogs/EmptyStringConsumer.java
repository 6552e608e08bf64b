package com.lorrerel.investing.dialogs;

import c.Unit;
import c.g.a.Function1;
import c.g.b.Intrinsics;
import c.g.b.Lambda;

/**
 * No-op default for onTitleSelect. Unlike EmptyConsumer, it throws when given a null title.
 */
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
