/*
 * Alert button built on CustomAlertButton that supplies its styling values and two lazily built
 * secondary icon bitmaps, and decides how an alert is presented. applyAttributes reads whether
 * alerts appear as tooltips. showAlert then either opens a dialog through DialogManager with an
 * AlertMessageBuilder, or shows a Balloon tooltip at the alert view configured by
 * AlignmentConfigurer. showTradePasswordPrompt opens the trade password dialog, whose confirm
 * action goes back into handleClick through ClickRunnable. updateBackground sets the view's alpha
 * from dimension resources according to isActive.
 */
package com.lorrerel.investing.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.ResourceIds;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.dialogs.InvestingTradePasswordDialog;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

public class InvestingAlertButtonAlternative extends CustomAlertButton {

    /**
     * Chooses tooltip over dialog in showAlert. It stays false unless styleable index 0 is present
     * and true.
     */
    private boolean tooltipEnabled;

    /**
     * Info icon, decoded as a secondaryIconSize square bitmap the first time getAlert is called.
     */
    private final Lazy alertIcon;

    /**
     * Lock icon, sized by getMSecondaryIconSize$app_VelocityTraderRelease rather than by this
     * class's secondaryIconSize field, and created on the first getLock call.
     */
    private final Lazy lockIcon;

    private int textColor;
    private float textSize;
    private Integer backgroundResId;


    private Integer disableBackgroundResId;
    private int disableContentColor;



    /**
     * Fixed at 8dp in the constructor; only the left offset has a setter.
     */
    private final float alertTopOffset;
    private float alertLeftOffset;


    private int secondaryIconSize;

    public InvestingAlertButtonAlternative(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        textSize = getContext().getResources().getDimension(R.dimen.investing_tooltip_text_size);
        // Both the normal text color and the disabled content color resolve the same theme
        // attribute, so they match until one of the setters changes them.
        textColor = ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.investing_color_dialog_button, null, false, 6, null);


