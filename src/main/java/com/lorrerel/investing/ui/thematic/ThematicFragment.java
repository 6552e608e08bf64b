/*
 * Shows a thematic collection of instruments as an MVP view: a title, an optional image, a
 * collapsible description and a three-column grid of quotes. The presenter and the grid adapter
 * are created lazily from the fragment's scope on first use, and the views are reached through a
 * view-binding delegate built with BindingFunction. onViewCreated wires the grid and the more/less
 * button, then either asks the presenter to load the instrument id found in the arguments or, if
 * there is none, calls setupToolbar, which asks for the next page. The ThematicView methods update
 * the bound views, onResume subscribes the presenter to events and onPause clears those
 * subscriptions. Tapping a grid item hands it to the presenter as an Instrument.
 */
package com.lorrerel.investing.ui.thematic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.binding.InvestingFragmentThematicBinding;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.ThematicArgs;
import com.lorrerel.investing.ui.ThematicArgsBuilder;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentQuote;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

import java.util.List;

public final class ThematicFragment extends BaseMvpLayoutFragment implements ThematicView {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the KProperty for the binding, which getBinding passes to the delegate's getValue;
     * index 0 is the only entry.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(ThematicFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentThematicBinding;", 0))};
    /**
     * Read only through getBinding, never directly, so every view access goes through the
     * delegate.
     */
    private final FragmentAutoClearedValueBinding binding;
    /**
     * Resolved from getScope() on the first getValue; every later call returns that same
     * presenter.
     */
    private final Lazy presenter;
    private final Lazy adapter;

    public ThematicFragment() {
        super(R.layout.investing_fragment_thematic);
        // A zero-argument Kotlin lambda (arity 0 passed to super) that Lazy calls once to produce
        // the presenter.
        final class PresenterFactory extends Lambda<InvestingThematicPresenter> implements Function0<InvestingThematicPresenter> {
            PresenterFactory() {
                super(0);
            }

            public final InvestingThematicPresenter create() {
                // Looks the presenter up by its Kotlin class with no qualifier and no parameters.
                return (InvestingThematicPresenter) ThematicFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(InvestingThematicPresenter.class), null, null);
            }

            @Override
            public InvestingThematicPresenter invoke() {
                return create();
            }
        }
        presenter = LazyKt.lazy(new PresenterFactory());
        // The delegate applies BindingFunction to the fragment's view to produce the binding.
        this.binding = FragmentKt.viewBinding(this, BindingFunction.INSTANCE);
        final class AdapterFactory extends Lambda<ThematicAdapter> implements Function0<ThematicAdapter> {
            AdapterFactory() {
                super(0);
            }

            /**
             * Builds the adapter, cached for the fragment instance; onViewCreated configures each
             * view's list.
             */
            public final ThematicAdapter create() {
                // The router comes from the same scope as the presenter and is handed to the
                // adapter.
                InfoMakerRouter infoMakerRouter = (InfoMakerRouter) ThematicFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(InfoMakerRouter.class), null, null);
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the adapter must first be requested after attachment, as onViewCreated does.
                Context requireContext = ThematicFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                final class ItemClickListener extends Lambda<Unit> implements Function1<InstrumentQuote, Unit> {
                    ItemClickListener() {
                        super(1);
                    }

                    public final void onItemClick(InstrumentQuote item) {
                        Intrinsics.checkNotNullParameter(item, "item");
                        // The quote is cast to Instrument, so an item that is not an Instrument
                        // throws ClassCastException here.
                        ThematicFragment.this.getThematicPresenter().showInstrumentInfo((Instrument) item);
                    }

                    @Override
                    public Unit invoke(InstrumentQuote item) {
                        onItemClick(item);
                        // Function1 must return a value, so the click handler answers with the
                        // Unit singleton.
                        return Unit.INSTANCE;
                    }
                }
                Function1<InstrumentQuote, Unit> function1 = new ItemClickListener();
                return new ThematicAdapter(infoMakerRouter, requireContext, function1);
            }

            @Override
            public ThematicAdapter invoke() {
                return create();
            }
        }
        adapter = LazyKt.lazy(new AdapterFactory());
    }

    /**
     * Static accessor that lets the anonymous layout listener in showDescription reach the private
     * binding.
     */
    public static final InvestingFragmentThematicBinding bindingOf(ThematicFragment thematicFragment) {
        return thematicFragment.getBinding();
    }

    /**
     * The clicked view is ignored; every click simply toggles the description.
     */
    private static final void onMoreLessClick(ThematicFragment thematicFragment, View view) {
        Intrinsics.checkNotNullParameter(thematicFragment, "this$0");
        thematicFragment.toggleMaxLines();
    }

    private final InvestingFragmentThematicBinding getBinding() {
        return (InvestingFragmentThematicBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    private final ThematicAdapter getAdapter() {
        return (ThematicAdapter) this.adapter.getValue();
    }

    // Expands or collapses the description and moves the more/less button to match.
    private final void toggleMaxLines() {
        int maxLines = getBinding().txtDescription.getMaxLines();
        int lines = 3;
        ConstraintSet constraintSet;
        int side;
        // Any maxLines other than 3 counts as expanded. Example: collapsed at 3 with 8 laid-out
        // lines gives lines = 8 and "show less", while expanded at 8 falls to the else branch and
        // goes back to 3 with "show more".
        if (maxLines == 3) {
            lines = getBinding().txtDescription.getLineCount();
            getBinding().txtMMore.setText(R.string.investing_show_less);
            constraintSet = new ConstraintSet();
            // Cloning copies the layout's current constraints, so applying the set changes only
            // the button's anchoring.
            constraintSet.clone(getBinding().layoutContent);
            // 4 is ConstraintSet.BOTTOM and 3 is ConstraintSet.TOP: when expanding, the button's
            // bottom anchor is dropped and its top is attached below the description.
            constraintSet.clear(R.id.btnMoreLess, 4);
            side = 3;
        } else {
            getBinding().txtMMore.setText(R.string.investing_show_more);
            constraintSet = new ConstraintSet();
            constraintSet.clone(getBinding().layoutContent);
            // When collapsing, the top anchor is dropped instead, and the button's bottom is
            // aligned with the description's bottom.
            constraintSet.clear(R.id.btnMoreLess, 3);
            side = 4;
        }
        // Exactly one of the button's top or bottom edges is tied to the description's bottom
        // edge, with no margin.
        constraintSet.connect(R.id.btnMoreLess, side, R.id.txtDescription, 4, 0);
        constraintSet.applyTo(getBinding().layoutContent);
        // With a single value, ObjectAnimator starts from the current getMaxLines() and steps
        // setMaxLines to the target over 50 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(getBinding().txtDescription, "maxLines", new int[]{lines});
        animator.setDuration(50L);
        animator.start();
    }

    /**
     * The first call creates the presenter; onItemClick, setupToolbar and the lifecycle methods
     * all share this one instance.
     */
    protected InvestingThematicPresenter getThematicPresenter() {
        return (InvestingThematicPresenter) this.presenter.getValue();
    }

    @Override
    public void showProgress(boolean visible) {
        // A hidden progress bar is GONE, so it takes no space.
        ProgressBar progressBar = getBinding().progressLoad;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressLoad");
        ((View) progressBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showImage(byte[] image) {
        // A null or zero-length array takes the no-image branch. Non-empty bytes that cannot be
        // decoded give a null bitmap, which leaves the image view empty while the card is still
        // shown.
        if (image != null && image.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            getBinding().imgThematic.setImageBitmap(bitmap);
            // Only the title laid over the image gets the title background drawable.
            getBinding().txtTitle.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.investing_thematic_title));
            // Whichever title view is shown receives the id investing_id_thematic_title, the
            // overlay title here and the plain title in the no-image branch.
            getBinding().txtTitle.setId(R.id.investing_id_thematic_title);
            MaterialCardView materialCardView = getBinding().cardImage;
            Intrinsics.checkNotNullExpressionValue(materialCardView, "binding.cardImage");
            ((View) materialCardView).setVisibility(View.VISIBLE);
            InvestingTextView investingTextView = getBinding().txtTitleFoNoImage;
            Intrinsics.checkNotNullExpressionValue(investingTextView, "binding.txtTitleFoNoImage");
            ((View) investingTextView).setVisibility(View.GONE);
            return;
        }
        // Without an image, the card is hidden and the plain title is shown instead.
        MaterialCardView materialCardView2 = getBinding().cardImage;
        Intrinsics.checkNotNullExpressionValue(materialCardView2, "binding.cardImage");
        ((View) materialCardView2).setVisibility(View.GONE);
        InvestingTextView investingTextView2 = getBinding().txtTitleFoNoImage;
        Intrinsics.checkNotNullExpressionValue(investingTextView2, "binding.txtTitleFoNoImage");
        ((View) investingTextView2).setVisibility(View.VISIBLE);
        getBinding().txtTitleFoNoImage.setId(R.id.investing_id_thematic_title);
    }

    @Override
    public void initViews() {
        // Colors are read from the current theme each time this runs.
        getBinding().layoutRoot.setBackgroundColor(ThemeManager.instance.getColorTheme().getBackground());
        getBinding().txtDescription.setTextColor(ThemeManager.instance.getColorTheme().getPrimaryTextColor());
        getBinding().txtMMore.setTextColor(ThemeManager.instance.getColorTheme().getSecondaryTextColor());
    }

    @Override
    public void showDescription(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // An empty string hides the description, and the more/less button is left as it is.
        if (value.length() > 0) {
            TextView textView = getBinding().txtDescription;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtDescription");
            ((View) textView).setVisibility(View.VISIBLE);
            // Resetting to 3 before the new text goes in makes every new description start
            // collapsed, even after an earlier one was expanded.
            getBinding().txtDescription.setMaxLines(3);
            getBinding().txtDescription.setText(value);
            TextView textView2 = getBinding().txtDescription;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.txtDescription");
            final View view = (View) textView2;
            // The observer is captured here so the listener can remove itself after its first run.
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // getLineCount is only meaningful after layout, so the line check waits for the next
            // global layout pass rather than running right after setText.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The more/less button is only needed when the description exceeds three lines.
                    if (ThematicFragment.bindingOf(ThematicFragment.this).txtDescription.getLineCount() > 3) {
                        // Keeps the text collapsed at 3 lines while the button offers expansion.
                        ThematicFragment.bindingOf(ThematicFragment.this).txtDescription.setMaxLines(3);
                        FrameLayout frameLayout = ThematicFragment.bindingOf(ThematicFragment.this).btnMoreLess;
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.btnMoreLess");
                        ((View) frameLayout).setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout frameLayout2 = ThematicFragment.bindingOf(ThematicFragment.this).btnMoreLess;
                        Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.btnMoreLess");
                        ((View) frameLayout2).setVisibility(View.GONE);
                    }
                    // The listener removes itself after one run, so the line check happens once
                    // per showDescription. If the captured observer is no longer alive, the view's
                    // current observer is used instead; removeGlobalOnLayoutListener is the older
                    // name for the same removal before Jelly Bean.
                    if (viewTreeObserver.isAlive()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                            return;
                        }
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ViewTreeObserver currentObserver = view.getViewTreeObserver();
                            currentObserver.removeOnGlobalLayoutListener(this);
                            return;
                        }
                        ViewTreeObserver currentObserver2 = view.getViewTreeObserver();
                        currentObserver2.removeGlobalOnLayoutListener(this);
                    }
                }
            });
            return;
        }
        TextView textView3 = getBinding().txtDescription;
        Intrinsics.checkNotNullExpressionValue(textView3, "binding.txtDescription");
        ((View) textView3).setVisibility(View.GONE);
    }

    @Override
    public void showPlaceholder(boolean visible) {
        // Visibility toggles between VISIBLE and GONE, as with the progress bar.
        Placeholder placeholder = getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        ((View) placeholder).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Presenter getPresenter() {
        return getThematicPresenter();
    }

    @Override
    public void setTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Both title views get the same text, so the title is right whichever one showImage leaves
        // visible.
        getBinding().txtTitle.setText(value);
        getBinding().txtTitleFoNoImage.setText(value);
    }

    @Override
    public void setupToolbar() {
        // Despite its name, this only asks the presenter for the next page; onViewCreated calls it
        // when the arguments carry no instrument id.
        getThematicPresenter().openNextPage();
    }

    @Override
    public void showItems() {
        // The adapter receives the RecyclerView together with the presenter's current item list.
        ThematicAdapter adapter = getAdapter();
        List<InstrumentQuote> items = getThematicPresenter().getItems();
        RecyclerView recyclerView = getBinding().list;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        adapter.updateItems(recyclerView, items);
    }

    @Override
    public void refreshItems() {
        // Same steps as showItems: the adapter is handed the list view and the presenter's current
        // items.
        ThematicAdapter adapter = getAdapter();
        List<InstrumentQuote> items = getThematicPresenter().getItems();
        RecyclerView recyclerView = getBinding().list;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        adapter.updateItems(recyclerView, items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here and subscribing in onResume keeps presenter events flowing only while the
        // fragment is resumed.
        getThematicPresenter().clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        getThematicPresenter().subscribeToEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each view's list gets the adapter, cached for the fragment instance, and its setup.
        RecyclerView list = getBinding().list;
        // The first getAdapter call creates the adapter, which needs requireContext; the same
        // adapter is reused when a new view is created.
        list.setAdapter(getAdapter());
        // Fixed size lets the grid skip re-measuring itself when items change; up to 100
        // off-screen item views are kept ready, and removing the item animator makes updates
        // appear without animation.
        list.setHasFixedSize(true);
        list.setItemViewCacheSize(100);
        list.setItemAnimator(null);
        // Three columns, not reversed.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false));
        getBinding().btnMoreLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThematicFragment.onMoreLessClick(ThematicFragment.this, view);
            }
        });
        // Reads the optional instrument id from the fragment arguments set by
        // Companion.newInstance. If it is present, the instrument is loaded; if it is null,
        // setupToolbar runs instead.
        Long instrumentId = ThematicArgs.getInstrumentId(this);
        if (instrumentId != null) {
            getThematicPresenter().loadInstrument(instrumentId.longValue());
            return;
        }
        setupToolbar();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The init lambda fills a ThematicArgsBuilder, and the bundle it builds becomes the
         * arguments that onViewCreated later reads.
         */
        public final ThematicFragment newInstance(Function1<? super ThematicArgsBuilder, Unit> init) {
            Intrinsics.checkNotNullParameter(init, "init");
            ThematicFragment thematicFragment = new ThematicFragment();
            thematicFragment.setArguments(new ThematicArgsBuilder(init).build());
            return thematicFragment;
        }
    }
}
