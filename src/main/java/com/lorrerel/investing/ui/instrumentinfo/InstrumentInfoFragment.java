/*
 * Shows an instrument's information as a vertical list of sections, built by an adapter that is
 * handed this fragment's child fragment manager. newInstance packs the symbol ids as strings and
 * the section and quote lists as serializable values into the arguments; onViewCreated reads the
 * lists back into the adapter, and startObserving looks up the symbol to fill the activity's
 * header. The presenter and adapter are made lazily on first use and outlive any one view, so
 * onDestroyView removes the child fragments and detaches the adapter before the view goes.
 */
package com.lorrerel.investing.ui.instrumentinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.binding.InvestingFragmentInstrumentInfoBinding;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.investing.ui.panels.base.PanelFragment;
import com.lorrerel.investing.ui.quoteInfo.QuoteInfoFragment;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class InstrumentInfoFragment extends BaseMvpLayoutFragment implements InstrumentInfoView, PanelFragment.PanelListener {
    /**
     * Property reference for "binding", passed to the binding delegate on each getBinding call.
     */
    static final KProperty<Object>[] properties = new KProperty[]{(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(InstrumentInfoFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentInstrumentInfoBinding;", 0))};
    public static final Companion companion = new Companion(null);
    private WeakReference<Function0<Unit>> collapseAction;
    /**
     * Built with ViewBinder; getBinding reads through it each time instead of keeping a binding in
     * a field.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate;
    /**
     * Filled on the first getPresenter call, with the default synchronized lazy mode.
     */
    private final Lazy presenterLazy;
    /**
     * Built without locking on its first read, which onViewCreated makes; its creator reads the
     * binding, so that first read needs the view to exist.
     */
    private final Lazy adapterLazy;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The mask marks defaulted arguments: bit 4 stands for the quote fields, so a mask of 4
         * replaces the list passed with an empty one, while both symbol ids and the fragment
         * objects are taken as given.
         */
        public static InstrumentInfoFragment newInstance$default(
                Companion companion, SymbolId symbolId, SymbolId symbolId2, List<? extends QuoteField> list,
                List<? extends InstrumentInfoFragmentObject> list2, int i, Object obj) {
            if ((i & 4) != 0) {
                list = CollectionsKt.emptyList();
            }
            return companion.newInstance(symbolId, symbolId2, list, list2);
        }

        /**
         * The symbol ids are stored in their toString form, and the first is rebuilt with new
         * SymbolId in startObserving; both lists are read back with getSerializable, so the lists
         * passed in must be serializable.
         */
        public final InstrumentInfoFragment newInstance(
                SymbolId symbolId, SymbolId symbolId2,
                List<? extends QuoteField> list, List<? extends InstrumentInfoFragmentObject> list2) {
            Intrinsics.checkNotNullParameter(symbolId, "symbolId");
            Intrinsics.checkNotNullParameter(symbolId2, "infoFieldsSymbolId");
            Intrinsics.checkNotNullParameter(list, "quoteFields");
            Intrinsics.checkNotNullParameter(list2, "fragmentObjects");
            InstrumentInfoFragment instrumentInfoFragment = new InstrumentInfoFragment();
            instrumentInfoFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("BUNDLE_KEY_SYMBOL_ID", symbolId.toString()), TuplesKt.to("BUNDLE_KEY_INFO_FIELDS_SYMBOL_ID", symbolId2.toString()), TuplesKt.to("BUNDLE_KEY_FRAGMENT_OBJECTS", list2), TuplesKt.to("BUNDLE_KEY_QUOTE_DATA", list)));
            return instrumentInfoFragment;
        }
    }

    public InstrumentInfoFragment() {
        super(R.layout.investing_fragment_instrument_info);
        final class PresenterProvider extends Lambda implements Function0 {
            PresenterProvider() {
                super(0);
            }

            /**
             * Looks the presenter up by its class in the fragment's scope, with both extra
             * arguments null.
             */
            public final InstrumentInfoPresenter create() {
                return (InstrumentInfoPresenter) InstrumentInfoFragment.this.getScope()
                        .get(Reflection.getOrCreateKotlinClass(InstrumentInfoPresenter.class), null, null);
            }

            @Override
            public Object invoke() {
                return create();
            }
        }
        this.presenterLazy = LazyKt.lazy((Function0) new PresenterProvider());
        this.bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) ViewBinder.INSTANCE);
        // The adapter also attaches a vertical layout manager to the list on first access.
        final class AdapterProvider extends Lambda implements Function0 {
            AdapterProvider() {
                super(0);
            }

            public final InstrumentInfoAdapter create() {
                // Handing over the child manager ties any fragments the adapter adds to this
                // fragment, and that is the manager onDestroyView empties.
                FragmentManager childFragmentManager = InstrumentInfoFragment.this.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
                InstrumentInfoAdapter adapter = new InstrumentInfoAdapter(childFragmentManager);
                InstrumentInfoFragment fragment = InstrumentInfoFragment.this;
                RecyclerView list = InstrumentInfoFragment.access$getBinding(fragment).list;
                Context context = fragment.requireContext();
                // False means the list is not reversed.
                list.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                return adapter;
            }

            @Override
            public Object invoke() {
                return create();
            }
        }
        this.adapterLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0) new AdapterProvider());
    }

    /** The sections the screen was opened with, each in its row. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments, as
        // when it was made without newInstance.
        Bundle arguments = requireArguments();
        InstrumentInfoAdapter adapter = (InstrumentInfoAdapter) this.adapterLazy.getValue();
        // a view made again (back from a screen opened over this one) has a list of its own
        if (getBinding().list.getLayoutManager() == null) {
            getBinding().list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        }
        // The casts do not check element types at runtime, and a missing key gives null to
        // setItems.
        adapter.setItems((List<InstrumentInfoFragmentObject>) arguments.getSerializable("BUNDLE_KEY_FRAGMENT_OBJECTS"),
                (List<QuoteField>) arguments.getSerializable("BUNDLE_KEY_QUOTE_DATA"));
        // Attached again on every new view, since onDestroyView detaches it.
        getBinding().list.setAdapter(adapter);
    }

    /** The header, cleared for each screen opened, shows the instrument's symbol (its screen on top). */
    @Override
    public void startObserving() {
        ((InvestingActivity) requireActivity()).getInvestingHeader().updateHeader(ServerApi.Instance.getDataCache().getSymbolStorage()
                .getSymbolInfos().get(new SymbolId(requireArguments().getString("BUNDLE_KEY_SYMBOL_ID"))));
    }

    /**
     * The sections' panels go with the rows they are shown in: the panels of a view made again are put in its own rows
     * once they are laid out (kept, they would come back before those rows exist).
     */
    @Override
    public void onDestroyView() {
        // Removals are only queued while getFragments is walked, so the list is not changed under
        // the loop; commitNowAllowingStateLoss then runs them at once, even after state has been
        // saved, so the panels are gone before the view is.
        FragmentTransaction removal = getChildFragmentManager().beginTransaction();
        for (Fragment section : getChildFragmentManager().getFragments()) {
            removal.remove(section);
        }
        removal.commitNowAllowingStateLoss();
        // setAdapter(null) unregisters the old RecyclerView from the adapter, which the lazy keeps
        // across views, so the adapter holds no reference to the destroyed list.
        getBinding().list.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    protected Presenter getPresenter() {
        // The first call runs PresenterProvider; later calls return the same presenter.
        return (Presenter) this.presenterLazy.getValue();
    }

    private final InvestingFragmentInstrumentInfoBinding getBinding() {
        return (InvestingFragmentInstrumentInfoBinding) this.bindingDelegate.getValue((Fragment) this, properties[0]);
    }

    /**
     * Lets AdapterProvider reach the private getBinding.
     */
    public static final InvestingFragmentInstrumentInfoBinding access$getBinding(InstrumentInfoFragment fragment) {
        return fragment.getBinding();
    }
}
