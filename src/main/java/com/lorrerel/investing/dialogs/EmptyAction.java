/*
 * Provides one shared no-argument callback that does nothing and returns Unit, for use as a
 * default wherever a Function0 is required.
 */
package com.lorrerel.investing.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
