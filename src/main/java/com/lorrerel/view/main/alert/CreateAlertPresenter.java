/*
 * Drives the alert create and edit form: it keeps the list of enabled form cells and the quote
 * header cells that the view renders, and keeps both in step with the alert held by the
 * AlertOperationPresenter. attachView wires the operation presenter's callbacks to the view,
 * subscribeEvents listens for quote updates and symbol-request results, and onAlertIdChanged loads
 * an alert and runs reloadAlerts. reloadAlerts applies the chosen symbol and defaults, rebuilds
 * the visible cells, checks order restrictions, sets the priority icon and subscribes market data.
 * A suspended flag gates reloads and disables the form's fields, and a main-thread handler
 * re-suspends the form two seconds after a reload leaves it unsuspended. Submitting sends the
 * alert to the session's alert service and closes the dialog; release drops subscriptions, queued
 * callbacks and event streams.
 */
package com.lorrerel.view.main.alert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import kotlin.collections.CollectionsKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.utils.extension.AlertExtensionsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CreateAlertPresenter extends BasePresenter<CreateAlertView> {
    /**
     * Holder instance whose class has no members besides its constructors.
     */
    public static final Companion Companion = new Companion(null);

    private final MainNavigator router;
    private final AlertOperationPresenter alertOperationPresenter;
    private final QuoteInfoProvider quoteInfoProvider;
    private final Context context;
    private final CompositeDisposable disposables;
    /**
     * Backing list the view renders as the form rows; it is always refilled in place, never
     * reassigned, so the reference handed out by getAlertItems stays valid.
     */
    private final List<ViewObject<?>> alertItems;
    /**
     * Quote header cells for the alert's symbol, refilled in place by updateQuoteInfo and read by
     * the view through getQuoteFields.
     */
    private final List<OrderField> quoteFields;
    private final DataCache dataCache;
    /**
     * True when the loaded alert id is not in the alert cache, which means the form is creating a
     * new alert, until its first reload has applied the defaults.
     */
    private boolean initialLoad;
    /**
     * While true, reloadAlerts returns at once and the view's fields are disabled; it changes only
     * through setSuspended so the view always matches it.
     */
    private boolean suspended;
    /**
     * Passed on to the order entry screen opened from the order row.
     */
    private WeakReference<Fragment> targetFragment;
    /**
     * Request id of an outstanding symbol request started by selectSymbol; an AlertRemoveEvent
     * carrying this id triggers the reload, and null means nothing is pending.
     */
    private Integer pendingId;
    /**
     * Symbol chosen by the user, applied to the alert on the next reloadAlerts; it is also set
     * from the alert's own symbol after a reload that does not suspend.
     */
    private SymbolId selectedSymbolId;
    private final Lazy allFields;
    /**
     * Main-looper handler for the delayed re-suspend; release clears its queue.
     */
    private Handler handler;

    public CreateAlertPresenter(MainNavigator router, AlertOperationPresenter alertOperationPresenter, QuoteInfoProvider prepareQuoteInfoFields, Context context) {
        this.router = router;
        this.alertOperationPresenter = alertOperationPresenter;
        this.quoteInfoProvider = prepareQuoteInfoFields;
        this.context = context;
        this.disposables = new CompositeDisposable();
        this.quoteFields = new ArrayList<>();
        this.alertItems = new ArrayList<>();
        this.dataCache = ServerApi.Instance.getSession().getDataCache();
        this.initialLoad = true;
        this.handler = new Handler(Looper.getMainLooper());
        // All field cells of the alert form, in display order
        this.allFields = LazyKt.lazy(() -> CollectionsKt.mutableListOf(new ViewObject[]{
                this.alertOperationPresenter.getSymbolField(),
                this.alertOperationPresenter.getAlertTypeField(),
                this.alertOperationPresenter.getConditionField(),
                this.alertOperationPresenter.getValueField(),
                this.alertOperationPresenter.getActionField(),
                this.alertOperationPresenter.getOrderField(),
                this.alertOperationPresenter.getImportanceField(),
                this.alertOperationPresenter.getAlertCountField(),
                this.alertOperationPresenter.getExpirationField(),
                this.alertOperationPresenter.getNotificationField(),
                this.alertOperationPresenter.getMessageField()}));
    }

    /**
     * Stores the flag and mirrors it to the view as the inverse enabled state, so true disables
     * the fields; with no view attached only the flag changes.
     */
    private final void setSuspended(boolean suspended) {
        this.suspended = suspended;
        CreateAlertView view = this.getView();
        if (view != null) {
            view.setFieldsEnabled(!this.suspended);
        }
    }

    private final List<ViewObject<?>> getAllFields() {
        return (List<ViewObject<?>>) this.allFields.getValue();
    }

    /**
     * Drops both the level 1 quote and the level 2 subscriptions this presenter holds on the
     * symbol, the counterpart of toggleSymbolAlerts.
     */
    private final void unsubscribeSymbol(SymbolInfo symbol) {
        ServerApi.Instance.getSession().getSubscriptions().unsubscribeQuotes(symbol.getSymbolId(), this);
        ServerApi.Instance.getSession().getSubscriptions().unsubscribeLevel2(symbol.getSymbolId(), this);
    }

    /**
     * Subscribes this presenter to quotes and to level 2 for the symbol, each only when the
     * session reports it is not already subscribed, so repeated reloads do not add extra
     * subscriptions.
     */
    private final void toggleSymbolAlerts(SymbolInfo symbol) {
        Boolean quotesSubscribed = ServerApi.Instance.getSession().getSubscriptions().isLevel1Subscribed(symbol.getSymbolId());
        if (!quotesSubscribed) {
            SubscriptionManager.subscribeQuotes$default(ServerApi.Instance.getSession().getSubscriptions(), symbol.getSymbolId(), this, null, 4, null);
        }
        Boolean level2Subscribed = ServerApi.Instance.getSession().getSubscriptions().isLevel2Subscribed(symbol.getSymbolId());
        if (!level2Subscribed) {
            SubscriptionManager.subscribeLevel2$default(ServerApi.Instance.getSession().getSubscriptions(), symbol.getSymbolId(), this, null, 4, null);
        }
    }

    /**
     * Rebuilds the whole form from the current alert; the steps run in order because each later
     * step reads the symbol and fields set by the earlier ones.
     */
    private final void reloadAlerts() {
        if (this.suspended) {
            return;
        }

        SymbolId symbolId = this.selectedSymbolId;
        // The alert is replaced with a copy bound to the selected symbol only when the ids differ,
        // so a reload with the same symbol keeps the alert object.
        if (symbolId != null && !Objects.equals(symbolId, this.alertOperationPresenter.getAlert().getSymbolId())) {
            this.alertOperationPresenter.setAlert(this.alertOperationPresenter.getAlert().withSymbol(this.selectedSymbolId));
        }

        SymbolInfo symbol = this.alertOperationPresenter.getAlert().getSymbol();
        // A symbol with restricted trading forces the alert's action to notify only.
        if (symbol != null && symbol.isTradingRestricted()) {
            this.alertOperationPresenter.getAlert().setNotificationEvent(NotificationEvent.NOTIFY);
        }

        // A new alert is reset to the defaults on its first load only; later reloads (another
        // symbol, a quote update) keep what the user entered.
        if (this.initialLoad) {
            this.alertOperationPresenter.getAlert().reset();
            AlertExtensionsKt.initDefaults(this.alertOperationPresenter.getAlert());
            this.initialLoad = false;
        }

        // Only cells whose enabled predicate currently returns true are shown, so the visible rows
        // depend on the alert's type, action and other values set just above.
        Collection<ViewObject<?>> enabledFields = new ArrayList<>();
        for (ViewObject<?> field : this.getAllFields()) {
            if (field.getEnabled().invoke()) {
                enabledFields.add(field);
            }
        }
        ListUtilsKt.replaceAllItems(this.alertItems, CollectionsKt.toMutableList(enabledFields));
        CreateAlertView view = this.getView();
        if (view != null) {
            view.refreshList();
        }

        // Headers, restriction errors and the priority icon all read the alert updated above.
        this.updateQuoteInfo();
        this.updateQuoteList();
        this.updateAlertIcon();
        symbol = this.alertOperationPresenter.getAlert().getSymbol();
        if (symbol != null) {
            this.toggleSymbolAlerts(symbol);
        }

        // A ready alert leaves the form suspended, so later quote updates do not rebuild it;
        // otherwise, with a symbol, the form is unsuspended for two seconds and then suspended by
        // the posted callback. Without a symbol and not ready, the flag stays as it was.
        if (this.alertOperationPresenter.getAlert().isReady()) {
            this.setSuspended(true);
        } else {
            symbol = this.alertOperationPresenter.getAlert().getSymbol();
            if (symbol != null) {
                this.selectedSymbolId = symbol.getSymbolId();
                this.setSuspended(false);
                this.handler.postDelayed(() -> this.setSuspended(true), 2000L);
            }
        }
    }

    /**
     * Runs the order restriction check on the alert and maps each reported AlertQuote for the
     * view; any result shows the errors, while an empty result resets the buttons instead. The
     * list is presized to the result's size when it is a collection, else to 10.
     */
    private final void updateQuoteList() {
        Iterable<AlertQuote> quotes = (Iterable<AlertQuote>) OrderRestrictionChecker.INSTANCE.checkAlert(this.alertOperationPresenter.getAlert());
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(quotes, 10));
        for (AlertQuote quote : quotes) {
            collection.add(AlertQuoteMapper.map(quote));
        }

        List list = (List) collection;
        if (!list.isEmpty()) {
            CreateAlertView view = this.getView();
            if (view != null) {
                view.showErrors(list);
            }
        } else {
            CreateAlertView view = this.getView();
            if (view != null) {
                view.resetButtons();
            }
        }
    }

    private final void updateAlertIcon() {
        int alertIconRes = this.getAlertIconRes(this.alertOperationPresenter.getAlert().getPriority());
        CreateAlertView view = this.getView();
        if (view != null) {
            view.setButtonBackground(alertIconRes);
        }
    }

    /**
     * Maps HIGH, MEDIUM and LOW to their button drawables; a priority outside these three throws
     * NoWhenBranchMatchedException rather than returning a resource.
     */
    private final int getAlertIconRes(Priority priority) {
        int iconRes;
        switch (priority) {
            case HIGH:
                iconRes = R.drawable.btn_alert_high;
                break;
            case MEDIUM:
                iconRes = R.drawable.btn_alert_medium;
                break;
            case LOW:
                iconRes = R.drawable.btn_alert_low;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return iconRes;
    }

    /**
     * Without a symbol the headers are left unchanged and the view is not refreshed.
     */
    private final void updateQuoteInfo() {
        SymbolInfo symbol = this.alertOperationPresenter.getAlert().getSymbol();
        if (symbol != null) {
            ListUtilsKt.replaceAllItems(this.quoteFields, this.quoteInfoProvider.getAlertQuotes(symbol));
            CreateAlertView view = this.getView();
            if (view != null) {
                view.refreshHeaders();
            }
        }
    }

    /**
     * Writes the count computed from the alert into the count cell and redraws the rows; it runs
     * on every priority change.
     */
    private final void updateAlertCount() {
        this.alertOperationPresenter.getAlertCountField().setValue(Integer.valueOf(AlertExtensionsKt.getAlertCount(this.alertOperationPresenter.getAlert())));
        CreateAlertView view = this.getView();
        if (view != null) {
            view.refreshList();
        }
    }

    public final void close() {
        CreateAlertView view = this.getView();
        if (view != null) {
            view.closeDialog();
        }
    }

    /**
     * Records the alert's symbol id as the active user list before sending, then tags the attached
     * order, if any, with the mobile alert panel. The dialog closes right after the create request
     * is issued, without waiting for a reply.
     */
    public final void createAlert() {
        AppSettings.INSTANCE.setActiveUserList(this.alertOperationPresenter.getAlert().getSymbolId());
        Alert alert = this.alertOperationPresenter.getAlert();
        Order order = alert.getOrder();
        if (order != null) {
            order.setClientPanel(ClientPanel.MOB_ALERT_ANDROID);
        }

        ServerApi.Instance.getSession().getAlertService().create(alert);
        CreateAlertView view = this.getView();
        if (view != null) {
            view.closeDialog();
        }
    }

    /**
     * Unlike createAlert, both the alert and its order are tagged with the mobile alert panel
     * before the modify request; the dialog then closes at once.
     */
    public final void modifyAlert() {
        Alert alert = this.alertOperationPresenter.getAlert();
        alert.setClientPanel(ClientPanel.MOB_ALERT_ANDROID);
        Order order = alert.getOrder();
        if (order != null) {
            order.setClientPanel(ClientPanel.MOB_ALERT_ANDROID);
        }

        ServerApi.Instance.getSession().getAlertService().modify(alert);
        CreateAlertView view = this.getView();
        if (view != null) {
            view.closeDialog();
        }
    }

    /**
     * Unsubscribes the current symbol, removes every queued handler callback so the delayed
     * re-suspend cannot fire afterwards, and disposes both event streams.
     */
    public final void release() {
        SymbolInfo symbol = this.alertOperationPresenter.getAlert().getSymbol();
        if (symbol != null) {
            this.unsubscribeSymbol(symbol);
        }

        this.handler.removeCallbacksAndMessages(null);
        this.disposables.clear();
    }

    /**
     * Refreshes the headers at once, then adds two streams to the shared disposables so release
     * can end them together.
     */
    public final void subscribeEvents() {
        this.updateQuoteInfo();
        // Quote updates for the alert's symbol are debounced to 300 ms, so a burst of updates
        // costs one handling on the main thread.
        this.disposables.add(EventBus.INSTANCE.observe(AlertUpdateEvent.class)
                .filter((Predicate<Object>) event -> Objects.equals(((AlertUpdateEvent) event).getQuote().getSymbol().getSymbolId(), this.alertOperationPresenter.getAlert().getSymbolId()))
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A full rebuild runs only when the form is unsuspended and the alert is
                    // ready; the headers are refreshed on every update either way.
                    if (!this.suspended && this.alertOperationPresenter.getAlert().isReady()) {
                        this.reloadAlerts();
                    }
                    this.updateQuoteInfo();
                }));
        this.disposables.add(EventBus.INSTANCE.observe(AlertRemoveEvent.class)
                .filter((Predicate<Object>) event -> {
                    // Only the event whose request id equals the pending symbol request passes;
                    // with nothing pending every event is dropped.
                    int requestId = ((AlertRemoveEvent) event).getRequestId();
                    Integer pending = this.pendingId;
                    return pending != null && requestId == pending.intValue();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Clearing the id first makes a repeated event with the same id pass no
                    // further.
                    this.pendingId = null;
                    this.reloadAlerts();
                }));
    }

    @Override
    public void attachView(CreateAlertView view) {
        super.attachView(view);
        // Triggered when the set of visible fields may change: the rows are rebuilt with the same
        // enabled filter reloadAlerts uses and the restrictions are checked again.
        this.alertOperationPresenter.setOnFieldsChanged(() -> {
            this.getAlertItems().clear();
            List<ViewObject<?>> items = this.getAlertItems();
            Collection<ViewObject<?>> enabledFields = new ArrayList<>();
            for (ViewObject<?> field : this.getAllFields()) {
                if (field.getEnabled().invoke()) {
                    enabledFields.add(field);
                }
            }
            items.addAll(enabledFields);
            view.refreshList();
            this.updateQuoteList();
            return Unit.INSTANCE;
        });
        this.alertOperationPresenter.setOnFieldValuesChanged(() -> {
            view.refreshList();
            return Unit.INSTANCE;
        });
        this.alertOperationPresenter.setOnValidationFailed(() -> {
            view.scrollListToTop();
            return Unit.INSTANCE;
        });
        // The symbol row opens the lookup, whose pick comes back through selectSymbol.
        this.alertOperationPresenter.getSymbolField().setOnPress(() -> {
            view.openLookup();
            return Unit.INSTANCE;
        });
        // Opens order entry for the order's own symbol when the alert has an order with a symbol
        // id, otherwise for the alert's symbol; with no symbol on the alert nothing opens. The
        // order comes back through submitOrder.
        this.alertOperationPresenter.setOnOrderClick(() -> {
            SymbolInfo symbol = this.alertOperationPresenter.getAlert().getSymbol();
            if (symbol != null) {
                Order order = this.alertOperationPresenter.getAlert().getOrder();
                SymbolId symbolId;
                if (order == null || (symbolId = order.getSymbolId()) == null) {
                    symbolId = symbol.getSymbolId();
                }
                MainNavigator.showOrderEntry(this.router, symbolId, ClientPanel.MOB_WL_OE, null, null, null, null, null, null,
                        Integer.valueOf(1), "CreateAlertFragment", order, this.targetFragment, 252, null);
            }
            return Unit.INSTANCE;
        });
        // Resets only the alert's values; the rows and view are not rebuilt here.
        this.alertOperationPresenter.setOnReset(() -> {
            this.alertOperationPresenter.getAlert().reset();
            return Unit.INSTANCE;
        });
        this.alertOperationPresenter.setOnQuotesChanged(() -> {
            this.updateQuoteList();
            return Unit.INSTANCE;
        });
        // A type change fills only what the alert has not set from the defaults (the user's type and
        // condition stay), then refreshes restrictions and field values.
        this.alertOperationPresenter.setOnTypeChanged(() -> {
            AlertExtensionsKt.initDefaults(this.alertOperationPresenter.getAlert());
            this.updateQuoteList();
            view.refreshList();
            return Unit.INSTANCE;
        });
        // Priority drives both the button icon and the alert count cell.
        this.alertOperationPresenter.setOnPriorityChanged(() -> {
            this.updateAlertIcon();
            this.updateAlertCount();
            return Unit.INSTANCE;
        });
    }

    /**
     * Kept as given and forwarded to order entry.
     */
    public final void setTargetFragment(WeakReference<Fragment> targetFragment) {
        this.targetFragment = targetFragment;
    }

    public final List<OrderField> getQuoteFields() {
        return this.quoteFields;
    }

    public final List<ViewObject<?>> getAlertItems() {
        return this.alertItems;
    }

    @Override
    public void detachView() {
        this.alertOperationPresenter.setOnFieldValuesChanged(null);
        this.alertOperationPresenter.setOnValidationFailed(null);
    }

    /**
     * An id that is null or missing from the cached alerts counts as a new alert, e.g. an unknown
     * id shows the create title and buttons, while a cached id shows the edit title and hides
     * them. The flag is set before loadAlert and reloadAlerts so that the reload applies the
     * defaults to a new alert.
     */
    public final void onAlertIdChanged(Integer id) {
        this.initialLoad = id == null || !this.dataCache.getAlerts().containsKey(id.longValue());
        // With no active user list the dialog closes and no alert is loaded.
        if (AppSettings.INSTANCE.getActiveUserList() == null) {
            this.close();
            return;
        }
        this.updateTitle(this.initialLoad);
        this.alertOperationPresenter.loadAlert(id);
        this.reloadAlerts();
    }

    /**
     * Looks the symbol up in the session cache; an unknown id, or the symbol the alert already
     * has, changes nothing.
     */
    public final void selectSymbol(SymbolId symbolId) {
        SymbolInfo symbolInfo = ServerApi.Instance.getSession().getDataCache().getSymbols().get(symbolId);
        if (symbolInfo == null) {
            return;
        }
        if (!Objects.equals(this.alertOperationPresenter.getAlert().getSymbol(), symbolInfo)) {
            // The old symbol's market data is dropped before the new one is chosen; the new one is
            // subscribed during the next reload.
            SymbolInfo current = this.alertOperationPresenter.getAlert().getSymbol();
            if (current != null) {
                this.unsubscribeSymbol(current);
            }

            this.selectedSymbolId = symbolInfo.getSymbolId();
            this.setSuspended(false);
            if (symbolInfo.isPartial()) {
                // The full symbol info has to be requested before the alert can be reloaded
                ServerApi.Instance.getSession().getDataCache().getSymbols().put(symbolInfo.getSymbolId(), symbolInfo);
                // A fresh sequence number identifies the request, and the AlertRemoveEvent stream
                // matching this id runs the reload once the reply arrives.
                this.pendingId = SequenceCounter.Companion.getCounter();
                this.setSuspended(false);
                ServerApi.Instance.getSession().getSymbolRequester().requestSymbol(this.pendingId, symbolInfo.getBaseSymbol().getRequestKey());
            } else {
                this.reloadAlerts();
            }
        }
    }

    /**
     * Attaches the order returned from order entry with its id set to 0, then checks the
     * restrictions again and redraws the rows; the dialog stays open.
     */
    public final void submitOrder(Order order) {
        Alert alert = this.alertOperationPresenter.getAlert();
        order.setId(0L);
        alert.setOrder(order);
        this.updateQuoteList();
        CreateAlertView view = this.getView();
        if (view != null) {
            view.refreshList();
        }
    }

    /**
     * Picks the create or edit title and shows or hides the buttons to match, each only if a view
     * is attached.
     */
    private final void updateTitle(boolean initialLoad) {
        CreateAlertView view;
        if (initialLoad) {
            view = this.getView();
            if (view != null) {
                view.showTitle(ResourceStrings.instance.getString(R.string.menu_title_alerts));
            }

            view = this.getView();
            if (view != null) {
                view.showButtons();
            }
        } else {
            view = this.getView();
            if (view != null) {
                view.showTitle(ResourceStrings.instance.getString(R.string.alerts_title_edit_alert));
            }

            view = this.getView();
            if (view != null) {
                view.hideButtons();
            }
        }
    }

    /**
     * Has only the private constructor and a marker constructor that delegates to it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
