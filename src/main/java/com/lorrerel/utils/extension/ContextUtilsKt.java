/*
 * Helpers on Context, View, ImageView and Dialog-free receivers for reading theme attributes,
 * checking device security, launching outside activities, building locale-specific resources and
 * giving view feedback. Each method takes its receiver as the first parameter and checks that it
 * is non-null before use. The three attribute readers share one pattern: wrap the id in a
 * one-element array, read slot 0 of the styled attributes, then recycle the TypedArray before
 * returning. The $default methods fill in omitted arguments and delegate to the full forms.
 * WatchlistStatus relies on getAttrDrawable and resolveAttributeData to build its item visuals.
 */
package com.lorrerel.utils.extension;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.core.widget.ImageViewCompat;

import com.lorrerel.core.errorlog.ErrorLogger;
import com.lorrerel.utils.HapticType;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContextUtilsKt {
    public static final Drawable getAttrDrawable(Context context, int attrId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Slot 0 of the returned array corresponds to attrId; getDrawable yields null when the
        // theme does not define the attribute, and callers such as WatchlistStatus check for that.
        int[] attrs = new int[]{attrId};
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs);
        Intrinsics.checkNotNullExpressionValue(array, "theme.obtainStyledAttributes(attrs)");
        Drawable drawable = array.getDrawable(0);
        // The drawable is read into a local first because the array must not be used after recycle
        // returns it to the pool.
        array.recycle();
        return drawable;
    }

    public static final float getAttrDimension(Context context, int attrId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        int[] attrs = new int[]{attrId};
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs);
        Intrinsics.checkNotNullExpressionValue(array, "theme.obtainStyledAttributes(attrs)");
        // getDimension scales by the display metrics, so a theme value of 8dp comes back in
        // pixels, for example 16.0 at a density of 2; an undefined attribute gives 0.0.
        float dimension = array.getDimension(0, 0.0f);
        array.recycle();
        return dimension;
    }

    public static final float getAttrFloat(Context context, int attrId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        int[] attrs = new int[]{attrId};
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs);
        Intrinsics.checkNotNullExpressionValue(array, "theme.obtainStyledAttributes(attrs)");
        // An undefined attribute falls back to 0.0 rather than failing, so a result of 0.0 does
        // not prove the attribute exists.
        float aFloat = array.getFloat(0, 0.0f);
        array.recycle();
        return aFloat;
    }

    /**
     * Reports whether strong biometric authentication can be used right now, logging the reason
     * for each known failure status.
     */
    public static final boolean canUseBiometric(Context context) {
        String message;
        ErrorLogger.Companion errorLogger;
        String name;
        Intrinsics.checkNotNullParameter(context, "<this>");
        BiometricManager biometricManager = BiometricManager.from(context);
        Intrinsics.checkNotNullExpressionValue(biometricManager, "from(this)");
        // Only status 0 returns true. Each of the six listed failure codes logs its message under
        // the context's class name and returns false; any other code returns false without
        // logging.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case -2:
                errorLogger = ErrorLogger.INSTANCE;
                name = context.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
                message = "The user can't authenticate because the specified options are incompatible with the current Android version.";
                break;
            case -1:
                errorLogger = ErrorLogger.INSTANCE;
                name = context.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
                message = "Unable to determine whether the user can authenticate.";
                break;
            case 0:
                return true;
            case 1:
                errorLogger = ErrorLogger.INSTANCE;
                name = context.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
                message = "Biometric features are currently unavailable.";
                break;
            case 11:
                errorLogger = ErrorLogger.INSTANCE;
                name = context.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
                message = "The user hasn't associated any biometric credentials with their account.";
                break;
            case 12:
                errorLogger = ErrorLogger.INSTANCE;
                name = context.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
                message = "No biometric features available on this device.";
                break;
            case 15:
                errorLogger = ErrorLogger.INSTANCE;
                name = context.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
                message = "A security vulnerability has been discovered and the sensor is unavailable until a security update has addressed this issue.";
                break;
            default:
                return false;
        }
        // Reached only from the six logging cases, each of which sets both name and message before
        // breaking.
        errorLogger.log(name, message);
        return false;
    }

    // Default-argument variant: set bits in mask select the defaults for the optional parameters.
    public static int resolveAttributeResourceId$default(Context context, int attrId, TypedValue typedValue, boolean resolveRefs, int mask, Object obj) {
        // Example: mask 6 sets both bits, so the call uses a fresh TypedValue and follows
        // references; mask 0 keeps both caller values.
        if ((mask & 2) != 0) {
            typedValue = new TypedValue();
        }
        if ((mask & 4) != 0) {
            resolveRefs = true;
        }
        return resolveAttributeResourceId(context, attrId, typedValue, resolveRefs);
    }

    public static final int resolveAttributeResourceId(Context context, int attrId, TypedValue typedValue, boolean resolveRefs) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(typedValue, "typedValue");
        // The boolean result of resolveAttribute is ignored, so a missing attribute is not
        // reported; the caller reads whatever resourceId the TypedValue then holds.
        context.getTheme().resolveAttribute(attrId, typedValue, resolveRefs);
        // With resolveRefs true, a chain of attribute references is followed to its final value
        // before resourceId is read.
        return typedValue.resourceId;
    }

    public static int resolveAttributeData$default(Context context, int attrId, TypedValue typedValue, boolean resolveRefs, int mask, Object obj) {
        // The bits mean the same as in resolveAttributeResourceId$default: bit 2 supplies a new
        // TypedValue, and bit 4 forces reference resolution.
        if ((mask & 2) != 0) {
            typedValue = new TypedValue();
        }
        if ((mask & 4) != 0) {
            resolveRefs = true;
        }
        return resolveAttributeData(context, attrId, typedValue, resolveRefs);
    }

    /** The form callers use (mask bits as in resolveAttributeData$default). */
    public static int resolveAttributeData(Context context, int attrId, TypedValue typedValue, boolean resolveRefs, int mask, Object obj) {
        return resolveAttributeData$default(context, attrId, typedValue, resolveRefs, mask, obj);
    }

    /** A theme attribute's colour, in the same form (the chart's alert labels read their colours so). */
    public static int resolveColor(Context context, int attrId, TypedValue typedValue, boolean resolveRefs, int mask, Object obj) {
        return resolveAttributeData$default(context, attrId, typedValue, resolveRefs, mask, obj);
    }

    /**
     * Returns the raw data word of the resolved attribute, which for a colour attribute is the
     * packed ARGB int. Any exception from the lookup yields 0, which cannot be told apart from
     * fully transparent black.
     */
    public static final int resolveAttributeData(Context context, int attributeId, TypedValue typedValue, boolean resolveRefs) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(typedValue, "typedValue");
        try {
            context.getTheme().resolveAttribute(attributeId, typedValue, resolveRefs);
            return typedValue.data;
        } catch (Exception e) {
            return 0;
        }
    }

    public static final boolean isDeviceSecured(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The service is looked up by name and cast only if it really is a KeyguardManager, so a
        // missing or unexpected service counts as not secured.
        Object systemService = context.getSystemService("keyguard");
        KeyguardManager keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
        if (keyguardManager == null) {
            return false;
        }
        // isKeyguardSecure is true when a PIN, pattern, password or locked SIM protects the
        // device.
        if (keyguardManager.isKeyguardSecure()) {
            return true;
        }
        return false;
    }

    public static void openUrl$default(Context context, String urlString, String errorMessage, int mask, Object obj) {
        // Only bit 2 is defined here; it drops errorMessage, so a failure to open the link stays
        // silent.
        if ((mask & 2) != 0) {
            errorMessage = null;
        }
        openUrl(context, urlString, errorMessage);
    }

    public static final void openUrl(Context context, String urlString, String errorMessage) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(urlString, "urlString");
        String url = (StringsKt.startsWith(urlString, "http://", false) || StringsKt.startsWith(urlString, "https://", false)) ? urlString : "http://" + urlString;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Every exception is caught here, including the case where no app can handle the URL;
            // the user sees a toast only when errorMessage was given.
            context.startActivity(intent);
        } catch (Exception e) {
            if (errorMessage != null) {
                Toast.makeText(context, (CharSequence) errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens this app's store page, first through the market scheme and, if no activity handles
     * that, through the web address built from the same package name.
     */
    public static final void openStoreListing(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String appPackage = context.getPackageName();
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackage));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback launch sits outside any try block, so an exception from it reaches the
            // caller.
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }

    public static final Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(desiredLocale, "desiredLocale");
        // The current configuration is copied so that only the copy receives desiredLocale and the
        // context's own configuration keeps its locale.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(desiredLocale);
        // A new configuration context is created on every call, so repeated calls each build a
        // fresh context and Resources.
        Resources resources = context.createConfigurationContext(conf).getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "this.createConfigurationContext(conf).resources");
        return resources;
    }

    public static final void performHapticFeedback(View view, HapticType type) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        // HapticType supplies the platform feedback constant; the boolean that
        // View.performHapticFeedback returns to say whether feedback happened is discarded.
        view.performHapticFeedback(type.getConstant());
    }

    public static final void setTint(ImageView view, int color) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // valueOf builds a list with one colour for every state, so pressed and disabled states
        // get the same tint.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
