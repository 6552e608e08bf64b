/*
 * Renders a FrameLayout button that holds a centred title TextView and an alert marker view, and
 * whose look and click handling follow an error list and a trade-permission state. Styled
 * attributes are read in the constructor before the lazily built title is first requested, so the
 * title takes its size, font, colour, text and type from XML. showErrors and clearErrors go
 * through setErrors, which sets active, and setActive repaints the title colour, icon and
 * background. Clicks pass through dispatchClick to a trade-password prompt, an error alert or the
 * caller's listener. While the view is attached, connection events refresh allowTrade, and draw
 * paints a lock or info badge from that state.
 */
package com.lorrerel.view.customViews;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.TextViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.disposables.CompositeDisposable;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.utils.TradeUtils;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.TradePasswordDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CustomAlertButton extends FrameLayout {
    private Bitmap icon;
    private Integer iconTint, backgroundResId, disableBackgroundResId;
    private int textColor, disableContentColor;
    private float textSize;
    private String text;
    /**
     * True while no non-password errors are held; it chooses the background, the content colour,
     * the info badge and whether handleClick forwards the click or shows an alert.
     */
    private boolean active;
    private String errorMessage;
    /**
     * Error texts left after setErrors filtering; the first one becomes the alert message on a
     * blocked click.
     */
    private List<String> errors;
    /**
     * Cached result of TradeUtils.isTradeAllowed, set in the constructor and refreshed by
     * TRADE_ALLOWED events; draw shows the lock badge only while this is false and a trade
     * password is required.
     */
    private boolean allowTrade;
    private String textFontFamily;

    public void setMTextFontFamily(String textFontFamily) {
        this.textFontFamily = textFontFamily;
    }

    public String getMTextFontFamily() {
        return textFontFamily;
    }

    /**
     * Unlike setTextColor, this reapplies the colours at once through applyIconTint, which also
     * builds the title view if it does not exist yet.
     */
    public final void setActiveTextColor(int textColor) {
        setTextColor(textColor);
        applyIconTint();
    }

    /**
     * Stores the inactive content colour and reapplies it; the new colour is visible only while
     * the button is inactive.
     */
    public final void setDisableTextColor(int disableTextColor) {
        setMDisableContentColor(disableTextColor);
        applyIconTint();
    }

    /**
     * Square marker view, secondaryIconSize on each side, created on the first getAlertView call,
     * which the constructor makes; a later size change does not resize it.
     */
    private final Lazy alertViewLazy
            = LazyKt.lazy(new Function0() {

        public final View create() {
            View alertView = new View(CustomAlertButton.this.getContext());
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                    CustomAlertButton.this.getMSecondaryIconSize$app_VelocityTraderRelease(), CustomAlertButton.this.getMSecondaryIconSize$app_VelocityTraderRelease()
            );
            layoutParams.gravity = 8388661;
            // Keeps the marker 9 dp in from the right edge.
            layoutParams.rightMargin = (int)NumberExtensionsKt.dpToPx(9);
            alertView.setLayoutParams(layoutParams);
            return alertView;
        }

        public Object invoke() {
            return this.create();
        }
    });

    /**
     * Picks textColor when active and the disabled colour otherwise, applies it to the title text
     * and its compound drawable tint, then rebuilds the primary icon at primaryIconSize square.
     */
    private final void applyIconTint() {
        Bitmap bitmap;
        if (this.isActive()) {
            TextViewCompat.setCompoundDrawableTintList(this.getTxtTitle(), ColorStateList.valueOf(this.getTextColor()));
            this.getTxtTitle().setTextColor(this.getTextColor());

            // Mask 8 drops the colour argument, so the active icon keeps the drawable's own
            // colours with no filter.
            bitmap = createIconBitmap$default(this, this.iconResId, primaryIconSize, primaryIconSize, null, 8, null);

        } else {
            TextViewCompat.setCompoundDrawableTintList(this.getTxtTitle(), ColorStateList.valueOf(this.getMDisableContentColor()));
            this.getTxtTitle().setTextColor(this.getMDisableContentColor());
            // The disabled colour is multiplied into the drawable, so white pixels take that
            // colour exactly and darker pixels stay darker.
            bitmap = this.createIconBitmap(this.iconResId, primaryIconSize, primaryIconSize, getMDisableContentColor());
        }

        this.setMIcon(bitmap);

    }


    public final AlertButtonType getMButtonType() {
        return this.buttonType;
    }

    public final void setMButtonType(AlertButtonType value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.buttonType = value;
    }


    public final void setAllowTrade$app_VelocityTraderRelease(boolean allowTrade) {
        this.allowTrade = allowTrade;
    }

    /**
     * Keeps the caller's listener aside and registers clickHandler with the superclass instead, so
     * clicks first go through dispatchClick; passing null still registers clickHandler, which then
     * forwards to nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        super.setOnClickListener(this.clickHandler);
    }

    private OnClickListener clickListener;

    /**
     * Fixed wrapper, built in the constructor, that calls dispatchClick with this button and the
     * clicked view.
     */
    private final OnClickListener clickHandler;

    /**
     * Set from styled attribute index 8. When it is false, clicks skip the trade check, no
     * connection events are observed and the lock badge never shows.
     */
    private boolean requiresTradePassword;

    // Asks for the trade password while trading is locked; otherwise shows the first error or forwards the click.
    private static final void dispatchClick(CustomAlertButton button, View view) {
        Intrinsics.checkNotNullParameter(button, "this$0");
        // The non-short-circuit & queries isTradeAllowed on every click, even when no password is
        // required. Example: password required and trade not allowed takes this branch; if either
        // condition is false, control falls through to the error check.
        if (!TradeUtils.INSTANCE.isTradeAllowed(null, null) & button.requiresTradePassword) {
            // TradeUtils receives both the direct click path (ButtonClickAction, ending in
            // handleClick) and the prompt path (TradePasswordAction); which one runs is decided
            // there.
            TradeUtils.INSTANCE.executeOrPrompt((Function0) (new ButtonClickAction(button, view)),(Function0) (new TradePasswordAction(button, view)));
        } else if (!button.errors.isEmpty()) {
            button.showFirstError();
        } else {
            OnClickListener listener = button.clickListener;
            if (listener != null) {
                listener.onClick(view);
            }
        }

    }


    /**
     * Lock badge bitmap, built on first use at secondaryIconSize square and then reused for the
     * life of the view.
     */
    public Bitmap getLock() {
        return (Bitmap)this.lockLazy.getValue();
    }

    /**
     * Info badge bitmap, built and cached in the same way as getLock.
     */
    public Bitmap getAlert() {
        return (Bitmap)this.alertLazy.getValue();
    }

    public float getAlertTopOffset() {
        return this.alertTopOffset;
    }

    public float getAlertLeftOffset() {
        return this.alertLeftOffset;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public Integer getBackgroundResId() { return this.backgroundResId; }

    /**
     * Only stores the colour; call setActiveTextColor to repaint the title and the icon.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Runs on each change of active, so the title colour, icon and background match the new state.
     */
    private final void refreshIconAndTitle() {
        this.applyIconTint();
        this.updateBackground();
    }


    /**
     * Rebuilds the icon at primaryIconSize with no colour filter, even while the button is
     * inactive, until the next applyIconTint replaces it; no redraw is requested here.
     */
    public final void setIconResId(int value) {
        this.iconResId = value;
        Bitmap bitmap = createIconBitmap$default(this, value, this.primaryIconSize, this.primaryIconSize, null, 8, null);
        this.setMIcon(bitmap);
    }

    public Bitmap getMIcon() {
        return this.icon;
    }

    public void setInfoTint(int infoTint) {
        this.infoTint = infoTint;
    }

    public int getInfoTint() {
        return this.infoTint;
    }

    public final int getMSecondaryIconSize$app_VelocityTraderRelease() {
        return this.secondaryIconSize;
    }

    /**
     * Affects only bitmaps and views not yet built: the alert view exists after construction, and
     * the lock and info badges exist once they are first drawn.
     */
    public final void setMSecondaryIconSize$app_VelocityTraderRelease(int secondaryIconSize) {
        this.secondaryIconSize = secondaryIconSize;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getMDisableContentColor() {
        return this.disableContentColor;
    }

    public void setMDisableContentColor(int disableContentColor) {
        this.disableContentColor = disableContentColor;
    }

    public Integer getMDisableBackgroundResId() {
        return this.disableBackgroundResId;
    }

    public void setMDisableBackgroundResId(Integer disableBackgroundResId) {
        this.disableBackgroundResId = disableBackgroundResId;
    }

    public View getAlertView() {
        return (View)alertViewLazy.getValue();
    }

    public void setMIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public float getMTextSize() {
        return this.textSize;
    }

    public void setMTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Applies the new background at once; a null id falls back to btn_normal_gray in
     * updateBackground.
     */
    public void setBackgroundResId(Integer backgroundResId) {
        this.backgroundResId = backgroundResId;
        this.updateBackground();
    }

    public final String getText() {
        return this.text;
    }

    public boolean isActive() {
        return this.active;
    }

    // Errors about the trade password are left out; the button stays active when no other errors remain.
    private final void setErrors(List<String> errors) {
        // Example: ["Trade Password Error: locked", "Margin too low"] keeps only "Margin too low",
        // so the button becomes inactive; an empty list, or one holding only password errors,
        // makes it active.
        Iterable items = (Iterable)errors;
        Collection filtered = (Collection)(new ArrayList());
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            String error = (String)item;
            // Case-sensitive substring test, so an error containing a differently cased form of
            // the phrase is kept.
            if (!StringsKt.contains((CharSequence)error, (CharSequence)"Trade Password Error", false)) {
                filtered.add(item);
            }
        }

        // A new list replaces the old one, so later changes to the caller's list do not reach this
        // button.
        this.errors = (List)filtered;
        this.setActive(this.errors.isEmpty());
    }

    /**
     * Does nothing when the state is unchanged, so repeated setErrors calls with the same outcome
     * skip the repaint and the onStateChanged hook.
     */
    public void setActive(boolean active) {
        if (active != this.active) {
            this.active = active;
            this.refreshIconAndTitle();
            this.onStateChanged();
        }

    }

    private String titleText;
    /**
     * Skips all work when the value equals the stored text; otherwise it updates the title and
     * requests a redraw. A null value fails the parameter check.
     */
    public final void setText(String value) {
        Intrinsics.checkNotNullParameter(value,"value");
        if (!Intrinsics.areEqual((Object)this.text,(Object)value)) {
            this.text = value;
            this.getTxtTitle().setText((CharSequence)value);
            this.invalidate();
        }

    }


    public TextView getTxtTitle() {
        return (TextView)this.titleLazy.getValue();
    }


    private AlertButtonType buttonType;
    private int textPadding;
    private int primaryIconSize;
    private int secondaryIconSize;
    private final float alertTopOffset;
    private final float alertLeftOffset;
    private int infoTint;

    /**
     * Empty hook, run after each change of active once the visuals are refreshed; subclasses can
     * override it.
     */
    public void onStateChanged() {
    }

    public final void showErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        // Replaces only the errors; a message set earlier by showErrorsWithMessage stays as the
        // alert heading.
        this.setErrors(errors);
    }

    public final void showErrorsWithMessage(List<String> errors, String message) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        // The message is stored before the errors are applied, so a click after this shows it as
        // the alert heading.
        this.errorMessage = message;
        this.setErrors(errors);
    }


    /**
     * Bit 2 of mask replaces the message with an empty string; any non-null marker throws.
     */
    public static void showErrorsWithMessage$default(CustomAlertButton button, List errors, String message, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deactivate");
        }
        String resolvedMessage = (mask & 2) != 0 ? "" : message;

        button.showErrorsWithMessage(errors, resolvedMessage);
    }



    private final CompositeDisposable disposables;
    /**
     * Reads only the attributes present in XML, so the constructor defaults stay for the rest. It
     * runs before the title view is built, which is why title text, size, font, colour and type
     * take effect without further calls.
     */
    public void applyAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, com.lorrerel.velocity.R.styleable.CustomAlertButton);
        Intrinsics.checkNotNullExpressionValue(a,"context.obtainStyledAttr\u2026leable.CustomAlertButton)");
        // Index 2 gives the active background and is applied immediately through
        // setBackgroundResId.
        if (a.hasValue(2)) {
            this.setBackgroundResId(a.getResourceId(2, R.drawable.btn_normal_gray));
        }

        if (a.hasValue(9)) {
            // Index 9 is stored as a resource id and is used only when a NORMAL title is built.
            this.iconTint = a.getResourceId(9, -1);
        }

        if (a.hasValue(6)) {
            this.setMDisableBackgroundResId(a.getResourceId(6, R.drawable.btn_normal_gray));
        }

        if (a.hasValue(1)) {
            this.setTextColor(a.getColor(1, this.getTextColor()));
        }

        if (a.hasValue(0)) {
            this.setMTextSize(a.getDimension(0, this.getMTextSize()));
        }

        if (a.hasValue(5)) {
            this.setMTextFontFamily(a.getString(5));
        }

        if (a.hasValue(3)) {
            // Index 3 goes through setIconResId, which also builds the icon bitmap that a SWIPE
            // title uses for its top padding.
            this.setIconResId(a.getResourceId(3, this.iconResId));
        }

        if (a.hasValue(4)) {
            // Index 4 becomes titleText, which the title view shows when it is first built.
            this.titleText = a.getText(4).toString();
        }

        if (a.hasValue(7)) {
            // Index 7 is mapped through fromOrdinal, defaulting to NORMAL's ordinal.
            this.buttonType = AlertButtonType.Companion.fromOrdinal(a.getInteger(7, AlertButtonType.NORMAL.ordinal()));
        }

        if (a.hasValue(8)) {
            this.requiresTradePassword = a.getBoolean(8, this.requiresTradePassword);
        }
        // The TypedArray must be recycled once reading is done, and it cannot be used after this.
        a.recycle();
    }

    /**
     * Opens the trade password dialog; on success, ClickDispatch replays the click through
     * handleClick, so the active state is still checked afterwards.
     */
    public void showTradePasswordPrompt(View view) {

        Intrinsics.checkNotNullParameter(view,"view");

        DialogManager.instance.showTradePassword((Function1)(new Function1() {
            public final void configure(TradePasswordDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog,"$this$createTradePassword");

                dialog.setOnSuccess((Function0)(new ClickDispatch(CustomAlertButton.this, view)));
            }

            public Object invoke(Object p1) {
                this.configure((TradePasswordDialog)p1);
                return Unit.INSTANCE;
            }
        }));
    }


    /**
     * The dialog heading comes from errorMessage through ErrorTitleProvider, and the body comes
     * from message through MessageProvider.
     */
    public void showAlert(String message, String title) {
        Intrinsics.checkNotNullParameter(message,"message");
        final String it = message;
        DialogManager.instance.showDialog((Function1)(new Function1() {
            public final void configure(ConfirmationDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog,"$this$createAlert");

                dialog.addAccountName((Function1)(new ErrorTitleProvider(CustomAlertButton.this)));
                ConfirmationDialog.appendMessage$default(dialog, false, (Function1)(new MessageProvider(it)), 1, (Object)null);

            }

            public Object invoke(Object p1) {
                this.configure((ConfirmationDialog)p1);
                return Unit.INSTANCE;
            }
        }));
    }


    /**
     * Mask bits 2, 4 and 8 replace height, width and colour with null; callers here pass 8 to get
     * an untinted icon at an explicit size. A non-null marker throws.
     */
    public static Bitmap createIconBitmap$default(CustomAlertButton button, int iconResId, Integer height, Integer width, Integer color, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBitmapFromVectorDrawable");
        } else {
            Integer resolvedHeight = (mask & 2) != 0 ? null : height;
            Integer resolvedWidth = (mask & 4) != 0 ? null : width;
            Integer resolvedColor = (mask & 8) != 0 ? null : color;
            return button.createIconBitmap(iconResId, resolvedHeight, resolvedWidth, resolvedColor);
        }
    }

    /**
     * Draws a drawable resource into a new ARGB_8888 bitmap. A null width or height takes the
     * drawable's intrinsic size, or 0 if the drawable cannot be loaded; Bitmap.createBitmap
     * rejects a zero dimension, so callers need either a size or a loadable resource.
     */
    public final Bitmap createIconBitmap(int iconResId, Integer height, Integer width, Integer color) {
        Drawable defaultDrawable = AppCompatResources.getDrawable(this.getContext(),iconResId);
        // MULTIPLY scales each drawable pixel by the colour, so transparent pixels stay
        // transparent and white ones take the colour.
        if ((color != null)) {
            int colorValue = color.intValue();
            if (defaultDrawable != null) {
               defaultDrawable.setColorFilter(colorValue, PorterDuff.Mode.MULTIPLY);
            }
        }


        int iconWidth;
        if ((width) == null) {
            Integer intrinsicWidth;
            if (defaultDrawable != null) {
                intrinsicWidth = Integer.valueOf(defaultDrawable.getIntrinsicWidth());
            } else {
                intrinsicWidth = null;
            }

            iconWidth = intrinsicWidth != null ? intrinsicWidth.intValue() : 0;
        } else {
            iconWidth = width.intValue();
        }

        // Example: height null and a 24x24 drawable give 24; height 48 gives 48, and the drawable
        // is stretched to fill it.
        int iconHeight = height != null ? height.intValue() : (defaultDrawable != null ? defaultDrawable.getIntrinsicHeight() : 0);
        Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (defaultDrawable != null) {
            // The bounds span the whole bitmap, so the drawable scales to the requested size
            // rather than keeping its intrinsic one.
            defaultDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        if (defaultDrawable != null) {
            defaultDrawable.draw(canvas);
        }

        Intrinsics.checkNotNullExpressionValue(bitmap,"bitmap");
        return bitmap;

    }


    private int iconResId;

    /**
     * An empty list yields an empty message; the heading is errorMessage.
     */
    private final void showFirstError() {
        this.showAlert(!this.errors.isEmpty() ? this.errors.get(0) : "", this.errorMessage);
    }

    /**
     * Chooses the active or disabled background id and falls back to btn_normal_gray when that id
     * is null.
     */
    public void updateBackground() {
        Drawable drawable;
        if (this.isActive()) {
            Integer resId = this.getBackgroundResId();
            drawable = androidx.core.content.ContextCompat.getDrawable(this.getContext(), resId != null ? resId : R.drawable.btn_normal_gray);
        } else {
            Integer resId = this.getMDisableBackgroundResId();
            drawable = androidx.core.content.ContextCompat.getDrawable(this.getContext(), resId != null ? resId : R.drawable.btn_normal_gray);
        }

        this.setBackground(drawable);
    }

    /**
     * Reached through ButtonClickAction or ClickDispatch: an inactive button shows its first
     * error, and an active one forwards to the caller's listener if one is set.
     */
    public final void handleClick(View view) {
        Intrinsics.checkNotNullParameter(view,"view");
        if (!this.isActive()) {
            this.showFirstError();
        } else {
            OnClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onClick(view);
            }
        }

    }

    public static final String getErrorMessage(CustomAlertButton button) {
        return button.errorMessage;
    }

    public final void clearErrors() {
        // An empty list makes the button active again and repaints it if it was inactive;
        // errorMessage is left unchanged.
        this.setErrors((List)(new ArrayList()));
    }

    /**
     * Adapts the Kotlin callback to the RxJava consumer used in onAttachedToWindow.
     */
    private static final void invokeFunction(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes only for buttons that require a trade password.
        if (this.requiresTradePassword) {

            CompositeDisposable disposables = this.disposables;

            // Events are delivered on the main thread because the callback changes view state and
            // calls invalidate.
            Observable observers = EventBus.INSTANCE.observe(ConnectionEvent.class).observeOn(AndroidSchedulers.mainThread());

            Function1 statusCallback = (Function1)(new Function1() {
                public final void onStatus(ConnectionEvent event) {
                    // Only TRADE_ALLOWED events trigger a refresh, and the value is re-queried
                    // from TradeUtils rather than read from the event; other states leave
                    // allowTrade as it was.
                    if (event.getState() == ConnectionState.TRADE_ALLOWED) {
                        CustomAlertButton.this.setAllowTrade$app_VelocityTraderRelease(TradeUtils.INSTANCE.isTradeAllowed(null, null));
                        CustomAlertButton.this.invalidate();
                    }

                }

                public Object invoke(Object p1) {
                    this.onStatus((ConnectionEvent)p1);
                    return Unit.INSTANCE;
                }
            });

            // Kept in disposables so that onDetachedFromWindow can end the subscription.
            disposables.add(observers.subscribe(event -> invokeFunction(statusCallback, event)));

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the subscriptions but keeps the composite usable, so a later reattach
        // adds a fresh one instead of piling up duplicates.
        this.disposables.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static final String getTitleText(CustomAlertButton button) {
         return button.titleText;
    }

    public static final Integer getIconTint(CustomAlertButton button) {
        return button.iconTint;
    }

    public static final int getTextPadding(CustomAlertButton button) {
        return button.textPadding;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The badges are painted after the children, so they sit above the title; the lock badge
        // takes priority over the info badge.
        super.draw(canvas);
        float left;
        float top;
        Paint paint;
        Bitmap badge;
        // Example: password required, trading not allowed and inactive shows only the lock;
        // trading allowed and inactive shows the info badge; active with trading allowed shows
        // neither.
        if (!allowTrade & requiresTradePassword) {
            badge = getLock();
            // Right-aligned with a 2 dp gap; for example, width 200 px, a 30 px lock and a 4 px
            // gap give left 166.
            left = (float)(getWidth() - getLock().getWidth()) - NumberExtensionsKt.dpToPx(2);
            top = NumberExtensionsKt.dpToPx(2);
            paint = new Paint();
            canvas.drawBitmap(badge, left, top, paint);
        } else if (!isActive()) {
            badge = getAlert();
            left = (float)(getWidth() - getAlert().getWidth()) - getAlertLeftOffset();
            top = getAlertTopOffset();
            paint = new Paint();
            canvas.drawBitmap(badge, left, top, paint);
        }

        // Only SWIPE buttons draw the icon here; NORMAL buttons get no icon from draw.
        if (this.buttonType == AlertButtonType.SWIPE) {
            Bitmap iconBMP = this.getMIcon();
            if (iconBMP != null) {
                // Centred horizontally with its bottom edge on the vertical centre; for example,
                // height 100 and a 40 px icon give top 10, so the icon spans 10 to 50.
                canvas.drawBitmap(iconBMP, (float)this.getWidth() / 2.0F - (float)iconBMP.getWidth() / 2.0F, (float)this.getHeight() / 2.0F - (float)iconBMP.getHeight(), new Paint());
            }
        }

    }

    /**
     * Created in the constructor, but each value is built on its first getValue and then reused.
     */
    private final Lazy alertLazy;
    private final Lazy lockLazy;
    private final Lazy titleLazy;

    /**
     * Order matters: defaults are set, then attributes are read, then the title is built by adding
     * it as a child, so the title sees the attribute values.
     */
    public CustomAlertButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");

        // Built on the first getTxtTitle call; later changes to text size, font, title text or
        // button type do not rebuild it.
        this.titleLazy = LazyKt.lazy((Function0)(new Function0() {

            public final TextView create() {
                TextView txtTitle = new TextView(CustomAlertButton.this.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -1);
                params.gravity = Gravity.CENTER;
                txtTitle.setLayoutParams(params);
                txtTitle.setGravity(Gravity.CENTER);
                float titleTextSize = CustomAlertButton.this.getMTextSize();
                // textSize is already in pixels from getDimension, so COMPLEX_UNIT_PX keeps it
                // from being scaled a second time.
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

                String fontFamily = CustomAlertButton.this.getMTextFontFamily();


                // The typeface changes only when a font family attribute was set; otherwise the
                // default stays.
                if (fontFamily != null) {
                    Typeface typeFace = Typeface.create(fontFamily, Typeface.NORMAL);
                    txtTitle.setTypeface(typeFace);
                }

                txtTitle.setTextColor(CustomAlertButton.this.getTextColor());
                txtTitle.setCompoundDrawablePadding((int)NumberExtensionsKt.dpToPx(4));

                String title = CustomAlertButton.getTitleText(CustomAlertButton.this);

                txtTitle.setText((CharSequence)title);
                // NORMAL gets the optional colour and even padding on all sides. SWIPE uses the
                // icon height as top padding, which pushes the text down by that much; for
                // example, padding 8 and a 40 px icon give 8, 40, 8, 8.
                switch (CustomAlertButton.this.getMButtonType()) {
                    case NORMAL:
                        Integer tint = CustomAlertButton.getIconTint(CustomAlertButton.this);
                        if (tint != null) {
                            int tintValue = tint.intValue();

                            TextViewExtensionsKt.applyColor(txtTitle,tintValue);
                        }

                        txtTitle.setPadding(CustomAlertButton.getTextPadding(CustomAlertButton.this), CustomAlertButton.getTextPadding(CustomAlertButton.this), CustomAlertButton.getTextPadding(CustomAlertButton.this), CustomAlertButton.getTextPadding(CustomAlertButton.this));
                        break;
                    case SWIPE:
                        int padding = CustomAlertButton.getTextPadding(CustomAlertButton.this);
                        Bitmap swipeIcon = CustomAlertButton.this.getMIcon();
                        int iconHeight;

                        if (swipeIcon != null) {
                            iconHeight = swipeIcon.getHeight();
                        } else {
                            // With no icon set from attributes, getMIcon is null here and the top
                            // padding becomes 0.
                            iconHeight = 0;
                        }

                        txtTitle.setPadding(padding, iconHeight, CustomAlertButton.getTextPadding(CustomAlertButton.this), CustomAlertButton.getTextPadding(CustomAlertButton.this));
                        break;
                    default:
                        break;
                }
                return txtTitle;
            }

            public Object invoke() {
                return this.create();
            }
        }));


        // The disabled background defaults to btn_normal_gray, and backgroundResId copies it
        // further down.
        this.disableBackgroundResId = R.drawable.btn_normal_gray;

        Context contextDisable = getContext();
        Intrinsics.checkNotNullExpressionValue(contextDisable,"context");
        // Both default colours come from theme attributes of the current context.
        this.disableContentColor = ContextUtilsKt.resolveAttributeData$default(contextDisable, R.attr.color_button_disable_content, null, false, 6, null);

        Context contextPrimaryText = getContext();
        Intrinsics.checkNotNullExpressionValue(contextPrimaryText,"context");
        this.textColor = ContextUtilsKt.resolveAttributeData$default(contextPrimaryText, R.attr.color_default_primary_text, null, false, 6, null);


        // Pixel dimension from resources; the fraction is kept for setTextSize.
        this.textSize = this.getContext().getResources().getDimension(R.dimen.button_alert_text_size);

        this.primaryIconSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.button_primary_icon_size);

        this.secondaryIconSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.button_alert_secondary_icon_size);


        this.textPadding = this.getContext().getResources().getDimensionPixelSize(R.dimen.button_alert_text_padding);

        this.titleText = "";
        this.buttonType = AlertButtonType.NORMAL;

        this.disposables = new CompositeDisposable();
        // Offsets that draw uses to place the info badge 2 dp from the top and right edges.
        this.alertTopOffset = NumberExtensionsKt.dpToPx(2);
        this.alertLeftOffset = NumberExtensionsKt.dpToPx(2);

        this.infoTint = -1;

        this.iconResId = R.drawable.ic_modify;

        // The badge bitmaps take secondaryIconSize as it is at their first draw.
        this.lockLazy = LazyKt.lazy((Function0)(new Function0() {
            public final Bitmap create() {
                Bitmap lock = createIconBitmap$default(CustomAlertButton.this, R.drawable.ic_lock, secondaryIconSize, secondaryIconSize, null, 8, null);

                return lock;
            }
            public Object invoke() {
                return create();
            }
        }));
        alertLazy = LazyKt.lazy((Function0)(new Function0() {
            public final Bitmap create() {
                return createIconBitmap$default(CustomAlertButton.this, R.drawable.ic_info, secondaryIconSize, secondaryIconSize, null, 8, null);
            }

            public Object invoke() {
                return this.create();
            }
        }));

        this.backgroundResId = this.disableBackgroundResId;
        this.text = titleText;
        // Starts active with no errors and an empty message, so clicks forward until showErrors
        // says otherwise.
        this.active = true;
        this.errorMessage = "";
        this.errors = (List)(new ArrayList());
        // Initial trade permission; after this, only TRADE_ALLOWED events received while attached
        // update it.
        this.allowTrade = TradeUtils.INSTANCE.isTradeAllowed(null, null);
        // Must exist before setOnClickListener can register it in place of the caller's listener.
        this.clickHandler = view -> dispatchClick(this, view);

        this.applyAttributes(attrs);

        // Adding the title forces its lazy creation after the attributes are applied; the alert
        // view is added on top of it.
        this.addView((View) getTxtTitle());
        addView(getAlertView());
    }
}
