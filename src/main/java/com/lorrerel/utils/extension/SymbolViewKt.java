/*
 * Fills a symbol header binding from a SymbolInfo: logo, bracketed name, description and an
 * instrument-type label. The label, and the click handler on the header root, are active only when
 * the current trading account has settings that report enabled.
 */
package com.lorrerel.utils.extension;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerel.binding.SymbolHeaderBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.InstrumentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SymbolViewKt {
    /**
     * Forwards a click on the header root to onClick; the clicked view is not passed on.
     */
    private static final void invokeOnClick(Function0 clickAction, View it) {
        Intrinsics.checkNotNullParameter(clickAction, "$onClick");
        clickAction.invoke();
    }

    public static final void initSymbol(SymbolHeaderBinding binding, SymbolInfo symbol, final Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(binding, "<this>");
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        ImageView imgLogo = binding.logoImage;
        Intrinsics.checkNotNullExpressionValue(imgLogo, "this.imgLogo");
        // Goes through loadSymbolLogo, so rebinding the same symbol leaves the logo untouched, and
        // the logo can be hidden by that method's connection check.
        SymbolLogoKt.loadSymbolLogo(imgLogo, symbol);
        binding.nameText.setText(symbol.getBracketedName());
        TextView txtSymbolDescription = binding.descriptionText;
        String displayName = symbol.getDisplayName();
        TextView txtSymbolDescription2 = binding.descriptionText;
        Intrinsics.checkNotNullExpressionValue(txtSymbolDescription2, "this@initSymbol.txtSymbolDescription");
        String description = displayName;
        // An empty description hides the text view with GONE, so it takes no space.
        txtSymbolDescription2.setVisibility((description.length() > 0 ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
        txtSymbolDescription.setText(description);
        // The asset type picks the InstrumentType that supplies both the short label text and the
        // label background, which is built with 12 dp converted to pixels.
        InstrumentType instType = InstrumentType.Companion.fromAssetType(symbol.getAssetType());
        binding.instrumentTypeText.setText(ResourceStrings.instance.getString(instType.getShortNameResId()));
        TextView textView = binding.instrumentTypeText;
        Context context = binding.getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "this.root.context");
        textView.setBackground(instType.createInstrumentTypeBackground(context, NumberExtensionsKt.dpToPx(12)));
        Account account = ServerApi.Instance.getExecutor().getTradingService().getCurrentAccount();
        AccountSettings settings;
        int visibility = View.VISIBLE;
        // True only when there is a current account whose settings are non-null and enabled.
        // Otherwise the type label is GONE and this call attaches no click listener.
        boolean isOnQuotes = account != null && (settings = account.getSettings()) != null && settings.isEnabled();
        TextView imgInstrumentType = binding.instrumentTypeText;
        Intrinsics.checkNotNullExpressionValue(imgInstrumentType, "imgInstrumentType");
        if (!isOnQuotes) {
            visibility = View.GONE;
        }
        imgInstrumentType.setVisibility(visibility);
        if (isOnQuotes) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    invokeOnClick(onClick, view);
                }
            });
        }
    }
}
