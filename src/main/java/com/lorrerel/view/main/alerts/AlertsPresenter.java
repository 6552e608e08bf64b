/*
 * Drives the alerts screen from a list copied out of the session's DataCache and sends start, stop
 * and delete commands to the session's alert service. showEmptyState is the entry point: it
 * reloads the list and tells the view whether to show alerts or the empty state. On tablets it
 * then selects the remembered position and opens that alert's chart, and it subscribes on the main
 * thread to added, updated and deleted events, each of which reloads the list. Sending a command
 * does not change the list; the presenter reloads alerts only in refreshList. onDestroyed drops
 * the event subscriptions.
 */
package com.lorrerel.view.main.alerts;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.cells.OrderRequest;
import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.data.events.AlertAddedEvent;
import com.lorrerel.profinanceapi.data.events.AlertDeletedEvent;
import com.lorrerel.profinanceapi.data.events.AlertUpdatedEvent;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ActiveState;
import com.lorrerel.profinanceapi.b.format.JobCommand;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.MainNavigator;

import java.util.ArrayList;
import java.util.List;

public final class AlertsPresenter extends BasePresenter<AlertsView>  {
	private final MainNavigator router;
	private final Context context;
	/**
	 * Captured from the session when the presenter is built; its getLevelsById map is keyed by
	 * alert id as a Long.
	 */
	private final DataCache alertRepository = ServerApi.Instance.getSession().getCache();
	/**
	 * The same instance is cleared and refilled rather than replaced, so anything holding the
	 * result of getAlerts keeps seeing the current contents.
	 */
	private final List<Alert> alerts =  new ArrayList();
	/**
	 * Index of the alert whose chart is shown on tablets. It starts at 0, is set by
	 * SelectAlertAction and is reset to 0 by AlertDeletedHandler.
	 */
	private int selectedPosition;

	/**
	 * Holds the three event subscriptions; it is cleared in showEmptyState before resubscribing
	 * and again in onDestroyed.
	 */
	private final io.reactivex.disposables.CompositeDisposable disposables =  new io.reactivex.disposables.CompositeDisposable();

	public AlertsPresenter(MainNavigator router, Context context) {
		super();
		Intrinsics.checkNotNullParameter(router, "router");
		Intrinsics.checkNotNullParameter(context, "context");
		this.router = router;
		this.context = context;
	}

