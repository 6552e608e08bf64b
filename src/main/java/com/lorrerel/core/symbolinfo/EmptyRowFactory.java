/*
 * Supplies blank InfoRow instances as a no-argument Kotlin function; CommissionBuilder uses it to
 * fill empty slots in its row pool.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.cells.InfoRow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyRowFactory extends Lambda implements Function0 {

  public static final EmptyRowFactory INSTANCE = new EmptyRowFactory();

  EmptyRowFactory() {
    super(0);
  }

  public final InfoRow newRow() {
    return new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
  }

  @Override
  public Object invoke() {
    return newRow();
  }
}
