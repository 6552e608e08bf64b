/*
 * Loads a symbol's logo into an ImageView with Coil. Each call first builds a local icon through
 * generateIcon. It then either shows that icon directly or requests the instrument's display-name
 * string as image data, with the icon as placeholder and error image. The view's tag remembers the
 * last symbol id, so repeated binds of the same symbol return early. A shared content-description
 * holder is filled by the icon callback when test functions are enabled, and it is applied to the
 * view if the Coil request fails.
 */
package com.lorrerel.utils.extension;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SymbolLogoKt {
    public static final void loadSymbolLogo(final ImageView imageView, final SymbolInfo symbol) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Object tag = imageView.getTag();
        // A tag that is not a SymbolId counts as null.
        SymbolId symbolId = tag instanceof SymbolId ? (SymbolId) tag : null;
        // The same symbol id as last time, including null for both, skips all work, and the view
        // keeps its current image and visibility.
        if (Intrinsics.areEqual(symbolId, symbol != null ? symbol.getSymbolId() : null)) {
            return;
        }
        // The tag is updated before loading starts, so a rebind with the same symbol during the
        // load still returns early.
        imageView.setTag(symbol != null ? symbol.getSymbolId() : null);
        // The non-short-circuit | evaluates both conditions. The logo shows when the connection
        // manager reports a connection or when the previous app type was INVESTING_APP.
        boolean showLogo = ServerApi.Instance.getExecutor().getConnectionManager().isConnected() | (AppSettings.INSTANCE.getAppTypePrevious() == AppType.INVESTING_APP);
        // A hidden logo is GONE, so it takes no layout space.
        imageView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        if (showLogo) {
            // Shared by the description callback and the request listener; it stays empty unless
            // the callback runs with test functions enabled.
            final Ref.ObjectRef<String> contentDescription = new Ref.ObjectRef<>();
            contentDescription.element = "";
            if (symbol != null) {
                Context context = imageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");
                Function1<String, Unit> onDescriptionLoad = new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String str) {
                        updateDescription(str);
                        return Unit.INSTANCE;
                    }

                    // The description is only shown when test functions are enabled.
                    public final void updateDescription(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        if (imageView.getResources().getBoolean(R.bool.enable_test_functions)) {
                            contentDescription.element = it;
                            ImageView view = imageView;
                            SymbolInfo symbolInfo = symbol;
                            // The loaded text is stored for onError first. The view then shows the
                            // instrument display name when there is one, and the loaded text
                            // otherwise.
                            String displayName = symbolInfo.getInstrument().getDisplayName();
                            CharSequence str = displayName;
                            if (str == null) {
                                str = contentDescription.element;
                            }
                            view.setContentDescription(str);
                        }
                    }
                };
                // The icon is sized from the view's layout height, so the view must already have
                // layout params. When no icon comes back, no request is made.
                Bitmap createSymbolIcon = InstrumentExtensionsKt.generateIcon(symbol, context, imageView.getLayoutParams().height, onDescriptionLoad);
                if (createSymbolIcon != null) {
                    Resources resources = imageView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "this.resources");
                    BitmapDrawable drawable = new BitmapDrawable(resources, createSymbolIcon);
                    // With no display name there is nothing to fetch, so the generated bitmap
                    // itself is the request data. Memory caching is off for this request, and the
                    // same drawable serves as placeholder.
                    if (symbol.getInstrument().getDisplayName() == null) {
                        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                        ImageRequest.Builder target = new ImageRequest.Builder(imageView.getContext()).data(drawable).target(imageView);
                        target.memoryCachePolicy(CachePolicy.DISABLED);
                        target.placeholder(drawable);
                        imageLoader.enqueue(target.build());
                        return;
                    }
                    String str = symbol.getInstrument().getDisplayName();
                    ImageLoader imageLoader2 = Coil.imageLoader(imageView.getContext());
                    // The display-name string is the request data. Keying the memory cache by the
                    // normalized symbol lets views showing the same symbol reuse the cached
                    // result.
                    ImageRequest.Builder target2 = new ImageRequest.Builder(imageView.getContext()).data(str).target(imageView);
                    target2.memoryCacheKey(InstrumentExtensionsKt.getNormalizedSymbol(symbol));
                    target2.placeholder(drawable);
                    // The generated icon shows while loading and stays in place if loading fails.
                    target2.error(drawable);
                    target2.listener(new ImageRequest.Listener() {
                        @Override
                        public void onCancel(ImageRequest request) {
                        }

                        @Override
                        public void onError(ImageRequest request, ErrorResult result) {
                            // On failure the description becomes whatever the callback stored,
                            // which is empty if the callback never ran or test functions are off.
                            imageView.setContentDescription(contentDescription.element);
                        }

                        @Override
                        public void onStart(ImageRequest request) {
                        }

                        @Override
                        public void onSuccess(ImageRequest request, SuccessResult result) {
                        }
                    });
                    imageLoader2.enqueue(target2.build());
                }
            }
        }
    }

    /**
     * Same flow as loadSymbolLogo, but visibility is never changed. When there is no symbol, or no
     * icon can be generated, the ic_cash drawable is used instead.
     */
    public static final void loadSymbolLogoOrPlaceholder(final ImageView imageView, final SymbolInfo symbol) {
        Drawable drawableLogo;
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Object tag = imageView.getTag();
        Instrument instrument;
        SymbolId symbolId = tag instanceof SymbolId ? (SymbolId) tag : null;
        Object currentTag;
        // Without a symbol or a symbol id, the ic_cash resource id is used as the tag value.
        if (symbol == null || (currentTag = symbol.getSymbolId()) == null) {
            currentTag = R.drawable.ic_cash;
        }
        if (Intrinsics.areEqual(symbolId, currentTag)) {
            return;
        }
        Object newTag;
        if (symbol == null || (newTag = symbol.getSymbolId()) == null) {
            newTag = R.drawable.ic_cash;
        }
        imageView.setTag(newTag);
        final Ref.ObjectRef<String> contentDescription = new Ref.ObjectRef<>();
        contentDescription.element = "";
        if (symbol != null) {
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "this.context");
            Function1<String, Unit> onDescriptionLoad = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String str) {
                    updateDescription(str);
                    return Unit.INSTANCE;
                }

                // The description is only shown when test functions are enabled.
                public final void updateDescription(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    if (imageView.getResources().getBoolean(R.bool.enable_test_functions)) {
                        contentDescription.element = it;
                        ImageView view = imageView;
                        SymbolInfo symbolInfo = symbol;
                        String displayName = symbolInfo.getInstrument().getDisplayName();
                        CharSequence str = displayName;
                        if (str == null) {
                            str = contentDescription.element;
                        }
                        view.setContentDescription(str);
                    }
                }
            };
            Bitmap createSymbolIcon = InstrumentExtensionsKt.generateIcon(symbol, context, imageView.getLayoutParams().height, onDescriptionLoad);
            if (createSymbolIcon != null) {
                Resources resources = imageView.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "this.resources");
                drawableLogo = new BitmapDrawable(resources, createSymbolIcon);
            } else {
                // generateIcon returned null, so the cash drawable becomes both placeholder and
                // error image.
                drawableLogo = AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_cash);
            }
        } else {
            drawableLogo = AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_cash);
        }
        // A non-null display name implies symbol is non-null, which the getNormalizedSymbol call
        // below relies on.
        String displayName = (symbol == null || (instrument = symbol.getInstrument()) == null) ? null : instrument.getDisplayName();
        if (displayName == null) {
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            ImageRequest.Builder target = new ImageRequest.Builder(imageView.getContext()).data(drawableLogo).target(imageView);
            // As in loadSymbolLogo, the drawable is both data and placeholder, and memory caching
            // is off.
            target.memoryCachePolicy(CachePolicy.DISABLED);
            target.placeholder(drawableLogo);
            imageLoader.enqueue(target.build());
            return;
        }
        String str = displayName;
        ImageLoader imageLoader2 = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder target2 = new ImageRequest.Builder(imageView.getContext()).data(str).target(imageView);
        target2.memoryCacheKey(InstrumentExtensionsKt.getNormalizedSymbol(symbol));
        target2.placeholder(drawableLogo);
        target2.error(drawableLogo);
        target2.listener(new ImageRequest.Listener() {
            @Override
            public void onCancel(ImageRequest request) {
            }

            @Override
            public void onError(ImageRequest request, ErrorResult result) {
                // Falls back to the stored description, which is empty unless test functions were
                // enabled when the icon callback ran.
                imageView.setContentDescription(contentDescription.element);
            }

            @Override
            public void onStart(ImageRequest request) {
            }

            @Override
            public void onSuccess(ImageRequest request, SuccessResult result) {
            }
        });
        imageLoader2.enqueue(target2.build());
    }
}
