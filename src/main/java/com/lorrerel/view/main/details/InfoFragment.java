/*
 * Shows grouped information rows for a market symbol in an ExpandableListView, filled by
 * InfoListAdapter and driven by InfoPresenter. onViewCreated must run first, because it creates
 * the adapter that every later method reads. The presenter pushes rows through showInfoItems, and
 * each push re-expands every group. Event subscriptions live only between onResume and onPause.
 * onDestroyView removes the click listener, clears the adapter and drops the presenter's
 * selection. The back button and setupToolbar both trigger the presenter's back navigation.
 */
package com.lorrerel.view.main.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.binding.FragmentInfoBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Map;

public final class InfoFragment extends BaseMvpLayoutFragment implements ExpandableListView.OnGroupClickListener, InfoView {

    /**
     * The presenter is resolved from the fragment's scope on the first getInfoPresenter call and
     * cached for the fragment's lifetime.
     */
    private final Lazy presenterLazy = LazyKt.lazy((Function0) new Function0<InfoPresenter>() {
        @Override
        public final InfoPresenter invoke() {
            return (InfoPresenter) InfoFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(InfoPresenter.class), null, null);
        }
    });
    /**
     * The binding is created through InfoBindingFactory and handed out by the delegate;
     * delegatedProperties[0] is the property descriptor passed to its getValue.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) InfoBindingFactory.INSTANCE);
    static final KProperty<?>[] delegatedProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(InfoFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentInfoBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Stays null until setupList runs. Every read checks it and throws an uninitialized-property
     * exception if it is still null, so showInfoItems, expandAllGroups or onDestroyView called
     * before onViewCreated fail.
     */
    private InfoListAdapter infoAdapter;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final InfoFragment createFragment() {
            return new InfoFragment();
        }
    }

    protected InfoPresenter getInfoPresenter() {
        return (InfoPresenter) this.presenterLazy.getValue();
    }

    private final FragmentInfoBinding getBinding() {
        return (FragmentInfoBinding) this.bindingDelegate.getValue((Fragment) this, delegatedProperties[0]);
    }

    public InfoFragment() {
        // The base class receives the layout id used for this screen's view.
        super(R.layout.fragment_info);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // setupList must come before expandAllGroups, because expandAllGroups reads infoAdapter.
        setupList();
        expandAllGroups();
        getBinding().btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                InfoFragment.onBackClick(InfoFragment.this, view2);
            }
        });
    }

    private static final void onBackClick(InfoFragment infoFragment, View view) {
        Intrinsics.checkNotNullParameter(infoFragment, "this$0");
        // Back clicks go through the presenter, which picks the navigation for the device form
        // factor.
        infoFragment.getInfoPresenter().navigateAfterLoad();
    }

    private final void setupList() {
        this.infoAdapter = new InfoListAdapter();
        ExpandableListView expandableListView = getBinding().containerExpantableListInfo;
        InfoListAdapter infoListAdapter = this.infoAdapter;
        if (infoListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoExpandableRvAdapter");
            infoListAdapter = null;
        }
        expandableListView.setAdapter(infoListAdapter);
        // The fragment itself handles group clicks, so it can swap the arrow indicator in
        // onGroupClick.
        getBinding().containerExpantableListInfo.setOnGroupClickListener(this);
    }

    @Override
    public void showInfoItems(Map<String, ArrayList<InfoRow>> childItem) {
        Intrinsics.checkNotNullParameter(childItem, "childItem");
        InfoListAdapter infoListAdapter = this.infoAdapter;
        if (infoListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoExpandableRvAdapter");
            infoListAdapter = null;
        }
        // The map's keys become the group headers in the map's iteration order. The presenter
        // passes a LinkedHashMap, so the section order is the insertion order.
        Object[] array = childItem.keySet().toArray(new String[0]);
        String[] strArr = (String[]) array;
        infoListAdapter.setData(strArr, childItem);
        InfoListAdapter infoListAdapter2 = this.infoAdapter;
        if (infoListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoExpandableRvAdapter");
            infoListAdapter2 = null;
        }
        infoListAdapter2.notifyDataSetChanged();
        // The list is expanded again after the data changes, so the groups of the new data start
        // open.
        expandAllGroups();
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter) getInfoPresenter();
    }

    @Override
    public void setupToolbar() {
        // Runs the same back navigation as the back button.
        getInfoPresenter().navigateAfterLoad();
    }

    public void expandAllGroups() {
        InfoListAdapter infoListAdapter = this.infoAdapter;
        if (infoListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoExpandableRvAdapter");
            infoListAdapter = null;
        }
        int groupCount = infoListAdapter.getGroupCount();
        // Expands each index from 0 to groupCount minus 1; with 3 groups, that is groups 0, 1 and
        // 2.
        for (int i = 0; i < groupCount; i++) {
            getBinding().containerExpantableListInfo.expandGroup(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is detached before the adapter is cleared and the presenter drops its
        // selected snapshot.
        getBinding().containerExpantableListInfo.setOnGroupClickListener(null);
        InfoListAdapter infoListAdapter = this.infoAdapter;
        if (infoListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoExpandableRvAdapter");
            infoListAdapter = null;
        }
        infoListAdapter.clear();
        getInfoPresenter().release();
    }

    @Override
    public boolean onGroupClick(ExpandableListView p0, View v, int groupPosition, long p3) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(v, "v");
        // An expanded group is about to collapse, so it gets the right arrow; a collapsed one gets
        // the down arrow. Both branches return false, so the list still performs its default
        // expand or collapse.
        if (p0.isGroupExpanded(groupPosition)) {
            ((ImageView) v.findViewById(R.id.imgIndicator)).setImageResource(R.drawable.ic_arrow_right);
            return false;
        }
        ((ImageView) v.findViewById(R.id.imgIndicator)).setImageResource(R.drawable.ic_arrow_down);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears all bus subscriptions, so no reloads reach the view while it is not
        // resumed.
        getInfoPresenter().disposeSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // subscribeEvents also loads the current symbol at once, so the rows are refreshed on
        // every resume.
        getInfoPresenter().subscribeEvents();
    }
}
