/*
 * Supplies the activity's lazy header property: each invoke builds a new InvestingHeaderFragment
 * through its companion factory. The Lazy wrapping the shared INSTANCE keeps only the first
 * result.
 */
package com.lorrerel.investing.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.investing.ui.header.InvestingHeaderFragment;

final class HeaderFragmentProvider extends Lambda implements Function0 {

    public static final HeaderFragmentProvider INSTANCE = new HeaderFragmentProvider();

    HeaderFragmentProvider() {
        super(0);
    }

    public final InvestingHeaderFragment createHeaderFragment() {
        return InvestingHeaderFragment.Companion.newInstance();
    }

    @Override
    public Object invoke() {
        return createHeaderFragment();
    }
}
