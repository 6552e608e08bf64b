package com.lorrerel.view.main.chart.proChart.history;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.SortOrder;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.QuoteHistoryParam;
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;
import com.lorrerel.profinanceapi.trading.TimeFrameInfo;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.HistoryHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the history bars of one request from the trading server and hands them to its listener.
 */
public final class HistoryLoader {
    /** The most bars one request asks for (an hour's bars are built from 60 one-minute bars). */
    private static final int LIMIT = 5000;
    /** The element type of one bar in a history reply. */
    private static final int BAR = 103;

    private final ChartDataListener listener;
    private boolean cancelled;

    public HistoryLoader(ChartDataListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for the bars of the request's symbol and period between its times. The period goes as
     * the index of the chart timeframe of that many minutes (1 minute when none has it).
     */
    public final void load(QuoteHistoryRequest historyParams) {
        TimeFrameInfo timeFrame = historyParams.getTimeFrameInfo();
        int period = timeFrame != null ? timeFrame.getPeriod() : 1;
        int code = 0;
        for (Timeframe candidate : Timeframe.values()) {
            if (candidate.getPeriod() == period) {
                code = candidate.ordinal();
            }
        }
        QuoteHistoryParam param = new QuoteHistoryParam(historyParams.getSymbolID(), historyParams.getFromTime(),
                historyParams.getToTime(), (int) historyParams.getRequestId(), (short) code, (byte) 0, 0, LIMIT, SortOrder.ASCENDING);
        ServerApi.Instance.getAccountService().sendQuoteHistory(param, reply -> {
            if (!this.cancelled) {
                this.listener.onHistoryLoaded(bars(reply, period), this, historyParams, null, null, true);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Drops the reply of a request sent before. */
    public final void cancel() {
        this.cancelled = true;
    }

    /** The bars of a history reply, oldest first, each as both sides. */
    private static List<HistoryHolder> bars(Message reply, int period) {
        List<HistoryHolder> holders = new ArrayList<>();
        long length = ChartBar.Companion.periodMillis(period);
        for (FieldElement element : reply.getGroups()) {
            if (element.getMessageType() != BAR) {
                continue;
            }
            long time = ((Number) element.getFieldValue(FieldId.FIELD_TIME)).longValue();
            ChartBar bar = new ChartBar(time, time + length, period);
            bar.setOpen(number(element, FieldId.FIELD_OPEN));
            bar.setHigh(number(element, FieldId.FIELD_HIGH));
            bar.setLow(number(element, FieldId.FIELD_LOW));
            bar.setClose(number(element, FieldId.FIELD_CLOSE));
            bar.setVolume(number(element, FieldId.FIELD_SIZE));
            holders.add(new HistoryHolder(bar, bar));
        }
        return holders;
    }

    private static double number(FieldElement element, FieldId id) {
        Number value = element.getUnnecessaryFieldValue(id, null);
        return value != null ? value.doubleValue() : Double.NaN;
    }
}