        backgroundResId = R.drawable.btn_normal_gray;
        disableBackgroundResId = R.drawable.btn_normal_modify;
        disableContentColor = ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.investing_color_dialog_button, null, false, 6, null);
        // Must be assigned before either icon is first requested, because the alertIcon
        // initializer reads this field when it runs.
        secondaryIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.investing_button_alert_secondary_icon_size);
        // Wrapping the icon in lazy defers the bitmap decode until getAlert first needs it, and
        // later calls reuse that bitmap.
        this.alertIcon = LazyKt.lazy((Function0) new Function0() {
            @Override
            public Object invoke(){
                return createInfoIcon();
            }
            public final Bitmap createInfoIcon() {

                return CustomAlertButton.createIconBitmap$default((CustomAlertButton) InvestingAlertButtonAlternative.this, R.drawable.ic_notification_info,
                        Integer.valueOf(secondaryIconSize), Integer.valueOf(secondaryIconSize),
                        null, 8, null);
            }
        });

        // 8 is a dp value that dpToPx converts to pixels for the current screen density.
        alertLeftOffset = NumberExtensionsKt.dpToPx(8);
        alertTopOffset = NumberExtensionsKt.dpToPx(8);
        this.lockIcon = LazyKt.lazy((Function0)new Function0() {
            @Override
            public Object invoke(){
                return createLockIcon();
            }
            public final Bitmap createLockIcon() {
                return CustomAlertButton.createIconBitmap$default((CustomAlertButton) InvestingAlertButtonAlternative.this, R.drawable.investing_ic_lock,
                        Integer.valueOf(getMSecondaryIconSize$app_VelocityTraderRelease()), Integer.valueOf(getMSecondaryIconSize$app_VelocityTraderRelease()),
                        null, 8, null);
            }
        });

    }

    /**
     * Shows the message as a Balloon tooltip anchored on view, with the arrow rule fixed by
     * AlignmentConfigurer.
     */
    private final void showTextInView(View view,Context context,String message) {
        ViewExtensions.showTooltip(view, message, (Function1) AlignmentConfigurer.INSTANCE);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        // Only index 0 of the InvestingAlertButton styleable is read. When it is absent, the
        // current tooltipEnabled value is kept.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.InvestingAlertButton);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026ble.InvestingAlertButton)");
        if (typedArray.hasValue(0))
            tooltipEnabled = typedArray.getBoolean(0, tooltipEnabled);
        // Recycling returns the TypedArray to the framework, so it must not be used after this
        // call.
        typedArray.recycle();
    }

    @Override
    public void showTradePasswordPrompt(View view){
        Intrinsics.checkNotNullParameter(view, "view");
        // The dialog is configured through a receiver lambda. Its confirm handler replays the
        // click through ClickRunnable with the same view, so handleClick runs only after the user
        // confirms.
        DialogManager.INSTANCE.createTradePassword((Function1) new Function1(){
            @Override
            public Object invoke(Object receiver) {
                final InvestingTradePasswordDialog receiver2 = (InvestingTradePasswordDialog) receiver;
                Intrinsics.checkNotNullParameter(receiver2, "$this$createTradePassword");
                receiver2.setOnConfirm((Function0) new ClickRunnable(InvestingAlertButtonAlternative.this, view));
                return Unit.INSTANCE;
            }
        });
    }




    @Override
    public  void showAlert(String message, String title) {
        Intrinsics.checkNotNullParameter(message, "message");
        // With tooltips off, a modal alert dialog shows the message as its body. Otherwise the
        // message appears as a tooltip anchored on getAlertView().
        if(!tooltipEnabled){

            DialogManager.INSTANCE.createAlert((Function1) new AlertMessageBuilder(message));
        }
        else {
            View alertView = getAlertView();
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            showTextInView(alertView, context, message);

        }
    }


    @Override
    public  void updateBackground() {
        // The resource values are resolved with references followed, and getFloat expects both
        // dimension resources to hold float values.
        TypedValue typedValue = new TypedValue();
        if (isActive())
            getResources().getValue(R.dimen.investing_dialog_btn_enable_alpha, typedValue, true);
        else {
            getResources().getValue(R.dimen.investing_dialog_btn_disable_alpha, typedValue, true);
        }
        // Only opacity changes between the active and inactive states; the background drawables
        // are not swapped here.
        setAlpha(typedValue.getFloat());
    }

    /**
     * Forces the lazy info icon on first call; every later call returns the same Bitmap instance.
     */
    @Override
    public Bitmap getAlert() {
        return (Bitmap)this.alertIcon.getValue();
    }


    @Override
    public float getAlertLeftOffset() {
        return this.alertLeftOffset;
    }

    @Override
    public float getAlertTopOffset() {
        return this.alertTopOffset;
    }

    @Override
    public Integer getBackgroundResId(){
        return this.backgroundResId;
    }


    @Override
    public Bitmap getLock() {
        // Same lazy behavior as getAlert, for the lock icon.
        return (Bitmap)this.lockIcon.getValue();
    }

    @Override
    public Integer getMDisableBackgroundResId() {
        return this.disableBackgroundResId;
    }

    @Override
    public int getMDisableContentColor() {
        return this.disableContentColor;
    }

    @Override
    public float getMTextSize() {
        return this.textSize;
    }

    @Override
    public int getTextColor() {
        return this.textColor;
    }

    @Override
    public TextView getTxtTitle(){
        return super.getTxtTitle();
    }

    /**
     * Lets callers move the alert icon horizontally; the vertical offset stays at its 8dp
     * constructor value.
     */
    public void setAlertLeftOffset(float offset) {
        this.alertLeftOffset=offset;
    }

    @Override
    public void setBackgroundResId(Integer resId) {
        this.backgroundResId = resId;
    }
    @Override
    public void setMDisableBackgroundResId(Integer resId) {
        this.disableBackgroundResId = resId;
    }

    @Override
    public void setMDisableContentColor(int color) {
        this.disableContentColor=color;
    }

    @Override
    public void setMTextSize(float size) {
        this.textSize=size;
    }

    @Override
    public void setTextColor(int color) {
        this.textColor=color;
    }

}
