/*
 * Turns a trading signal into a TradingIdea. It looks the signal's symbol up in the shared
 * repository cache and formats the price with that symbol's own rules. The optional texts are set
 * only when the matching signal fields are present. Each call builds a new idea, and fromSignal is
 * a second name for create.
 */
package com.lorrerel.core.cells;

import android.content.Context;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.c.assets.TradingSignal;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.velocity.R;

import java.text.DateFormat;
import java.util.Date;

import kotlin.Unit;

/**
 * Builds the trading idea the ideas list shows from a signal: its texts and price, its symbol's
 * name, icon and instrument type colour, and an arrow for its side.
 */
public final class TradingIdeaFactory {
    /**
     * Only static methods; no instance is made.
     */
    private TradingIdeaFactory() {
    }

    /** The idea of this signal, or null while the signal's symbol is not known. */
    public static TradingIdea create(TradingSignal signal, Context context) {
        // The symbol must already be in the cache. For a signal whose symbol is not loaded yet,
        // create returns null, so callers must skip null results.
        SymbolInfo symbol = ServerApi.Instance.getRepositoryManager().getCache().getSymbolInfos().get(signal.getSymbolId());
        if (symbol == null) {
            return null;
        }
        InstrumentType type = InstrumentType.Companion.from(symbol.getAssetType());
        Double price = signal.getPrice();
        Long expiration = signal.getExpirationDate();
        // A side that is missing, or that differs from the ASK key, gives false here, so the idea
        // gets the down arrow.
        boolean buy = signal.getSide() != null && signal.getSide().intValue() == OrderSide.ASK.getKey();
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.investing_list_logo_size);
        // A null price gives an empty price text. A null expiration becomes Long.MAX_VALUE, so the
        // countdown never ends on its own; markExpired still ends it, because that date is always
        // after now.
        TradingIdea idea = new TradingIdea(
                signal.getIdeaId(),
                symbol,
                signal.getTitle(),
                signal.getComment(),
                signal.getDescription(),
                price == null ? "" : symbol.formatPrice(price, true, true, com.lorrerel.profinanceapi.b.format.DetailLevel.NONE),
                new Date(expiration == null ? Long.MAX_VALUE : expiration),
                symbol.getBracketedName(),
                InstrumentExtensionsKt.generateIcon(symbol, context, iconSize, title -> Unit.INSTANCE),
                buy ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down,
                type.getResID(),
                type.getColorResId());
        // Without a signal date, createdDate stays null and createdText is empty.
        if (signal.getDate() != null) {
            idea.setCreatedDate(new Date(signal.getDate()));
        }
        idea.setAuthorName(signal.getAuthorName());
        if (signal.getSide() != null) {
            idea.setSideName(TradeLabels.Companion.getOrderSideName(signal.getSide()));
        }
        if (signal.getOrderType() != null) {
            idea.setOrderTypeName(TradeLabels.Companion.getOrderTypeName(signal.getOrderType(), false));
        }
        // Validity is the time-in-force name, followed by a space and the formatted expire time
        // when one is given. Without a time in force, validity stays empty even if an expire time
        // is set.
        if (signal.getTimeInForce() != null) {
            String validity = TradeLabels.Companion.getTimeInForceName(signal.getTimeInForce());
            Long expireTime = signal.getExpireTime();
            idea.setValidity(expireTime == null ? validity
                    : validity + " " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(expireTime)));
        }
        return idea;
    }

    /** The investing ideas list's name for create. */
    public static TradingIdea fromSignal(TradingSignal signal, Context context) {
        return create(signal, context);
    }
}
