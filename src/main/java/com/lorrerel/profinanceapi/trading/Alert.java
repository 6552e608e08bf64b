package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ActiveState;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.NotificationEvent;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import java.util.Date;

/**
 * Alert: a price alert on a symbol: when the price field crosses the level by the condition, the
 * server notifies (and may place the attached order) until the alert expires.
 */
public final class Alert {

    private long alertId;
    private SymbolId symbolId;
    private ComparisonOperator condition;
    private PriceField direction;
    private double level;
    private OrderAction mode;
    private Priority type;
    private ActiveState status;
    private NotificationEvent action;
    private String comment;
    private String reference;
    private Date expiryDate;
    private Order order;
    private ClientPanel clientPanel = ClientPanel.SERVER_OTHER;
    private int count;

    public final long getAlertId() {
        return alertId;
    }

    public final void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    /** The alerted symbol's id (route and instrument). */
    public final SymbolId getInstrument() {
        return symbolId;
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final void setSymbolId(SymbolId symbolId) {
        this.symbolId = symbolId;
    }

    /** The cached symbol of the alert, or null while it is not loaded. */
    public final SymbolInfo getSymbol() {
        return symbolId == null ? null : ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().get(symbolId);
    }

    public final ComparisonOperator getCondition() {
        return condition;
    }

    public final void setCondition(ComparisonOperator condition) {
        this.condition = condition;
    }

    /** The price field the level is compared with. */
    public final PriceField getDirection() {
        return direction;
    }

    public final PriceField getPriceField() {
        return direction;
    }

    public final void setDirection(PriceField direction) {
        this.direction = direction;
    }

    public final double getLevel() {
        return level;
    }

    public final void setLevel(double level) {
        this.level = level;
    }

    public final OrderAction getMode() {
        return mode;
    }

    public final void setMode(OrderAction mode) {
        this.mode = mode;
    }

    public final Priority getType() {
        return type;
    }

    public final void setType(Priority type) {
        this.type = type;
    }

    public final ActiveState getStatus() {
        return status;
    }

    public final void setStatus(ActiveState status) {
        this.status = status;
    }

    /** What happens when the alert fires (notify, or place the attached order and notify). */
    public final NotificationEvent getAction() {
        return action;
    }

    public final void setAction(NotificationEvent action) {
        this.action = action;
    }

    /** The message shown when the alert fires. */
    public final String getComment() {
        return comment;
    }

    public final String getMessage() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getReference() {
        return reference;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    public final Date getExpiryDate() {
        return expiryDate;
    }

    public final Date getExpirationDate() {
        return expiryDate;
    }

    public final void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final Order getOrder() {
        return order;
    }

    public final void setOrder(Order order) {
        this.order = order;
    }

    // Names the alert screens read the alert by.

    public final long getId() {
        return getAlertId();
    }

    public final ActiveState getActiveState() {
        return getStatus();
    }

    public final boolean isActive() {
        return getStatus() == ActiveState.ACTIVE;
    }

    /** The price level the alert watches. */
    public final double getPrice() {
        return getLevel();
    }

    public final void setPrice(double price) {
        setLevel(price);
    }

    public final void setOperator(ComparisonOperator operator) {
        setCondition(operator);
    }

    public final Priority getPriority() {
        return getType();
    }

    public final String getText() {
        return getComment();
    }

    public final String getNote() {
        return getComment();
    }

    public final SymbolInfo getSymbolInfo() {
        return getSymbol();
    }

    // Names the chart state reads the alert by.

    public final ComparisonOperator getKind() {
        return getCondition();
    }

    public final PriceField getTrigger() {
        return getDirection();
    }

    public final NotificationEvent getChannel() {
        return getAction();
    }

    public final OrderAction getScope() {
        return getMode();
    }

    /** The panel the alert was last set from. */
    public final ClientPanel getSource() {
        return clientPanel;
    }

    public final void setClientPanel(ClientPanel clientPanel) {
        this.clientPanel = clientPanel;
    }

    /** How many notifications the alert gives. */
    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /** A copy of the alert with the given comment; bit 1 of mask keeps the alert's own comment. */
    public static Alert copyOf(Alert alert, String comment, int mask, Object marker) {
        Alert copy = new Alert();
        copy.alertId = alert.alertId;
        copy.symbolId = alert.symbolId;
        copy.condition = alert.condition;
        copy.direction = alert.direction;
        copy.level = alert.level;
        copy.mode = alert.mode;
        copy.type = alert.type;
        copy.status = alert.status;
        copy.action = alert.action;
        copy.comment = (mask & 1) != 0 ? alert.comment : comment;
        copy.reference = alert.reference;
        copy.expiryDate = alert.expiryDate;
        copy.order = alert.order;
        copy.clientPanel = alert.clientPanel;
        copy.count = alert.count;
        return copy;
    }

    /** The same alert on another symbol, for a symbol picked in the form. */
    public final Alert withSymbol(SymbolId symbolId) {
        Alert copy = copyOf(this, null, 1, null);
        copy.symbolId = symbolId;
        return copy;
    }

    public final void setNotificationEvent(NotificationEvent action) {
        this.action = action;
    }

    /** Clears what the form fills in (the symbol, id and status stay); initDefaults fills it again. */
    public final void reset() {
        condition = null;
        direction = null;
        level = 0.0;
        mode = null;
        type = null;
        action = null;
        comment = null;
        expiryDate = null;
        order = null;
    }

    /** True while the alert has a symbol whose info is not in the cache yet (the form waits for it). */
    public final boolean isReady() {
        return symbolId != null && getSymbol() == null;
    }
}
