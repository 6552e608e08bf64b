/*
 * Shows the user's product requests for a chosen calendar period and lets them cancel one after a
 * confirmation dialog. The presenter is fetched lazily from a Koin scope, and the adapter is built
 * lazily over the orders list the presenter returns. The presenter drives the screen through the
 * OrdersView callbacks: loading and empty states, list refreshes and the cancel prompt.
 * onViewCreated sets up the list, starts with the first period in statusFilters and requests a
 * load. The calendar button then opens a choice dialog that changes the period and reloads. The
 * presenter's subscription follows onResume and onPause.
 */
package com.lorrerel.view.main.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.binding.FragmentProductRequestsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.EntitlementExtensionsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class ProductRequestsFragment extends BaseMvpLayoutFragment implements OrdersView {
  /**
   * Property reference used as the key for the binding delegate's getValue in getBinding.
   */
  @SuppressWarnings("unchecked")
  static final KProperty<Object>[] bindingDelegates = new KProperty[]{
      (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(ProductRequestsFragment.class,
          "binding", "getBinding()Lcom/lorrerel/binding/FragmentProductRequestsBinding;", 0))};
  public static final Companion Companion = new Companion(null);

  private final FragmentAutoClearedValueBinding bindingDelegate;
  private final Lazy presenterDelegate;
  /**
   * Order matters: the first entry is the starting period set in onViewCreated, and the dialog
   * lists the entries in this order.
   */
  private final List<CalendarPeriod> statusFilters;
  private final Lazy adapterDelegate;

  public ProductRequestsFragment() {
    super(R.layout.fragment_product_requests);
    this.bindingDelegate = FragmentKt.viewBinding(this,
        (Function1<android.view.View, FragmentProductRequestsBinding>) FragmentProductRequestsBinding::bind);
    this.presenterDelegate = LazyKt.lazy(new Function0<OrdersPresenter>() {
      @Override
      public OrdersPresenter invoke() {
        // Reuses the scope with id PRODUCTS if one exists, or creates it. Linking it to the
        // fragment's own scope lets definitions there be resolved too, and this runs only on the
        // first getPresenter call.
        Scope scope = ComponentCallbackExtKt.getKoin(ProductRequestsFragment.this)
            .getOrCreateScope("PRODUCTS", QualifierKt.named("PRODUCTS"), null);
        scope.linkTo(new Scope[]{ProductRequestsFragment.this.getScope()});
        return (OrdersPresenter) scope.get(Reflection.getOrCreateKotlinClass(OrdersPresenter.class), null, null);
      }
    });
    this.statusFilters = kotlin.collections.CollectionsKt.mutableListOf(new CalendarPeriod[]{CalendarPeriod.TODAY, CalendarPeriod.LAST_WEEK, CalendarPeriod.LAST_1M});
    // Built on the first getAdapter call, cached for the fragment instance; onViewCreated sets up
    // each view's list with it.
    this.adapterDelegate = LazyKt.lazy(new Function0<ProductRequestsAdapter>() {
      @Override
      public ProductRequestsAdapter invoke() {
        // The adapter keeps the list that getOrders returns at this moment, so later changes reach
        // the screen only if they are made to that same list object.
        ProductRequestsAdapter adapter = new ProductRequestsAdapter(getPresenter().getOrders(),
            R.layout.element_product_request, new Function1<Integer, Unit>() {
              @Override
              public Unit invoke(Integer productId) {
                // The adapter invokes this only for rows whose request can be cancelled.
                getPresenter().showOrder(productId);
                return Unit.INSTANCE;
              }
            });
        // With stable ids, RecyclerView matches rows by ProductRequestsAdapter.getItemId across
        // notifyDataSetChanged.
        adapter.setHasStableIds(true);
        return adapter;
      }
    });
  }

  private static void onCalendarClick(ProductRequestsFragment fragment, View view) {
    DialogManager.instance.createChoiceItem(new Function1<ItemListDialog<CalendarPeriod>, Unit>() {
      @Override
      public Unit invoke(ItemListDialog<CalendarPeriod> builder) {
        builder.itemsTitle(new Function1<PopupDialog, List<String>>() {
          @Override
          public List<String> invoke(PopupDialog menu) {
            Iterable<CalendarPeriod> periods = fragment.statusFilters;
            // The Kotlin helper uses the size of a Collection and falls back to 10 only for other
            // iterables; here it is 3.
            Collection<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(periods, 10));
            for (CalendarPeriod period : periods) {
              // Titles are built in the same order as the itemsValue list, so title i labels
              // period i.
              titles.add(period.toString());
            }
            return (List<String>) titles;
          }
        });
        builder.itemsValue(new Function1<PopupDialog, List<CalendarPeriod>>() {
          @Override
          public List<CalendarPeriod> invoke(PopupDialog menu) {
            return fragment.statusFilters;
          }
        });
        builder.itemDefault(new Function1<PopupDialog, CalendarPeriod>() {
          @Override
          public CalendarPeriod invoke(PopupDialog menu) {
            // Preselects the period that is currently set on the presenter.
            return fragment.getPresenter().getPeriod();
          }
        });
        builder.setOnItemSelected(new Function1<CalendarPeriod, Unit>() {
          @Override
          public Unit invoke(CalendarPeriod period) {
            // The period is stored and the button label updated before the reload is requested.
            fragment.getPresenter().setPeriod(period);
            fragment.getBinding().calendarButton.setText(period.toString());
            fragment.getPresenter().reloadOrders();
            return Unit.INSTANCE;
          }
        });
        return Unit.INSTANCE;
      }
    });
  }

  private FragmentProductRequestsBinding getBinding() {
    return (FragmentProductRequestsBinding) this.bindingDelegate.getValue(this, bindingDelegates[0]);
  }

  protected OrdersPresenter getPresenter() {
    return (OrdersPresenter) this.presenterDelegate.getValue();
  }

  @Override
  public void showOrder(OrderFilter product) {
    DialogManager.twoButtonConfirmation$default(DialogManager.instance, false, new Function1<TwoButtonConfirmationDialog, Unit>() {
      @Override
      public Unit invoke(TwoButtonConfirmationDialog builder) {
        builder.title(new Function1<PopupDialog, String>() {
          @Override
          public String invoke(PopupDialog menu) {
            return ResourceStrings.instance.getString(R.string.fragment_entitlement_cancel_request);
          }
        });
        builder.message(new Function1<PopupDialog, String>() {
          @Override
          public String invoke(PopupDialog menu) {
            String template = ResourceStrings.instance.getString(R.string.fragment_entitlement_do_you_want_cancel_request);
            Object[] args = new Object[3];
            // A null expiry is shown as the current date and time.
            Date date = product.getExpiry();
            args[0] = DateUtilsKt.formatDateTime$default(date == null ? new Date() : date, DateStyle.SHORT,
                DateStyle.MEDIUM, null, null, 12, null);
            args[1] = EntitlementExtensionsKt.getEntitlementActionText(product.getSourceType());
            args[2] = product.getSymbolName();
            // The template takes three positional arguments, in order: the formatted date, the
            // action text of the source type and the symbol name.
            return String.format(template, args);
          }
        });
        builder.onConfirm(new Function0<Unit>() {
          @Override
          public Unit invoke() {
            // Runs only when the user confirms; dismissing the dialog leaves the request alone.
            getPresenter().closeOrder(product.getMaxCount());
            return Unit.INSTANCE;
          }
        });
        return Unit.INSTANCE;
      }
    }, 1, null);
  }

  @Override
  public void setLoading(boolean loading) {
    RecyclerView list = getBinding().list;
    // setEmptyState also toggles the list, so the later of the two calls decides its visibility:
    // setLoading(false) followed by setEmptyState(true) leaves the list hidden.
    list.setVisibility(!loading ? View.VISIBLE : View.GONE);
    ProgressBar progressLoad = getBinding().progressLoad;
    progressLoad.setVisibility(!loading ? View.GONE : View.VISIBLE);
  }

  @Override
  public void setEmptyState(boolean empty) {
    RecyclerView list = getBinding().list;
    list.setVisibility(!empty ? View.VISIBLE : View.GONE);
    Placeholder placeholder = getBinding().placeholder;
    // The placeholder is always the opposite of the list, so exactly one of them is shown after
    // this call.
    placeholder.setVisibility(!empty ? View.GONE : View.VISIBLE);
  }

  @Override
  public Presenter getMvpPresenter() {
    return (Presenter) getPresenter();
  }

  public final ProductRequestsAdapter getAdapter() {
    return (ProductRequestsAdapter) this.adapterDelegate.getValue();
  }

  @Override
  public void refreshList() {
    // A full rebind; stable ids let RecyclerView keep rows whose getItemId is unchanged.
    getAdapter().notifyDataSetChanged();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with subscribe in onResume, so the presenter is subscribed only while the fragment is
    // resumed.
    getPresenter().unsubscribe();
  }

  @Override
  public void onResume() {
    super.onResume();
    getPresenter().subscribe();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    RecyclerView list = getBinding().list;
    // Adapter changes never resize the RecyclerView itself, so it can skip a full layout pass on
    // item updates.
    list.setHasFixedSize(true);
    // Without an item animator, notify calls and payload rebinds change rows with no animation.
    list.setItemAnimator(null);
    // Not reversed.
    list.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
    list.addItemDecoration(new ExcludingDividerDecoration(
        getAppContext().getDrawable(R.drawable.divider_list), 0, null, null, null, 30, null));
    list.setAdapter(getAdapter());
    // The list stays hidden behind the placeholder until the presenter reports otherwise.
    setEmptyState(true);
    // Each new view starts from the first filter again, so a period picked before the view was
    // recreated is not kept.
    getPresenter().setPeriod(kotlin.collections.CollectionsKt.first(statusFilters));
    getBinding().calendarButton.setText(getPresenter().getPeriod().toString());
    getBinding().calendarButton.setOnClickListener(clicked -> onCalendarClick(this, clicked));
    getPresenter().reloadOrders();
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

    /**
     * Builds the fragment with no arguments; all its state comes from the presenter and
     * onViewCreated.
     */
    public final ProductRequestsFragment newInstance() {
      return new ProductRequestsFragment();
    }
  }
}
