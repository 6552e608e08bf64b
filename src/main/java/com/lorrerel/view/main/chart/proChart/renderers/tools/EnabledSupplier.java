/*
 * A shared singleton Function0 whose invoke always returns Boolean true; INSTANCE is created once
 * in the static initializer.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EnabledSupplier extends Lambda implements Function0 {
  public static final EnabledSupplier INSTANCE;

  public final Boolean get() {
    return true;
  }

  public Object invoke() {
    return this.get();
  }

  static {
    EnabledSupplier instance = new EnabledSupplier();
    INSTANCE = instance;
  }

  /**
   * super(0) sets the Lambda's arity to zero.
   */
  EnabledSupplier() {
    super(0);
  }
}
