/*
 * Collects an instrument, list items, a title, button texts, an accent color and a confirm
 * callback, then builds a fully expanded bottom sheet that asks the user to confirm. show inflates
 * the layout and reveals the title, item list and instrument header only when their data is
 * present. It styles the positive button as filled and the negative one as outlined, both from the
 * accent color or a theme fallback. It then plays the confirmation sound and shows the sheet. Each
 * button runs its callback and then dismisses the sheet, which is stored so dismiss and isShowing
 * can reach it.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.lorrerel.binding.ConfirmationBottomDialogBinding;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.marketoperation.ConfirmationListAdapter;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.graphics.drawable.RippleDrawableKt;
import com.lorrerel.utils.graphics.drawable.ShapeExtKt;
import com.lorrerel.utils.graphics.drawable.StrokeSpec;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public final class ConfirmationSheetBuilder implements PopupDialog {
    /**
     * When null, the market-operation accent theme attribute is used for the title color, both
     * button tints and the negative button's text.
     */
    private Integer accentColor;
    /**
     * Null until show has built a sheet.
     */
    private Dialog dialog;
    /**
     * Null leaves the instrument header views as the layout inflates them.
     */
    private SymbolInfo instrument;
    private String negativeText;
    private String positiveText;
    /**
     * Empty means the title view keeps its inflated visibility and text.
     */
    private String titleText = "";
    /**
     * Starts empty; an empty list leaves the divider group and list untouched, and no adapter is
     * set.
     */
    private List<? extends ViewObject<?>> items = CollectionsKt.emptyList();
    private Function0<Unit> onConfirm = () -> Unit.INSTANCE;
    /**
     * Run by the negative button just before it dismisses the sheet.
     */
    private Function0<Unit> onCancel = () -> Unit.INSTANCE;

    private ConfirmationSheetBuilder() {
    }

    /**
     * The delegated constructor runs first, so init sees all defaults in place and overrides them.
     */
    public ConfirmationSheetBuilder(final Function1<? super ConfirmationSheetBuilder, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * The confirm callback runs before dismissal, so it still sees the sheet showing. The sheet is
     * the instance captured when show built it.
     */
    private static final void confirmClicked(ConfirmationSheetBuilder builder, BottomSheetDialog sheet, View it) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(sheet, "$this_apply");
        builder.onConfirm.invoke();
        sheet.dismiss();
    }

    /**
     * The negative button runs onCancel and then dismisses, rather than cancelling the sheet.
     */
    private static final void cancelClicked(ConfirmationSheetBuilder builder, BottomSheetDialog sheet, View it) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(sheet, "$this_apply");
        builder.onCancel.invoke();
        sheet.dismiss();
    }

    public final ConfirmationSheetBuilder setInstrument(Function1<? super PopupDialog, ? extends SymbolInfo> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Invoked once, now; the returned instrument is kept for show to read.
        this.instrument = init.invoke(this);
        return this;
    }

    public final ConfirmationSheetBuilder setItems(Function1<? super PopupDialog, ? extends List<? extends ViewObject<?>>> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Evaluated now; the returned list is what show passes to the adapter.
        this.items = init.invoke(this);
        return this;
    }

    public final ConfirmationSheetBuilder setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.titleText = init.invoke(this);
        return this;
    }

    public final ConfirmationSheetBuilder setNegativeText(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.negativeText = init.invoke(this);
        return this;
    }

    public final ConfirmationSheetBuilder setPositiveText(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.positiveText = init.invoke(this);
        return this;
    }

    public final ConfirmationSheetBuilder setAccentColor(Function1<? super PopupDialog, Integer> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // A null result keeps the theme-attribute fallback everywhere the accent is used.
        this.accentColor = init.invoke(this);
        return this;
    }

    public final ConfirmationSheetBuilder setOnConfirm(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Stored without being called; it runs on every positive click.
        this.onConfirm = init;
        return this;
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void dismiss() {
        Dialog it = this.dialog;
        if (it != null) {
            // Closes through cancel, but show registers no cancel listener, so neither onConfirm
            // nor onCancel runs.
            it.cancel();
        }
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        if (this.dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        // If the context has been collected, nothing is built and the previous sheet reference is
        // kept.
        if (context != null) {
            // Each call builds a new sheet, which later replaces the stored reference.
            BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.InvestingBottomSheetStyle);
            ConfirmationBottomDialogBinding binding = ConfirmationBottomDialogBinding.inflate(sheet.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
            // Opens fully expanded rather than at a partial peek height.
            sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            sheet.setCanceledOnTouchOutside(true);
            Window window = sheet.getWindow();
            if (window != null) {
                // A transparent window background means the inflated layout's own background is
                // what shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Window features must be requested before setContentView, or the platform throws.
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheet.setCancelable(false);
            sheet.setContentView((View) binding.getRoot());
            boolean hasTitle = false;
            String it = this.titleText;
            // An empty title is turned into null, so the block below runs only for non-empty text.
            // For example, "" skips it, while "Buy" makes the title visible and sets it.
            if (((CharSequence) it).length() > 0) {
                hasTitle = true;
            }
            if (!hasTitle) {
                it = null;
            }
            if (it != null) {
                InvestingTextView txtTitle = binding.titleText;
                Intrinsics.checkNotNullExpressionValue(txtTitle, "binding.txtTitle");
                ((View) txtTitle).setVisibility(View.VISIBLE);
                // An explicit accent wins; otherwise the investing_color_market_operation_accent
                // theme attribute is resolved.
                binding.titleText.setTextColor(this.accentColor != null ? this.accentColor.intValue() : ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_market_operation_accent, null, false, 6, null));
                binding.titleText.setText((CharSequence) this.titleText);
            }
            List candidateItems = this.items;
            // Same pattern as the title: an empty list becomes null, so only a non-empty list
            // reveals the divider group and the list.
            if (!((Collection) candidateItems).isEmpty()) {
            } else {
                candidateItems = null;
            }
            List items = candidateItems;
            if (items != null) {
                Group groupDivider = binding.dividerGroup;
                Intrinsics.checkNotNullExpressionValue(groupDivider, "binding.groupDivider");
                ((View) groupDivider).setVisibility(View.VISIBLE);
                RecyclerView list = binding.recyclerList;
                Intrinsics.checkNotNullExpressionValue(list, "binding.list");
                ((View) list).setVisibility(View.VISIBLE);
                // The list is not reversed.
                binding.recyclerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // The adapter draws items and dividers with the two confirmation layouts set
                // below, with dividers switched on.
                ConfirmationListAdapter adapter = new ConfirmationListAdapter(items, null);
                adapter.getItemConfig().setLayoutRes(R.layout.investing_element_market_operation_confirmation_list_element);
                adapter.getDividerConfig().setLayoutRes(R.layout.investing_element_market_operation_confirmation_divider);
                adapter.setShowDividers(true);
                binding.recyclerList.setAdapter(adapter);
            }
            // A null positiveText leaves the button blank, since TextView treats null text as
            // empty.
            binding.positiveButton.setText((CharSequence) this.positiveText);
            binding.positiveButton.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_button_text, null, false, 6, null));
            MaterialButton materialButton = binding.positiveButton;
            // The positive button's fill is tinted with the accent color or the same theme
            // fallback.
            ColorStateList valueOf = ColorStateList.valueOf(this.accentColor != null ? this.accentColor.intValue() : ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_market_operation_accent, null, false, 6, null));
            materialButton.setBackgroundTintList(valueOf);
            // A white rectangle (linear gradient type, rectangle shape) with 12dp corners, passed
            // to createRipple as both of its drawable arguments.
            GradientDrawable positiveShape = new GradientDrawable();
            positiveShape.setGradientType(0);
            positiveShape.setShape(0);
            ShapeExtKt.setFillColor(positiveShape, -1);
            positiveShape.setCornerRadius(NumberExtensionsKt.dpToPx(12));
            // The ripple color comes from the color_button_background_ripple theme attribute.
            int positiveRipple = ContextUtilsKt.resolveAttributeData(context, R.attr.color_button_background_ripple, null, false, 6, null);
            binding.positiveButton.setBackground(RippleDrawableKt.createRipple(positiveRipple, positiveShape, positiveShape));
            // The negative text takes the accent color, the same color that tints the positive
            // button's fill.
            binding.negativeButton.setTextColor(this.accentColor != null ? this.accentColor.intValue() : ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_market_operation_accent, null, false, 6, null));
            binding.negativeButton.setText((CharSequence) this.negativeText);
            MaterialButton materialButton2 = binding.negativeButton;
            ColorStateList valueOf2 = ColorStateList.valueOf(this.accentColor != null ? this.accentColor.intValue() : ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_market_operation_accent, null, false, 6, null));
            materialButton2.setBackgroundTintList(valueOf2);
            // A transparent rectangle with 12dp corners plus the 1dp white stroke set below gives
            // an outlined button, in contrast to the filled positive one.
            GradientDrawable negativeShape = new GradientDrawable();
            negativeShape.setGradientType(0);
            negativeShape.setShape(0);
            ShapeExtKt.setFillColor(negativeShape, 0);
            negativeShape.setCornerRadius(NumberExtensionsKt.dpToPx(12));
            StrokeSpec stroke = new StrokeSpec();
            stroke.setWidth((int) NumberExtensionsKt.dpToPx(1));
            stroke.setColor(-1);
            // Dash width and gap are whatever StrokeSpec holds by default; only width and color
            // are set here.
            negativeShape.setStroke(stroke.getWidth(), stroke.getColor(), stroke.getDashWidth(), stroke.getDashGap());
            int negativeRipple = ContextUtilsKt.resolveAttributeData(context, R.attr.color_button_background_ripple, null, false, 6, null);
            binding.negativeButton.setBackground(RippleDrawableKt.createRipple(negativeRipple, negativeShape, negativeShape));
            SymbolInfo symbolInfo = this.instrument;
            if (symbolInfo != null) {
                // A present instrument reveals the shadow container, name and logo.
                ShadowLayout shadow = binding.shadowLayout;
                Intrinsics.checkNotNullExpressionValue(shadow, "binding.shadow");
                ((View) shadow).setVisibility(View.VISIBLE);
                InvestingTextView txtSymbolName = binding.symbolName;
                Intrinsics.checkNotNullExpressionValue(txtSymbolName, "binding.txtSymbolName");
                ((View) txtSymbolName).setVisibility(View.VISIBLE);
                // The description view is shown only when the display name is non-empty; an empty
                // name hides it.
                InvestingTextView investingTextView = binding.symbolDescription;
                Intrinsics.checkNotNullExpressionValue(investingTextView, "binding.txtSymbolDescription");
                ((View) investingTextView).setVisibility((((CharSequence) symbolInfo.getDisplayName()).length() > 0 ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
                // The name line shows the bracketed name, and the logo is loaded from the same
                // SymbolInfo.
                binding.symbolName.setText((CharSequence) symbolInfo.getBracketedName());
                binding.symbolDescription.setText((CharSequence) symbolInfo.getDisplayName());
                ImageView imgSymbolLogo = binding.symbolLogo;
                Intrinsics.checkNotNullExpressionValue(imgSymbolLogo, "binding.imgSymbolLogo");
                SymbolLogoKt.loadSymbolLogo(imgSymbolLogo, symbolInfo);
            }
            // Both listeners capture this particular sheet, so each button dismisses it even after
            // a later show replaces the stored one.
            binding.positiveButton.setOnClickListener(view -> confirmClicked(this, sheet, view));
            binding.negativeButton.setOnClickListener(view -> cancelClicked(this, sheet, view));
            // Stored before showing, so dismiss and isShowing act on this instance.
            this.dialog = sheet;
            // The confirmation sound plays just before the sheet appears.
            SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
            Dialog createdDialog = this.dialog;
            if (createdDialog != null) {
                createdDialog.show();
            }
        }
    }
}
