package com.lorrerel.investing.dialogs;

import c.Unit;
import c.g.a.Function0;
import c.g.b.Lambda;

/**
 * No-op default for onCancel, so it can be invoked without a null check.
 */
final class EmptyAction extends Lambda implements Function0 {
  public static final EmptyAction INSTANCE = new EmptyAction();

  public final void doNothing() {
  }

  @Override
  public Object invoke() {
    this.doNothing();
    return Unit.INSTANCE;
  }

  EmptyAction() {
    super(0);
  }
}
