/*
 * Shows one trading idea and implements TradingIdeasView mostly through setters that write texts,
 * colours, icons and visibilities into bound views, while user actions go back to the presenter.
 * The idea id travels from the factory's bundle into onViewCreated, which asks the presenter to
 * load it and then wires the chart, the aggregation list, the quantity field and the click
 * listeners. Presenter work is paired with the lifecycle: subscribe on resume, dispose on pause.
 * All view access goes through the binding delegate, and the chart adapter sits in a lazy that
 * outlives single views.
 */
package com.lorrerel.view.main.confirmations;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentIdeasDetailsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.InputBinder;
import com.lorrerel.view.customViews.NumberInputText;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.main.chart.proChart.ProChartAdapter;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;
import com.lorrerel.view.main.quote.QuoteFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class IdeasDetailsFragment extends BaseMvpLayoutFragment implements TradingIdeasView {
    // Property metadata passed to the auto-cleared binding delegate.
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(IdeasDetailsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentIdeasDetailsBinding;", 0))};
    /**
     * Stateless and shared; creating the fragment through it puts the idea id into the arguments
     * bundle, which Android keeps when the fragment is recreated.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Supplies the binding on each getBinding call, built from BindingFunction, which maps the
     * fragment's root view to its binding.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate;
    /**
     * Resolved from the fragment's scope on first access and then cached; every presenter call in
     * this class goes through getIdeasPresenter and so through this lazy.
     */
    private final Lazy presenterDelegate = LazyKt.lazy(() -> (TradingIdeaPresenter) this.getScope().get(Reflection.getOrCreateKotlinClass(TradingIdeaPresenter.class), null, null));
    /**
     * Built on first use and then kept for the fragment's lifetime, across its views.
     */
    private final Lazy chartAdapterDelegate;

    public static final class Factory {
    private Factory() {
    }

        /**
         * A null id leaves the bundle without the key, so onViewCreated falls back to -1:
         * newInstance(42L) leads to loadTradingIdea(42), newInstance(null) to loadTradingIdea(-1).
         */
        public final IdeasDetailsFragment newInstance(Long signalId) {
            Bundle bundle = new Bundle();
            if (signalId != null) {
                long id = signalId.longValue();
                bundle.putLong(ParamKey.SIGNAL_ID.getKey(), id);
            }

            IdeasDetailsFragment fragment = new IdeasDetailsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public IdeasDetailsFragment() {
        super(com.lorrerel.velocity.R.layout.fragment_ideas_details);
        this.bindingDelegate = FragmentKt.viewBinding(this, BindingFunction.INSTANCE);
        // The adapter lists every Timeframe constant in declaration order and reports a pick
        // through AggregationListener. Because this lazy outlives views, that listener reads the
        // current binding at pick time instead of holding on to a view.
        this.chartAdapterDelegate = LazyKt.lazy(() -> {
            return new ProChartAdapter(Timeframe.values(), new AggregationListener(this));
        });
    }

    /**
     * Static accessor to the private getBinding, used by AggregationListener, which is a separate
     * class and cannot call it directly.
     */
    public static final FragmentIdeasDetailsBinding binding(IdeasDetailsFragment fragment) {
        return fragment.getBinding();
    }

    /**
     * Every view access in this class comes through here, handing the delegate the one property
     * entry recorded in delegatedProperties.
     */
    private final FragmentIdeasDetailsBinding getBinding() {
        return (FragmentIdeasDetailsBinding)this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    private final ProChartAdapter getChartAdapter() {
        return (ProChartAdapter)this.chartAdapterDelegate.getValue();
    }

    // Expands the description to all its lines or collapses it back to three.
    private final void toggleDescription() {
        // The current max-line count is the state: exactly 3 means collapsed, any other value is
        // treated as expanded.
        int maxLines = this.getBinding().txtDescription.getMaxLines();
        int targetLines = 3;
        FrameLayout containerBtnMore;
        int background;
        // Example: a 7-line description collapsed at 3 targets the TextView's reported line count,
        // 7, shows the less icon and makes the button container transparent.
        if (maxLines == 3) {
            targetLines = this.getBinding().txtDescription.getLineCount();
            this.getBinding().btnMoreInfo.setImageResource(com.lorrerel.velocity.R.drawable.ic_less_info);
            containerBtnMore = this.getBinding().containerBtnMore;
            background = com.lorrerel.velocity.R.color.transparent;
        } else {
            this.getBinding().btnMoreInfo.setImageResource(com.lorrerel.velocity.R.drawable.ic_more_info);
            containerBtnMore = this.getBinding().containerBtnMore;
            background = com.lorrerel.velocity.R.drawable.trading_ideas_more_info_gradient;
        }
        containerBtnMore.setBackgroundResource(background);

        // Given one value, ObjectAnimator starts from the current getMaxLines value and calls
        // setMaxLines on each frame for 250 ms, e.g. 3, 4, ... 7. A tap mid-animation reads an
        // intermediate count, which is not 3, and so collapses.
        ObjectAnimator animator = ObjectAnimator.ofInt(this.getBinding().txtDescription, "maxLines", new int[]{targetLines});
        animator.setDuration(250L);
        animator.start();
    }

    /**
     * Typed access to the lazily resolved presenter; getPresenter hands the same instance to the
     * base class.
     */
    protected TradingIdeaPresenter getIdeasPresenter() {
        return (TradingIdeaPresenter)this.presenterDelegate.getValue();
    }

    /**
     * Marks the idea as expired: expiry text, a colour resolved from a theme attribute, and an
     * expiry error on the order button. finishView differs only in the error string.
     */
    @Override
    public void hideContent() {
        this.getBinding().txtLifeTime.setText(this.getCurrentContext().getString(com.lorrerel.velocity.R.string.trading_ideas_time_expired));
        this.getBinding().txtLifeTime.setTextColor(ContextUtilsKt.resolveAttributeData$default(this.getCurrentContext(), com.lorrerel.velocity.R.attr.color_trading_ideas_life_time_expired, null, false, 6, null));
        CustomAlertButton btnSendOrder = this.getBinding().btnSendOrder;
        // The button takes a list, so the single message is wrapped in an ArrayList; the mask and
        // trailing null make Kotlin use the default for the parameter passed as null.
        String[] errors = new String[]{this.getCurrentContext().getString(com.lorrerel.velocity.R.string.trading_ideas_error_time_expired)};
        CustomAlertButton.showErrorsWithMessage$default(btnSendOrder, CollectionsKt.arrayListOf(errors), null, 2, null);
    }

    /**
     * Decides whether the description needs the more button. The check waits for a pre-draw
     * callback so it reads the line count of laid-out text, not a count taken before layout.
     */
    @Override
    public void hideList() {
        TextView txtDescription = this.getBinding().txtDescription;
        if (txtDescription != null) {
            ViewExtensions.doOnPreDraw(txtDescription, new Function1() {
                public Object invoke(Object view) {
                    return this.toggle((View)view);
                }

                public final Boolean toggle(View it) {
                    int visibility;
                    View containerView;
                    // More than 3 lines: clamp to 3, which toggleDescription then reads as
                    // collapsed, and show the button container. 3 or fewer: hide the container. So
                    // 5 lines become 3 with the button shown, while 2 lines stay as they are.
                    if (IdeasDetailsFragment.this.getBinding().txtDescription.getLineCount() > 3) {
                        IdeasDetailsFragment.this.getBinding().txtDescription.setMaxLines(3);
                        FrameLayout containerBtnMore = IdeasDetailsFragment.this.getBinding().containerBtnMore;
                        containerView = containerBtnMore;
                        visibility = View.VISIBLE;
                    } else {
                        FrameLayout containerBtnMore = IdeasDetailsFragment.this.getBinding().containerBtnMore;
                        containerView = containerBtnMore;
                        visibility = View.GONE;
                    }

                    containerView.setVisibility(visibility);
                    return true;
                }
            });
        }

    }

    @Override
    public void setActive(boolean active) {
        // true shows the leverage group and false removes it with GONE, so it also gives up its
        // layout space; setButtonVisible, setEmptyVisible and setEnabledState use the same mapping
        // for their views.
        Group groupLeverage = this.getBinding().groupLeverage;
        groupLeverage.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonVisible(boolean show) {
        Group groupAccount = this.getBinding().groupAccount;
        groupAccount.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDateEnabled(String seconds, boolean isEnabled) {
        // Visibility and text are set independently, so the text is written even while the field
        // is hidden. setHours, setMinutes and showLabel follow the same pattern for their fields.
        TextView txtSeconds = this.getBinding().txtSeconds;
        txtSeconds.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.getBinding().txtSeconds.setText(seconds);
    }

    @Override
    public void setEmptyVisible(boolean show) {
        // Toggles only the back button, which setLoading also drives; whichever call runs last
        // decides its visibility.
        ImageButton btnBack = this.getBinding().btnBack;
        int visibility = View.VISIBLE;
        if (!show) {
            visibility = View.GONE;
        }

        btnBack.setVisibility(visibility);
    }

    @Override
    public void setEnabledState(boolean state) {
        Group groupProductType = this.getBinding().groupProductType;
        int visibility;
        if (state) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        groupProductType.setVisibility(visibility);
    }

    @Override
    public void setErrorEnabled(String name, boolean isEnabled) {
        // Configures the account selector: label, enabled state, and a trailing arrow drawable
        // only while it is enabled. A disabled view takes no taps, so the click listener set in
        // onViewCreated stays quiet. setNameEnabled and setPriceEnabled do the same for the
        // leverage and product-type selectors.
        this.getBinding().spAccount.setText(name);
        this.getBinding().spAccount.setEnabled(isEnabled);
        TextView spAccount;
        if (isEnabled) {
            spAccount = this.getBinding().spAccount;
            TextViewExtensionsKt.setDrawableEnd(spAccount, com.lorrerel.velocity.R.drawable.ic_arrow_down);
        } else {
            spAccount = this.getBinding().spAccount;
            TextViewExtensionsKt.clearDrawables(spAccount);
        }

    }

    @Override
    public void setErrorVisible(boolean show) {
        // Shows or removes the screen title and the screen file button together.
        TextView view = this.getBinding().txtScreenTitle;
        int buttonVisibility = View.VISIBLE;
        int titleVisibility;
        if (show) {
            titleVisibility = View.VISIBLE;
        } else {
            titleVisibility = View.GONE;
        }

        view.setVisibility(titleVisibility);
        view = this.getBinding().btnScreenFile;
        if (!show) {
            buttonVisibility = View.GONE;
        }

        view.setVisibility(buttonVisibility);
    }

    @Override
    public void setHours(String hours, boolean isEnabled) {
        TextView txtHours = this.getBinding().txtHours;
        txtHours.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.getBinding().txtHours.setText(hours);
    }

    @Override
    public void setMinutes(String minutes, boolean isEnabled) {
        TextView txtMinutes = this.getBinding().txtMinutes;
        txtMinutes.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.getBinding().txtMinutes.setText(minutes);
    }

    @Override
    public void setNameEnabled(String name, boolean isEnabled) {
        this.getBinding().spLeverage.setText(name);
        this.getBinding().spLeverage.setEnabled(isEnabled);
        TextView spLeverage;
        if (isEnabled) {
            spLeverage = this.getBinding().spLeverage;
            TextViewExtensionsKt.setDrawableEnd(spLeverage, com.lorrerel.velocity.R.drawable.ic_arrow_down);
        } else {
            spLeverage = this.getBinding().spLeverage;
            TextViewExtensionsKt.clearDrawables(spLeverage);
        }

    }

    @Override
    public void setPriceEnabled(String name, boolean isEnabled) {
        this.getBinding().spProductType.setText(name);
        this.getBinding().spProductType.setEnabled(isEnabled);
        TextView spProductType;
        if (isEnabled) {
            spProductType = this.getBinding().spProductType;
            TextViewExtensionsKt.setDrawableEnd(spProductType, com.lorrerel.velocity.R.drawable.ic_arrow_down);
        } else {
            spProductType = this.getBinding().spProductType;
            TextViewExtensionsKt.clearDrawables(spProductType);
        }

    }

    @Override
    public void setPriceVisible(boolean show) {
        // Swaps the screen file button for its progress bar. true makes the button INVISIBLE,
        // which keeps its space so nearby views stay in place, and shows the progress; false
        // brings the button back and removes the progress with GONE.
        TextView btnScreenFile = this.getBinding().btnScreenFile;
        int progressVisibility = View.VISIBLE;
        int buttonVisibility;
        if (show) {
            buttonVisibility = View.INVISIBLE;
        } else {
            buttonVisibility = View.VISIBLE;
        }

        btnScreenFile.setVisibility(buttonVisibility);
        ProgressBar progressScreenFile = this.getBinding().progressScreenFile;
        if (!show) {
            progressVisibility = View.GONE;
        }

        progressScreenFile.setVisibility(progressVisibility);
    }

    @Override
    public void setProgressVisible(boolean show) {
        // Same swap for the attachment file button and its progress bar.
        TextView btnAttachmentFile = this.getBinding().btnAttachmentFile;
        int progressVisibility = View.VISIBLE;
        int buttonVisibility;
        if (show) {
            buttonVisibility = View.INVISIBLE;
        } else {
            buttonVisibility = View.VISIBLE;
        }

        btnAttachmentFile.setVisibility(buttonVisibility);
        ProgressBar progressAttachmentFile = this.getBinding().progressAttachmentFile;
        if (!show) {
            progressVisibility = View.GONE;
        }

        progressAttachmentFile.setVisibility(progressVisibility);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Shows or removes the attachment title and attachment button together, like
        // setErrorVisible does for the screen pair.
        TextView view = this.getBinding().txtAttachmentTitle;
        int buttonVisibility = View.VISIBLE;
        int titleVisibility;
        if (isRefreshing) {
            titleVisibility = View.VISIBLE;
        } else {
            titleVisibility = View.GONE;
        }

        view.setVisibility(titleVisibility);
        view = this.getBinding().btnAttachmentFile;
        if (!isRefreshing) {
            buttonVisibility = View.GONE;
        }

        view.setVisibility(buttonVisibility);
    }

    @Override
    public void setTextColor(int textColor) {
        // The int is used as a drawable resource id for the side image.
        this.getBinding().imgSide.setImageResource(textColor);
    }

    @Override
    public void setupToolbar() {
        // Only starts the presenter's timers; a click on the back button does the same.
        this.getIdeasPresenter().startTimers();
    }

    @Override
    public void showBadge(int count) {
        TextView btnScreenFile = this.getBinding().btnScreenFile;
        // The badge helper gets the count as given; showCounter does the same for the attachment
        // button.
        TextViewExtensionsKt.setBadgeCount(btnScreenFile, count);
    }

    @Override
    public void showCounter(int count) {
        TextView btnAttachmentFile = this.getBinding().btnAttachmentFile;
        TextViewExtensionsKt.setBadgeCount(btnAttachmentFile, count);
    }

    @Override
    public void showDate(String value) {
        this.getBinding().edQuantity.setText(value);
    }

    @Override
    public void showDetails(Account account) {
        this.getBinding().chartView.setAccountID(account.getAccountId());
    }

    @Override
    public void showDuration(int duration) {
        this.getBinding().imgSide.setId(duration);
    }

    @Override
    public void showEmpty() {
        // Gives the order button its sell background and sell label; clearList sets the buy
        // counterpart, so whichever of the two runs last decides the button's side.
        this.getBinding().btnSendOrder.setBackgroundResId(com.lorrerel.velocity.R.drawable.btn_round_sell);
        CustomAlertButton btnSendOrder = this.getBinding().btnSendOrder;
        String text = this.getCurrentContext().getString(com.lorrerel.velocity.R.string.trading_ideas_place_sell_order);
        btnSendOrder.setText(text);
    }

    @Override
    public void showError(String price) {
        this.getBinding().txtLimitPrice.setText(price);
    }

    @Override
    public void showHeader(String pnl) {
        this.getBinding().txtStopLossPnL.setText(pnl);
    }

    @Override
    public void showHint(String description) {
        this.getBinding().txtDescription.setText(description);
    }

    @Override
    public void showIdea(SymbolInfo symbolInfo) {
        this.getBinding().chartView.setSymbolID(symbolInfo.getSymbolId());
    }

    @Override
    public void showImage(Bitmap img) {
        this.getBinding().imgAvatar.setImageBitmap(img);
    }

    @Override
    public void showInstrument(SymbolId symbolId) {
        // Looks for a quote fragment already in the child container. If one is there it only loads
        // the new symbol, so repeated calls reuse one child fragment.
        Fragment fragment = this.getChildFragmentManager().findFragmentById(com.lorrerel.velocity.R.id.containerDataSource);
        QuoteFragment existing;
        if (fragment instanceof QuoteFragment) {
            existing = (QuoteFragment)fragment;
        } else {
            existing = null;
        }

        if (existing != null) {
            existing.loadSymbol(symbolId);
        } else {
            // Otherwise a new one is created with the data-source layout and replaces whatever
            // holds the container; if create returns null, nothing is attached. commit() schedules
            // the transaction, so the child appears once the fragment manager runs it.
            QuoteFragment quoteFragment = QuoteFragment.Companion.create(symbolId, com.lorrerel.velocity.R.layout.fragment_data_source_oe);
            if (quoteFragment != null) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.replace(com.lorrerel.velocity.R.id.containerDataSource, quoteFragment, "SnapshotFragment");
                transaction.commit();
            }
        }

    }

    @Override
    public void showLabel(String days, boolean isEnabled) {
        TextView txtDays = this.getBinding().txtDays;
        int visibility = View.VISIBLE;
        if (!isEnabled) {
            visibility = View.GONE;
        }

        txtDays.setVisibility(visibility);
        this.getBinding().txtDays.setText(days);
    }

    @Override
    public void showMessage(String price) {
        this.getBinding().txtStopLoss.setText(price);
    }

    @Override
    public void showName(int text) {
        this.getBinding().txtTakeProfitPnL.setTextColor(text);
        this.getBinding().txtTakeProfit.setTextColor(text);
    }

    @Override
    public void showNotice(String title) {
        this.getBinding().txtTitle.setText(title);
    }

    @Override
    public void showPosition(int responseCode) {
        // The int is a theme attribute, resolved against the current context into the colour for
        // the symbol name; showPrice and showName take a colour value directly.
        this.getBinding().txtSymbolName.setTextColor(ContextUtilsKt.resolveAttributeData$default(this.getCurrentContext(), responseCode, null, false, 6, null));
    }

    @Override
    public void showPrice(int price) {
        this.getBinding().txtStopLossPnL.setTextColor(price);
        this.getBinding().txtStopLoss.setTextColor(price);
    }

    @Override
    public void showPriceText(String name) {
        this.getBinding().txtStopLossTitle.setText(name);
    }

    @Override
    public void showSubtitle(String mime) {
        TextView btnScreenFile = this.getBinding().btnScreenFile;
        String format = this.getCurrentContext().getString(com.lorrerel.velocity.R.string.after_dot_placeholder);
        // The resource string is a format pattern filled with the mime value by String.format,
        // which uses the default locale; showAttachmentMime does the same for the attachment
        // button.
        String text = String.format(format, mime);
        btnScreenFile.setText(text);
    }

    @Override
    public void showAttachmentMime(String mime) {
        TextView btnAttachmentFile = this.getBinding().btnAttachmentFile;
        String format = this.getCurrentContext().getString(com.lorrerel.velocity.R.string.after_dot_placeholder);
        String text = String.format(format, mime);
        btnAttachmentFile.setText(text);
    }

    @Override
    public void setAttachmentIcon(Drawable icon) {
        // Relative placement puts the icon at the start edge, the right side in right-to-left
        // layouts; passing null for the other three sides removes any drawables there.
        this.getBinding().btnAttachmentFile.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setScreenIcon(Drawable icon) {
        this.getBinding().btnScreenFile.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setCreationDate(String date) {
        this.getBinding().txtCreationDate.setText(date);
    }

    @Override
    public void setSideName(String side) {
        this.getBinding().txtSideName.setText(side);
    }

    @Override
    public void setOrderTypeName(String orderType) {
        this.getBinding().txtOrderTypeName.setText(orderType);
    }

    @Override
    public void setValidity(String validity) {
        this.getBinding().txtValidity.setText(validity);
    }

    @Override
    public void showSymbol(String value) {
        this.getBinding().txtTradingSystem.setText(value);
    }

    @Override
    public void showSymbolDescription(String name) {
        this.getBinding().txtSymbolDescription.setText(name);
    }

    @Override
    public void showSymbols(ArrayList<String> arrayList) {
        CustomAlertButton btnSendOrder = this.getBinding().btnSendOrder;
        // The list is passed straight to the order button as its error messages; hideContent and
        // finishView make the same call with one message.
        CustomAlertButton.showErrorsWithMessage$default(btnSendOrder, arrayList, null, 2, null);
    }

    @Override
    public void showTag(String price) {
        this.getBinding().txtTakeProfit.setText(price);
    }

    @Override
    public void showTakeProfitPnl(String pnl) {
        this.getBinding().txtTakeProfitPnL.setText(pnl);
    }

    @Override
    public void showTime(String lifeTime) {
        this.getBinding().txtLifeTime.setText(lifeTime);
    }

    @Override
    public void showWarning(String name) {
        this.getBinding().txtSymbolName.setText(name);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: each pause disposes and each resume subscribes again, so a
        // fragment that resumes several times subscribes several times with a dispose in between.
        this.getIdeasPresenter().dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getIdeasPresenter().subscribe();
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter)this.getIdeasPresenter();
    }

    @Override
    public void hideProgress() {
        // Hides only the chart's own progress; the page-level placeholder is driven by setLoading.
        this.getBinding().chartView.setProgressHidden(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give -1, the value the presenter gets when no
        // idea id was supplied.
        Bundle arguments = this.getArguments();
        long signalId;
        if (arguments != null) {
            signalId = arguments.getLong(ParamKey.SIGNAL_ID.getKey(), -1L);
        } else {
            signalId = -1L;
        }

        // The load is requested before the adapter and the listeners below are attached.
        this.getIdeasPresenter().loadTradingIdea(signalId);
        // Each new view's list gets a horizontal, non-reversed layout manager and the kept adapter.
        this.getBinding().aggregationTypeList.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        this.getBinding().aggregationTypeList.setAdapter(this.getChartAdapter());
        // The chart starts in area style; the aggregation type comes later from the adapter
        // through AggregationListener.
        this.getBinding().chartView.setDrawingType(ChartStyle.CHART_STYLE_AREA);
        NumberInputText edQuantity = this.getBinding().edQuantity;
        // Each quantity value is cast from the untyped Kotlin function argument to BigDecimal and
        // forwarded to the presenter.
        InputBinder.doOnValueChanged(edQuantity, new Function1() {
            public Object invoke(Object value) {
                this.onChanged((BigDecimal)value);
                return Unit.INSTANCE;
            }

            public final void onChanged(BigDecimal it) {
                IdeasDetailsFragment.this.getIdeasPresenter().onQuantityChanged(it);
            }
        });
        // Only restarts the presenter's timers, as setupToolbar does.
        this.getBinding().btnBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().startTimers();
            }
        });
        this.getBinding().btnAttachmentFile.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().openAttachment();
            }
        });
        this.getBinding().btnScreenFile.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().openScreenAttachment();
            }
        });
        this.getBinding().spAccount.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().showAccountChoice();
            }
        });
        this.getBinding().spProductType.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().showProductTypeChoice();
            }
        });
        this.getBinding().spLeverage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().showLotChoice();
            }
        });
        // Opens the order editor; the button's look and messages come from showEmpty, clearList,
        // showSymbols, hideContent and finishView.
        this.getBinding().btnSendOrder.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.getIdeasPresenter().showOrderEditor();
            }
        });
        // Both the more button and the description text itself switch it between collapsed and
        // expanded.
        this.getBinding().btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.toggleDescription();
            }
        });
        this.getBinding().txtDescription.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IdeasDetailsFragment.this.toggleDescription();
            }
        });
    }

    @Override
    public void clearList() {
        // Buy counterpart of showEmpty: buy background and buy label on the order button.
        this.getBinding().btnSendOrder.setBackgroundResId(com.lorrerel.velocity.R.drawable.btn_round_buy);
        CustomAlertButton btnSendOrder = this.getBinding().btnSendOrder;
        String text = this.getCurrentContext().getString(com.lorrerel.velocity.R.string.trading_ideas_place_buy_order);
        btnSendOrder.setText(text);
    }

    @Override
    public void finishView() {
        this.getBinding().txtLifeTime.setText(this.getCurrentContext().getString(com.lorrerel.velocity.R.string.trading_ideas_time_expired));
        this.getBinding().txtLifeTime.setTextColor(ContextUtilsKt.resolveAttributeData$default(this.getCurrentContext(), com.lorrerel.velocity.R.attr.color_trading_ideas_life_time_expired, null, false, 6, null));
        CustomAlertButton btnSendOrder = this.getBinding().btnSendOrder;
        // Only this message differs from hideContent.
        String[] errors = new String[]{this.getCurrentContext().getString(com.lorrerel.velocity.R.string.trading_ideas_error_remove_signal)};
        CustomAlertButton.showErrorsWithMessage$default(btnSendOrder, CollectionsKt.arrayListOf(errors), null, 2, null);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the content group, back button and scroll container are removed with GONE
        // and the placeholder is shown; when loading ends all four flip back.
        Group groupAll = this.getBinding().groupAll;
        int placeholderVisibility = View.VISIBLE;
        int visibility;
        if (isLoading) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        groupAll.setVisibility(visibility);
        ImageButton btnBack = this.getBinding().btnBack;
        if (isLoading) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        btnBack.setVisibility(visibility);
        ScrollView containerScroll = this.getBinding().containerScroll;
        if (isLoading) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        containerScroll.setVisibility(visibility);
        Placeholder placeholder = this.getBinding().placeholder;
        if (isLoading) {
            placeholderVisibility = View.VISIBLE;
        } else {
            placeholderVisibility = View.GONE;
        }

        placeholder.setVisibility(placeholderVisibility);
    }
}
