/*
 * Displays alert rows in a RecyclerView and routes taps on them to callbacks supplied by the
 * owner. Each row shows the symbol's display name, a description and a play or stop icon chosen by
 * the alert's active state. A row tap passes the Alert itself, while the three buttons pass the
 * holder's adapter position at click time. When the constructor's ifTablet call creates a
 * SelectedSwipeState tracker, it runs in single-selection mode and keys row state on each alert's
 * hashCode. That key is attached in onBindViewHolder and opened by row taps and toggleSelection.
 * The list is read directly, with no copy, so the owner's later changes show on the next bind.
 */
package com.lorrerel.view.main.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.AlertItemBinding;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.adapter.SelectedSwipeState;
import com.lorrerel.utils.adapter.SwipeStateStore;
import com.lorrerel.utils.extension.AlertExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class AlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * The owner's list, stored as given; every position this adapter receives or reports indexes
	 * into it.
	 */
	private final List<Alert> items;
	/**
	 * Assigned only by CreateTracker and otherwise left null, which is why every use checks for
	 * null first.
	 */
	private SwipeStateStore tracker;
	private Function1<? super Alert, Unit> onItemPress;
	private Function1<? super Integer, Unit> onPlayStop;
	private Function1<? super Integer, Unit> onChange;
	private Function1<? super Integer, Unit> onDelete;

	public AlertsAdapter(List<Alert> items2, Function1<? super Alert, Unit> onItemPress2, Function1<? super Integer, Unit> onPlayStop2, Function1<? super Integer, Unit> onChange2, Function1<? super Integer, Unit> onDelete2) {
		super();
		Intrinsics.checkNotNullParameter(items2, "items");
		Intrinsics.checkNotNullParameter(onItemPress2, "onItemPress");
		Intrinsics.checkNotNullParameter(onPlayStop2, "onPlayStop");
		Intrinsics.checkNotNullParameter(onChange2, "onChange");
		Intrinsics.checkNotNullParameter(onDelete2, "onDelete");
		this.items = items2;
		this.onItemPress = onItemPress2;
		this.onPlayStop = onPlayStop2;
		this.onChange = onChange2;
		this.onDelete = onDelete2;
		
        // The tracker has to exist before setSingleSelection can be called, so this call comes
        // first. If CreateTracker does not run, tracker stays null and the block below is skipped.
        ViewExtensionsKt.ifTablet( new CreateTracker());
		SwipeStateStore swipeStateStore = this.tracker;
		if (swipeStateStore != null) {
			swipeStateStore.setSingleSelection(true);
		}
	}

	/**
	 * Holds the row binding; bind replaces every listener on each call, so a recycled holder never
	 * keeps the previous alert's handlers.
	 */
	public final class AlertViewHolder extends RecyclerView.ViewHolder {
		private final AlertItemBinding binding;

		public AlertViewHolder(AlertItemBinding binding2) {
			super((View) binding2.getRoot());
			Intrinsics.checkNotNullParameter(binding2, "binding");
			this.binding = binding2;
		}

		/**
		 * Opens the tracker entry under the same hashCode key that onBindViewHolder attaches, then
		 * reports the captured Alert object rather than a position.
		 */
		private static void onItemClick(AlertsAdapter alertsAdapter, Alert alert, View it) {
			Intrinsics.checkNotNullParameter(alertsAdapter, "this$0");
			Intrinsics.checkNotNullParameter(alert, "$item");
			SwipeStateStore tracker = alertsAdapter.tracker;
			if (tracker != null) {
				tracker.open(alert.hashCode());
			}
			alertsAdapter.getOnItemPress().invoke(alert);
		}

		/**
		 * The position is read when the button is clicked, not when the row was bound, so it
		 * matches current adapter order. It is RecyclerView.NO_POSITION (-1) if the holder has no
		 * position at that moment.
		 */
		private static void onPlayStopClick(AlertsAdapter alertsAdapter, AlertViewHolder viewHolder, View it) {
			Intrinsics.checkNotNullParameter(alertsAdapter, "this$0");
			Intrinsics.checkNotNullParameter(viewHolder, "this$1");
			alertsAdapter.getOnPlayStop().invoke(viewHolder.getAdapterPosition());
		}

		private static void onEditClick(AlertsAdapter alertsAdapter, AlertViewHolder viewHolder, View it) {
			Intrinsics.checkNotNullParameter(alertsAdapter, "this$0");
			Intrinsics.checkNotNullParameter(viewHolder, "this$1");
			alertsAdapter.getOnChange().invoke(viewHolder.getAdapterPosition());
		}

		private static void onRemoveClick(AlertsAdapter alertsAdapter, AlertViewHolder viewHolder, View it) {
			Intrinsics.checkNotNullParameter(alertsAdapter, "this$0");
			Intrinsics.checkNotNullParameter(viewHolder, "this$1");
			alertsAdapter.getOnDelete().invoke(viewHolder.getAdapterPosition());
		}

		public final AlertItemBinding getBinding() {
			return this.binding;
		}

		public final void bind(Alert item) {
			Intrinsics.checkNotNullParameter(item, "item");
			// These fixed resource ids overwrite whatever ids the layout gave the buttons, and
			// every row ends up with the same three ids.
			this.binding.playStopButton.setId(R.id.id_alert_list_play_stop);
			this.binding.editButton.setId(R.id.id_alert_list_edit);
			this.binding.removeButton.setId(R.id.id_alert_list_remove);
			// An active alert shows the stop icon and an inactive one the play icon, so the icon
			// shows the action a tap would take.
			if (item.isActive()) {
				this.binding.playStopButton.setImageDrawable(ContextCompat.getDrawable(this.binding.playStopButton.getContext(), R.drawable.ic_alert_stop));
			} else {
				this.binding.playStopButton.setImageDrawable(ContextCompat.getDrawable(this.binding.playStopButton.getContext(), R.drawable.ic_alert_play));
			}
			TextView textView = this.binding.symbolText;
			SymbolInfo symbolInfo = item.getSymbol();
			String name;
			// Both a missing symbol and a symbol with no display name fall back to "-".
			if (symbolInfo == null || (name = symbolInfo.getDisplayName()) == null) {
				name = "-";
			}
			textView.setText(name);
			this.binding.descriptionText.setText(AlertExtensionsKt.getDescription(item));
			// The row listener captures this item directly, while the button listeners below only
			// capture the holder and look up the position later.
			this.binding.container.setOnClickListener(view -> onItemClick(AlertsAdapter.this, item, view));
			this.binding.playStopButton.setOnClickListener(view -> onPlayStopClick(AlertsAdapter.this, this, view));
			this.binding.editButton.setOnClickListener(view -> onEditClick(AlertsAdapter.this, this, view));
			this.binding.removeButton.setOnClickListener(view -> onRemoveClick(AlertsAdapter.this, this, view));
		}
	}

	/**
	 * The getters cast the wildcard-typed stored callbacks to concrete types so the holder can
	 * invoke them.
	 */
	public final Function1<Alert, Unit> getOnItemPress() {
		return (Function1<Alert, Unit>) this.onItemPress;
	}

	/**
	 * Has no effect when there is no tracker. Otherwise it opens the entry for the alert at
	 * position and throws IndexOutOfBoundsException when position is outside items.
	 */
	public final void toggleSelection(int position) {
		SwipeStateStore swipeStateStore = this.tracker;
		if (swipeStateStore != null) {
			swipeStateStore.open(this.items.get(position).hashCode());
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The cast holds because onCreateViewHolder only ever creates an AlertViewHolder.
		AlertViewHolder alertViewHolder = (AlertViewHolder) holder;
		alertViewHolder.bind(this.items.get(position));
		SwipeStateStore swipeStateStore = this.tracker;
		if (swipeStateStore != null) {
			ConstraintLayout constraintLayout = alertViewHolder.getBinding().container;
			Intrinsics.checkNotNullExpressionValue(constraintLayout, "holder.binding.container");
			// Attaching the container under the alert's hashCode lets tracker state follow the
			// alert, not the recycled view.
			swipeStateStore.attachView(constraintLayout, this.items.get(position).hashCode());
		}
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public long getItemId(int position) {
		// The hashCode is widened to long; two alerts with equal hashCodes share both this id and
		// their tracker key. RecyclerView only consults this id when stable ids are enabled.
		return (long) this.items.get(position).hashCode();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// attachToParent is false because RecyclerView adds the row to the parent itself.
		AlertItemBinding binding = AlertItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
		return new AlertViewHolder(binding);
	}

	public final Function1<Integer, Unit> getOnPlayStop() {
		return (Function1<Integer, Unit>) this.onPlayStop;
	}

	public final Function1<Integer, Unit> getOnChange() {
		return (Function1<Integer, Unit>) this.onChange;
	}

	public final Function1<Integer, Unit> getOnDelete() {
		return (Function1<Integer, Unit>) this.onDelete;
	}

	/**
	 * Function0 handed to ifTablet; invoking it writes a new SelectedSwipeState into the enclosing
	 * adapter's tracker field.
	 */
	public final class CreateTracker extends Lambda implements Function0 {
		CreateTracker() {
			super(0);
		}

		public final void run() {
			AlertsAdapter.this.tracker = new SelectedSwipeState();
		}

		@Override
		public Object invoke() {
			run();
			return Unit.INSTANCE;
		}
	}
}
