/*
 * Runs the sign-in screen as the view half of a presenter pair. It resolves a LoginPresenter
 * lazily from the fragment's scope, forwards button and field events to it, and implements the
 * SignInView setters the presenter uses to fill fields, toggle widgets and swap the form for a
 * progress bar. onViewCreated subscribes the presenter, has it populate the form, wires the
 * listeners and ends with a possible auto-login; onDestroyView unsubscribes. Every widget is
 * reached through a lazily bound FragmentSignInBinding, and widgets inside the optional
 * loginWidgets group are null-checked on each use, so a call whose widget is absent has no effect.
 */
package com.lorrerel.view.login.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentSignInBinding;
import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.BiometricDialogs;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ButtonBackgrounds;
import com.lorrerel.view.customViews.CustomLoginField;

public final class SignInFragment extends BaseMvpLayoutFragment implements SignInView {
    /**
     * Holds one KProperty describing the binding property; getBinding passes element 0 to the
     * delegate's getValue as the property being read.
     */
    static final KProperty[] bindingDelegates = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(SignInFragment.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentSignInBinding;", 0))};
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Builds the FragmentSignInBinding from the fragment's view through BindFunction; read it only
     * via getBinding, and only while a view exists, which is why hideProgress and showProgress
     * check getView() first.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.viewBinding(this, BindFunction.INSTANCE);
    /**
     * Resolves the presenter on the first access through PresenterProvider and returns that same
     * instance later, so every listener, action class and view callback talks to one presenter.
     */
    private final Lazy presenterDelegate = LazyKt.lazy(new PresenterProvider());
    /**
     * Logo tap counter for onCounterClick; it runs from 0 to 15 and goes back to 0 on the tap that
     * opens the about dialog.
     */
    private int clickCount;

    /**
     * Lazy initializer for presenterDelegate; the Lazy caches its result, so it runs at most once,
     * on the first getLoginPresenter call.
     */
    final class PresenterProvider extends Lambda implements Function0 {
        public final LoginPresenter provide() {
            // Looks the presenter up in the fragment's scope by its Kotlin class, with no
            // qualifier and no parameters, then casts the result to LoginPresenter.
            return (LoginPresenter) SignInFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(LoginPresenter.class), null, null);
        }

        PresenterProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return provide();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates the fragment without an arguments bundle; all initial form state comes from the
         * presenter once the view exists.
         */
        public final SignInFragment newInstance() {
            return new SignInFragment();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static bridge to the private getBinding, so SaveCredentialsAction, a separate class, can
     * read the password field.
     */
    public static final FragmentSignInBinding getBindingFrom(SignInFragment fragment) {
        return fragment.getBinding();
    }

    public SignInFragment() {
        // Passes the sign-in layout resource to BaseMvpLayoutFragment as this fragment's layout.
        super(R.layout.fragment_sign_in);
    }

    /**
     * Handles the main login button in a fixed order. It stores the login as the external account,
     * then the customer number, then either stores the password (box checked) or clears the saved
     * login, and only then calls loginWithCredentials. A missing widget or null text becomes an
     * empty string, so the presenter never receives null. Example: login and password filled,
     * customer field absent, box unchecked gives saveExternalAccount(login),
     * saveCustomerNumber(""), clearSavedLogin(), loginWithCredentials(login, password, "").
     */
    private static final void onLoginClick(SignInFragment fragment, View view) {
        CustomLoginField customLoginField;
        CustomLoginField customLoginField2;
        CustomLoginField customLoginField3;
        CustomLoginField customLoginField4;
        CustomLoginField customLoginField5;
        CheckBox checkBox;
        CustomLoginField customLoginField7;
        String text;
        String text2;
        String text3;
        String text4;
        String text5;
        String text6;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        LoginPresenter presenter = fragment.getLoginPresenter();
        LoginWidgetsBinding widgets = fragment.getBinding().loginWidgets;
        String str = "";
        if (widgets == null || (customLoginField = widgets.edLogin) == null || (text = customLoginField.getText()) == null) {
            text = "";
        }
        presenter.saveExternalAccount(text);
        LoginPresenter presenter2 = fragment.getLoginPresenter();
        LoginWidgetsBinding widgets2 = fragment.getBinding().loginWidgets;
        if (widgets2 == null || (customLoginField2 = widgets2.edCustomerNo) == null || (text2 = customLoginField2.getText()) == null) {
            text2 = "";
        }
        presenter2.saveCustomerNumber(text2);
        LoginWidgetsBinding widgets3 = fragment.getBinding().loginWidgets;
        // A missing loginWidgets group or checkbox counts as unchecked, which leads to
        // clearSavedLogin.
        boolean z = widgets3 != null && (checkBox = widgets3.chSavePassword) != null && checkBox.isChecked();
        LoginPresenter presenter3 = fragment.getLoginPresenter();
        if (z) {
            LoginWidgetsBinding widgets4 = fragment.getBinding().loginWidgets;
            if (widgets4 == null || (customLoginField7 = widgets4.edPassword) == null || (text3 = customLoginField7.getText()) == null) {
                text3 = "";
            }
            presenter3.savePassword(text3);
        } else {
            presenter3.clearSavedLogin();
        }
        LoginPresenter presenter4 = fragment.getLoginPresenter();
        // The three fields are read again here, after the save calls, and the values from the
        // earlier reads are not reused.
        LoginWidgetsBinding widgets5 = fragment.getBinding().loginWidgets;
        if (widgets5 == null || (customLoginField3 = widgets5.edLogin) == null || (text4 = customLoginField3.getText()) == null) {
            text4 = "";
        }
        LoginWidgetsBinding widgets6 = fragment.getBinding().loginWidgets;
        if (widgets6 == null || (customLoginField4 = widgets6.edPassword) == null || (text5 = customLoginField4.getText()) == null) {
            text5 = "";
        }
        LoginWidgetsBinding widgets7 = fragment.getBinding().loginWidgets;
        // str already holds the empty default, so the customer number replaces it only when the
        // field and its text both exist.
        if (!(widgets7 == null || (customLoginField5 = widgets7.edCustomerNo) == null || (text6 = customLoginField5.getText()) == null)) {
            str = text6;
        }
        presenter4.loginWithCredentials(text4, text5, str);
    }

    private static final void onLoginAdditionalClick(SignInFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getLoginPresenter().loginAnonymously();
    }

    private static final void onForgotPasswordClick(SignInFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getLoginPresenter().handleBrandingAction();
    }

    private static final void onExploreClick(SignInFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getLoginPresenter().retryConnection();
    }

    private static final void onRegistrationClick(SignInFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getLoginPresenter().openRegistration();
    }

    private static final void onConnectionsClick(SignInFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getLoginPresenter().showAccountChooser();
    }

    /**
     * Empties the password field before asking the presenter for its prompt, so no earlier
     * password stays in the field while the prompt is shown.
     */
    private static final void onClearPasswordClick(SignInFragment fragment, View view) {
        CustomLoginField customLoginField;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        LoginWidgetsBinding widgets = fragment.getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edPassword;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setText("");
        }
        fragment.getLoginPresenter().showExpiredSessionPrompt();
    }

    /**
     * Wired to the biometric label, and gives the same effect as a tap on the biometric box:
     * either target clears the password and triggers the presenter's prompt.
     */
    private static final void onBiometricLabelClick(SignInFragment fragment, View view) {
        CustomLoginField customLoginField;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        LoginWidgetsBinding widgets = fragment.getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edPassword;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setText("");
        }
        fragment.getLoginPresenter().showExpiredSessionPrompt();
    }

