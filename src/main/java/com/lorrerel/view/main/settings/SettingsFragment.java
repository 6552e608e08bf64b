/*
 * Screen that shows one section of the settings in a RecyclerView and acts as the view for
 * SettingsPresenter. Companion.newInstance puts the section into the arguments as an int key, and
 * onViewCreated hands it to the presenter. The presenter, resolved lazily from the fragment's
 * scope, supplies the item list to the adapter and drives the screen through the SettingsView
 * methods. The presenter, adapter and binding are each created on first use, and pause and resume
 * are forwarded to the presenter.
 */
package com.lorrerel.view.main.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentSettingsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.ProductDocument;
import com.lorrerel.utils.BiometricDialogs;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.utils.enums.MasterType;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.main.trading.product.info.documents.ProductDocumentsDialog;

import java.util.List;

public final class SettingsFragment extends BaseMvpLayoutFragment implements SettingsView {

    /**
     * Property descriptor passed to the auto-cleared binding delegate on each getValue call; index
     * 0 is the binding property.
     */
    static final KProperty<?>[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(SettingsFragment.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentSettingsBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Created on first access by AdapterProvider, which takes the presenter's item list at that
     * moment.
     */
    private final Lazy adapterLazy;
    /**
     * Produced by FragmentKt.autoClearedBinding with BindingFactory, which builds
     * FragmentSettingsBinding from the fragment's view.
     */
    private final FragmentAutoClearedValueBinding bindingProperty;
    private final Lazy presenterLazy;

    /**
     * Target of the back button's click lambda set in onViewCreated. It ignores the clicked view
     * and leaves it to the presenter to decide what back means.
     */
    private static final void onBackButtonClicked(SettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getSettingsPresenter().onBack();
    }

    /**
     * Runs when a result arrives under KEY_REQUEST from the documents dialog. Only a bundle with
     * KEY_BACK_PRESS set to true refreshes the rows; a missing key reads as false and does
     * nothing. The request key is not checked.
     */
    private static final void onBackPressResult(SettingsFragment fragment, String requestKey, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Boolean backPressed = bundle.getBoolean("KEY_BACK_PRESS", false);
        // False is mapped to null, so only a true flag reaches the refresh below.
        if (!backPressed) {
            backPressed = null;
        }
        if (backPressed != null) {
            backPressed.booleanValue();
            fragment.refreshItems();
        }
    }

    private final SettingsAdapter getAdapter() {
        return (SettingsAdapter) this.adapterLazy.getValue();
    }

    private final FragmentSettingsBinding getBinding() {
        return (FragmentSettingsBinding) this.bindingProperty.getValue((Fragment) this, delegatedProperties[0]);
    }

    private final void setupRecycler() {
        // A fixed size lets the list skip re-measuring itself when the adapter changes, and
        // removing the item animator makes notifyDataSetChanged redraw rows without animation.
        getBinding().settingsList.setHasFixedSize(true);
        getBinding().settingsList.setItemAnimator(null);
        // Draws the divider_list drawable between rows.
        getBinding().settingsList.addItemDecoration((RecyclerView.ItemDecoration) new ExcludingDividerDecoration(requireContext().getDrawable(R.drawable.divider_list), 0, null, null, null, 30, null));
        getBinding().settingsList.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // In onViewCreated this runs after setSettingSection, so if this is the adapter's first
        // access, the presenter's items are read only after the section is set.
        getBinding().settingsList.setAdapter((RecyclerView.Adapter) getAdapter());
    }

    /**
     * Protected, which also gives package access; BiometricSuccessAction uses that access. The
     * first call resolves the presenter from the scope.
     */
    protected SettingsPresenter getSettingsPresenter() {
        return (SettingsPresenter) presenterLazy.getValue();
    }

    @Override
    public void showProductDocuments(int productId, ProductDocument[] documents) {
        Intrinsics.checkNotNullParameter(documents, "documents");
        ProductDocumentsDialog.Companion.newInstance(productId, documents).show(requireActivity().getSupportFragmentManager(), "ProductDocumentsFragment");
        SettingsFragment fragment = this;
        // Registering again replaces any earlier listener for the same key, so opening the dialog
        // repeatedly does not stack refreshes.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("KEY_REQUEST", getViewLifecycleOwner(), (requestKey, bundle) -> onBackPressResult(fragment, requestKey, bundle));
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        ImageButton imageButton = getBinding().btnBack;
        Intrinsics.checkNotNullExpressionValue(imageButton, "binding.btnBack");
        // A hidden button is GONE, so it takes no layout space.
        imageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBiometricAuth(String login) {
        Intrinsics.checkNotNullParameter(login, "login");

        // A local class, so it can capture this fragment for the success and fallback actions.
        final class BiometricAuthConfigurer extends Lambda<Unit> implements Function1<BiometricPromptHelper, Unit> {
            BiometricAuthConfigurer() {
                super(1);
            }

            public final void configure(BiometricPromptHelper biometric) {
                Intrinsics.checkNotNullParameter(biometric, "$this$showAuthBiometric");
                biometric.title(TitleProvider.INSTANCE);
                biometric.description(DescriptionProvider.INSTANCE);
                biometric.setOnSuccess(new BiometricSuccessAction(SettingsFragment.this));
                biometric.setOnFallback(new BiometricFallbackAction(SettingsFragment.this));
            }

            @Override
            public Unit invoke(BiometricPromptHelper biometric) {
                configure(biometric);
                return Unit.INSTANCE;
            }
        }
        BiometricDialogs.INSTANCE.showAuthBiometric((Fragment) this, new BiometricAuthConfigurer());
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        FrameLayout frameLayout = getBinding().toolbar;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.toolbar");
        frameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Presenter getPresenter() {
        // Gives the base class the same lazily resolved presenter.
        return (Presenter) getSettingsPresenter();
    }

    @Override
    public void setupToolbar() {
        getSettingsPresenter().onBack();
    }

    @Override
    public void refreshItems() {
        // Rebinds every row from the list the adapter holds by reference, so changes the presenter
        // made to that list in place become visible.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused after the superclass has run its own onPause.
        getSettingsPresenter().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes after the superclass has run its own onResume.
        getSettingsPresenter().resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SettingsPresenter presenter = getSettingsPresenter();
        Bundle arguments = getArguments();
        // If the arguments or the key are missing, MasterType.MAIN's key is used; fromKey then
        // maps the int key back to a MasterType.
        MasterType s = MasterType.Companion.fromKey(arguments != null ? arguments.getInt("BUNDLE_SETTING_SECTION", MasterType.MAIN.getKey()) : MasterType.MAIN.getKey());
        // The section is set before the recycler and its adapter are wired up below.
        presenter.setSettingSection(s);
        SettingsFragment fragment = this;
        getBinding().btnBack.setOnClickListener(view1 -> onBackButtonClicked(fragment, view1));
        setupRecycler();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores only the section's int key, so the fragment can be recreated from its arguments
         * and onViewCreated can recover the section.
         */
        public final SettingsFragment newInstance(MasterType settingSectionType) {
            Intrinsics.checkNotNullParameter(settingSectionType, "settingSectionType");
            SettingsFragment fragment = new SettingsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_SETTING_SECTION", settingSectionType.getKey());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public SettingsFragment() {
        // Passes the layout to inflate; the binding is later built from that view.
        super(R.layout.fragment_settings);

        final class PresenterProvider extends Lambda<SettingsPresenter> implements Function0<SettingsPresenter> {
            PresenterProvider() {
                super(0);
            }

            @Override
            public SettingsPresenter invoke() {
                // Resolves SettingsPresenter from the fragment's dependency scope, with no
                // qualifier and no parameters.
                return (SettingsPresenter) SettingsFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(SettingsPresenter.class), null, null);
            }
        }
        // Nothing is resolved in the constructor; each lazy value is built on first access.
        this.presenterLazy = LazyKt.lazy(new PresenterProvider());
        this.bindingProperty = FragmentKt.autoClearedBinding((Fragment) this, BindingFactory.INSTANCE);

        final class AdapterProvider extends Lambda<SettingsAdapter> implements Function0<SettingsAdapter> {
            AdapterProvider() {
                super(0);
            }

            @Override
            public SettingsAdapter invoke() {
                FragmentManager childFragmentManager = SettingsFragment.this.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                List items = SettingsFragment.this.getSettingsPresenter().getItems();
                SettingsAdapter adapter = new SettingsAdapter(childFragmentManager, items);
                // Stable ids let RecyclerView match rows across notifyDataSetChanged by using
                // getItemId.
                adapter.setHasStableIds(true);
                return adapter;
            }
        }
        this.adapterLazy = LazyKt.lazy(new AdapterProvider());
    }
}
