/*
 * Extends CustomAlertButton with investing styling: resource-based title text size and secondary
 * icon size and colour, lazily built info and lock bitmaps, 9dp top and start margins, and 0.7
 * alpha for inactive NORMAL buttons. Backgrounds come from either a drawable or a resource id for
 * the active and inactive states, and each of the four background setters re-runs updateBackground
 * so the change shows at once. Alert messages go to a modal dialog, or to a balloon over the alert
 * view when the alertEnabled attribute is true; a trade password prompt re-invokes handleClick on
 * confirm.
 */
package com.lorrerel.investing.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrerel.ResourceIds;
import com.lorrerel.investing.dialogs.AlertDialogBuilder;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.dialogs.InvestingTradePasswordDialog;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.AlertButtonType;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class InvestingAlertButton extends CustomAlertButton {
    /**
     * Stays false unless the styleable attribute at index 0 sets it; it picks between a dialog and
     * a balloon in showAlert.
     */
    private boolean alertEnabled;

    private Drawable backgroundResDrawable;

    private Integer backgroundResId;

    private Integer mDisableBackgroundResId;

    private Drawable disableBackgroundResDrawable;
    private final int secondaryIconColor;
    private int infoTint;

    /**
     * The bitmap is built on the first getAlert call with the infoTint value of that moment and
     * then cached by Lazy.
     */
    private final Lazy infoIconDelegate;

    /**
     * Unlike the info icon, the colour is resolved again from the theme attribute and the size
     * comes from the superclass getter rather than the secondaryIconSize field.
     */
    private final Lazy lockIconDelegate;

    private float mTextSize;
    private int secondaryIconSize;
    private float alertLeftOffset;
    private final float alertTopOffset;

    public InvestingAlertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.mTextSize = getContext().getResources().getDimension(R.dimen.investing_tooltip_text_size);
        // the title was built by super() before this size was set
        getTxtTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
        this.secondaryIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.investing_button_alert_secondary_icon_size);
        Context viewContext = getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        this.secondaryIconColor = ContextUtilsKt.resolveAttributeData$default(viewContext, R.attr.investing_swipe_button_secondary_icon_color, null, false, 6, null);
        // The info tint defaults to the secondary icon colour until setInfoTint replaces it.
        this.infoTint = secondaryIconColor;
        this.infoIconDelegate = LazyKt.lazy(new Function0<Bitmap>() {

            public final Bitmap invoke() {
                return InvestingAlertButton.this.createIconBitmap(R.drawable.ic_info, secondaryIconSize, secondaryIconSize, InvestingAlertButton.this.getInfoTint());
            }
        });
        // Both offsets start at 4dp converted to pixels; only the left one can change later,
        // through setAlertLeftOffset.
        this.alertLeftOffset = NumberExtensionsKt.dpToPx(4);
        this.alertTopOffset = NumberExtensionsKt.dpToPx(4);
        this.lockIconDelegate = LazyKt.lazy(new Function0<Bitmap>() {

            public final Bitmap invoke() {
                return InvestingAlertButton.this.createIconBitmap(R.drawable.investing_ic_lock, getMSecondaryIconSize$app_VelocityTraderRelease(), getMSecondaryIconSize$app_VelocityTraderRelease(), ContextUtilsKt.resolveAttributeData$default(InvestingAlertButton.this.getContext(), R.attr.investing_swipe_button_secondary_icon_color, null, false, 6, null));
            }
        });
    }

    @Override
    public void onStateChanged() {
        super.onStateChanged();
        // Only NORMAL buttons change alpha, 1.0 when active and 0.7 when inactive; other button
        // types keep whatever alpha they already have.
        if (isActive()) {
            if (getMButtonType() != AlertButtonType.NORMAL) {
                return;
            }
            setAlpha(1.0f);
            return;
        }
        if (getMButtonType() != AlertButtonType.NORMAL) {
            return;
        }
        setAlpha(0.7f);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.InvestingAlertButton);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026ble.InvestingAlertButton)");
        // The hasValue check keeps the current alertEnabled value when the attribute is absent.
        if (typedArray.hasValue(0)) {
            alertEnabled = typedArray.getBoolean(0, alertEnabled);
        }
        // Margins are reapplied on every applyAttributes call, always 9dp converted to pixels.
        ViewExtensions.setMarginTop(this, (int) NumberExtensionsKt.dpToPx(9));
        ViewExtensions.setMarginStart(this, (int) NumberExtensionsKt.dpToPx(9));
    }

    @Override
    public void showTradePasswordPrompt(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // On confirm, the dialog re-invokes handleClick with the same view that asked for the
        // password.
        Function1<InvestingTradePasswordDialog, Unit> function1 = new Function1<InvestingTradePasswordDialog, Unit>() {

            public final void configure(InvestingTradePasswordDialog form) {
                Intrinsics.checkNotNullParameter(form, "$this$createTradePassword");
                form.setOnConfirm(new Function0() {
                    @Override
                    public Object invoke() {
                        InvestingAlertButton.this.handleClick(view);
                        return Unit.INSTANCE;
                    }
                });
            }

            @Override
            public Unit invoke(InvestingTradePasswordDialog form) {
                configure(form);
                return Unit.INSTANCE;
            }
        };

        DialogManager.INSTANCE.createTradePassword(function1);
    }

    @Override
    public void showAlert(String message, String title) {
        Intrinsics.checkNotNullParameter(message, "message");
        // With alertEnabled false the message goes to a modal alert from DialogManager; otherwise
        // it is shown as a balloon anchored on the alert view.
        if (!alertEnabled) {

            Function1<AlertDialogBuilder, Unit> function1 = new Function1<AlertDialogBuilder, Unit>() {
                @Override
                public Unit invoke(AlertDialogBuilder createAlert) {
                    Intrinsics.checkNotNullParameter(createAlert, "$this$createAlert");
                    createAlert.appendMessage(new Function1<PopupDialog, String>() {
                        @Override
                        public String invoke(PopupDialog messageDialog) {
                            Intrinsics.checkNotNullParameter(messageDialog, "$this$message");
                            return message;
                        }
                    });
                    return Unit.INSTANCE;
                }
            };

            DialogManager.INSTANCE.createAlert(function1);
        } else {
            View alertView = getAlertView();
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            showAlertText(alertView, context, message);
        }
    }

    private final void showAlertText(View view, Context context, String text) {
        // The shared configurator fixes the balloon's arrow alignment before it is shown.
        ViewExtensions.showBalloon(view, text, BalloonAlignmentConfigurator.INSTANCE);
    }

    @Override
    public void updateBackground() {
        Integer backgroundResId;
        if (isActive()) {
            Drawable backgroundResDrawable = getBackgroundResDrawable();
            if (backgroundResDrawable != null) {
                setBackground(backgroundResDrawable);
                return;
            }
            backgroundResId = getBackgroundResId();
            if (backgroundResId == null) {
                return;
            }
        } else {
            Drawable disabledDrawable = disableBackgroundResDrawable;
            if (disabledDrawable != null) {
                setBackground(disabledDrawable);
                return;
            }
            backgroundResId = getMDisableBackgroundResId();
            if (backgroundResId == null) {
                return;
            }
        }
        int intValue = backgroundResId.intValue();
        // ContextCompat.getDrawable resolves the id against the view's context and theme.
        setBackground(ContextCompat.getDrawable(getContext(), intValue));
    }

    @Override
    public Bitmap getAlert() {
        return (Bitmap) infoIconDelegate.getValue();
    }

    @Override
    public float getAlertLeftOffset() {
        return alertLeftOffset;
    }

    @Override
    public float getAlertTopOffset() {
        return alertTopOffset;
    }

    public Drawable getBackgroundResDrawable() {
        return backgroundResDrawable;
    }

    @Override
    public Integer getBackgroundResId() {
        return backgroundResId;
    }

    public final Drawable getDisableBackgroundResDrawable() {
        return disableBackgroundResDrawable;
    }

    @Override
    public int getInfoTint() {
        return infoTint;
    }

    @Override
    public Bitmap getLock() {
        return (Bitmap) lockIconDelegate.getValue();
    }

    @Override
    public Integer getMDisableBackgroundResId() {
        return mDisableBackgroundResId;
    }

    @Override
    public float getMTextSize() {
        return mTextSize;
    }

    @Override
    public TextView getTxtTitle() {
        return super.getTxtTitle();
    }

    public void setAlertLeftOffset(float value) {
        // Only stores the value; nothing here redraws the view.
        alertLeftOffset = value;
    }

    public void setBackgroundResDrawable(Drawable drawable) {
        backgroundResDrawable = drawable;
        updateBackground();
    }

    @Override
    public void setBackgroundResId(Integer resId) {
        backgroundResId = resId;
        updateBackground();
    }

    public final void setDisableBackgroundResDrawable(Drawable drawable) {
        disableBackgroundResDrawable = drawable;
        updateBackground();
    }

    @Override
    public void setInfoTint(int tint) {
        // Affects the info bitmap only if set before the first getAlert call, since the lazy
        // bitmap keeps the tint it was built with.
        infoTint = tint;
    }

    @Override
    public void setMDisableBackgroundResId(Integer resId) {
        mDisableBackgroundResId = resId;
        updateBackground();
    }

    @Override
    public void setMTextSize(float textSize) {
        // Only stores the value; the title's size was applied once in the constructor.
        mTextSize = textSize;
    }
}