    // Every 16th tap on the logo opens the hidden dialog
    private static final void onCounterClick(SignInFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // clickCount belongs to this fragment instance and starts at 0, so a newly created
        // fragment starts counting again.
        int i = fragment.clickCount;
        // Trace: after taps 1 to 15 the count is 15; tap 16 resets it to 0 before the dialog is
        // shown, so tap 32 is the next one to open it.
        if (i == 15) {
            fragment.clickCount = 0;
            fragment.getLoginPresenter().showAboutDialog();
            return;
        }
        fragment.clickCount = i + 1;
    }

    /**
     * Reads the binding through the delegate, using the property metadata at index 0.
     */
    private final FragmentSignInBinding getBinding() {
        return (FragmentSignInBinding) this.bindingDelegate.getValue(this, bindingDelegates[0]);
    }

    private final void setupCounterListener() {
        // Logo taps go to onCounterClick; the lambda captures this fragment.
        getBinding().logoView.setOnClickListener(view -> onCounterClick(this, view));
    }

    /**
     * Passes each change of the login input text to handleSecretCode. If loginWidgets, edLogin or
     * its inner EditText is missing, no watcher is attached and the login text is never inspected.
     */
    private final void setupLoginWatcher() {
        CustomLoginField customLoginField;
        EditText inputTextField;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (!(widgets == null || (customLoginField = widgets.edLogin) == null || (inputTextField = customLoginField.getInputTextField()) == null)) {
            final class LoginTextChangedCallback extends Lambda implements Function1 {
                LoginTextChangedCallback() {
                    super(1);
                }

                /**
                 * it is the full current text of the login field, sent to the presenter on every
                 * change.
                 */
                public final void onLoginChanged(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    SignInFragment.this.getLoginPresenter().handleSecretCode(it);
                }

                @Override
                public Object invoke(Object o) {
                    onLoginChanged((String) o);
                    return Unit.INSTANCE;
                }
            }
            TextViewExtensionsKt.onTextChanged(inputTextField, new LoginTextChangedCallback());
        }
    }

