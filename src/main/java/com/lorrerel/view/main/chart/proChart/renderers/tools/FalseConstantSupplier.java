/*
 * A singleton Function0 whose invoke always returns Boolean false. It is created once in the
 * static initializer and shared through INSTANCE.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FalseConstantSupplier extends Lambda implements Function0 {
  public static final FalseConstantSupplier INSTANCE;

  public final Boolean get() {
    return false;
  }

  public Object invoke() {
    return this.get();
  }

  static {
    FalseConstantSupplier instance = new FalseConstantSupplier();
    INSTANCE = instance;
  }

  FalseConstantSupplier() {
    super(0);
  }
}
