/*
 * Shows the chart's drawing tools as an expandable list grouped by DrawingGroup and forwards row
 * actions to DrawingsPresenter. When the view is created, setupAdapter fills the adapter from the
 * presenter's map and attaches it. A group-click listener then swaps each row's arrow icon, and
 * every group starts expanded. Row clicks reach the presenter through ClickHandler. The presenter
 * pushes refreshed maps back through showDrawings, which works only after setupAdapter has stored
 * the adapter.
 */
package com.lorrerel.view.main.chart.drawings;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.lorrerel.core.cells.ClickData;
import com.lorrerel.binding.FragmentDrawingsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

import java.util.List;
import java.util.Map;

public final class DrawingsFragment extends BaseMvpLayoutFragment implements DrawingsView {

    /**
     * Companion holder whose create() builds a new fragment.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Assigned only in setupAdapter; every reader throws an uninitialized-property exception while
     * it is still null, so showDrawings and expandAllGroups must not run before onViewCreated.
     */
    private DrawingsExpandableAdapter drawingsAdapter;
    /**
     * View-binding delegate fed by DrawingsBindingFunction; getBinding reads it with
     * bindingProperties[0] as the property key.
     */
    private final FragmentAutoClearedValueBinding bindingProperty = FragmentKt.viewBinding(this, DrawingsBindingFunction.INSTANCE);
    /**
     * Resolves the presenter from the fragment's scope on first access and returns that same
     * object afterwards.
     */
    private final Lazy presenterHolder = LazyKt.lazy((Function0) new PresenterProvider());

    public DrawingsFragment() {
        super(R.layout.fragment_drawings);
    }

    /**
     * Reads the binding, so it needs the fragment view to exist; the adapter gets a ClickHandler
     * so row actions come back to this fragment.
     */
    private final void setupAdapter() {
        this.drawingsAdapter = new DrawingsExpandableAdapter((Function1) new ClickHandler());
        DrawingsExpandableAdapter drawingsExpandableAdapter = this.drawingsAdapter;
        if (drawingsExpandableAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDrawingsExpandableRvAdapter");
            drawingsExpandableAdapter = null;
        }
        // Seeds the adapter with the presenter's current map before the list is attached, so the
        // first layout already has groups.
        drawingsExpandableAdapter.setDrawings(getDrawingsPresenter().getDrawings());
        ExpandableListView expandableListView = getBinding().drawingsList;
        DrawingsExpandableAdapter drawingsExpandableAdapter2 = this.drawingsAdapter;
        if (drawingsExpandableAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDrawingsExpandableRvAdapter");
            drawingsExpandableAdapter2 = null;
        }
        expandableListView.setAdapter((ExpandableListAdapter) drawingsExpandableAdapter2);
    }

    private final FragmentDrawingsBinding getBinding() {
        return (FragmentDrawingsBinding) this.bindingProperty.getValue(this, bindingProperties[0]);
    }

    protected DrawingsPresenter getDrawingsPresenter() {
        return (DrawingsPresenter) this.presenterHolder.getValue();
    }

    /**
     * The icon reflects the state before the click: an expanded group, which is about to collapse,
     * gets ic_arrow_right, and a collapsed one gets ic_arrow_down. Returning false leaves the
     * click unconsumed, so ExpandableListView still performs its own expand or collapse.
     */
    private static final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        ImageView imageView;
        int i2;
        if (expandableListView.isGroupExpanded(i)) {
            imageView = (ImageView) view.findViewById(R.id.imgDrawing);
            i2 = R.drawable.ic_arrow_right;
        } else {
            imageView = (ImageView) view.findViewById(R.id.imgDrawing);
            i2 = R.drawable.ic_arrow_down;
        }
        imageView.setImageResource(i2);
        return false;
    }

    @Override
    public void showDrawings(Map<DrawingGroup, List<EDrawing>> map) {
        Intrinsics.checkNotNullParameter(map, "drawings");
        DrawingsExpandableAdapter drawingsExpandableAdapter = this.drawingsAdapter;
        if (drawingsExpandableAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDrawingsExpandableRvAdapter");
            drawingsExpandableAdapter = null;
        }
        drawingsExpandableAdapter.setDrawings(map);
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter) getDrawingsPresenter();
    }

    @Override
    public void setupToolbar() {
        getDrawingsPresenter().release();
    }

    /**
     * Expands groups by index from 0 to getGroupCount minus one; for example, three groups expand
     * positions 0, 1 and 2.
     */
    public void expandAllGroups() {
        DrawingsExpandableAdapter drawingsExpandableAdapter = this.drawingsAdapter;
        if (drawingsExpandableAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDrawingsExpandableRvAdapter");
            drawingsExpandableAdapter = null;
        }
        int groupCount = drawingsExpandableAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            getBinding().drawingsList.expandGroup(i);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupAdapter();
        getBinding().drawingsList.setOnGroupClickListener((listView, groupView, groupPosition, id) ->
                onGroupClick(listView, groupView, groupPosition, id));
        expandAllGroups();
    }

    /**
     * Property metadata passed as the key when reading bindingProperty.
     */
    static final KProperty<?>[] bindingProperties = {
            (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(
                    DrawingsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentDrawingsBinding;", 0))
    };

    /**
     * Backs presenterHolder: looks up DrawingsPresenter in the fragment's scope by its Kotlin
     * class, with no qualifier and no parameters.
     */
    private final class PresenterProvider extends Lambda implements Function0 {
        PresenterProvider() {
            super(0);
        }

        public final DrawingsPresenter resolvePresenter() {
            return (DrawingsPresenter) DrawingsFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(DrawingsPresenter.class), null, null);
        }

        @Override
        public Object invoke() {
            return resolvePresenter();
        }
    }

    /**
     * Adapter callback that routes a ClickData to one presenter action, chosen by its type.
     */
    private final class ClickHandler extends Lambda implements Function1 {
        ClickHandler() {
            super(1);
        }

        public final void handleClick(ClickData clickData) {
            Intrinsics.checkNotNullParameter(clickData, "clickData");
            // Type 0 goes to addOrUpdateDrawing with drawing and index, 1 to deleteDrawing, 2 to
            // hideDrawing, and 3 to addDrawing with the drawing only.
            int type = clickData.getType();
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            DrawingsFragment.this.getDrawingsPresenter().addDrawing(clickData.getDrawing());
                            return;
                        }
                        // Any type other than 0 to 3 is ignored.
                        return;
                    }
                    DrawingsFragment.this.getDrawingsPresenter().hideDrawing(clickData.getIndex());
                    return;
                }
                DrawingsFragment.this.getDrawingsPresenter().deleteDrawing(clickData.getIndex());
                return;
            }
            DrawingsFragment.this.getDrawingsPresenter().addOrUpdateDrawing(clickData.getDrawing(), clickData.getIndex());
        }

        @Override
        public Object invoke(Object obj) {
            handleClick((ClickData) obj);
            // Function1 must return a value, so Unit is returned after the action.
            return Unit.INSTANCE;
        }
    }

    /**
     * The constructor that takes a DefaultConstructorMarker only delegates to the private one.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final DrawingsFragment create() {
            return new DrawingsFragment();
        }
    }
}
