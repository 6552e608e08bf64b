/*
 * Wraps the AndroidX biometric prompt in a configurable helper whose outcomes go to three stored
 * callbacks. The public constructor first installs no-op callbacks and an empty title and
 * subtitle, then hands the helper to the caller's init block, which may replace any of them
 * through the setters or their aliases. authenticate checks availability through BiometricDialogs,
 * builds a prompt bound to the fragment, and starts it with a cipher when one can be made. Success
 * calls onSuccess; an unavailable prompt, a declined prompt or an exception while starting calls
 * onCancel; other authentication errors call onError. Title and subtitle are read only when
 * authenticate builds the prompt info, so setters must run before it.
 */
package com.lorrerel.utils;

import android.content.Context;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrerel.MainApp;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class BiometricPromptHelper {
    /**
     * Each callback starts as its own no-op singleton, so invoking one that the caller never set
     * does nothing and cannot fail on null.
     */
    private Function0<Unit> onSuccess;
    private Function0<Unit> onError;
    private Function0<Unit> onCancel;
    private String title;
    private String subtitle;

    /**
     * Built again on every authenticate call from the current title and subtitle. Confirmation is
     * required, so a passive match still needs an explicit tap. Negative button text is set
     * because the AndroidX builder rejects a prompt that has neither negative text nor a
     * device-credential fallback.
     */
    private final BiometricPrompt.PromptInfo buildPromptInfo() {
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle(this.title);
        builder.setSubtitle(this.subtitle);
        builder.setConfirmationRequired(true);
        builder.setNegativeButtonText(ResourceStrings.instance.getString(R.string.biometric_cancel));
        BiometricPrompt.PromptInfo info = builder.build();
        Intrinsics.checkNotNullExpressionValue(info, "Builder().apply {\n      \u2026l))\n            }.build()");
        return info;
    }

    /**
     * Sets the defaults only; it is private and reached solely through this() in the public
     * constructor.
     */
    private BiometricPromptHelper() {
        this.onSuccess = (Function0<Unit>) BiometricPromptHelper.NoOpActionTwo.INSTANCE;
        this.onError = (Function0<Unit>) BiometricPromptHelper.NoOpActionOne.INSTANCE;
        this.onCancel = (Function0<Unit>) BiometricPromptHelper.NoOpActionThree.INSTANCE;
        this.title = "";
        this.subtitle = "";
    }

    /**
     * this() runs before init, so the block can override any subset and keep defaults for the
     * rest; for example, an init that sets only onSuccess leaves onError and onCancel as no-ops.
     */
    public BiometricPromptHelper(@NotNull Function1<? super BiometricPromptHelper, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    public final BiometricPromptHelper setOnSuccess(@NotNull Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onSuccess = init;
        return this;
    }

    public final BiometricPromptHelper setOnError(@NotNull Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onError = init;
        return this;
    }

    public final BiometricPromptHelper setOnCancel(@NotNull Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onCancel = init;
        return this;
    }

    /**
     * The function is invoked at once with this helper and only its returned string is kept, so
     * the title is fixed when the setter runs, not when the prompt opens; setSubtitle works the
     * same way.
     */
    public final BiometricPromptHelper setTitle(@NotNull Function1<? super BiometricPromptHelper, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.title = init.invoke(this);
        return this;
    }

    public final BiometricPromptHelper setSubtitle(@NotNull Function1<? super BiometricPromptHelper, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.subtitle = init.invoke(this);
        return this;
    }

    // The names the sign-in and settings screens use for the setters above.
    public final BiometricPromptHelper title(@NotNull Function1<? super BiometricPromptHelper, String> init) {
        return setTitle(init);
    }

    public final BiometricPromptHelper description(@NotNull Function1<? super BiometricPromptHelper, String> init) {
        return setSubtitle(init);
    }

    public final BiometricPromptHelper onSuccess(@NotNull Function0<Unit> init) {
        return setOnSuccess(init);
    }

    public final BiometricPromptHelper onFailure(@NotNull Function0<Unit> init) {
        return setOnError(init);
    }

    /**
     * Writes the same field as setOnError and onFailure, so whichever of the three runs last
     * decides what an authentication error calls.
     */
    public final BiometricPromptHelper setOnFallback(@NotNull Function0<Unit> init) {
        return setOnError(init);
    }

    public final BiometricPromptHelper onCancel(@NotNull Function0<Unit> init) {
        return setOnCancel(init);
    }

    /**
     * Must be called with a fragment that is attached, since requireContext throws otherwise.
     */
    public final void authenticate(@NotNull Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        BiometricDialogs dialogs = BiometricDialogs.INSTANCE;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
        // When biometrics are unavailable no prompt is shown and the caller receives onCancel
        // rather than onError.
        if (!dialogs.isAvailable(context)) {
            this.onCancel.invoke();
        } else {
            // Taken from the application context, so the callbacks below run on the main thread.
            Executor executor = ContextCompat.getMainExecutor(MainApp.Companion.getContext());
            Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(MainApp.context)");
            Executor resExecutor = executor;
            final BiometricPrompt.AuthenticationCallback cb = new BiometricPrompt.AuthenticationCallback() {
                // A rejected attempt, such as an unrecognised finger, only defers to the base
                // class; the prompt stays open and no stored callback fires.
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }

                public void onAuthenticationError(int errorCode, @NotNull CharSequence errString) {
                    Intrinsics.checkNotNullParameter(errString, "errString");
                    super.onAuthenticationError(errorCode, errString);
                    // the prompt declined (its cancel button, or dismissed) is a cancel, not an error
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                        BiometricPromptHelper.this.onCancel.invoke();
                    } else {
                        BiometricPromptHelper.this.onError.invoke();
                    }
                }

                public void onAuthenticationSucceeded(@NotNull BiometricPrompt.AuthenticationResult result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    super.onAuthenticationSucceeded(result);
                    BiometricPromptHelper.this.onSuccess.invoke();
                }
            };
            // The prompt is tied to the fragment, which receives the callback results through the
            // executor above.
            BiometricPrompt prompt = new BiometricPrompt(fragment, resExecutor, cb);

            try {
                // A null cipher is allowed and falls back to a prompt without a crypto object.
                Cipher cipher = dialogs.createCipher();
                if (cipher != null) {
                    prompt.authenticate(this.buildPromptInfo(), new BiometricPrompt.CryptoObject(cipher));
                } else {
                    prompt.authenticate(this.buildPromptInfo());
                }
            } catch (Exception e) {
                // Any exception from making the cipher or starting the prompt clears the key
                // through BiometricDialogs and reports onCancel rather than onError.
                dialogs.clearKey();
                this.onCancel.invoke();
            }

        }
    }


    /**
     * Stateless singleton used as a default callback; invoke returns Unit.INSTANCE to satisfy
     * Function0. The two classes below are identical apart from their names.
     */
    private static final class NoOpActionOne extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpActionOne INSTANCE;

        NoOpActionOne() {
            super(0);
        }

        public final void execute() {
        }

        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        static {
            // The instance is created once, when the class loads.
            NoOpActionOne instance = new NoOpActionOne();
            INSTANCE = instance;
        }
    }

    private static final class NoOpActionThree extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpActionThree INSTANCE;

        NoOpActionThree() {
            super(0);
        }

        public final void execute() {
        }

        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        static {
            NoOpActionThree instance = new NoOpActionThree();
            INSTANCE = instance;
        }
    }

    private static final class NoOpActionTwo extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpActionTwo INSTANCE;

        NoOpActionTwo() {
            super(0);
        }

        public final void execute() {
        }

        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        static {
            NoOpActionTwo instance = new NoOpActionTwo();
            INSTANCE = instance;
        }
    }
}
