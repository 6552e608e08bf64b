/*
 * Turns an intent's panel-action extra into a Screen, hands that screen to a caller-supplied
 * pre-action, then calls the matching MainMenuCallbacks method. The listener set by setListener is
 * read on every call, and each call is skipped while it is null, so nothing is shown until a
 * listener is set. dispatch can also be called directly with any Screen.
 */
package com.lorrerel.view.main;

import android.content.Intent;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lorrerel.utils.enums.IntentExtra;
import com.lorrerel.utils.enums.Screen;

public final class MainMenuRouter {
	private MainMenuCallbacks listener;
	
	/**
	 * Bit 2 of the mask marks preAction as omitted, and the no-op pre-action is put in its place;
	 * the marker argument is unused.
	 */
	public static void handleIntent$default(MainMenuRouter router, Intent intent, Function1 preAction, int mask, Object marker) {
		if ((mask & 2) != 0) {
			preAction = NoOpPreAction.INSTANCE;
		}
		router.handleIntent(intent, preAction);
	}
	
	public final void handleIntent(Intent intent, Function1<? super Screen, Unit> preAction) {
		Intrinsics.checkNotNullParameter(preAction, "preAction");
		Screen screen;
		Bundle extras;
		String panelAction;
		IntentExtra panelActionExtra;
		// A missing intent, bundle or extra leaves panelAction null, which routes to the Menu
		// screen.
		if (intent != null && (extras = intent.getExtras()) != null) {
			panelActionExtra = IntentExtra.PANEL_ACTION;
			panelAction = extras.getString(panelActionExtra.getKey());
		} else {
			panelAction = null;
		}
		
		if (panelAction != null) {
			// Only the strings "0" to "9" select a screen; any other value falls back to Menu.
			switch (panelAction) {
				case "0":
					screen = new Screen.OrderHistoryOrFilledOrders(null);
					break;
				case "1":
					screen = new Screen.WorkingOrders(null);
					break;
				case "2":
					screen = new Screen.AccountOrOperations(null);
					break;
				case "3":
					screen = Screen.Dashboard.INSTANCE;
					break;
				// The notification id arrives as a string and is parsed, so "42" gives 42L while
				// "abc" or a missing extra gives a null id.
				case "4":
					IntentExtra notificationId;
					Bundle extras2;
					Long id;
					if (intent != null && (extras2 = intent.getExtras()) != null) {
						notificationId = IntentExtra.NOTIFICATION_ID;
						String raw = extras2.getString(notificationId.getKey());
						if (raw != null) {
							id = StringsKt.toLongOrNull(raw);
						} else {
							id = null;
						}
					} else {
						id = null;
					}
					screen = new Screen.Notification(id);
					break;
				case "5":
					screen = new Screen.DealTicket();
					break;
				case "6":
					screen = Screen.Trading.INSTANCE;
					break;
				case "7":
					screen = Screen.Accounts.INSTANCE;
					break;
				case "8":
					screen = Screen.Lookup.INSTANCE;
					break;
				case "9":
					screen = Screen.Chart.INSTANCE;
					break;
				default:
					screen = Screen.Menu.INSTANCE;
					break;
			}
		} else {
			screen = Screen.Menu.INSTANCE;
		}
		
		// The pre-action sees the screen before any listener method runs.
		preAction.invoke(screen);
		this.dispatch(screen);
	}
	
	/**
	 * Screens that carry an event id first open their section and then call selectPanel only when
	 * that id is non-null; handleIntent builds those screens with null, so selectPanel runs only
	 * for screens passed here directly. Menu has no branch and does nothing, and Positions,
	 * Settings and EventLog can only arrive through a direct call.
	 */
	public final void dispatch(Screen screen) {
		MainMenuCallbacks listener2;
		Integer eventId;
		if (screen instanceof Screen.AccountOrOperations) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.closeOverlay();
			}
			
			eventId = ((Screen.AccountOrOperations) screen).getEventId();
			if (eventId != null) {
				int tab = eventId;
				listener2 = this.listener;
				if (listener2 != null) {
					listener2.selectPanel(tab);
				}
			}
		} else if (screen instanceof Screen.OrderHistoryOrFilledOrders) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showPriceAlerts();
			}
			
			eventId = ((Screen.OrderHistoryOrFilledOrders) screen).getEventId();
			if (eventId != null) {
				int tab = eventId;
				listener2 = this.listener;
				if (listener2 != null) {
					listener2.selectPanel(tab);
				}
			}
		} else if (screen instanceof Screen.WorkingOrders) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showSettings();
			}
			
			eventId = ((Screen.WorkingOrders) screen).getEventId();
			if (eventId != null) {
				int tab = eventId;
				listener2 = this.listener;
				if (listener2 != null) {
					listener2.selectPanel(tab);
				}
			}
		} else if (screen instanceof Screen.Notification) {
			listener2 = this.listener;
			if (listener2 != null) {
				// The id can be null when the intent held no parsable notification id.
				listener2.selectItemById(((Screen.Notification) screen).getId());
			}
		} else if (screen instanceof Screen.Positions) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showNews();
			}
			
			eventId = ((Screen.Positions) screen).getEventId();
			if (eventId != null) {
				int tab = eventId;
				listener2 = this.listener;
				if (listener2 != null) {
					listener2.selectPanel(tab);
				}
			}
		} else if (screen instanceof Screen.Trading) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showTrading();
			}
		} else if (screen instanceof Screen.Lookup) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showSearch();
			}
		} else if (screen instanceof Screen.Chart) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showCharts();
			}
		} else if (screen instanceof Screen.Accounts) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showAccount();
			}
		} else if (screen instanceof Screen.Dashboard) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showPortfolio();
			}
		} else if (screen instanceof Screen.DealTicket) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showOrders();
			}
		} else if (screen instanceof Screen.Settings) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.openExternalLink();
			}
		} else if (screen instanceof Screen.EventLog) {
			listener2 = this.listener;
			if (listener2 != null) {
				listener2.showWatchlist();
			}
			
			eventId = ((Screen.EventLog) screen).getEventId();
			if (eventId != null) {
				int tab = eventId;
				listener2 = this.listener;
				if (listener2 != null) {
					listener2.selectPanel(tab);
				}
			}
		}
		
	}
	
	/**
	 * Replaces any earlier listener; passing null turns every dispatch into a no-op.
	 */
	public final void setListener(MainMenuCallbacks lis) {
		this.listener = lis;
	}

	// Default pre-action for handleIntent; does nothing with the screen
	static final class NoOpPreAction extends Lambda implements Function1 {
		public static final NoOpPreAction INSTANCE = new NoOpPreAction();
		
		NoOpPreAction() {
			super(1);
		}
		
		/**
		 * Generic bridge that casts the argument to Screen, so a non-Screen value throws
		 * ClassCastException.
		 */
		@Override
		public Object invoke(Object screen) {
			this.invoke((Screen) screen);
			return Unit.INSTANCE;
		}
		
		/**
		 * Only checks that the screen is non-null, throwing if it is null.
		 */
		public final void invoke(Screen it) {
			Intrinsics.checkNotNullParameter(it, "it");
		}
	}
}
