package com.lorrerel.utils.url;

import android.net.Uri;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds a URL from a block of steps: the base url (or its scheme, authority, path and fragment
 * one by one) and the query parameters, in the order given. A parameter whose value is null is
 * left out.
 */
public final class UrlBuilder {
    private final Uri.Builder builder = new Uri.Builder();

    public UrlBuilder(Function1<? super UrlBuilder, Unit> block) {
        block.invoke(this);
    }

    public final void url(Function1<? super UrlBuilder, String> value) {
        Uri uri = Uri.parse(value.invoke(this));
        builder.scheme(uri.getScheme())
                .encodedAuthority(uri.getEncodedAuthority())
                .encodedPath(uri.getEncodedPath())
                .encodedQuery(uri.getEncodedQuery())
                .encodedFragment(uri.getEncodedFragment());
    }

    public final void scheme(Function1<? super UrlBuilder, String> value) {
        builder.scheme(value.invoke(this));
    }

    public final void authority(Function1<? super UrlBuilder, String> value) {
        builder.encodedAuthority(value.invoke(this));
    }

    public final void path(Function1<? super UrlBuilder, String> value) {
        builder.path(value.invoke(this));
    }

    public final void fragment(Function1<? super UrlBuilder, String> value) {
        builder.fragment(value.invoke(this));
    }

    public final void param(Function1<? super UrlBuilder, Pair<String, String>> value) {
        Pair<String, String> param = value.invoke(this);
        if (param.getSecond() != null) {
            builder.appendQueryParameter(param.getFirst(), param.getSecond());
        }
    }

    public final Uri build() {
        return builder.build();
    }
}
