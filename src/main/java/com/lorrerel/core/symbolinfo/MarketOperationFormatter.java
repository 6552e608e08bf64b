/*
 * Turns one field of a market operation, usually an Order, into a display row for order screens.
 * getData picks a builder for each OrderEstimateField. Each builder reads the operation, its
 * symbol, its account and a fresh OrderMessage, and returns null when required data is absent.
 * getData then stamps resource ids, a title and a fallback color onto any non-null row. Money
 * amounts are formatted through formatBigDecimal or formatNumber with callback objects that write
 * the reported value and its palette color back into shared Ref holders or straight onto the row.
 * Cash, positions, orders, accounts and exchange rates come from the AppSettings and ServerApi
 * singletons.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.palette.ColorPalette;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.Commission;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.OptionMath;
import com.lorrerel.profinanceapi.utils.helpers.DecimalComparisons;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.profinanceapi.utils.helpers.OrderMessageFactory;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Its fields are final and never reassigned, and every builder creates a new row. A call therefore
 * leaves nothing behind for the next one.
 */
public class MarketOperationFormatter
{

	/** Colors scheme specifying colors to be used */
	private final ColorPalette colors;

	private final Context context;

	/**
	 * Source of the AVAILABLE_CASH row: getData takes the first item of the AVAILABLE_FUNDS rows
	 * it builds for the current account.
	 */
	private final AccountSummaryBuilder accountInfo;

