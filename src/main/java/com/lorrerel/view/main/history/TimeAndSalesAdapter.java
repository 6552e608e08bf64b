/*
 * Binds each HistoryItem in the given list to a row showing symbol name, price, amount and time.
 * The constructor keeps the caller's list reference, so row count and contents follow that list
 * whenever RecyclerView next asks, and its owner must call a notify method after changing it. For
 * every bind, the item's symbol is looked up in the server API's symbol repository, and the
 * resulting SymbolInfo drives the name, price formatting and lot conversion.
 */
package com.lorrerel.view.main.history;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ItemTimeAndSalesBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.DateFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;

import java.util.List;

public final class TimeAndSalesAdapter extends RecyclerView.Adapter {
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	/**
	 * Same list object the fragment takes from the presenter; getItemCount and bindViewHolder read
	 * it live.
	 */
	private final List<HistoryItem> items;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public TimeAndSalesAdapter(List<HistoryItem> list) {
		Intrinsics.checkNotNullParameter(list, "items");
		this.items = list;
	}

	public ViewHolder createHolder(ViewGroup viewGroup, int i) {
		Intrinsics.checkNotNullParameter(viewGroup, "parent");
		// attachToRoot is false because RecyclerView attaches the row view itself; passing the
		// parent still lets the row's layout params resolve against it.
		ItemTimeAndSalesBinding inflate = ItemTimeAndSalesBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
		return new ViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		bindViewHolder((ViewHolder) viewHolder, i);
	}

	/**
	 * Rows whose symbol is missing from the repository are left blank. Each field is also filled
	 * only when its value is non-null.
	 */
	public void bindViewHolder(ViewHolder viewHolder, int i) {
		Intrinsics.checkNotNullParameter(viewHolder, "holder");
		HistoryItem historyItem = this.items.get(i);
		// Returns null when the id is not in the repository's map, which triggers the blank-row
		// case.
		SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getSymbolRepository().getSymbols().get(historyItem.getSymbolId());
		// Holders are recycled, so all four fields are cleared first; otherwise a null field would
		// keep text from whichever row used this holder before.
		viewHolder.getBinding().symbolName.setText("");
		viewHolder.getBinding().price.setText("");
		viewHolder.getBinding().amount.setText("");
		viewHolder.getBinding().time.setText("");
		if (symbolInfo != null) {
			viewHolder.getBinding().symbolName.setText(symbolInfo.getQuotedName());
			Double price = historyItem.getPrice();
			if (price != null) {
				double doubleValue = price.doubleValue();
				viewHolder.getBinding().price.setText(symbolInfo.formatPriceWithType(doubleValue, true, true, null));
			}
			Double amount = historyItem.getAmount();
			if (amount != null) {
				double doubleValue2 = amount.doubleValue();
				// In lots mode the raw amount is divided by the lot size, e.g. 250000 with lot
				// size 100000 gives 2.5, then formatted to the symbol's lot step and step digits.
				if (AppSettings.INSTANCE.isAmountInLots()) {
					viewHolder.getBinding().amount.setText(NumberFormatter.formatAmount(doubleValue2 / symbolInfo.getLotSize().doubleValue(), symbolInfo.getLotStep().doubleValue(), symbolInfo.getLotStepDigits()));
				} else {
					// Outside lots mode the raw amount is printed with the symbol's price digit
					// count.
					viewHolder.getBinding().amount.setText(NumberFormatter.formatPrice(doubleValue2, symbolInfo.getPriceDigits(), false));
				}
			}
			Long time = historyItem.getTime();
			if (time != null) {
				// The time is shown to the millisecond, e.g. 14:03:27.085.
				viewHolder.getBinding().time.setText(DateFormatter.format(time.longValue(), "HH:mm:ss.SSS"));
			}
		}
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup, i);
	}

	public static final class ViewHolder extends RecyclerView.ViewHolder {
		private final ItemTimeAndSalesBinding binding;

		public ViewHolder(ItemTimeAndSalesBinding itemTimeAndSalesBinding) {
			super(itemTimeAndSalesBinding.getRoot());
			Intrinsics.checkNotNullParameter(itemTimeAndSalesBinding, "binding");
			this.binding = itemTimeAndSalesBinding;
		}

		public final ItemTimeAndSalesBinding getBinding() {
			return this.binding;
		}
	}
}