    /**
     * Protected so that the action classes in this package can use it; all of them and every
     * handler share the single presenter cached by presenterDelegate.
     */
    protected LoginPresenter getLoginPresenter() {
        return (LoginPresenter) this.presenterDelegate.getValue();
    }

    /**
     * Puts the stored password back into the password field and sets the save-password checkbox to
     * remember; the two widgets are null-checked separately, so one can still be updated when the
     * other is absent.
     */
    @Override
    public void showSavedCredentials(String value, boolean remember) {
        CheckBox checkBox = null;
        CustomLoginField customLoginField;
        Intrinsics.checkNotNullParameter(value, "value");
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edPassword;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setText(value);
        }
        LoginWidgetsBinding widgets2 = getBinding().loginWidgets;
        if (widgets2 != null) {
            checkBox = widgets2.chSavePassword;
        }
        if (checkBox != null) {
            checkBox.setChecked(remember);
        }
    }

    /**
     * False makes the field GONE, which removes the field from the layout instead of
     * leaving a blank space.
     */
    @Override
    public void setCustomerNoVisible(boolean value) {
        CustomLoginField customLoginField;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edCustomerNo;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmail(String value) {
        CustomLoginField customLoginField;
        Intrinsics.checkNotNullParameter(value, "value");
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edLogin;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setText(value);
        }
    }

    /**
     * Hiding the forgot text also removes the forgot-password tap target, because its click
     * listener is on the same view.
     */
    @Override
    public void setForgotVisible(boolean value) {
        TextView textView;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            textView = widgets.btnForgot;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Gives the MVP base class the same lazily resolved LoginPresenter, so whichever of this
     * method or getLoginPresenter runs first fixes the instance for both.
     */
    @Override
    public Presenter getPresenter() {
        return (Presenter) getLoginPresenter();
    }

    /**
     * Fills the customer-number field even while setCustomerNoVisible keeps it GONE, and
     * onLoginClick reads its text whatever the visibility, so hidden text is still sent on login.
     */
    @Override
    public void setCustomerNo(String value) {
        CustomLoginField customLoginField;
        Intrinsics.checkNotNullParameter(value, "value");
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edCustomerNo;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setText(value);
        }
    }

    /**
     * registrationButton is in the fragment binding directly, not in loginWidgets, so it is not
     * null-checked like the form widgets.
     */
    @Override
    public void setRegistrationVisible(boolean value) {
        Button button = getBinding().registrationButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnRegistration");
        button.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * The subtitle goes into the connections label inside the connections box, whose visibility
     * setInfoVisible controls.
     */
    @Override
    public void setSubtitle(String value) {
        TextView textView;
        Intrinsics.checkNotNullParameter(value, "value");
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            textView = widgets.txtConnectionsLabel;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Shows or hides the whole connections box, including the subtitle label and the tap target
     * that opens the account chooser.
     */
    @Override
    public void setInfoVisible(boolean value) {
        ConstraintLayout constraintLayout;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            constraintLayout = widgets.connectionsBox;
        } else {
            constraintLayout = null;
        }
        if (constraintLayout != null) {
            constraintLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setupToolbar() {
        getLoginPresenter().openMainScreen();
    }

    /**
     * Toggles the biometric box, which onViewCreated also makes clickable to clear the password.
     */
    @Override
    public void setTopBannerVisible(boolean value) {
        ConstraintLayout constraintLayout;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            constraintLayout = widgets.biometricBox;
        } else {
            constraintLayout = null;
        }
        if (constraintLayout != null) {
            constraintLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setExploreVisible(boolean value) {
        Button button = getBinding().exploreNowButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnExploreNow");
        button.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties the password and unchecks save-password, the reverse of showSavedCredentials; the
     * login and customer-number fields keep their text.
     */
    @Override
    public void clearCredentials() {
        CheckBox checkBox = null;
        CustomLoginField customLoginField;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            customLoginField = widgets.edPassword;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            customLoginField.setText("");
        }
        LoginWidgetsBinding widgets2 = getBinding().loginWidgets;
        if (widgets2 != null) {
            checkBox = widgets2.chSavePassword;
        }
        if (checkBox != null) {
            checkBox.setChecked(false);
        }
    }

    /**
     * The box is visible only when value and the show_save_password resource flag are both true;
     * the non-short-circuit & reads the resource even when value is false. Example: value true
     * with the flag false gives GONE, so a build with the flag off never shows the box.
     */
    @Override
    public void setSavePasswordVisible(boolean value) {
        ConstraintLayout constraintLayout;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            constraintLayout = widgets.savePasswordBox;
        } else {
            constraintLayout = null;
        }
        if (constraintLayout != null) {
            constraintLayout.setVisibility(value & getResources().getBoolean(R.bool.show_save_password) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reverses showProgress: hides the spinner and shows the form and main login button, while
     * value decides only whether the additional login button comes back. The getView() check turns
     * calls made after the view is gone into no-ops.
     */
    @Override
    public void hideProgress(boolean value) {
        if (getView() != null) {
            ProgressBar progressBar = getBinding().progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
            progressBar.setVisibility(View.GONE);
            ConstraintLayout constraintLayout = getBinding().rootLayout;
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            Button button = getBinding().logInButton;
            Intrinsics.checkNotNullExpressionValue(button, "binding.btnLogIn");
            button.setVisibility(View.VISIBLE);
            Button button2 = getBinding().logInAdditionalButton;
            Intrinsics.checkNotNullExpressionValue(button2, "binding.btnLogInAdditional");
            button2.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets each label, button text and field hint from string resources through
     * getCurrentContext() on every call, without relying on text from the layout. Widgets inside
     * loginWidgets are skipped when absent, while the top-level buttons are always updated.
     */
    @Override
    public void updateTexts() {
        TextView textView;
        CustomLoginField customLoginField;
        CustomLoginField customLoginField2;
        CustomLoginField customLoginField3 = null;
        TextView textView2;
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            textView = widgets.btnForgot;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(getCurrentContext().getString(R.string.forgot_btn));
        }
        getBinding().logInButton.setText(getCurrentContext().getString(R.string.log_in_btn));
        getBinding().logInAdditionalButton.setText(getCurrentContext().getString(R.string.log_in_additional_btn));
        LoginWidgetsBinding widgets2 = getBinding().loginWidgets;
        if (widgets2 != null) {
            textView2 = widgets2.txtSaveLabel;
        } else {
            textView2 = null;
        }
        if (textView2 != null) {
            textView2.setText(getCurrentContext().getString(R.string.save_password_tv));
        }
        getBinding().exploreNowButton.setText(getCurrentContext().getString(R.string.Explore_the_app_txt));
        getBinding().registrationButton.setText(getCurrentContext().getString(R.string.sign_in_url_button));
        LoginWidgetsBinding widgets3 = getBinding().loginWidgets;
        if (widgets3 != null) {
            customLoginField = widgets3.edLogin;
        } else {
            customLoginField = null;
        }
        if (customLoginField != null) {
            String string = getCurrentContext().getString(R.string.login_tv);
            Intrinsics.checkNotNullExpressionValue(string, "getCurrentContext().getString(R.string.login_tv)");
            customLoginField.setHint(string);
        }
        LoginWidgetsBinding widgets4 = getBinding().loginWidgets;
        if (widgets4 != null) {
            customLoginField2 = widgets4.edPassword;
        } else {
            customLoginField2 = null;
        }
        if (customLoginField2 != null) {
            String string2 = getCurrentContext().getString(R.string.password_tv);
            Intrinsics.checkNotNullExpressionValue(string2, "getCurrentContext().getS\u2026ing(R.string.password_tv)");
            customLoginField2.setHint(string2);
        }
        LoginWidgetsBinding widgets5 = getBinding().loginWidgets;
        if (widgets5 != null) {
            customLoginField3 = widgets5.edCustomerNo;
        }
        if (customLoginField3 != null) {
            String string3 = getCurrentContext().getString(R.string.customer_no_tv);
            Intrinsics.checkNotNullExpressionValue(string3, "getCurrentContext().getS\u2026(R.string.customer_no_tv)");
            customLoginField3.setHint(string3);
        }
    }

    /**
     * Opens the biometric prompt for signing in: success runs loginWithSavedCredentials and
     * failure runs showBiometricWarning. Unlike showBiometricEnable, it sets no description and no
     * cancel handler.
     */
    @Override
    public void showBiometricSignIn() {
        final class BiometricSignInSetup extends Lambda implements Function1 {
            BiometricSignInSetup() {
                super(1);
            }

            /**
             * Runs on the helper that showAuthBiometric supplies and registers the title provider
             * and both outcome actions on it.
             */
            public final void setup(BiometricPromptHelper helper) {
                Intrinsics.checkNotNullParameter(helper, "$this$showAuthBiometric");
                helper.title(BiometricSignInTitleProvider.INSTANCE);
                helper.onSuccess(new BiometricSignInAction(SignInFragment.this));
                helper.onFailure(new BiometricFailureAction(SignInFragment.this));
            }

            @Override
            public Object invoke(Object o) {
                setup((BiometricPromptHelper) o);
                return Unit.INSTANCE;
            }
        }
        BiometricDialogs.INSTANCE.showAuthBiometric(this, new BiometricSignInSetup());
    }

    /**
     * Opens the prompt for turning biometrics on: success sends the current password text to
     * confirmPasswordChange, failure shows the biometric warning, and cancel calls continueLogin.
     */
    @Override
    public void showBiometricEnable() {
        final class BiometricEnableSetup extends Lambda implements Function1 {
            BiometricEnableSetup() {
                super(1);
            }

            public final void setup(BiometricPromptHelper helper) {
                Intrinsics.checkNotNullParameter(helper, "$this$showAuthBiometric");
                helper.title(BiometricEnableTitleProvider.INSTANCE);
                helper.description(BiometricEnableDescriptionProvider.INSTANCE);
                helper.onSuccess(new SaveCredentialsAction(SignInFragment.this));
                helper.onFailure(new BiometricCancelAction(SignInFragment.this));
                helper.onCancel(new BiometricSkipAction(SignInFragment.this));
            }

            @Override
            public Object invoke(Object o) {
                setup((BiometricPromptHelper) o);
                return Unit.INSTANCE;
            }
        }
        BiometricDialogs.INSTANCE.showAuthBiometric(this, new BiometricEnableSetup());
    }

    /**
     * Swaps the form for the spinner by hiding rootLayout and both login buttons, so no login
     * button can be tapped while progress is shown; it does nothing once the view no longer
     * exists.
     */
    @Override
    public void showProgress() {
        if (getView() != null) {
            ProgressBar progressBar = getBinding().progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
            progressBar.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout = getBinding().rootLayout;
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.GONE);
            }
            Button button = getBinding().logInButton;
            Intrinsics.checkNotNullExpressionValue(button, "binding.btnLogIn");
            button.setVisibility(View.GONE);
            Button button2 = getBinding().logInAdditionalButton;
            Intrinsics.checkNotNullExpressionValue(button2, "binding.btnLogInAdditional");
            button2.setVisibility(View.GONE);
        }
    }

    /**
     * Unsubscribes presenter events before the base teardown, pairing with subscribeEvents in
     * onViewCreated, so the subscription follows the view's lifetime, not the fragment's.
     */
    @Override
    public void onDestroyView() {
        getLoginPresenter().unsubscribeEvents();
        super.onDestroyView();
    }

    /**
     * Order matters here: the save-password box is set from the resource flag first,
     * subscribeEvents runs before the presenter is asked to fill the form, the listeners and login
     * watcher are attached next, and autoLoginIfAllowed comes last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ConstraintLayout constraintLayout;
        TextView textView;
        ConstraintLayout constraintLayout2;
        ConstraintLayout constraintLayout3;
        TextView textView2;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LoginWidgetsBinding widgets = getBinding().loginWidgets;
        if (widgets != null) {
            constraintLayout = widgets.savePasswordBox;
        } else {
            constraintLayout = null;
        }
        if (constraintLayout != null) {
            // The first visibility depends only on the resource flag; setSavePasswordVisible can
            // later hide the box further.
            constraintLayout.setVisibility(getResources().getBoolean(R.bool.show_save_password) ? View.VISIBLE : View.GONE);
        }
        getLoginPresenter().subscribeEvents();
        getLoginPresenter().updateOptimusVisibility();
        getLoginPresenter().showLoginForm();
        getLoginPresenter().updateRememberedFields();
        getLoginPresenter().updateAccountPicker();
        getLoginPresenter().updateRememberCheckbox();
        getLoginPresenter().updateLoginFields();
        getLoginPresenter().refreshBranding();
        getBinding().logInButton.setOnClickListener(view1 -> onLoginClick(this, view1));
        getBinding().logInAdditionalButton.setOnClickListener(view1 -> onLoginAdditionalClick(this, view1));
        LoginWidgetsBinding widgets2 = getBinding().loginWidgets;
        if (!(widgets2 == null || (textView2 = widgets2.btnForgot) == null)) {
            textView2.setOnClickListener(view1 -> onForgotPasswordClick(this, view1));
        }
        Button button = getBinding().exploreNowButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnExploreNow");
        ViewExtensionsKt.applyStyle(button);
        getBinding().exploreNowButton.setOnClickListener(view1 -> onExploreClick(this, view1));
        Button button2 = getBinding().registrationButton;
        Intrinsics.checkNotNullExpressionValue(button2, "binding.btnRegistration");
        ViewExtensionsKt.applyStyle(button2);
        getBinding().registrationButton.setOnClickListener(view1 -> onRegistrationClick(this, view1));
        LoginWidgetsBinding widgets3 = getBinding().loginWidgets;
        if (!(widgets3 == null || (constraintLayout3 = widgets3.connectionsBox) == null)) {
            constraintLayout3.setOnClickListener(view1 -> onConnectionsClick(this, view1));
        }
        LoginWidgetsBinding widgets4 = getBinding().loginWidgets;
        if (!(widgets4 == null || (constraintLayout2 = widgets4.biometricBox) == null)) {
            constraintLayout2.setOnClickListener(view1 -> onClearPasswordClick(this, view1));
        }
        LoginWidgetsBinding widgets5 = getBinding().loginWidgets;
        if (!(widgets5 == null || (textView = widgets5.txtBiometricLabel) == null)) {
            textView.setOnClickListener(view1 -> onBiometricLabelClick(this, view1));
        }
        getLoginPresenter().updateTexts();
        // Attached after the presenter's update calls, so login text that those calls set
        // synchronously is not passed to handleSecretCode.
        setupLoginWatcher();
        setupCounterListener();
        getLoginPresenter().registerPushToken();
        getLoginPresenter().autoLoginIfAllowed();
    }

    /**
     * Gives both login buttons a background from ButtonBackgrounds, built with the application
     * context; create is called separately for each button.
     */
    @Override
    public void initLifecycle() {
        getBinding().logInButton.setBackground(ButtonBackgrounds.INSTANCE.create(getAppContext()));
        getBinding().logInAdditionalButton.setBackground(ButtonBackgrounds.INSTANCE.create(getAppContext()));
    }
}
