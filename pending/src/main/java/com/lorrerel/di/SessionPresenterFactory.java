package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;
import c.g.b.x;

import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.view.main.quote.QuotePresenter;

/**
 * Builds a QuotePresenter from the scope's Context and a QuoteCellFormatter.
 */
final class SessionPresenterFactory extends m<QuotePresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, QuotePresenter> {
    public static final SessionPresenterFactory INSTANCE = new SessionPresenterFactory();

    SessionPresenterFactory() {
        super(2);
    }

    @Override
    public final QuotePresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        // Only this lookup passes FalseParamsSupplier, not the null the others pass. The formatter
        // therefore receives parameters holding false.
        return new QuotePresenter(org.koin.android.b.b.b_2.a(scope), (QuoteCellFormatter) scope.b(x.b(QuoteCellFormatter.class), null, FalseParamsSupplier.INSTANCE));
    }
}
