package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.news.content.NewsContentPresenter;

/**
 * Builds a new NewsContentPresenter on every call from the scope's Context alone. params is
 * unused.
 */
final class DepthRendererFactory extends m<NewsContentPresenter> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, NewsContentPresenter> {
    public static final DepthRendererFactory INSTANCE = new DepthRendererFactory();

    DepthRendererFactory() {
        super(2);
    }

    @Override
    public final NewsContentPresenter a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        return new NewsContentPresenter(org.koin.android.b.b.b_2.a(scope));
    }
}
