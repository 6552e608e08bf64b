/*
 * Shows the password-reset screen from the fragment_recover layout and passes its input to a
 * RecoveryPresenter fetched lazily from the fragment's scope. The view binding comes from an
 * auto-cleared delegate fed by RecoverBinder. onViewCreated asks the presenter to show the reset
 * view and wires the change button. That button sends the key, new-password and confirmation texts
 * to submitReset. onDestroyView empties those three fields before handing teardown to the base
 * class.
 */
package com.lorrerel.view.login.recover;

import android.os.Bundle;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentRecoverBinding;
import com.lorrerel.binding.RecoverPasswordFieldsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomLoginField;

public final class RecoverPasswordFragment extends BaseMvpLayoutFragment implements RecoverView {
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.autoClearedBinding(this, RecoverBinder.INSTANCE);
    /**
     * Caches the RecoveryPresenter after the first resolvePresenter call; Kotlin's default
     * synchronized lazy makes every later call return that same instance.
     */
    private final Lazy presenterLazy;

    public RecoverPasswordFragment() {
        super(R.layout.fragment_recover);
        presenterLazy = LazyKt.lazy(new Function0<RecoveryPresenter>() {
            @Override
            public RecoveryPresenter invoke() {
                // Looks the presenter up by class only, with no qualifier or parameters, so
                // nothing is fetched from the scope until the presenter is first needed.
                return (RecoveryPresenter) RecoverPasswordFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(RecoveryPresenter.class), null, null);
            }
        });
    }
    private final FragmentRecoverBinding getBinding() {
        // Each call goes back through the delegate, using the property metadata at index 0,
        // instead of a stored binding field.
        return (FragmentRecoverBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    protected RecoveryPresenter resolvePresenter() {
        return (RecoveryPresenter) presenterLazy.getValue();
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter) resolvePresenter();
    }

    @Override
    public void setupToolbar() {
        resolvePresenter().navigateBack();
    }

    /**
     * Empties the key, new-password and confirmation fields one by one; if recoverWidgets or a
     * field is null, that step is skipped instead of failing.
     */
    @Override
    public void onDestroyView() {
        CustomLoginField r0;
        RecoverPasswordFieldsBinding changePasswordBinding2 = getBinding().recoverWidgets;
        if (!(changePasswordBinding2 == null || (r0 = changePasswordBinding2.edKey) == null)) {
            r0.clearText();
        }
        RecoverPasswordFieldsBinding changePasswordBinding22 = getBinding().recoverWidgets;
        if (!(changePasswordBinding22 == null || (r0 = changePasswordBinding22.edNewPassword) == null)) {
            r0.clearText();
        }
        RecoverPasswordFieldsBinding changePasswordBinding23 = getBinding().recoverWidgets;
        if (!(changePasswordBinding23 == null || (r0 = changePasswordBinding23.edConfirmPassword) == null)) {
            r0.clearText();
        }
        // super runs last, after the fields are cleared, so the binding is read while the view
        // still belongs to the fragment.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The reset view is shown first and the listener attached afterwards, so the presenter is
        // prepared before any click can arrive.
        resolvePresenter().showResetView();
        getBinding().changeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSubmitClick(RecoverPasswordFragment.this, view);
            }
        });
    }

    private static final void onSubmitClick(RecoverPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RecoveryPresenter presenter = fragment.resolvePresenter();
        RecoverPasswordFieldsBinding changePasswordBinding2 = fragment.getBinding().recoverWidgets;
        String str = "";
        CustomLoginField customLoginField;
        String obj;
        // Null widgets or null text become empty strings, so submitReset always gets three
        // non-null values; a missing confirmation field gives submitReset(key, newPassword, "").
        if (changePasswordBinding2 == null || (customLoginField = changePasswordBinding2.edKey) == null || (obj = customLoginField.getText()) == null) {
            obj = "";
        }
        RecoverPasswordFieldsBinding changePasswordBinding22 = fragment.getBinding().recoverWidgets;
        CustomLoginField customLoginField2;
        String obj2;
        if (changePasswordBinding22 == null || (customLoginField2 = changePasswordBinding22.edNewPassword) == null || (obj2 = customLoginField2.getText()) == null) {
            obj2 = "";
        }
        // The confirmation text replaces str's empty initial value only when the widgets, the
        // field and its text are all non-null.
        RecoverPasswordFieldsBinding changePasswordBinding23 = fragment.getBinding().recoverWidgets;
        if (changePasswordBinding23 != null) {
            CustomLoginField customLoginField3 = changePasswordBinding23.edConfirmPassword;
            if (customLoginField3 != null) {
                String text3 = customLoginField3.getText();
                if (text3 != null) {
                    str = text3;
                }
            }
        }
        // Arguments go in field order: key, then new password, then confirmation.
        presenter.submitReset(obj, obj2, str);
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
        public final RecoverPasswordFragment create() {
            return new RecoverPasswordFragment();
        }
    }

    // Property metadata passed to the auto-cleared binding delegate
    static final KProperty<?>[] delegatedProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(RecoverPasswordFragment.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentRecoverBinding;", 0))};

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

}
