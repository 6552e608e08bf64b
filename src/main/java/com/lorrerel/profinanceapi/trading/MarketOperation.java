/*
 * Holds the shared state of a trading operation on one symbol: side, amounts, rates,
 * protective-price settings and trigger sides, with the symbol's info fetched from the server data
 * cache when the object is built. updateFrom merges a MessageBase into it field by field, and
 * copyFrom copies another operation's state. updateDisplayTexts then writes the bought and sold
 * amounts into the two DisplayText objects. The offset, spread and adjusted-price getters turn
 * stored values into absolute prices through marketInfo's tick conversions, choosing the direction
 * by side. Side 0 is buy, and the price and display code sends every non-zero side down the sell
 * path.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductCategory;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.c.assets.MessageBase;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.profinanceapi.utils.NumberFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

abstract public class MarketOperation implements Serializable {
    /**
     * Never null, because the constructor and setter both reject null. setSymbolId does not repeat
     * the marketInfo lookup, so after changing the id, set the matching info through setMarketInfo
     * or setSymbolInfo.
     */
    private SymbolId symbolId;

    public final SymbolId getSymbolId() {
        return this.symbolId;
    }

    public final void setSymbolId(SymbolId symbolId) {
        Intrinsics.checkNotNullParameter(symbolId, "<set-?>");
        this.symbolId = symbolId;
    }

    /**
     * Sets the starting values the rest of the class works from: NaN for targetRate and
     * executionPrice, and -1 for expiration, firstId and secondId. The three BigDecimal amounts
     * start at zero, multiplier at 1 and createdDate at the current time. Fields not set here
     * start as Java defaults: limitPrice, fee, offset, adjustment, spread, both price modes and
     * the triggers start null, and side starts at 0, which is buy.
     */
    public MarketOperation(SymbolId symbolID) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        this.symbolId = symbolID;
        this.category = ProductType.GENERAL;
        this.buyDisplay = new DisplayText(null, null, 3, null);
        this.sellDisplay = new DisplayText(null, null, 3, null);
        this.targetRate = Double.NaN;
        this.expiration = -1;
        this.multiplier = 1;
        this.createdDate = new Date();
        this.executionPrice = Double.NaN;
        this.platform = ClientPanel.MOB_OTHER;
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "ZERO");
        this.amount = bigDecimal;
        BigDecimal bigDecimal2 = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal2, "ZERO");
        this.grossAmount = bigDecimal2;
        BigDecimal valueOf = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(valueOf, "ZERO");
        this.exchangeRate = valueOf;
        this.firstId = -1;
        this.secondId = -1;
        // Reaches the shared data cache through ServerApi.Instance, so the executor and its cache
        // must exist before any operation is built. A null result leaves marketInfo null: the
        // price getters then return null, and updateDisplayTexts shows "-".
        this.marketInfo = ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolID);
    }

    /**
     * Starts as GENERAL and cannot become null through the constructor, the setter or updateFrom,
     * which keeps the current value when the message carries none.
     */
    private ProductType category;

    public final ProductType getCategory() {
        return this.category;
    }

    public final void setCategory(ProductType productType) {
        Intrinsics.checkNotNullParameter(productType, "<set-?>");
        this.category = productType;
    }

    /** The operation's product type: its category (Order and Position say the same). */
    public ProductType getProductType() {
        return getCategory();
    }

    /** The leverage the operation is held at, or null when it has none: its sequence number, as OrderMessage sends it. */
    public Short getLeverage() {
        return this.sequenceNumber;
    }

    public void setLeverage(Short leverage) {
        this.sequenceNumber = leverage;
    }

    /**
     * Changed only through setText and setUnit in updateDisplayTexts and never replaced there.
     * copyFrom makes this object shared with the source operation, so a later text update on
     * either operation changes what both show.
     */
    private DisplayText buyDisplay;

    public final DisplayText getBuyDisplay() {
        return this.buyDisplay;
    }

    /**
     * Mirrors buyDisplay: for a buy it holds the quote amount spent, and for a sell the base
     * amount given up.
     */
    private DisplayText sellDisplay;

    public final DisplayText getSellDisplay() {
        return this.sellDisplay;
    }

    /**
     * Stored as a nullable double, and getPrice and setPrice convert it to and from BigDecimal.
     */
    private Double limitPrice;

    /**
     * Backs both the leverage accessors and the sequence-number accessors, so a write through
     * either pair is seen by both. copyFrom does not copy it.
     */
    private Short sequenceNumber;

    /**
     * Also the key that getAccount and getInstrument use to fetch the account from the cached
     * accounts. updateFrom keeps the current value when the message has none.
     */
    private int instrumentIndex;

    public final int getInstrumentIndex() {
        return this.instrumentIndex;
    }

    private long orderId;

    public final long getOrderId() {
        return this.orderId;
    }

    private String comment;

    /**
     * NaN until set, and neither copyFrom nor updateFrom touches it.
     */
    private double targetRate;

    public final double getTargetRate() {
        return this.targetRate;
    }

    private long expiration;

    public final long getExpiration() {
        return this.expiration;
    }

    /**
     * Starts at 1, and getOrderType returns this same value.
     */
    private int multiplier;

    public final int getMultiplier() {
        return this.multiplier;
    }

    /**
     * 0 means buy and 1 means sell, as isBuy and isSell test. Any other value is neither, yet
     * getOffsetPrice, getSpreadPrice, getAdjustedPrice and updateDisplayTexts treat every non-zero
     * value as a sell.
     */
    private int side;

    public final int getSide() {
        return this.side;
    }

    /**
     * Holds the construction time until updateFrom receives a created time. copyFrom shares the
     * same mutable Date object with the source.
     */
    private Date createdDate;

    public final Date getCreatedDate() {
        return this.createdDate;
    }

    private double executionPrice;

    public final double getExecutionPrice() {
        return this.executionPrice;
    }

    /**
     * Starts at 0, and copyFrom and updateFrom leave it unchanged.
     */
    private int priority;

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Starts as MOB_OTHER. updateFrom keeps it when the message's platform value maps to no
     * ClientPanel. It is separate from the clientPanel field, which neither updateFrom nor
     * copyFrom changes.
     */
    private ClientPanel platform;

    public final ClientPanel getPlatform() {
        return this.platform;
    }

    /**
     * Never null: the constructor sets ZERO, the setter rejects null and updateFrom falls back to
     * the current value. updateDisplayTexts multiplies it by effectiveQty, and on the quote side
     * also by exchangeRate.
     */
    private BigDecimal amount;

    public final BigDecimal getAmount() {
        return this.amount;
    }

    /**
     * Starts null, and copyFrom and updateFrom leave it unchanged.
     */
    private BigDecimal fee;

    public final BigDecimal getFee() {
        return this.fee;
    }

    private BigDecimal grossAmount;

    public final BigDecimal getGrossAmount() {
        return this.grossAmount;
    }

    /**
     * Never null. It is the starting point that the offset, spread and adjusted prices are shifted
     * from in ticks, and the price factor in the quote-side display amount.
     */
    private BigDecimal exchangeRate;

    public final BigDecimal getExchangeRate() {
        return this.exchangeRate;
    }

    /**
     * The extra shift that getAdjustedPrice stacks on top of offset. It is returned as a plain
     * price only when priceMode is PRICE.
     */
    private BigDecimal adjustment;

    public final BigDecimal getAdjustment() {
        return this.adjustment;
    }

    /**
     * getOffsetPrice reads it according to priceMode: as a price in PRICE and PROTECTIVE_ABSOLUTE
     * modes, and otherwise as a distance in ticks from exchangeRate.
     */
    private BigDecimal offset;

    public final BigDecimal getOffset() {
        return this.offset;
    }

    /**
     * Governs offset and adjustment. A null mode takes the tick path in both getOffsetPrice and
     * getAdjustedPrice.
     */
    private SlTpPriceType priceMode;

    public final SlTpPriceType getPriceMode() {
        return this.priceMode;
    }

    /**
     * getSpreadPrice reads it under protectionMode, the same way getOffsetPrice reads offset under
     * priceMode.
     */
    private BigDecimal spread;

    public final BigDecimal getSpread() {
        return this.spread;
    }

    /**
     * -1 until set, and the same holds for secondId. updateFrom changes neither.
     */
    private long firstId;

    public final long getFirstId() {
        return this.firstId;
    }

    /**
     * Governs spread only. Unlike priceMode, it has no trailing-offset case in getSpreadPrice.
     */
    private SlTpPriceType protectionMode;

    public final SlTpPriceType getProtectionMode() {
        return this.protectionMode;
    }

    private long secondId;

    public final long getSecondId() {
        return this.secondId;
    }

    /**
     * All three triggers start null. copyFrom copies all of them, the secondary one through its
     * setter.
     */
    private OrderSide primaryTrigger;

    public final OrderSide getPrimaryTrigger() {
        return this.primaryTrigger;
    }

    private OrderSide secondaryTrigger;

    public final OrderSide getSecondaryTrigger() {
        return this.secondaryTrigger;
    }

    private OrderSide tertiaryTrigger;

    public final OrderSide getTertiaryTrigger() {
        return this.tertiaryTrigger;
    }

    // Absolute price for the offset: as given, or shifted from the exchange rate in ticks by side.
    public final BigDecimal getOffsetPrice() {
        BigDecimal ticks;
        // The absolute modes return offset exactly as stored, which may be null.
        if (this.priceMode == SlTpPriceType.PRICE || this.priceMode == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
            return this.offset;
        }
        // In TR_OFFSET mode a Position ignores offset and returns its open order's exchange rate,
        // or null when there is no open order. Any other operation in this mode continues to the
        // tick path below.
        if (this.priceMode == SlTpPriceType.TR_OFFSET && this instanceof Position) {
            Order openOrder = ((Position) this).getOpenOrder();
            if (openOrder != null) {
                return openOrder.getExchangeRate();
            }
            return null;
        }
        // Tick path: exchangeRate goes through convertPriceToTicks, offset is added or subtracted,
        // and the result goes back through convertTicksToPrice. A null symbol info, a null offset
        // or a null conversion result each make the method return null.
        SymbolInfo symbolInfo = this.marketInfo;
        if (symbolInfo != null) {
            ticks = symbolInfo.convertPriceToTicks(this.exchangeRate);
        } else {
            ticks = null;
        }
        BigDecimal bigDecimal = this.offset;
        if (bigDecimal == null) {
            return null;
        }
        if (ticks != null) {
            BigDecimal add;
            // A buy shifts down and a sell shifts up. For example, with exchangeRate at 1000 ticks
            // and offset 50, a buy yields convertTicksToPrice(950) and a sell yields
            // convertTicksToPrice(1050).
            if (this.side == 0) {
                BigDecimal subtract = ticks.subtract(bigDecimal);
                Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
                add = subtract;
            } else {
                BigDecimal add2 = ticks.add(bigDecimal);
                Intrinsics.checkNotNullExpressionValue(add2, "this.add(other)");
                add = add2;
            }
            SymbolInfo symbolInfo2 = this.marketInfo;
            if (symbolInfo2 != null) {
                bigDecimal = symbolInfo2.convertTicksToPrice(add);
            } else {
                bigDecimal = null;
            }
        } else {
            bigDecimal = null;
        }
        return bigDecimal;
    }

    // Absolute price for the spread: as given, or shifted from the exchange rate in ticks opposite to the offset.
    public final BigDecimal getSpreadPrice() {
        BigDecimal ticks;
        // The two absolute protection modes return spread as stored. Every other mode, including
        // null, takes the tick path.
        if (this.protectionMode == SlTpPriceType.PRICE || this.protectionMode == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
            return this.spread;
        }
        BigDecimal bigDecimal = this.spread;
        if (bigDecimal == null) {
            return null;
        }
        SymbolInfo symbolInfo = this.marketInfo;
        if (symbolInfo != null) {
            ticks = symbolInfo.convertPriceToTicks(this.exchangeRate);
        } else {
            ticks = null;
        }
        if (ticks != null) {
            BigDecimal add;
            // Shifts in the opposite direction to the offset. With 1000 ticks and spread 30, a buy
            // yields convertTicksToPrice(1030) and a sell yields convertTicksToPrice(970).
            if (this.side == 0) {
                add = ticks.add(bigDecimal);
                Intrinsics.checkNotNullExpressionValue(add, "this.add(other)");
            } else {
                BigDecimal subtract = ticks.subtract(bigDecimal);
                Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
                add = subtract;
            }
            SymbolInfo symbolInfo2 = this.marketInfo;
            if (symbolInfo2 != null) {
                bigDecimal = symbolInfo2.convertTicksToPrice(add);
            } else {
                bigDecimal = null;
            }
        } else {
            bigDecimal = null;
        }
        return bigDecimal;
    }

    // Absolute price for the adjustment, applied on top of the offset in ticks.
    public BigDecimal getAdjustedPrice() {
        BigDecimal ticks;
        // Only PRICE returns adjustment as stored. Every other mode, PROTECTIVE_ABSOLUTE included,
        // goes down the tick path below, where offset counts as ticks. The method is not final, so
        // subclasses may replace it.
        if (this.priceMode == SlTpPriceType.PRICE) {
            return this.adjustment;
        }
        // A null offset gives null even when adjustment is set.
        BigDecimal bigDecimal2 = this.offset;
        if (bigDecimal2 == null) {
            return null;
        }
        BigDecimal bigDecimal = this.adjustment;
        SymbolInfo symbolInfo = this.marketInfo;
        if (symbolInfo != null) {
            ticks = symbolInfo.convertPriceToTicks(this.exchangeRate);
        } else {
            ticks = null;
        }
        BigDecimal subtract;
        // Offset and adjustment move in the same direction. With 1000 ticks, offset 50 and
        // adjustment 5, a buy gets 945 ticks and a sell 1055 before convertTicksToPrice. A null
        // adjustment or a null tick conversion makes the result null.
        if (bigDecimal != null && ticks != null) {
            if (this.side == 0) {
                BigDecimal subtract2 = ticks.subtract(bigDecimal2);
                Intrinsics.checkNotNullExpressionValue(subtract2, "this.subtract(other)");
                subtract = subtract2.subtract(bigDecimal);
                Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
            } else {
                BigDecimal add = ticks.add(bigDecimal2);
                Intrinsics.checkNotNullExpressionValue(add, "this.add(other)");
                subtract = add.add(bigDecimal);
                Intrinsics.checkNotNullExpressionValue(subtract, "this.add(other)");
            }
        } else {
            subtract = null;
        }
        if (subtract == null) {
            return null;
        }
        SymbolInfo symbolInfo2 = this.marketInfo;
        if (symbolInfo2 == null) {
            return null;
        }
        return symbolInfo2.convertTicksToPrice(subtract);
    }

    /**
     * Writes both legs of the trade as text. The leg that receives the base asset shows amount at
     * base precision, multiplied by effectiveQty unless the instrument is futures, spread bet,
     * option or CFD. The other leg shows amount × exchangeRate × effectiveQty at quote precision,
     * followed by the quote asset. Neither the setters nor updateFrom call this, so run it again
     * after changing amount, side, exchangeRate or marketInfo.
     */
    public final void updateDisplayTexts() {
        ProductCategory unit;
        com.lorrerel.profinanceapi.trading.SymbolInfo symbolInfo = this.marketInfo;
        Instrument instrument = null;
        // Without symbol info or an effectiveQty, both displays show "-" and nothing below runs.
        if ((symbolInfo == null ? null : symbolInfo.getEffectiveQty()) == null) {
            this.buyDisplay.setText("-");
            this.sellDisplay.setText("-");
            return;
        }
        SymbolInfo symbolInfo2 = this.marketInfo;
        if (symbolInfo2 != null) {
            instrument = symbolInfo2.getInstrument();
        }
        // With no instrument, both displays keep whatever text they already had.
        if (instrument != null && symbolInfo2 != null) {
            // Without a base asset, 0 is passed as both base precision arguments.
            int basePrecision = instrument.hasBaseAsset() ? instrument.getBaseAssetPrecision() : 0;
            int quotePrecision = instrument.getQuoteAssetPrecision();
            String name = instrument.getName();
            if (this.side == 0) {
                // Derivative kinds show the raw amount with a BETS unit for spread bets, or
                // CONTRACT otherwise, and no asset suffix.
                if (instrument.isFutures() || instrument.isSpreadBet() || instrument.isOption() || instrument.isCfd()) {
                    DisplayText displayText = this.buyDisplay;
                    BigDecimal amount2 = this.amount;
                    String text = NumberFormatter.formatNumber(amount2, basePrecision, basePrecision, false);
                    Intrinsics.checkNotNullExpressionValue(text, "formatNumber(this.amount\u2026aseAssetPrecision, false)");
                    displayText.setText(text);
                    DisplayText displayText2 = this.buyDisplay;
                    if (instrument.isSpreadBet()) {
                        unit = ProductCategory.BETS;
                    } else {
                        unit = ProductCategory.CONTRACT;
                    }
                    displayText2.setUnit(unit);
                } else {
                    // Other instruments scale the amount by effectiveQty: amount 2 with
                    // effectiveQty 100 gives 200. The text then ends with the base asset, or with
                    // the instrument name if the base asset is missing or equal to the empty
                    // string. A security gets the SECURITIES unit instead of a suffix. These
                    // suffix branches do not reset a unit set earlier.
                    BigDecimal multiply = this.amount.multiply(symbolInfo2.getEffectiveQty());
                    DisplayText displayText3 = this.buyDisplay;
                    String text2 = NumberFormatter.formatNumber(multiply, basePrecision, basePrecision, false);
                    Intrinsics.checkNotNullExpressionValue(text2, "formatNumber(bought, bas\u2026aseAssetPrecision, false)");
                    displayText3.setText(text2);
                    if (instrument.hasBaseAsset() && !Intrinsics.areEqual(instrument.getBaseAsset(), (Object) "")) {
                        this.buyDisplay.setText(this.buyDisplay.getText() + ' ' + instrument.getBaseAsset());
                    } else if (!instrument.isSecurity()) {
                        this.buyDisplay.setText(this.buyDisplay.getText() + ' ' + name);
                    } else {
                        this.buyDisplay.setUnit(ProductCategory.SECURITIES);
                    }
                }
            } else {
                // For a sell, buyDisplay holds the quote proceeds. For example, amount 2,
                // exchangeRate 1.5 and effectiveQty 100 give 300, formatted at quote precision and
                // followed by the quote asset.
                BigDecimal multiply2 = this.amount.multiply(this.exchangeRate).multiply(symbolInfo2.getEffectiveQty());
                DisplayText displayText4 = this.buyDisplay;
                String text3 = NumberFormatter.formatNumber(multiply2, quotePrecision, quotePrecision, false);
                Intrinsics.checkNotNullExpressionValue(text3, "formatNumber(bought, quo\u2026oteAssetPrecision, false)");
                displayText4.setText(text3);
                this.buyDisplay.setText(this.buyDisplay.getText() + ' ' + instrument.getQuoteAsset());
            }
            // sellDisplay takes the other leg: the quote cost for a buy, or for a sell the base
            // amount formatted by the same rules as the buy-side base text above.
            if (this.side == 0) {
                BigDecimal multiply3 = this.amount.multiply(this.exchangeRate).multiply(symbolInfo2.getEffectiveQty());
                DisplayText displayText5 = this.sellDisplay;
                String text4 = NumberFormatter.formatNumber(multiply3, quotePrecision, quotePrecision, false);
                Intrinsics.checkNotNullExpressionValue(text4, "formatNumber(sold, quote\u2026oteAssetPrecision, false)");
                displayText5.setText(text4);
                this.sellDisplay.setText(this.sellDisplay.getText() + ' ' + instrument.getQuoteAsset());
            } else if (instrument.isFutures() || instrument.isSpreadBet() || instrument.isOption() || instrument.isCfd()) {
                DisplayText displayText6 = this.sellDisplay;
                BigDecimal amount3 = this.amount;
                String text5 = NumberFormatter.formatNumber(amount3, basePrecision, basePrecision, false);
                Intrinsics.checkNotNullExpressionValue(text5, "formatNumber(this.amount\u2026aseAssetPrecision, false)");
                displayText6.setText(text5);
                DisplayText displayText7 = this.sellDisplay;
                if (instrument.isSpreadBet()) {
                    unit = ProductCategory.BETS;
                } else {
                    unit = ProductCategory.CONTRACT;
                }
                displayText7.setUnit(unit);
            } else {
                BigDecimal multiply4 = this.amount.multiply(symbolInfo2.getEffectiveQty());
                DisplayText displayText8 = this.sellDisplay;
                String text6 = NumberFormatter.formatNumber(multiply4, basePrecision, basePrecision, false);
                Intrinsics.checkNotNullExpressionValue(text6, "formatNumber(sold, baseA\u2026aseAssetPrecision, false)");
                displayText8.setText(text6);
                if (instrument.hasBaseAsset() && !Intrinsics.areEqual(instrument.getBaseAsset(), (Object) "")) {
                    this.sellDisplay.setText(this.sellDisplay.getText() + ' ' + instrument.getBaseAsset());
                } else if (!instrument.isSecurity()) {
                    this.sellDisplay.setText(this.sellDisplay.getText() + ' ' + name);
                } else {
                    this.sellDisplay.setUnit(ProductCategory.SECURITIES);
                }
            }
        }
    }

    public final boolean isBuy() {
        return this.side == 0;
    }

    /**
     * A side other than 0 or 1 makes both isBuy and isSell false.
     */
    public final boolean isSell() {
        return this.side == 1;
    }

    /**
     * Copies the source field by field, assigning references. The DisplayText objects, createdDate
     * and BigDecimals are therefore shared with the source; the BigDecimals cannot change, but the
     * displays and the Date can. symbolId, marketInfo, definition, targetRate, priority, fee,
     * sequenceNumber, bidPrice, clientPanel and disclosedAmount keep their current values.
     */
    protected final void copyFrom(MarketOperation marketOperation) {
        Intrinsics.checkNotNullParameter(marketOperation, "marketOperation");
        this.category = marketOperation.category;
        this.buyDisplay = marketOperation.buyDisplay;
        this.sellDisplay = marketOperation.sellDisplay;
        this.limitPrice = marketOperation.limitPrice;
        this.instrumentIndex = marketOperation.instrumentIndex;
        this.orderId = marketOperation.orderId;
        this.comment = marketOperation.comment;
        this.expiration = marketOperation.expiration;
        this.multiplier = marketOperation.multiplier;
        this.side = marketOperation.side;
        this.createdDate = marketOperation.createdDate;
        this.executionPrice = marketOperation.executionPrice;
        this.amount = marketOperation.amount;
        this.grossAmount = marketOperation.grossAmount;
        this.exchangeRate = marketOperation.exchangeRate;
        this.platform = marketOperation.platform;
        this.offset = marketOperation.offset;
        this.adjustment = marketOperation.adjustment;
        this.priceMode = marketOperation.priceMode;
        this.spread = marketOperation.spread;
        this.protectionMode = marketOperation.protectionMode;
        this.firstId = marketOperation.firstId;
        this.secondId = marketOperation.secondId;
        this.primaryTrigger = marketOperation.primaryTrigger;
        setSecondaryTrigger(marketOperation.secondaryTrigger);
        this.tertiaryTrigger = marketOperation.tertiaryTrigger;
    }

    /**
     * Null when the cache held no entry for the symbol. setMarketInfo, setSymbolInfo and
     * setInstrument all write this one field.
     */
    private com.lorrerel.profinanceapi.trading.SymbolInfo marketInfo;

    public final com.lorrerel.profinanceapi.trading.SymbolInfo getMarketInfo() {
        return this.marketInfo;
    }

    public final void setMarketInfo(com.lorrerel.profinanceapi.trading.SymbolInfo symbolInfo) {
        this.marketInfo = symbolInfo;
    }

    /**
     * Merges a message: each non-null value replaces the current one, and each null keeps it, so a
     * partial message updates only what it carries. Offsets, spreads, modes, triggers, firstId,
     * secondId and the display texts stay as they were.
     */
    public final void updateFrom(MessageBase messageBase) {
        BigDecimal bigDecimal;
        BigDecimal bigDecimal2;
        BigDecimal bigDecimal3;
        Intrinsics.checkNotNullParameter(messageBase, "marketOperation");
        Integer newInstrumentIndex = messageBase.getInstrumentIndex();
        this.instrumentIndex = newInstrumentIndex != null ? newInstrumentIndex.intValue() : this.instrumentIndex;
        Long newOrderId = messageBase.getOrderId();
        this.orderId = newOrderId != null ? newOrderId.longValue() : this.orderId;
        String newComment = messageBase.getComment();
        if (newComment == null) {
            newComment = this.comment;
        }
        this.comment = newComment;
        Integer newMultiplier = messageBase.getMultiplier();
        this.multiplier = newMultiplier != null ? newMultiplier.intValue() : this.multiplier;
        Integer newSide = messageBase.getSide();
        this.side = newSide != null ? newSide.intValue() : this.side;
        // createdTime is read as epoch milliseconds, which is how java.util.Date(long) interprets
        // it.
        Long createdTime = messageBase.getCreatedTime();
        if (createdTime != null) {
            setCreatedDate(new Date(createdTime.longValue()));
        }
        // Each double goes through NumberChecks.toBigDecimal. If that returns null, the current
        // value stays, so amount, grossAmount and exchangeRate remain non-null.
        Double newAmount = messageBase.getAmount();
        if (newAmount != null) {
            bigDecimal = NumberChecks.INSTANCE.toBigDecimal(newAmount.doubleValue());
        } else {
            bigDecimal = null;
        }
        if (bigDecimal == null) {
            bigDecimal = this.amount;
        }
        this.amount = bigDecimal;
        Double newGrossAmount = messageBase.getGrossAmount();
        if (newGrossAmount != null) {
            bigDecimal2 = NumberChecks.INSTANCE.toBigDecimal(newGrossAmount.doubleValue());
        } else {
            bigDecimal2 = null;
        }
        if (bigDecimal2 == null) {
            bigDecimal2 = this.grossAmount;
        }
        this.grossAmount = bigDecimal2;
        Double newExchangeRate = messageBase.getExchangeRate();
        if (newExchangeRate != null) {
            bigDecimal3 = NumberChecks.INSTANCE.toBigDecimal(newExchangeRate.doubleValue());
        } else {
            bigDecimal3 = null;
        }
        if (bigDecimal3 == null) {
            bigDecimal3 = this.exchangeRate;
        }
        this.exchangeRate = bigDecimal3;
        // The raw platform value is mapped through ClientPanel.Companion.fromValue, and a value
        // that maps to nothing keeps the current platform.
        ClientPanel newPlatform = ClientPanel.Companion.fromValue(messageBase.getPlatform());
        if (newPlatform == null) {
            newPlatform = this.platform;
        }
        this.platform = newPlatform;
        ProductType newCategory = messageBase.getCategory();
        this.category = newCategory != null ? newCategory : this.category;
    }

    public final void setOrderId(long j) {
        this.orderId = j;
    }

    public final void setTargetRate(double d) {
        this.targetRate = d;
    }

    public final void setCreatedDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.createdDate = date;
    }

    public final void setMultiplier(int i) {
        this.multiplier = i;
    }

    public final void setSide(int i) {
        this.side = i;
    }

    public final void setPriority(int i) {
        this.priority = i;
    }

    public final void setOffset(BigDecimal bigDecimal) {
        this.offset = bigDecimal;
    }

    public final void setPlatform(ClientPanel clientPanel) {
        Intrinsics.checkNotNullParameter(clientPanel, "<set-?>");
        this.platform = clientPanel;
    }

    public final void setFee(BigDecimal bigDecimal) {
        this.fee = bigDecimal;
    }

    public final void setGrossAmount(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.grossAmount = bigDecimal;
    }

    public final void setExchangeRate(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.exchangeRate = bigDecimal;
    }

    public final void setAdjustment(BigDecimal bigDecimal) {
        this.adjustment = bigDecimal;
    }

    public final void setPriceMode(SlTpPriceType priceTwoType) {
        this.priceMode = priceTwoType;
    }

    public final void setSpread(BigDecimal bigDecimal) {
        this.spread = bigDecimal;
    }

    public final void setProtectionMode(SlTpPriceType priceTwoType) {
        this.protectionMode = priceTwoType;
    }

    public final void setPrimaryTrigger(OrderSide orderSide) {
        this.primaryTrigger = orderSide;
    }

    public final void setSecondaryTrigger(OrderSide orderSide) {
        this.secondaryTrigger = orderSide;
    }

    public final void setTertiaryTrigger(OrderSide orderSide) {
        this.tertiaryTrigger = orderSide;
    }

    public final void setAmount(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
        this.amount = bigDecimal;
    }

    public final Double getLimitPrice() {
        return this.limitPrice;
    }

    public final void setLimitPrice(Double d) {
        this.limitPrice = d;
    }

    public final Short getSequenceNumber() {
        return this.sequenceNumber;
    }

    public final void setSequenceNumber(Short sh) {
        this.sequenceNumber = sh;
    }

    /**
     * Looks the account up by instrumentIndex on every call, so the result follows later changes
     * to that index and to the cache.
     */
    public final Account getAccount() {
        return ServerApi.Instance.getExecutor().getDataCache().getAccounts().get(this.instrumentIndex);
    }

    public final void setFirstId(long j) {
        this.firstId = j;
    }

    public final void setInstrumentIndex(int i) {
        this.instrumentIndex = i;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String str) {
        this.comment = str;
    }

    public final void setExecutionPrice(double d) {
        this.executionPrice = d;
    }

    public final void setSecondId(long j) {
        this.secondId = j;
    }

    public final void setExpiration(long j) {
        this.expiration = j;
    }

    private ProductDefinition definition;

    /** The product the operation falls under: unless one is set, its own instrument's. */
    public final ProductDefinition getDefinition() {
        // Built on the first call when none is set, then cached in the field. It is an INSTRUMENT
        // reference holding only this symbol's instrument id, with empty arrays and false for
        // every boolean argument. Setting null makes the next call build it again.
        if (definition == null && symbolId != null) {
            definition = new ProductDefinition(com.lorrerel.profinanceapi.b.format.DocumentRef.INSTRUMENT, new int[]{(int) symbolId.getInstrumentId()},
                    new int[0], false, false, false, false, false, false, new String[0]);
        }
        return definition;
    }

    public final void setDefinition(ProductDefinition definition) {
        this.definition = definition;
    }

    /** The operation's symbol: its market info under the name most callers use. */
    public final SymbolInfo getSymbolInfo() {
        return marketInfo;
    }

    public final void setSymbolInfo(SymbolInfo symbolInfo) {
        this.marketInfo = symbolInfo;
    }

    /**
     * NaN until set. It is independent of exchangeRate and executionPrice, and copyFrom does not
     * copy it.
     */
    private double bidPrice = Double.NaN;

    public final double getBidPrice() {
        return bidPrice;
    }

    public final void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    /**
     * Separate from platform, although both start as MOB_OTHER. Only its own setter changes it.
     */
    private ClientPanel clientPanel = ClientPanel.MOB_OTHER;

    public final ClientPanel getClientPanel() {
        return clientPanel;
    }

    public final void setClientPanel(ClientPanel clientPanel) {
        this.clientPanel = clientPanel;
    }

    /** The account the operation is made on, as the order and position screens call it. */
    public final Account getInstrument() {
        return getAccount();
    }

    /**
     * Writes marketInfo, exactly as setMarketInfo does, whereas getInstrument reads the account by
     * instrumentIndex, so the two methods act on different things.
     */
    public final void setInstrument(SymbolInfo instrument) {
        this.marketInfo = instrument;
    }

    /**
     * Starts null, and copyFrom and updateFrom leave it unchanged.
     */
    private BigDecimal disclosedAmount;

    public final BigDecimal getDisclosedAmount() {
        return disclosedAmount;
    }

    public final void setDisclosedAmount(BigDecimal disclosedAmount) {
        this.disclosedAmount = disclosedAmount;
    }

    /** The order's price is its limit price. */
    public final BigDecimal getPrice() {
        return limitPrice == null ? null : BigDecimal.valueOf(limitPrice);
    }

    public final void setPrice(BigDecimal price) {
        // The value passes through a double, so digits beyond double precision are lost, along
        // with the scale: 1.10 is stored as 1.1, and getPrice then returns 1.1.
        this.limitPrice = price == null ? null : price.doubleValue();
    }

    /** The operation's order type: its kind (multiplier). */
    public int getOrderType() {
        return getMultiplier();
    }
}