	public MarketOperationFormatter(Context context, AccountSummaryBuilder accountInfoMaker, ColorPalette colors) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(accountInfoMaker, "accountInfoMaker");
		Intrinsics.checkNotNullParameter(colors, "colors");
		this.context = context;
		this.accountInfo = accountInfoMaker;
		this.colors = colors;
	}

	/**
	 * The updater callbacks read the palette through this getter, so colors picked during
	 * formatting use the same palette as the rest of the class.
	 */
	public final ColorPalette getColors() {
		return colors;
	}

	/**
	 * Static bridge for callers that omit arguments. Bit 4 of mask replaces the asset with null,
	 * so a mask of 4 behaves like getData(field, op, null). A non-null last argument throws before
	 * any row is built.
	 */
	public static OrderField getData(MarketOperationFormatter marketOperationFormatter, OrderEstimateField marketOperationData, MarketOperation marketOperation, Asset asset, int mask, Object obj) {
		if (obj != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getData");
		}
		if ((mask & 4) != 0) {
			asset = null;
		}
		return marketOperationFormatter.getData(marketOperationData, marketOperation, asset);
	}

	/** The form without an asset (Kotlin callers leave it at its default, null). */
	public OrderField getData(OrderEstimateField marketOperationData, MarketOperation marketOperation) {
		// Both this overload and createCell pass a null asset, so ASSET_AVAILABLE_QTY always
		// yields null through them.
		return getData(marketOperationData, marketOperation, null);
	}

	/** The cell of one field of the market operation (the name the investing screens call it by). */
	public OrderField createCell(OrderEstimateField marketOperationData, MarketOperation marketOperation) {
		// Returns exactly what the two-argument getData returns for the same field and operation.
		return getData(marketOperationData, marketOperation, null);
	}

	/**
	 * Gets order field data for passed market operation
	 *
	 * @param marketOperationData selected market operation data
	 * @param marketOperation  current market operation object
	 * @throws NoWhenBranchMatchedException for unknown market operation data
	 * @return info row
	 */
	public OrderField getData(OrderEstimateField marketOperationData, MarketOperation marketOperation, Asset marketAsset) {
		// A null field or operation throws here, before any builder or repository lookup runs.
		Intrinsics.checkNotNullParameter(marketOperationData, "marketOperationData");
		Intrinsics.checkNotNullParameter(marketOperation, "marketOperation");
		InfoRow row;
		// Each case calls one builder, and several fields share a builder. The four price fields
		// all show the operation's own price, and AVAILABLE_QTY and AVAILABLE_SHARES show the same
		// summed quantity.
		switch (marketOperationData) {
			case ASSET_AVAILABLE_QTY:
				row = this.assetAvailableQty(marketOperation, marketAsset);
				break;
			case QUANTITY:
				row = this.quantity(marketOperation);
				break;
			case AVAILABLE_CASH:
				// Builds the available-funds rows for the current account and keeps the first. An
				// empty list, or a first item that is not an InfoRow, leaves row null.
				Object obj = kotlin.collections.CollectionsKt.firstOrNull(this.accountInfo.buildRows(AccountSummaryType.AVAILABLE_FUNDS, AppSettings.INSTANCE.getAccountSettings().getCurrentAccount(), AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo()));
				if (obj instanceof InfoRow) {
					row = (InfoRow)obj;
				} else {
					row = null;
				}
				break;
			case AVAILABLE_QTY:
			case AVAILABLE_SHARES:
				row = this.availableQty(marketOperation);
				break;
			case PRICE:
			case LIMIT_PRICE:
			case STOP_PRICE:
			case MARKET_PRICE:
				row = this.price(marketOperation);
				break;
			case LAST_PRICE:
				row = this.lastPrice(marketOperation);
				break;
			case EXCHANGE:
				row = this.exchange(marketOperation);
				break;
			case COMMENT:
				row = this.comment(marketOperation);
				break;
			case TYPE:
				row = this.type(marketOperation);
				break;
			case SIDE:
				row = this.side(marketOperation);
				break;
			case POTENTIAL_GAIN:
				row = this.potentialGain(marketOperation);
				break;
			case POTENTIAL_LOSS:
				row = this.potentialLoss(marketOperation);
				break;
			case EST_COST:
				row = this.estimatedCost(marketOperation);
				break;
			case EST_COST_APPROXIMATELY:
				row = this.estimatedCostApproximately(marketOperation);
				break;
			case EST_SHARES:
				row = this.estimatedShares(marketOperation);
				break;
			case EST_FEES:
				row = this.estimatedFees(marketOperation);
				break;
			case EST_FEES_APPROXIMATELY:
				row = this.estimatedFeesApproximately(marketOperation);
				break;
			case COST:
				row = this.cost(marketOperation);
				break;
			case FEES:
				row = this.fees(marketOperation);
				break;
			case SHARES:
				row = this.shares(marketOperation);
				break;
			case TOTAL_COST:
				row = this.totalCost(marketOperation);
				break;
			case INIT_MARGIN:
				row = this.initMargin(marketOperation);
				break;
			case LEVERAGE:
				row = this.leverage(marketOperation);
				break;
			default:
				// An enum constant without a case here throws instead of producing a row.
				throw new NoWhenBranchMatchedException();
		}
		// A null row, meaning some required data was missing, passes through untouched, and the
		// caller receives null.
		if (row != null) {
			row.setResIds(marketOperationData.getKeyResId(), marketOperationData.getValueResId());
		}
		if (row != null) {
			row.setTitle(ResourceStrings.instance.getString(marketOperationData.getStrResId()));
		}
		// A row whose value color is still -1 gets the palette's primary text color. Any other
		// color a builder chose is kept.
		if (row != null && row.getValueColor() == -1) {
			row.setValueColor(this.colors.getPrimaryTextColor());
		}
		// The cast treats the InfoRow as an OrderField. A null row casts without error and is
		// returned as null.
		return (OrderField)row;
	}

	/**
	 * Gets leverage
	 *
	 * @return InfoRow with leverage value
	 */
	private InfoRow leverage(MarketOperation marketOperation) {
		// An operation without leverage gives no row. A leverage of 10 is shown as "10 x".
		Short leverage = marketOperation.getLeverage();
		if(leverage == null) return null;
		short leverageValue = leverage;
		InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		row.setValue((int) leverageValue + " x");
		return row;
	}

	/** Initial margin */
	private InfoRow initMargin(MarketOperation marketOperation) {
		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		if(order == null) return null;
		// The account is looked up by the order's instrument index in the account repository. A
		// non-order, a missing account or missing account detail each give no row.
		Account account = ServerApi.Instance.getRepositoryManager().getAccounts().find(order.getInstrumentIndex());
		if(account == null) return null;
		AccountAsset accountDetail = account.getDetail();
		if(accountDetail == null) return null;

		// A fresh order message supplies the margin: side 0 takes its buy amount, and any other
		// side takes its sell amount.
		OrderMessage orderMessage = OrderMessageFactory.create(marketOperation);

		// Starting at NaN means a missing message or a null amount falls through to the no-value
		// text below.
		double number = Double.NaN;
		Double margin;
		if(marketOperation.getSide() == 0) {
			if(orderMessage != null) {
				margin = orderMessage.getBuyAmount();
				if(margin != null) number = margin;
			}
		} else if(orderMessage != null) {
			margin = orderMessage.getSellAmount();
			if(margin != null) number = margin;
		}

		InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

		String valueText;
		if(!Double.isInfinite(number) && !Double.isNaN(number)) {
			// Formats with the account precision and currency at the simple detail level.
			// DoubleCellUpdater colors the row from the value the formatter reports.
			valueText = CurrencyFormatter.format(NumberExtensionsKt.formatNumber(number,
					accountDetail.getPrecision(),
					new DoubleCellUpdater(row, this)), accountDetail, DetailLevel.SIMPLE);
		} else {
			valueText = ResourceStrings.instance.getString(R.string.no_value_one);
		}

		row.setValue(valueText);
		return row;
	}

	/*
	 * Gets asset available quantity
	 *
	 * @param marketAsset - market operation asset
	 * @return InfoRow with quantity value
	 */
	private InfoRow assetAvailableQty(MarketOperation marketOperation, Asset marketAsset) {
		// No market info, no asset, or a value that formatBigDecimal returns as null each give no
		// row. Otherwise the asset's available quantity is shown with the symbol's quantity
		// precision.
		SymbolInfo symbolData = marketOperation.getMarketInfo();
		if(symbolData == null) return null;
		int digits = symbolData.getQuantityPrecision();
		if(marketAsset == null) return null;
		BigDecimal bigValue = BigDecimal.valueOf(marketAsset.getAvailableQuantity());

		String valueString = NumberExtensionsKt.formatBigDecimal(bigValue, digits, null);
		if(valueString == null) return null;

		InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		row.setValue(valueString);
		return row;
	}

	/**
	 * Gets available quantity
	 *
	 * @return InfoRow with quantity value
	 */
	private InfoRow availableQty(MarketOperation marketOperation) {
		SymbolInfo symbolInfo = marketOperation.getMarketInfo();
		if(symbolInfo == null) return null;
		InfoRow row;
		// Sums the amounts of all held positions on this symbol. Long and short amounts offset
		// each other, so positions of 10 and -3 give 7.
		Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getTradingData().getPositionsDictionary().values();
		Intrinsics.checkNotNullExpressionValue(positions, "ServerApi.repositoryMana\u2026ositionsDictionary.values");
		BigDecimal sumPositionsQty = BigDecimal.valueOf(0L);
		Intrinsics.checkNotNullExpressionValue(sumPositionsQty, "valueOf(this.toLong())");
		for(Position position : positions) {
			if(Intrinsics.areEqual(position.getSymbolId(), symbolInfo.getSymbolId())) {
				sumPositionsQty = sumPositionsQty.add(position.getAmount());
				Intrinsics.checkNotNullExpressionValue(sumPositionsQty, "this.add(other)");
			}
		}

		Collection<Order> orders = ServerApi.Instance.getRepositoryManager().getTradingData().getOrdersDictionary().values();
		Intrinsics.checkNotNullExpressionValue(orders, "ServerApi.repositoryMana\u2026e.ordersDictionary.values");
		// Keeps only orders on this symbol, then only those MarkedOrderFilter keeps. Both filters
		// are lazy and run only as the iterator below advances.
		Sequence matchingOrders = SequencesKt.filter(SequencesKt.filter(CollectionsKt.asSequence(orders), new OrderSymbolMatcher(symbolInfo)), MarkedOrderFilter.INSTANCE);
		BigDecimal sumOrdersQty = BigDecimal.valueOf(0L);
		Intrinsics.checkNotNullExpressionValue(sumOrdersQty, "valueOf(this.toLong())");
		Iterator orderIterator = matchingOrders.iterator();

		while(orderIterator.hasNext()) {
			Order order = (Order) orderIterator.next();
			sumOrdersQty = sumOrdersQty.add(order.getQuantity());
			Intrinsics.checkNotNullExpressionValue(sumOrdersQty, "this.add(other)");
		}

		// Compares magnitudes: positions summing to 7 and marked orders of 2 give 7 - 2 = 5.
		// Orders larger than the positions give a negative result, and nothing clamps it.
		BigDecimal positionsQty = sumPositionsQty.abs();
		Intrinsics.checkNotNullExpressionValue(positionsQty, "sumPositionsQty.abs()");
		BigDecimal ordersQty = sumOrdersQty.abs();
		Intrinsics.checkNotNullExpressionValue(ordersQty, "sumOrdersQty.abs()");

		BigDecimal quantity = positionsQty.subtract(ordersQty);
		Intrinsics.checkNotNullExpressionValue(quantity, "this.subtract(other)");

		row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

		// Multiplies by the symbol's size coefficient before formatting, so 5 with a coefficient
		// of 100 becomes 500, formatted by the symbol's quantity rules.
		row.setValue(NumberFormatter.formatQuantityPrecision(quantity.multiply(symbolInfo.getSizeCoefficient()), symbolInfo));
		return row;
	}

	/**
	 * Gets estimated number of shares
	 *
	 * @return InfoRow with estimated shares value
	 */
	private InfoRow estimatedShares(MarketOperation marketOperation) {
		InfoRow row;
		// Placeholder row built with the no-value text. It is returned whenever an estimate cannot
		// be worked out but the order itself exists.
		row = new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);

		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		// A non-order gives no row, and so does an order without market info. An order without a
		// fee gets the placeholder.
		if(order == null)
			return null;
		else if(order.getFee() == null)
			return row;
		else {
			SymbolInfo symbol = order.getMarketInfo();
			if(symbol == null) return null;

			OrderMessage orderMessage = OrderMessageFactory.create(order);
			if(orderMessage != null) {
				Double approximateQty = orderMessage.getApproximateQuantity();
				// A NaN or infinite quantity is treated as missing, which leaves the placeholder
				// unchanged.
				if(approximateQty != null && (Double.isInfinite(approximateQty)
						|| Double.isNaN(approximateQty)))
					approximateQty = null;

				if(approximateQty != null) {
					// Converting through String.valueOf keeps the double's short decimal form, so
					// 0.1 becomes exactly 0.1 rather than the long binary expansion new
					// BigDecimal(double) would give.
					String darkAcceptableAmountText = symbol.formatQtyFromLot(new BigDecimal(String.valueOf(approximateQty)), false);
					// A zero quantity or a non-investing order shows the plain text. A non-zero
					// quantity on an investing order is wrapped in the approximately_placeholder
					// format.
					String value = Boolean.valueOf(NumberChecks.isZero(approximateQty) || !order.isInvestingOrder()).booleanValue() ? darkAcceptableAmountText : null;

					if(value == null) {
						StringCompanionObject companion = StringCompanionObject.INSTANCE;
						value = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { darkAcceptableAmountText }, 1));
						Intrinsics.checkNotNullExpressionValue(value, "format(format, *args)");
					}

					row.setValue(value);
					row.setValueColor(this.colors.colorFor(approximateQty));
				}
			}
			return row;
		}
	}

	/**
	 *  Gets estimated total cost with fees
	 *
	 * @return InfoRow with total cost value
	 */
	private InfoRow totalCost(MarketOperation marketOperation) {
		// This placeholder is returned when no total can be built. A missing order, account,
		// symbol, settings map, instrument settings, account detail or asset type gives null
		// instead.
		InfoRow row = new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);
		Order order ;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		if(order == null) return null;
		Account account = order.getInstrument();
		if(account == null) return null;
		SymbolInfo symbol = order.getMarketInfo();
		if(symbol == null) return null;
		// Instrument settings are found first by account id, then by the operation's product type.
		Map<ProductType, InstrumentSettings> settingsByType = symbol.getInstrumentSettings(account.getId());
		if(settingsByType == null) return null;
		InstrumentSettings instrumentSettings = settingsByType.get(marketOperation.getProductType());
		if(instrumentSettings == null) return null;
		AccountAsset accountDetail = account.getDetail();
		if(accountDetail == null) return null;
		AssetType assetType = accountDetail.getAssetType();
		if(assetType == null) return null;

		Commission commissionObject;
		Double commission = null;
		OrderMessage orderMessage = OrderMessageFactory.create(marketOperation);
		// The commission comes from a fresh order message for the account's asset type. A missing
		// message or commission leaves commission null.
		if(orderMessage != null) commissionObject = orderMessage.getCommission(assetType);
		else commissionObject = null;

		if(commissionObject != null) commission = commissionObject.getValue();

		AccountAsset accountDetail2 = account.getDetail();
		// Falls back to 2 decimal places when the account has no detail.
		int amountDecimalPlaces = accountDetail2 != null ? accountDetail2.getPrecision() : 2;
		BigDecimal amountAsBigDecimal;
		// Margin-priced instruments take the amount from the order message: the buy amount for buy
		// operations, falling back to the sell amount. Other instruments use the fee, or the
		// estimated amount when there is no fee, scaled to the account precision.
		if(instrumentSettings.isMarginPriceBasedCustomCoef()) {
			OrderMessage orderMessage2 = OrderMessageFactory.create(marketOperation);
			Double amount = null;
			if(orderMessage2 != null) {
				amount = orderMessage2.getBuyAmount();
				if(amount != null && !marketOperation.isBuy())
					amount = null;
			}
			if(amount == null)
				amount = orderMessage2 != null ? orderMessage2.getSellAmount() : null;
			if(amount == null)
				return row;
			amountAsBigDecimal = NumberChecks.toBigDecimal(amount.doubleValue());
			if(amountAsBigDecimal == null) return row;
		} else {
			BigDecimal cost = order.getFee();
			if(cost == null)
				cost = order.getEstimatedAmount();
			if(cost == null)
				return row;
			amountAsBigDecimal = NumberExtensionsKt.scaleDown(cost, amountDecimalPlaces);
			if(amountAsBigDecimal == null) return row;
		}

		// The row is filled only when a commission is known and converts. Without one the
		// placeholder comes back even though an amount was found.
		if(commission != null) {
			BigDecimal commissionAsBigDecimal = NumberChecks.toBigDecimal(commission.doubleValue());
			if(commissionAsBigDecimal != null) {
				BigDecimal scaledCommission = NumberExtensionsKt.scaleDown(commissionAsBigDecimal, amountDecimalPlaces);
				if(scaledCommission != null) {
					Ref.ObjectRef<BigDecimal> totalRef = new Ref.ObjectRef<>();
					// For example, an amount of 100.00 and a commission of 1.50 give a total of
					// 101.50.
					BigDecimal total = amountAsBigDecimal.add(scaledCommission);
					Intrinsics.checkNotNullExpressionValue(total, "this.add(other)");

					totalRef.element = total;
					Ref.IntRef colorRef = new Ref.IntRef();
					// This color stays in place if the formatter never reports a value back.
					colorRef.element = -16777216;
					BigDecimal totalAmount = totalRef.element;
					AccountAsset accountDetail3 = account.getDetail();
					// formatBigDecimal may call ColoredCostUpdater, which can replace
					// totalRef.element and colorRef.element. The zero check and the value color
					// below read both after this call, so they see whatever value was reported.
					String totalText = CurrencyFormatter.format(NumberExtensionsKt.formatBigDecimal(totalAmount, accountDetail3 != null ? accountDetail3.getPrecision() : 2, new ColoredCostUpdater(totalRef, colorRef, this)), account.getDetail(), DetailLevel.SIMPLE);
					String label = null;
					// A zero total, or any non-investing order, shows the plain text. Otherwise
					// the text is wrapped in the approximately_placeholder format.
					if(Boolean.valueOf(DecimalComparisons.isEqual(totalRef.element, BigDecimal.ZERO) || !order.isInvestingOrder()).booleanValue()) label = totalText;

					if(label == null) {
						StringCompanionObject companion = StringCompanionObject.INSTANCE;
						label = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { totalText }, 1));
						Intrinsics.checkNotNullExpressionValue(label, "format(format, *args)");
					}

					row.setValue(label);
					row.setValueColor(colorRef.element);

					String hint = ResourceStrings.instance.getString(R.string.investing_estimated_total_cost);
					// Investing orders get the estimated-total hint and other orders no hint. The
					// tooltip id is set in both cases.
					row.setHint(Boolean.valueOf(order.isInvestingOrder()).booleanValue() ? hint : (String)null);
					row.setTooltipId(R.id.investing_id_total_cost_tooltip);
				}
			}
		}
		return row;
	}

	/**
	 * Gets estimated cost
	 *
	 * @return InfoRow with estimated cost value
	 */
	private InfoRow estimatedCost(MarketOperation marketOperation) {
		InfoRow row;
		row = new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);

		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		// No order or no account gives no row. An order without an estimated amount gets the
		// placeholder.
		if(order == null) return null;
		Account account = order.getInstrument();
		if(account == null) return null;
		Ref.ObjectRef<BigDecimal> amountRef = new Ref.ObjectRef<>();
		BigDecimal estimatedAmount = order.getEstimatedAmount();
		if(estimatedAmount == null) return row;

		amountRef.element = estimatedAmount;
		Ref.IntRef colorRef = new Ref.IntRef();
		// This color stays in place if ColoredAmountUpdater is never called during formatting.
		colorRef.element = -16777216;
		BigDecimal unusedAmount = amountRef.element;
		AccountAsset accountDetail = account.getDetail();

		String amountText = CurrencyFormatter.format(NumberExtensionsKt.formatBigDecimal(unusedAmount, accountDetail != null ? accountDetail.getPrecision() : 2, new ColoredAmountUpdater(amountRef, colorRef, this)), account.getDetail(), DetailLevel.SIMPLE);
		String label = null;
		// Order type 1 with a non-zero amount is wrapped in the approximately_placeholder format,
		// and every other case shows the plain text. The amount checked is whatever amountRef
		// holds after formatting.
		if(Boolean.valueOf(order.getOrderType() == 1 &&
				!DecimalComparisons.isEqual(amountRef.element, BigDecimal.ZERO)).booleanValue()) {
			label = amountText;
		}
		if(label != null) {
			StringCompanionObject companion = StringCompanionObject.INSTANCE;
			label = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { amountText }, 1));
			Intrinsics.checkNotNullExpressionValue(label, "format(format, *args)");
		} else label = amountText;

		row.setValue(label);
		row.setValueColor(colorRef.element);
		return row;
	}

	/**
	 * Gets estimated cost, marked as approximate when it is not zero
	 *
	 * @return InfoRow with estimated cost value
	 */
	private InfoRow estimatedCostApproximately(MarketOperation marketOperation) {
		InfoRow row;
		row = new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);

		Order order;
		if(marketOperation instanceof Order) {
			order = (Order) marketOperation;
		} else {
			order = null;
		}

		if(order == null) return null;
		Ref.ObjectRef<BigDecimal> amountRef = new Ref.ObjectRef<>();
		BigDecimal amount = order.getEstimatedAmount();
		if(amount == null) return row;
		amountRef.element = amount;

		// the value is only filled in when the symbol has a last price
		SymbolInfo symbol = order.getMarketInfo();
		if(symbol != null) {
			MarketQuote quote = symbol.getQuote();
			// A quote whose last price does not convert leaves the placeholder. Past this check, a
			// missing account gives null rather than the placeholder.
			if(quote != null && NumberChecks.toBigDecimal(quote.getLastPrice()) != null) {
				Account account = order.getInstrument();
				if(account == null) return null;
				Ref.IntRef colorRef = new Ref.IntRef();
				colorRef.element = -16777216;
				BigDecimal unusedAmount = amountRef.element;
				AccountAsset accountDetail = account.getDetail();

				int approxPrecision;
				// Uses the account precision, falling back to 2 places without account detail.
				if(accountDetail != null) approxPrecision = accountDetail.getPrecision();
				else approxPrecision = 2;

				String approxPrice = CurrencyFormatter.format(NumberExtensionsKt.formatBigDecimal(unusedAmount, approxPrecision, new ColoredFeeUpdater(amountRef, colorRef, this)), account.getDetail(), DetailLevel.SIMPLE);
				String synthesizedText = null;
				// Unlike estimatedCost, any non-zero amount is marked approximate whatever the
				// order type, and zero shows plain.
				if(Boolean.valueOf(!DecimalComparisons.isEqual(amountRef.element, BigDecimal.ZERO)).booleanValue())
					synthesizedText = approxPrice;
				if(synthesizedText != null) {
					StringCompanionObject companion = StringCompanionObject.INSTANCE;
					synthesizedText = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { approxPrice }, 1));
					Intrinsics.checkNotNullExpressionValue(synthesizedText, "format(format, *args)");
					approxPrice = synthesizedText;
				}

				row.setValue(approxPrice);
				row.setValueColor(colorRef.element);
			}
		}
		return row;
	}

	/**
	 * Gets estimated fees
	 *
	 * @return InfoRow with estimated fees value
	 */
	private InfoRow estimatedFees(MarketOperation marketOperation) {
		Account account;
		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		if(order == null) return null;
		account = order.getInstrument();
		if(account == null) return null;
		AccountAsset accountDetail = account.getDetail();
		int amountDecimalPlaces = accountDetail != null ? accountDetail.getPrecision() : 2;
		AccountAsset accountDetail2 = account.getDetail();
		if(accountDetail2 == null) return null;
		AssetType assetType = accountDetail2.getAssetType();
		if(assetType == null) return null;

		// The commission is read from a fresh order message for the account's asset type. A
		// missing message or commission leaves fees null.
		Commission commission = null;
		OrderMessage orderMessage = OrderMessageFactory.create(marketOperation);
		if(orderMessage != null) commission = orderMessage.getCommission(assetType);
		BigDecimal fees = null;
		if(commission != null) fees = NumberChecks.toBigDecimal(commission.getValue());
		// Non-zero fees are shown in the palette's negative number color.
		int feesColor = this.colors.getNegativeNumberColor();
		String feesString = null;

		if(fees != null) {
			String formattedFees = NumberExtensionsKt.formatBigDecimal(fees, amountDecimalPlaces, null);
			if(formattedFees != null) feesString = CurrencyFormatter.format(formattedFees, account.getDetail(), DetailLevel.SIMPLE);
		}

		InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		String formattedFeesString;
		// Order type 1 with non-zero fees gets the approximately_placeholder format, missing fees
		// show the no-value text, and anything else shows the plain formatted fees. fees is
		// non-null whenever feesString is, so the zero check never receives null.
		if(feesString != null && Boolean.valueOf(order.getOrderType() == 1 &&
				!DecimalComparisons.isEqual(fees, BigDecimal.ZERO)).booleanValue()) {
			StringCompanionObject companion = StringCompanionObject.INSTANCE;
			formattedFeesString = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { feesString }, 1));
			Intrinsics.checkNotNullExpressionValue(formattedFeesString, "format(format, *args)");
		} else if(feesString == null) {
			formattedFeesString = ResourceStrings.instance.getString(R.string.no_value_one);
		} else {
			formattedFeesString = feesString;
		}

		row.setValue(formattedFeesString);

		Integer valueColor = null;
		if(feesString != null && !DecimalComparisons.isEqual(fees, BigDecimal.ZERO)) valueColor = feesColor;

		// Zero or missing fees keep the row's current color. getData then replaces it with the
		// primary text color if it is -1.
		row.setValueColor(valueColor != null ? valueColor : row.getValueColor());
		return row;
	}

	/**
	 * Gets estimated absolute fees
	 *
	 * @return InfoRow with estimated fees value
	 */
	private InfoRow estimatedFeesApproximately(MarketOperation marketOperation) {
		Account account;
		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else order = null;
		if(order == null) return null;
		account = order.getInstrument();
		if(account == null) return null;
		AccountAsset accountDetail = account.getDetail();
		int decimalPlaces = accountDetail != null ? accountDetail.getPrecision() : 2;
		AccountAsset accountDetail2 = account.getDetail();
		if(accountDetail2 == null) return null;

		AssetType assetType = accountDetail2.getAssetType();
		if(assetType == null) return null;

		Commission commission;
		BigDecimal fees = null;
		OrderMessage orderMessage = OrderMessageFactory.create(marketOperation);
		if(orderMessage != null) commission =  orderMessage.getCommission(assetType);
		else commission = null;

		if(commission != null) fees = NumberChecks.toBigDecimal(commission.getValue());

		int feesColor = this.colors.getNegativeNumberColor();

		BigDecimal fees2 = null;
		// Uses the magnitude, so a commission of -1.5 shows like 1.5 at the account precision.
		if(fees != null) fees2 = fees.abs();
		String feeStr = null;

		if(fees2 != null) {
			String absFeeString = NumberExtensionsKt.formatBigDecimal(fees2, decimalPlaces, null);
			if(absFeeString != null) feeStr = CurrencyFormatter.format(absFeeString, account.getDetail(), DetailLevel.SIMPLE);
		}

		InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		String displayText;
		// Any non-zero fee is wrapped in the approximately_placeholder format, whatever the order
		// type. Missing fees show the no-value text.
		if(feeStr != null && Boolean.valueOf(!DecimalComparisons.isEqual(fees, BigDecimal.ZERO)).booleanValue()) {
			StringCompanionObject companion = StringCompanionObject.INSTANCE;
			displayText = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { feeStr }, 1));
			Intrinsics.checkNotNullExpressionValue(displayText, "format(format, *args)");
		} else if(feeStr == null) {
			displayText = ResourceStrings.instance.getString(R.string.no_value_one);
		} else {
			displayText = feeStr;
		}
		row.setValue(displayText);

		Integer valueColor = null;
		// Zero-ness is judged on the signed fee, which matches its magnitude. Non-zero fees get
		// the negative number color, and zero keeps the current color.
		if(feeStr != null && !DecimalComparisons.isEqual(fees, BigDecimal.ZERO)) valueColor = feesColor;
		row.setValueColor(valueColor != null ? valueColor : row.getValueColor());
		return row;
	}

	/**
	 * Gets cost
	 *
	 * @return InfoRow with cost value
	 */
	private InfoRow cost(MarketOperation marketOperation) {
		// The placeholder is returned only when there is neither a fee nor an estimated amount. A
		// missing account or detail, or an operation that is not an Order, gives null.
		InfoRow row = new InfoRow(null, ResourceStrings.instance.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);

		Account account = marketOperation.getInstrument();
		if(account == null) return null;
		AccountAsset accountDetail = account.getDetail();
		if(accountDetail == null) return null;
		Order order;
		if(marketOperation instanceof Order) order = (Order) marketOperation;
		else order = null;
		if(order == null) return null;

		// A present fee is shown as it is. Otherwise the estimated amount stands in and is treated
		// as an estimate below.
		BigDecimal amount = marketOperation.getFee();

		Ref.ObjectRef<BigDecimal> amountRef = new Ref.ObjectRef<>();
		BigDecimal costAmount;
		if(amount == null) {
			costAmount = order.getEstimatedAmount();
			if(costAmount == null) {
				return row;
			}
		} else costAmount = amount;
		amountRef.element = costAmount;

		InfoRow cost = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		// While formatting, ValueCellUpdater may replace amountRef.element and color this row
		// directly. The zero check below reads the replaced amount.
		String formattedAmount = NumberExtensionsKt.formatBigDecimal(amountRef.element, accountDetail.getPrecision(), new ValueCellUpdater(amountRef, cost, this));
		String amountString = CurrencyFormatter.format(formattedAmount, accountDetail, DetailLevel.SIMPLE);
		cost.setValue(amountString);
		// Only costs built from the estimated amount get approximate wrapping, and only when they
		// are non-zero on an investing order. Investing orders also get the estimated-cost hint
		// and tooltip.
		if(amount == null) {
			if(!DecimalComparisons.isEqual(amountRef.element, BigDecimal.ZERO)
				&& order.isInvestingOrder()) {
				StringCompanionObject companion = StringCompanionObject.INSTANCE;
				String text = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { cost.getValue() }, 1));
				Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
				cost.setValue(text);
			}

			if(order.isInvestingOrder()) {
				cost.setHint(ResourceStrings.instance.getString(R.string.investing_estimated_cost));
				cost.setTooltipId(R.id.investing_id_cost_tooltip);
			}
		}
		return cost;
	}

	/**
	 * Gets number of shares
	 *
	 * @return InfoRow with shares
	 */
	private InfoRow shares(MarketOperation marketOperation) {
		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		if(order == null) return null;
		SymbolInfo symbol = order.getMarketInfo();
		if(symbol == null) return null;
		OrderMessage orderMessage = OrderMessageFactory.create(order);
		Double approximateQty;
		if(orderMessage != null) approximateQty = orderMessage.getApproximateQuantity();
		else approximateQty = null;
		BigDecimal fee = marketOperation.getFee();
		BigDecimal amount = marketOperation.getAmount();
		// A convertible approximate quantity from the order message replaces the operation amount.
		// When toBigDecimal gives null, the operation amount is shown.
		if(approximateQty != null) {
			BigDecimal unusedVariable = NumberChecks.toBigDecimal(approximateQty.doubleValue());
			if(unusedVariable != null) amount = unusedVariable;
		}

		InfoRow shares = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

		shares.setValue(symbol.formatQtyFromLot(amount, false));

		String unusedVariable;
		// Adjustments apply only when the order has both a fee and an approximate quantity. NaN
		// shows the no-value text, a non-zero quantity on an investing order is wrapped in the
		// approximately_placeholder format, and investing orders get the shares hint and tooltip.
		if(fee != null && approximateQty != null) {
			if(Double.isNaN(approximateQty)) {
				unusedVariable = ResourceStrings.instance.getString(R.string.no_value_one);
				shares.setValue(unusedVariable);
			} else if(!NumberChecks.isZero(approximateQty)
					&& order.isInvestingOrder()) {
				StringCompanionObject companion = StringCompanionObject.INSTANCE;
				unusedVariable = String.format(ResourceStrings.instance.getString(R.string.approximately_placeholder), Arrays.copyOf(new Object[] { shares.getValue() }, 1));
				Intrinsics.checkNotNullExpressionValue(unusedVariable, "format(format, *args)");
				shares.setValue(unusedVariable);
			}
			if(order.isInvestingOrder()) {
				shares.setHint(ResourceStrings.instance.getString(R.string.investing_estimated_shares));
				shares.setTooltipId(R.id.investing_id_shares_tooltip);
			}
		}

		return shares;
	}

	/**
	 * Gets potential loss
	 *
	 * @return InfoRow with potential loss value
	 */
	private InfoRow potentialLoss(MarketOperation marketOperation) {
		String valueAmount;
		SymbolInfo symbol = marketOperation.getMarketInfo();
		if(symbol == null) return null;
		// Currency code and precision come from the current account in settings, not from the
		// operation's own account.
		AccountAsset accountSummary = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo();
		CurrencyConverter currencyConverter = ServerApi.Instance.getRepositoryManager().getCurrencyConverter();
		AssetType assetType = accountSummary.getAssetType();
		String assetTypeCurrency = null;
		if(assetType != null) assetTypeCurrency = assetType.getCode();
		if(assetTypeCurrency == null) assetTypeCurrency = "";
		// The rate runs from the account asset's code, or an empty string when there is none, to
		// the symbol's currency. It is fed into the option math as the rate argument.
		double fx = currencyConverter.getRate(assetTypeCurrency, symbol.getCurrency());
		double valQty;
		// Order type 1 is priced at the bid or ask for the operation's side. Other types use the
		// order's own price.
		if (marketOperation.getOrderType() == 1) valQty = InstrumentExtensionsKt.getBidOrAskPrice(symbol, marketOperation.getSide());
		else valQty = marketOperation.getPrice().doubleValue();
		OptionMath optionMath = OptionMath.INSTANCE;
		// A symbol without a strike passes NaN on to payoffAtPrice.
		OptionType expectedPayout = symbol.getSymbolType(); int assetSide = marketOperation.getSide(); double orderPrice = symbol.getStrikePrice() != null ? symbol.getStrikePrice() : Double.NaN;
		double orderQty = marketOperation.getAmount().doubleValue(); double rate = fx; double periodInterest = symbol.getContractMultiplier().doubleValue();
		double payoffAtPrice = optionMath.payoffAtPrice(expectedPayout, assetSide, valQty, orderPrice, orderQty, rate, periodInterest);
		// A NaN payoff shows the no-value text and an infinite one shows ∞. Finite values are
		// formatted with the account precision and currency.
		if(Double.isNaN(payoffAtPrice))
			valueAmount = ResourceStrings.instance.getString(R.string.no_value_one);
		else if(Double.isInfinite(payoffAtPrice))
			valueAmount = "∞";
		else {
			String value = NumberExtensionsKt.formatNumber(payoffAtPrice, accountSummary.getPrecision(), null);
			valueAmount =  CurrencyFormatter.format(value, accountSummary, DetailLevel.SIMPLE);
		}
		InfoRow potentialLoss = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

		potentialLoss.setValue(valueAmount);
		// Always uses the negative number color, whatever the sign of the payoff.
		potentialLoss.setValueColor(this.colors.getNegativeNumberColor());
		return potentialLoss;
	}

	/**
	 * Gets Potential gain
	 *
	 * @return InfoRow with potential gain value
	 */
	private InfoRow potentialGain(MarketOperation marketOperation) {
		// Takes the same inputs as potentialLoss, but evaluates them with payoffAtExpiry and
		// colors the result with the positive number color.
		SymbolInfo symbol = marketOperation.getMarketInfo();
		if(symbol == null) return null;
		AccountAsset accountSummary = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo();
		CurrencyConverter currencyConverter = ServerApi.Instance.getRepositoryManager().getCurrencyConverter();
		AssetType assetType = accountSummary.getAssetType();
		String assetTypeCurrency = null;
		if(assetType != null) assetTypeCurrency = assetType.getCode();
		if(assetTypeCurrency == null) assetTypeCurrency = "";
		double fx = currencyConverter.getRate(assetTypeCurrency, symbol.getCurrency());
		double valQty;
		if (marketOperation.getOrderType() == 1) valQty = InstrumentExtensionsKt.getBidOrAskPrice(symbol, marketOperation.getSide());
		else valQty = marketOperation.getPrice().doubleValue();
		OptionMath optionMath = OptionMath.INSTANCE;
		OptionType expectedPayout = symbol.getSymbolType(); int assetSide = marketOperation.getSide(); double orderPrice = symbol.getStrikePrice() != null ? symbol.getStrikePrice() : Double.NaN;
		double orderQty = marketOperation.getAmount().doubleValue(); double rate = fx; double periodInterest = symbol.getContractMultiplier().doubleValue();
		double payoffAtExpiry = optionMath.payoffAtExpiry(expectedPayout, assetSide, valQty, orderPrice, orderQty, rate, periodInterest);

		String valueAmount;
		if(Double.isNaN(payoffAtExpiry))
			valueAmount = ResourceStrings.instance.getString(R.string.no_value_one);
		else if(Double.isInfinite(payoffAtExpiry))
			valueAmount = "∞";
		else {
			String value = NumberExtensionsKt.formatNumber(payoffAtExpiry, accountSummary.getPrecision(), null);
			valueAmount = CurrencyFormatter.format(value, accountSummary, DetailLevel.SIMPLE);
		}

		InfoRow potentialGain = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		potentialGain.setValue(valueAmount);
		potentialGain.setValueColor(this.colors.getPositiveNumberColor());
		return potentialGain;
	}

	/**
	 * Gets order fees
	 *
	 * @return InfoRow with fees
	 */
	private InfoRow fees(MarketOperation marketOperation) {
		// Requires an account, its detail and an asset type, then reads the commission again to
		// choose a label that can override estimatedFees' text.
		Account account = marketOperation.getInstrument();
		if(account == null) return null;
		AccountAsset account2 = account.getDetail();
		if(account2 == null) return null;
		AssetType assetType = account2.getAssetType();
		if(assetType == null) return null;
		Commission commission;
		double unwrappedCommission;
		OrderMessage orderMessage = OrderMessageFactory.create(marketOperation);
		if(orderMessage != null) {
			commission = orderMessage.getCommission(assetType);
		} else commission = null;

		if(commission != null) unwrappedCommission = commission.getValue();
		else unwrappedCommission = Double.NaN;

		// Reuses estimatedFees for the formatted value and color. That method gives null for
		// non-orders, so this row is null for them too.
		InfoRow estimatedFees = estimatedFees(marketOperation);
		if(estimatedFees == null) return null;

		int stringIdForFees;
		// A missing commission shows the no-value text, and a zero commission shows the free text.
		// Any other commission keeps the text estimatedFees formatted, including its approximate
		// wrapping.
		if(Double.isNaN(unwrappedCommission)) {
			stringIdForFees = R.string.no_value_one;
			estimatedFees.setValue(ResourceStrings.instance.getString(stringIdForFees));
		} else if(NumberChecks.isZero(unwrappedCommission)) {
			stringIdForFees = R.string.investing_free;
			estimatedFees.setValue(ResourceStrings.instance.getString(stringIdForFees));
		}

		int orderType = marketOperation.getOrderType();
		// Only order type 1 gets the estimated-fees hint and tooltip. Other types keep no hint.
		if(orderType == 1) {
			estimatedFees.setHint(ResourceStrings.instance.getString(R.string.investing_estimated_fees));
			estimatedFees.setTooltipId(R.id.investing_id_fees_tooltip);
		}

		return estimatedFees;
	}

	/**
	 * Gets order type information
	 *
	 * @return InfoRow with type information
	 */
	private InfoRow type(MarketOperation marketOperation) {
		// No color is set here, so getData applies its fallback if the row's color is -1.
		InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		row.setValue(TradeLabels.Companion.getOrderTypeName(marketOperation.getOrderType(), false));
		return row;
	}

	/**
	 * Gets order side
	 *
	 * @return InfoRow with side value
	 */
	private InfoRow side(MarketOperation marketOperation) {
		InfoRow side = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		int assetSide = marketOperation.getSide();
		side.setValue(TradeLabels.Companion.getBuySellName(assetSide));
		return side;
	}

	/**
	 *  Gets quantity
	 *
	 * @return InfoRow with orders quantity
	 */
	private InfoRow quantity(MarketOperation marketOperation) {
		SymbolInfo symbol = marketOperation.getMarketInfo();
		if(symbol == null) return null;
		InfoRow quantityRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		// The amount is multiplied by the symbol's size coefficient, the same scaling availableQty
		// uses, and then formatted by the symbol's quantity rules.
		String quantity = NumberFormatter.formatQuantityPrecision(marketOperation.getAmount().multiply(symbol.getSizeCoefficient()), symbol);
		Intrinsics.checkNotNullExpressionValue(quantity, "formatQuantityPrecisionB\u2026SizeCoefficient), symbol)");
		quantityRow.setValue(quantity);
		return quantityRow;
	}

	/**
	 * Gets exchange
	 *
	 * @return InfoRow with exchange name
	 */
	private InfoRow exchange(MarketOperation marketOperation) {
		InfoRow exchange = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		SymbolInfo symbol = marketOperation.getMarketInfo();
		String value = null;
		if(symbol != null) {
			value = symbol.getExchange();
		}
		// A missing symbol or exchange shows an empty string instead of dropping the row.
		if(value == null) value = "";
		exchange.setValue(value);
		exchange.setValueColor(this.colors.getPrimaryTextColor());
		return exchange;
	}

	/**
	 * Gets order comment
	 *
	 * @return InfoRow with comment
	 */
	private InfoRow comment(MarketOperation marketOperation) {
		InfoRow comment = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		Order order;
		if(marketOperation instanceof Order)
			order = (Order) marketOperation;
		else
			order = null;
		String value = null;
		if(order != null) value = order.getComment();
		// Non-orders, and orders without a comment, show an empty string.
		if(value == null) value = "";
		comment.setValue(value);
		comment.setValueColor(this.colors.getPrimaryTextColor());
		return comment;
	}

	/**
	 *  Gets operation price
	 *
	 * @return InfoRow with order price
	 */
	private InfoRow price(MarketOperation marketOperation) {
		SymbolInfo symbol = marketOperation.getMarketInfo();
		if(symbol == null) return null;
		InfoRow price = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		SymbolInfo symbolInfo = symbol;
		// The operation's own price is shown for all four price fields and colored by the
		// palette's rule for that price.
		double val = marketOperation.getPrice().doubleValue();

		String unusedVariable = symbolInfo.formatPrice(val, true, true, DetailLevel.SIMPLE);

		price.setValue(unusedVariable);
		price.setValueColor(this.colors.colorFor(marketOperation.getPrice()));

		return price;
	}

	/**
	 * Gets symbols last price
	 *
	 * @return InfoRow with symbols last price
	 */
	private InfoRow lastPrice(MarketOperation marketOperation) {
		SymbolInfo symbol = marketOperation.getMarketInfo();
		if(symbol == null) return null;
		MarketQuote quote = symbol.getQuote();
		// No symbol or no quote gives no row.
		if(quote == null) return null;
		double price = quote.getLastPrice();
		InfoRow lastPrice = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
		// Formats with the quote's own symbol, and colors by the quote's change rather than by its
		// price.
		SymbolInfo symbolInfo = quote.getSymbol();

		String unusedVariable = symbolInfo.formatPrice(price, true, true, DetailLevel.SIMPLE);
		lastPrice.setValue(unusedVariable);
		lastPrice.setValueColor(this.colors.colorFor(quote.getChange()));

		return lastPrice;
	}
}
