package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.order.ProfileRenderer;

/**
 * Builds a new ProfileRenderer on every call from the scope's Context alone. params is unused.
 */
final class ProfileRendererFactory extends m<ProfileRenderer> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, ProfileRenderer> {
    public static final ProfileRendererFactory INSTANCE = new ProfileRendererFactory();

    ProfileRendererFactory() {
        super(2);
    }

    @Override
    public final ProfileRenderer a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        return new ProfileRenderer(org.koin.android.b.b.b_2.a(scope));
    }
}
