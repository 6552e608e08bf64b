/*
 * Shows a full-width dialog with a list of option-master items and an account picker, and passes
 * user actions to an ActiveTradingPresenter taken from the Koin scope named OPTION_MASTER. The
 * presenter and the list adapter are both created lazily, and the adapter's first access also sets
 * up the RecyclerView, so it needs the view binding to exist. onViewCreated subscribes to the
 * presenter's LiveData for items, error text and events, attaches click listeners, then starts the
 * presenter. The pause, resume and destroy callbacks are passed on to the presenter, and every
 * close path goes through setupToolbar, which dismisses the dialog.
 */
package com.lorrerel.view.main.optionMaster.settings;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.binding.ActiveTradingFragmentOrdersSettingBinding;
import com.lorrerel.mvp.BaseMvpSupportFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.DisplayUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.choice.ChoiceItemParams;
import com.lorrerel.view.customViews.choice.ChoiceItemsDialogParams;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class ActiveTradingSettingDialog extends BaseMvpSupportFragment {
    /**
     * Holds the property reference that getBinding passes to the binding delegate's getValue,
     * always at index 0.
     */
    static final KProperty<?>[] delegatedProperties = {Reflection.property1((PropertyReference1) new PropertyReference1Impl(ActiveTradingSettingDialog.class,
            "binding",
            "getBinding()Lcom/lorrerel/binding/ActiveTradingFragmentOrdersSettingBinding;", 0))};

    /**
     * The null argument picks the DefaultConstructorMarker constructor, which lets this static
     * field reach the private no-argument constructor.
     */
    public static final Factory Factory = new Factory(null);

    private final FragmentAutoClearedValueBinding binding;

    private final Lazy adapter;

    private final Lazy presenter;

    public ActiveTradingSettingDialog() {
        super(R.layout.active_trading_fragment_orders_setting);
        
        // The delegate builds the binding from the fragment's inflated layout with the generated
        // bind method, and getBinding reads it through the property reference above.
        this.binding = FragmentKt.viewBinding(this, ActiveTradingFragmentOrdersSettingBinding::bind);
        
        // Resolved on the first getPresenter call rather than at construction, so the Koin scope
        // is only looked up once the fragment is in use.
        this.presenter = LazyKt.lazy(new Function0<ActiveTradingPresenter>() {
            @Override
            public final ActiveTradingPresenter invoke() {
                // getOrCreateScope reuses an existing scope with this id or creates one with the
                // OPTION_MASTER qualifier.
                final org.koin.core.scope.Scope scope = org.koin.android.ext.android.ComponentCallbackExtKt.getKoin((ComponentCallbacks) ActiveTradingSettingDialog.this).getOrCreateScope("OPTION_MASTER",
                        (org.koin.core.qualifier.Qualifier)org.koin.core.qualifier.QualifierKt.named("OPTION_MASTER"), null);
                // Linking to the fragment's own scope lets definitions missing from the
                // OPTION_MASTER scope be resolved from the fragment's scope instead.
                scope.linkTo(new org.koin.core.scope.Scope[] { ActiveTradingSettingDialog.this.getKoinScope() });
                return (ActiveTradingPresenter) scope.get(Reflection.getOrCreateKotlinClass(ActiveTradingPresenter.class), null, null);
            }
        });
        
        // The first getAdapter call also configures marketOperationList through getBinding, so it
        // must first run after the view exists, as it does from the observers in onViewCreated.
        this.adapter = LazyKt.lazy(new Function0<PapersAdapter>() {
            @Override
            public final PapersAdapter invoke() {
                PapersAdapter papersAdapter = new PapersAdapter(ActiveTradingSettingDialog.this.getChildFragmentManager(),
                        new Function1<OptionMasterItem, Unit>() {
                    @Override
                    public final Unit invoke(OptionMasterItem it) {
                        ActiveTradingSettingDialog.this.getPresenter().onItemClick(it);
                        return Unit.INSTANCE;
                    }
                });

                // Stable ids let the RecyclerView match rows by the adapter's item ids across
                // updates.
                papersAdapter.setHasStableIds(true);
                // Keeps up to five recycled views of view type 0 in the shared pool.
                ActiveTradingSettingDialog.this.getBinding().marketOperationList.getRecycledViewPool().setMaxRecycledViews(0, 5);
                // With no item animator, list updates are applied at once, without change or move
                // animations.
                ActiveTradingSettingDialog.this.getBinding().marketOperationList.setItemAnimator(null);
                ActiveTradingSettingDialog.this.getBinding().marketOperationList
                        .setLayoutManager(new LinearLayoutManager(ActiveTradingSettingDialog.this
                        .getAppContext(), LinearLayoutManager.VERTICAL, false));
                ActiveTradingSettingDialog.this.getBinding().marketOperationList.setAdapter(papersAdapter);
                return papersAdapter;
            }
        });
    }

    private final PapersAdapter getAdapter() {
        return (PapersAdapter)this.adapter.getValue();
    }

    private final ActiveTradingFragmentOrdersSettingBinding getBinding() {
        return (ActiveTradingFragmentOrdersSettingBinding)this.binding.getValue(this, delegatedProperties[0]);
    }

    public final ActiveTradingPresenter getPresenter() {
        return (ActiveTradingPresenter)this.presenter.getValue();
    }

    /**
     * The root view from onViewCreated loses focus before the presenter submits.
     */
    private static void onApplyClick(View view, ActiveTradingSettingDialog activeTradingSettingDialog, View clicked) {
        view.clearFocus();
        activeTradingSettingDialog.getPresenter().submit();
    }

    /**
     * Closing is routed through setupToolbar, which this class overrides to dismiss.
     */
    private static void onCloseClick(ActiveTradingSettingDialog activeTradingSettingDialog, View view) {
        activeTradingSettingDialog.setupToolbar();
    }

    /**
     * Opens a choice dialog of trading accounts, with the stored default account preselected and
     * the selection reported to the presenter.
     */
    private static void onSettingsClick(final ActiveTradingSettingDialog activeTradingSettingDialog, View view) {
        DialogManager.instance.createChoiceItem(new Function1<ChoiceItemsDialogParams<Account>, Unit>() {
            @Override
            public final Unit invoke(final ChoiceItemsDialogParams<Account> dialogParams) {
                // Read once per click and shared by the title and value callbacks below, so both
                // work on the same snapshot.
                final List<Account> list = ServerApi.Instance.getExecutor().getAccountStorage().getAccounts();
                dialogParams.itemDefault(new Function1<ChoiceItemParams, Account>() {
                    @Override
                    public final Account invoke(ChoiceItemParams itemParams) {
                        return AppSettings.INSTANCE.getAccountSettings().getDefaultAccount();
                    }
                });
                dialogParams.itemsTitle(new Function1<ChoiceItemParams, List<String>>() {
                    @Override
                    public final List<String> invoke(ChoiceItemParams itemParams) {
                        // Titles and values are sorted with the same name comparator, so index i
                        // of each refers to the same account; for accounts named "B" and "A" both
                        // come out in the order A, B.
                        Iterable<Account> sortedAccounts = CollectionsKt.sortedWith(list,
                                new Comparator<Account>() {
                            @Override
                            public final int compare(Account first, Account second) {
                                // compareValues accepts null names and orders a null name before
                                // any non-null one.
                                return ComparisonsKt.compareValues(first.getName(), second.getName());
                            }
                        });
                        // The sorted result is a collection, so its size becomes the initial
                        // capacity; 10 is only the fallback for a non-collection iterable.
                        Collection<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedAccounts, 10));
                        for (Account account : sortedAccounts) {
                            titles.add(account.getName());
                        }
                        return (List<String>) titles;
                    }
                });
                dialogParams.itemsValue(new Function1<ChoiceItemParams, List<Account>>() {
                    @Override
                    public final List<Account> invoke(ChoiceItemParams itemParams) {
                        return CollectionsKt.sortedWith(list, new Comparator<Account>() {
                            @Override
                            public final int compare(Account first, Account second) {
                                return ComparisonsKt.compareValues(first.getName(), second.getName());
                            }
                        });
                    }
                });
                // The label is set here directly as well as through the presenter, so it shows the
                // chosen name right away.
                dialogParams.setOnItemSelected(new Function1<Account, Unit>() {
                    @Override
                    public final Unit invoke(Account it) {
                        activeTradingSettingDialog.getPresenter().onAccountSelected(it);
                        activeTradingSettingDialog.getBinding().listValueText.setText((CharSequence)it.getName());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Dismisses the dialog; both the close button and the presenter's Close event use this.
     */
    @Override
    public void setupToolbar() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title and themes the dialog with AlertDialogStyle.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A ColorDrawable with color 0 is fully transparent, so only the layout's own
            // background is drawn.
            dialogWindow.setBackgroundDrawable((Drawable)(new ColorDrawable(0)));
        }
        
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment finishes its own destruction.
        getPresenter().destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter pauses after the fragment does and resumes after it in onResume, following
        // the fragment's lifecycle.
        getPresenter().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog width is set to the full screen width, and the other size arguments keep
            // their defaults; this runs in onStart, once the dialog and its window exist.
            DialogUtilsKt.setSize$default(dialog, DisplayUtilsKt.getScreenWidth$default(null, 1, null), null, null, 6, null);
        }
        Dialog dialog1 = getDialog();
        if (dialog1 != null) {
            Window window = dialog1.getWindow();
            if (window != null) {
                // Window setup is skipped when the dialog or its window is absent.
                FragmentKt.setupDialogWindow(window);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each observer is tied to the view lifecycle owner, so it stops getting updates when the
        // view is destroyed.
        LiveData<OptionsMasterPapersPresenter.ViewState> papersState = getPresenter().getPapersState();
        // Observed without handling the emitted values
        papersState.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<OptionsMasterPapersPresenter.ViewState, Unit>() {
            @Override
            public final Unit invoke(OptionsMasterPapersPresenter.ViewState state) {
                return Unit.INSTANCE;
            }
        }));
        LiveData<List<OptionMasterItem>> items = getPresenter().getItems();
        items.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<List<? extends OptionMasterItem>, Unit>() {
            @Override
            public final Unit invoke(List<? extends OptionMasterItem> list) {
                // This is usually the first getAdapter call, which is what attaches the adapter to
                // the list.
                getAdapter().setItems(list);
                return Unit.INSTANCE;
            }
        }));
        LiveData<String> errorMessage = getPresenter().getErrorMessage();
        errorMessage.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<String, Unit>() {
            @Override
            public final Unit invoke(String message) {
                // Every error update refreshes the list, including the null case that clears the
                // errors.
                getAdapter().refresh();
                // A null message gives an empty list, which showErrors gets to clear the button's
                // errors; "Bad price" gives the one-item list ["Bad price"].
                List<String> messages = message != null ? CollectionsKt.listOf(message) : CollectionsKt.<String>emptyList();
                getBinding().applyButton.showErrors(messages);
                return Unit.INSTANCE;
            }
        }));
        LiveData<ActiveTradingPresenter.Event> events = getPresenter().getEvents();
        events.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<ActiveTradingPresenter.Event, Unit>() {
            @Override
            public final Unit invoke(ActiveTradingPresenter.Event event) {
                // Event types not matched here are ignored.
                if (event instanceof ActiveTradingPresenter.Event.Close) {
                    setupToolbar();
                } else if (event instanceof ActiveTradingPresenter.Event.ShowAccount) {
                    getBinding().listValueText.setText((CharSequence) ((ActiveTradingPresenter.Event.ShowAccount) event).getAccountName());
                    // Showing an account both fills its name and makes the account row visible,
                    // and HideAccount only hides the row.
                    getBinding().idMarketOperationAccount.setVisibility(View.VISIBLE);
                } else if (event instanceof ActiveTradingPresenter.Event.HideAccount) {
                    getBinding().idMarketOperationAccount.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
        }));
        getBinding().listValueText.setOnClickListener(clicked -> onSettingsClick(this, clicked));
        getBinding().closeButton.setOnClickListener(clicked -> onCloseClick(this, clicked));
        getBinding().applyButton.setOnClickListener(clicked -> onApplyClick(view, this, clicked));
        // Runs last, after every observer and click listener is in place.
        getPresenter().start();
    }

    public static final class Factory {
        private Factory() {
            super();
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Takes no arguments and sets none, so each dialog is a plain new instance.
         */
        public final ActiveTradingSettingDialog create() {
            return new ActiveTradingSettingDialog();
        }
    }
}
