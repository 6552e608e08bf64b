/*
 * Shows the forgot-password screen from the fragment_forgot layout and passes its input to a
 * ForgotPresenter. The presenter is fetched lazily from the fragment's scope, and the view binding
 * comes from an auto-cleared delegate fed by ForgotBinder. onViewCreated asks the presenter to
 * show the forgot view, then wires two buttons. The recover button sends the login and email texts
 * to submitEmail, and the already-have button sends the login text to submitLogin. Missing widgets
 * or null text are passed on as empty strings.
 */
package com.lorrerel.view.login.forgot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentForgotBinding;
import com.lorrerel.binding.LoginBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomLoginField;

public final class ForgotPasswordFragment extends BaseMvpLayoutFragment implements ForgotView {
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.autoClearedBinding(this, ForgotBinder.INSTANCE);
    /**
     * Holds the ForgotPresenter, which is created on the first resolvePresenter call and cached
     * afterwards; Kotlin's default lazy is synchronized, so concurrent first calls share one
     * result.
     */
    private final Lazy presenterLazy;

    public ForgotPasswordFragment() {
        super(R.layout.fragment_forgot);
        presenterLazy = LazyKt.lazy(new Function0<ForgotPresenter>() {
            @Override
            public ForgotPresenter invoke() {
                // Looks the presenter up by class alone, with no qualifier or parameters, so the
                // scope is not consulted until the presenter is first needed.
                return (ForgotPresenter) getScope().get(Reflection.getOrCreateKotlinClass(ForgotPresenter.class), null, null);
            }
        });
    }

    private final FragmentForgotBinding getBinding() {
        // Each call reads the binding through the delegate rather than from a cached field.
        return (FragmentForgotBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    protected ForgotPresenter resolvePresenter() {
        return (ForgotPresenter) presenterLazy.getValue();
    }

    @Override
    public Presenter getPresenter() {
        // Hands the base MVP fragment the same cached presenter, typed as the general Presenter.
        return (Presenter) resolvePresenter();
    }

    @Override
    public void setupToolbar() {
        resolvePresenter().navigateBack();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The presenter is told to show its view before any listener is attached, so no click can
        // reach it earlier.
        resolvePresenter().showForgotView();

        getBinding().recoverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSubmitClick(ForgotPasswordFragment.this, view);
            }
        });
        Button button = getBinding().alreadyHaveTxtBtn;
        Intrinsics.checkNotNullExpressionValue(button, "binding.alreadyHaveTxtBtn");
        ViewExtensionsKt.applyStyle(button);
        getBinding().alreadyHaveTxtBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAlreadyHaveClick(ForgotPasswordFragment.this, view);
            }
        });
    }

    private static final void onSubmitClick(ForgotPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ForgotPresenter presenter = fragment.resolvePresenter();
        LoginBinding loginBinding = fragment.getBinding().forgotWidgets;

        String str3 = "";
        CustomLoginField customLoginField;
        String str;
        // A missing forgotWidgets, a missing loginField or null text each fall back to an empty
        // string, so submitEmail never receives null from here.
        if (loginBinding == null || (customLoginField = loginBinding.loginField) == null || (str = customLoginField.getText()) == null) {
            str = "";
        }

        // The binding is read again here rather than reusing loginBinding, and the email text gets
        // the same fallback; with no email field the call becomes submitEmail(loginText, "").
        LoginBinding loginBinding2 = fragment.getBinding().forgotWidgets;
        if (loginBinding2 != null) {
            CustomLoginField emailField = loginBinding2.emailField;
            if (emailField != null) {
                String text = emailField.getText();
                if (text != null) {
                    str3 = text;
                }
            }
        }
        presenter.submitEmail(str, str3);
    }

    private static final void onAlreadyHaveClick(ForgotPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ForgotPresenter presenter = fragment.resolvePresenter();
        LoginBinding loginBinding = fragment.getBinding().forgotWidgets;
        CustomLoginField customLoginField;
        String str;
        // Applies the same empty-string fallback as onSubmitClick, but reads only the login field
        // and passes it to submitLogin; the email field is ignored.
        if (loginBinding == null || (customLoginField = loginBinding.loginField) == null || (str = customLoginField.getText()) == null) {
            str = "";
        }
        presenter.submitLogin(str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the fragment with no arguments, because its state comes only from the layout and
         * the presenter.
         */
        public final ForgotPasswordFragment create() {
            return new ForgotPasswordFragment();
        }
    }

    // Property metadata passed to the auto-cleared binding delegate
    static final KProperty<?>[] delegatedProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(ForgotPasswordFragment.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentForgotBinding;", 0))};

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }
}
