/*
 * A singleton Function0 whose invoke always returns Boolean true. It is created once in the static
 * initializer and shared through INSTANCE.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrueConstantSupplier extends Lambda implements Function0 {
  public static final TrueConstantSupplier INSTANCE;

  public final Boolean get() {
    return true;
  }

  public Object invoke() {
    return this.get();
  }

  static {
    TrueConstantSupplier instance = new TrueConstantSupplier();
    INSTANCE = instance;
  }

  TrueConstantSupplier() {
    super(0);
  }
}