	/**
	 * Adapts an RxJava consumer call to a Kotlin Function1 and rejects a null handler.
	 */
	private static void invokeCallback(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

	/**
	 * Calls onStart first, then exactly one of showEmptyState or showAlerts depending on whether
	 * the list is empty; every view call is skipped while no view is attached.
	 */
	private final void updateView() {
		AlertsView view = getView();
		if (view != null) {
			view.onStart();
		}
		if (this.alerts.isEmpty()) {
			AlertsView view2 = getView();
			if (view2 != null) {
				view2.showEmptyState();
			}
		} else {
			AlertsView view3 = getView();
			if (view3 != null) {
				view3.showAlerts();
			}
		}
	}

	// Selects the current alert and opens the chart of its symbol
	private final void showAlerts() {
		// Runs only on a tablet with a non-empty list. selectedPosition must index the freshly
		// loaded list or get throws IndexOutOfBoundsException.
		if (ViewExtensionsKt.isTablet(null) && !this.alerts.isEmpty()) {
			AlertsView view = getView();
			if (view != null) {
				view.selectPosition(this.selectedPosition);
			}
			MainNavigator mainNavigator = this.router;
			SymbolInfo symbolInfo = this.alerts.get(this.selectedPosition).getSymbol();
			OrderRequest order;
			// A missing symbol or a symbol without an order request opens the chart with a new,
			// default OrderRequest.
			if (symbolInfo == null || (order = symbolInfo.getOrderRequest()) == null) {
				order = new OrderRequest();
			}
			mainNavigator.showChart(order);
		}
	}

	private final void loadAlerts() {
		this.alerts.clear();
		// Copies the cache map's values into the list; row order is whatever order that map
		// iterates in.
		this.alerts.addAll(this.alertRepository.getLevelsById().values());
	}

	private final void refreshList() {
		// The reload must happen before updateView so that its emptiness check sees current data.
		loadAlerts();
		updateView();
	}

	public final void selectPosition(int position) {
		// Despite its name, this toggles the run state of the alert at position. The state is read
		// from the cache entry with the same id, not from the list copy, so the newest cached
		// state decides the command.
		Alert alertFromList = this.alerts.get(position);
		Alert alertFromCache = this.alertRepository.getLevelsById().get(Long.valueOf(alertFromList.getId()));
		// Inactive alerts get started, all others stopped
		JobCommand command = ((alertFromCache != null ? alertFromCache.getActiveState() : null) == ActiveState.NOT_ACTIVE) ? JobCommand.START : JobCommand.STOP;
		ServerApi.Instance.getSession().getAlertService().sendCommand(alertFromList.getId(), command);
		AlertsView view = getView();
		if (view != null) {
			// Only the view is refreshed here; the presenter's list changes when an event arrives.
			view.refreshList();
		}
	}

	public final void editAlert(Alert alert) {
		Intrinsics.checkNotNullParameter(alert, "alert");
		// On tablets, switches the chart to this alert unless it is already the current item, then
		// asks the view to refresh.
		ViewExtensionsKt.ifTablet(new SelectAlertAction(alert, this));
		AlertsView view = getView();
		if (view != null) {
			view.refreshList();
		}
	}

	public static void navigateTo$default(AlertsPresenter alertsPresenter, Integer num, int i, Object obj) {
		// Bit 0 of the mask marks alertId as omitted; for example, a mask of 1 turns any passed
		// value into null before navigateTo runs.
		if ((i & 1) != 0) {
			num = null;
		}
		alertsPresenter.navigateTo(num);
	}

	public final void navigateTo(Integer alertId) {
		this.router.showCreateAlert(alertId);
	}

	public final List<Alert> getAlerts() {
		return this.alerts;
	}

	public final void deleteAlert(int position) {
		String string = ResourceStrings.instance.getString(R.string.alerts_remove_warning);
		// The Alert is captured now, so a confirmed delete targets this object's id even if
		// positions shift while the dialog is open.
		Alert alert = this.alerts.get(position);
		JobCommand command = JobCommand.DELETE;
		if (AppSettings.INSTANCE.isAlertCloseConfirmation()) {
			// A mask of 1 marks the first argument as defaulted, so the default replaces the false
			// passed here. The command is then only sent from ConfirmAction once the user
			// confirms.
			DialogManager.twoButtonConfirmation$default(DialogManager.instance, false, new ConfirmDeleteConfigurator(alert, this, string, command), 1, (Object) null);
			return;
		}
		// With confirmation turned off in AppSettings, the delete is sent immediately and no
		// dialog appears.
		ServerApi.Instance.getSession().getAlertService().sendCommand(alert.getId(), command);
	}

	public final void setupToolbar() {
		ViewExtensionsKt.ifPhone(new GoBackAction());
	}

	public final class GoBackAction extends Lambda implements Function0 {
		GoBackAction() {
			super(0);
		}

		public final void run() {
			// The router is cast to FragmentNavigator and passed 1 as the first argument; a mask
			// of 2 leaves the second argument at its default.
			FragmentNavigator.back$default((FragmentNavigator) AlertsPresenter.this.router, 1, 0, 2, null);
		}

		@Override
		public Object invoke() {
			run();
			return Unit.INSTANCE;
		}
	}

	/**
	 * Loads and shows the list, then subscribes to add, update and delete events. Every call
	 * replaces the earlier subscriptions in disposables.
	 */
	public final void showEmptyState() {
		// Loading must precede showAlerts, which indexes into the list.
		refreshList();
		showAlerts();
		this.disposables.clear();
		io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
		// observeOn moves delivery to the Android main thread, so the handlers can update the view
		// directly.
		io.reactivex.Observable observeOn = EventBus.INSTANCE.listen(AlertAddedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
		Function1<AlertAddedEvent, Unit> addedHandler =  new AlertAddedHandler();
        compositeDisposable.add(observeOn.subscribe(p0 -> {
            invokeCallback((Function1) addedHandler, p0);
        }));
		io.reactivex.disposables.CompositeDisposable compositeDisposable2 = this.disposables;
		io.reactivex.Observable observeOn2 = EventBus.INSTANCE.listen(AlertUpdatedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
		Function1<AlertUpdatedEvent, Unit> updatedHandler =  new AlertUpdatedHandler();
        compositeDisposable2.add(observeOn2.subscribe(p0 -> {
            invokeListener((Function1) updatedHandler, p0);
        }));
		io.reactivex.disposables.CompositeDisposable compositeDisposable3 = this.disposables;
		io.reactivex.Observable observeOn3 = EventBus.INSTANCE.listen(AlertDeletedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
		Function1<AlertDeletedEvent, Unit> deletedHandler =  new AlertDeletedHandler();
        compositeDisposable3.add(observeOn3.subscribe(p0 -> {
            invokeHandler((Function1) deletedHandler, p0);
        }));
	}

	@Override
	public void onDestroyed() {
		// clear, unlike dispose, leaves the CompositeDisposable reusable, so a later
		// showEmptyState can subscribe again. Clearing before super stops handlers from running
		// against a torn-down screen.
		this.disposables.clear();
		super.onDestroyed();
	}

	/**
	 * Any added alert triggers a full reload from the cache, not an insert into the list.
	 */
	public final class AlertAddedHandler extends Lambda implements Function1 {
		AlertAddedHandler() {
			super(1);
		}

		public final void invoke(AlertAddedEvent it) {
			AlertsPresenter.this.refreshList();
		}

		@Override
		public Object invoke(Object p1) {
			invoke((AlertAddedEvent) p1);
			return Unit.INSTANCE;
		}
	}

	/**
	 * Any updated alert also reloads the whole list.
	 */
	public final class AlertUpdatedHandler extends Lambda implements Function1 {
		AlertUpdatedHandler() {
			super(1);
		}

		public final void invoke(AlertUpdatedEvent it) {
			AlertsPresenter.this.refreshList();
		}

		@Override
		public Object invoke(Object p1) {
			invoke((AlertUpdatedEvent) p1);
			return Unit.INSTANCE;
		}
	}

	public final class AlertDeletedHandler extends Lambda implements Function1 {
		AlertDeletedHandler() {
			super(1);
		}

		public final void invoke(AlertDeletedEvent it) {
			// Resetting to 0 points the next showAlerts at the first alert, rather than at an
			// index that may now be past the end.
			AlertsPresenter.this.selectedPosition = 0;
			AlertsPresenter.this.refreshList();
		}

		@Override
		public Object invoke(Object p1) {
			invoke((AlertDeletedEvent) p1);
			return Unit.INSTANCE;
		}
	}

	/**
	 * Same bridge as invokeCallback, used for the updated-event subscription.
	 */
	private static void invokeListener(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    /**
     * Same bridge again, used for the deleted-event subscription.
     */
    private static void invokeHandler(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    public static final class SelectAlertAction extends Lambda implements Function0 {
		private final Alert alert;
		private final AlertsPresenter presenter;

		SelectAlertAction(Alert alert2, AlertsPresenter alertsPresenter) {
			super(0);
			this.alert = alert2;
			this.presenter = alertsPresenter;
		}

		public final void run() {
			// Has no effect when ScreenTracker already shows this alert. Otherwise the alert must
			// be in the list, because indexOf returning -1 makes the get below throw.
			if (!Intrinsics.areEqual(ScreenTracker.INSTANCE.getCurrentItem(), (Object) this.alert)) {
				this.presenter.selectedPosition = this.presenter.getAlerts().indexOf(this.alert);
				MainNavigator mainNavigator = this.presenter.router;
				SymbolInfo symbolInfo = this.presenter.getAlerts().get(this.presenter.getAlerts().indexOf(this.alert)).getSymbol();
				OrderRequest order;
				if (symbolInfo == null || (order = symbolInfo.getOrderRequest()) == null) {
					order = new OrderRequest();
				}
				mainNavigator.showChart(order);
			}
		}

		@Override
		public Object invoke() {
			run();
			return Unit.INSTANCE;
		}
	}

	/**
	 * Fills in the delete confirmation: a fixed title, an icon based on priority, the warning text
	 * passed in from deleteAlert, and a confirm action that sends the command.
	 */
	public static final class ConfirmDeleteConfigurator extends Lambda implements Function1 {
		private final Alert alert;
		private final AlertsPresenter presenter;
		private final String message;
		private final JobCommand command;

		ConfirmDeleteConfigurator(Alert alert2, AlertsPresenter alertsPresenter, String message2, JobCommand jobCommand) {
			super(1);
			this.alert = alert2;
			this.presenter = alertsPresenter;
			this.message = message2;
			this.command = jobCommand;
		}

		public final void invoke(TwoButtonConfirmationDialog createConfirmation) {
			Intrinsics.checkNotNullParameter(createConfirmation, "$this$createConfirmation");
			createConfirmation.title(TitleLambda.INSTANCE);
			createConfirmation.icon( new IconLambda(this.alert, this.presenter));
			createConfirmation.message( new MessageLambda(this.message));
			createConfirmation.onConfirm( new ConfirmAction(this.alert, this.command));
		}

		@Override
		public Object invoke(Object p1) {
			invoke((TwoButtonConfirmationDialog) p1);
			return Unit.INSTANCE;
		}

		public static final class TitleLambda extends Lambda implements Function1 {
			/**
			 * A single shared instance is enough because this lambda captures nothing.
			 */
			public static final TitleLambda INSTANCE =  new TitleLambda();

			TitleLambda() {
				super(1);
			}

			public final String invoke(PopupDialog title) {
				Intrinsics.checkNotNullParameter(title, "$this$title");
				return ResourceStrings.instance.getString(R.string.alerts_removing);
			}

			@Override
			public Object invoke(Object p1) {
				return invoke((PopupDialog) p1);
			}
		}

		public static final class IconLambda extends Lambda implements Function1 {
			final Alert alert;
			final AlertsPresenter presenter;

			IconLambda(Alert alert2, AlertsPresenter alertsPresenter) {
				super(1);
				this.alert = alert2;
				this.presenter = alertsPresenter;
			}

			public final Drawable invoke(PopupDialog icon) {
				Intrinsics.checkNotNullParameter(icon, "$this$icon");
				// LOW maps to alert_green and HIGH to alert_red, and any other priority falls to
				// alert_yellow.
				switch (this.alert.getPriority()) {
					case LOW:
						return ContextCompat.getDrawable(this.presenter.context, R.drawable.alert_green);
					case HIGH:
						return ContextCompat.getDrawable(this.presenter.context, R.drawable.alert_red);
					default:
						return ContextCompat.getDrawable(this.presenter.context, R.drawable.alert_yellow);
				}
			}

			@Override
			public Object invoke(Object p1) {
				return invoke((PopupDialog) p1);
			}
		}

		public static final class MessageLambda extends Lambda implements Function1 {
			final String message;

			MessageLambda(String str) {
				super(1);
				this.message = str;
			}

			public final String invoke(PopupDialog message) {
				Intrinsics.checkNotNullParameter(message, "$this$message");
				// Returns the warning text resolved when deleteAlert ran, not a fresh lookup.
				return this.message;
			}

			@Override
			public Object invoke(Object p1) {
				return invoke((PopupDialog) p1);
			}
		}

		public static final class ConfirmAction extends Lambda implements Function0 {
			final Alert alert;
			final JobCommand command;

			ConfirmAction(Alert alert2, JobCommand jobCommand) {
				super(0);
				this.alert = alert2;
				this.command = jobCommand;
			}

			public final void run() {
				// Runs only on confirm, sending the captured command (DELETE from deleteAlert) for
				// the captured alert's id.
				ServerApi.Instance.getSession().getAlertService().sendCommand(this.alert.getId(), this.command);
			}

			@Override
			public Object invoke() {
				run();
				return Unit.INSTANCE;
			}
		}
	}
}
