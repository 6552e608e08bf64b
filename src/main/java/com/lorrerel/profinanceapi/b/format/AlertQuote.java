/*
 * Each reason a trading action can be refused is one subclass of a closed hierarchy, so callers
 * branch on the runtime type. Kinds with no detail are singletons reached through INSTANCE; each
 * has a private constructor and no equals override, so for them equality is identity. Kinds with a
 * detail hold one final field set in the constructor and define equals and hashCode over that
 * field alone. Two separately built values of the same kind with equal details therefore compare
 * equal and hash alike.
 */
package com.lorrerel.profinanceapi.b.format;

import java.util.Objects;

/**
 * AlertQuote: why an order, position, alert or asset operation is refused (the restriction the order
 * restriction checker found); each kind is one subclass, those with details carry them.
 */
public abstract class AlertQuote {

    /**
     * The private constructor lets only the classes nested inside AlertQuote extend it, so the set
     * of kinds is fixed to those listed here and outside code cannot add one.
     */
    private AlertQuote() {
    }

    /**
     * A detail-free kind: INSTANCE is its only object, so testing with instanceof and comparing
     * against INSTANCE with == give the same answer.
     */
    public static final class AccountNotActive extends AlertQuote {
        /**
         * Created once when the class is first initialized and returned on every use; it has no
         * fields, so nothing in it differs between one refusal and the next.
         */
        public static final AccountNotActive INSTANCE = new AccountNotActive();

        /**
         * Private so that INSTANCE stays the only object. Every detail-free kind below repeats
         * this shape, each with its own INSTANCE.
         */
        private AccountNotActive() {
        }
    }

    public static final class AlertExpired extends AlertQuote {
        public static final AlertExpired INSTANCE = new AlertExpired();

        private AlertExpired() {
        }
    }

    public static final class AlertOrderMissing extends AlertQuote {
        public static final AlertOrderMissing INSTANCE = new AlertOrderMissing();

        private AlertOrderMissing() {
        }
    }

    public static final class AssetUnavailable extends AlertQuote {
        public static final AssetUnavailable INSTANCE = new AssetUnavailable();

        private AssetUnavailable() {
        }
    }

    public static final class CancellingLocked extends AlertQuote {
        public static final CancellingLocked INSTANCE = new CancellingLocked();

        private CancellingLocked() {
        }
    }

    public static final class CashDeliveryNotSupported extends AlertQuote {
        public static final CashDeliveryNotSupported INSTANCE = new CashDeliveryNotSupported();

        private CashDeliveryNotSupported() {
        }
    }

    /**
     * ClosingLocked, ClosingNotAllowed and ClosingNotAllowedWhileLocked are three unrelated types
     * under AlertQuote, so an instanceof check for one never matches the other two.
     */
    public static final class ClosingLocked extends AlertQuote {
        public static final ClosingLocked INSTANCE = new ClosingLocked();

        private ClosingLocked() {
        }
    }

    public static final class ClosingNotAllowed extends AlertQuote {
        public static final ClosingNotAllowed INSTANCE = new ClosingNotAllowed();

        private ClosingNotAllowed() {
        }
    }

    public static final class ClosingNotAllowedWhileLocked extends AlertQuote {
        public static final ClosingNotAllowedWhileLocked INSTANCE = new ClosingNotAllowedWhileLocked();

        private ClosingNotAllowedWhileLocked() {
        }
    }

    public static final class ConnectionInterrupted extends AlertQuote {
        public static final ConnectionInterrupted INSTANCE = new ConnectionInterrupted();

        private ConnectionInterrupted() {
        }
    }

    public static final class CorporateAction extends AlertQuote {
        public static final CorporateAction INSTANCE = new CorporateAction();

        private CorporateAction() {
        }
    }

    public static final class EmptyAlertMessage extends AlertQuote {
        public static final EmptyAlertMessage INSTANCE = new EmptyAlertMessage();

        private EmptyAlertMessage() {
        }
    }

    public static final class ExceedsClosableQuantity extends AlertQuote {
        public static final ExceedsClosableQuantity INSTANCE = new ExceedsClosableQuantity();

        private ExceedsClosableQuantity() {
        }
    }

    public static final class InvalidQuantity extends AlertQuote {
        public static final InvalidQuantity INSTANCE = new InvalidQuantity();

        private InvalidQuantity() {
        }
    }

    public static final class InvalidStopLossDistance extends AlertQuote {
        public static final InvalidStopLossDistance INSTANCE = new InvalidStopLossDistance();

        private InvalidStopLossDistance() {
        }
    }

    public static final class InvalidTakeProfitDistance extends AlertQuote {
        public static final InvalidTakeProfitDistance INSTANCE = new InvalidTakeProfitDistance();

        private InvalidTakeProfitDistance() {
        }
    }

    public static final class MarketOrdersNotAllowed extends AlertQuote {
        public static final MarketOrdersNotAllowed INSTANCE = new MarketOrdersNotAllowed();

        private MarketOrdersNotAllowed() {
        }
    }

    /**
     * ModifyingLocked, ClosingLocked and CancellingLocked are separate kinds; code that must treat
     * every locked case alike has to test each one.
     */
    public static final class ModifyingLocked extends AlertQuote {
        public static final ModifyingLocked INSTANCE = new ModifyingLocked();

        private ModifyingLocked() {
        }
    }

    public static final class NegativeStopLoss extends AlertQuote {
        public static final NegativeStopLoss INSTANCE = new NegativeStopLoss();

        private NegativeStopLoss() {
        }
    }

    public static final class NegativeTakeProfit extends AlertQuote {
        public static final NegativeTakeProfit INSTANCE = new NegativeTakeProfit();

        private NegativeTakeProfit() {
        }
    }

    public static final class NothingToCloseToday extends AlertQuote {
        public static final NothingToCloseToday INSTANCE = new NothingToCloseToday();

        private NothingToCloseToday() {
        }
    }

    public static final class PendingExercise extends AlertQuote {
        public static final PendingExercise INSTANCE = new PendingExercise();

        private PendingExercise() {
        }
    }

    public static final class PhysicalDeliveryNotSupported extends AlertQuote {
        public static final PhysicalDeliveryNotSupported INSTANCE = new PhysicalDeliveryNotSupported();

        private PhysicalDeliveryNotSupported() {
        }
    }

    public static final class PriceOutOfLimits extends AlertQuote {
        public static final PriceOutOfLimits INSTANCE = new PriceOutOfLimits();

        private PriceOutOfLimits() {
        }
    }

    public static final class QuantityLimitExceeded extends AlertQuote {
        public static final QuantityLimitExceeded INSTANCE = new QuantityLimitExceeded();

        private QuantityLimitExceeded() {
        }
    }

    public static final class SessionNotReady extends AlertQuote {
        public static final SessionNotReady INSTANCE = new SessionNotReady();

        private SessionNotReady() {
        }
    }

    /**
     * The stop-loss kinds measured against a limit or stop price carry no side. The
     * market-relative ones further down record the OrderSide.
     */
    public static final class StopLossAboveLimitPrice extends AlertQuote {
        public static final StopLossAboveLimitPrice INSTANCE = new StopLossAboveLimitPrice();

        private StopLossAboveLimitPrice() {
        }
    }

    public static final class StopLossAboveStopPrice extends AlertQuote {
        public static final StopLossAboveStopPrice INSTANCE = new StopLossAboveStopPrice();

        private StopLossAboveStopPrice() {
        }
    }

    public static final class StopLossBelowLimitPrice extends AlertQuote {
        public static final StopLossBelowLimitPrice INSTANCE = new StopLossBelowLimitPrice();

        private StopLossBelowLimitPrice() {
        }
    }

    public static final class SymbolBlocked extends AlertQuote {
        public static final SymbolBlocked INSTANCE = new SymbolBlocked();

        private SymbolBlocked() {
        }
    }

    public static final class SymbolNotAllowed extends AlertQuote {
        public static final SymbolNotAllowed INSTANCE = new SymbolNotAllowed();

        private SymbolNotAllowed() {
        }
    }

    /**
     * Like the stop-loss group, the take-profit checks against limit and stop prices are
     * detail-free singletons, separate from the side-carrying market variants.
     */
    public static final class TakeProfitAboveLimitPrice extends AlertQuote {
        public static final TakeProfitAboveLimitPrice INSTANCE = new TakeProfitAboveLimitPrice();

        private TakeProfitAboveLimitPrice() {
        }
    }

    public static final class TakeProfitAboveStopPrice extends AlertQuote {
        public static final TakeProfitAboveStopPrice INSTANCE = new TakeProfitAboveStopPrice();

        private TakeProfitAboveStopPrice() {
        }
    }

    public static final class TakeProfitBelowLimitPrice extends AlertQuote {
        public static final TakeProfitBelowLimitPrice INSTANCE = new TakeProfitBelowLimitPrice();

        private TakeProfitBelowLimitPrice() {
        }
    }

    public static final class TradingHalted extends AlertQuote {
        public static final TradingHalted INSTANCE = new TradingHalted();

        private TradingHalted() {
        }
    }

    public static final class TradingNotAllowed extends AlertQuote {
        public static final TradingNotAllowed INSTANCE = new TradingNotAllowed();

        private TradingNotAllowed() {
        }
    }

    public static final class ViewOnlyAccount extends AlertQuote {
        public static final ViewOnlyAccount INSTANCE = new ViewOnlyAccount();

        private ViewOnlyAccount() {
        }
    }

    public static final class VolumeAlertUnavailable extends AlertQuote {
        public static final VolumeAlertUnavailable INSTANCE = new VolumeAlertUnavailable();

        private VolumeAlertUnavailable() {
        }
    }

    /**
     * Holds the account name exactly as passed. Nothing checks it for null, and a null name equals
     * only another null name.
     */
    public static final class AccountRestricted extends AlertQuote {
        private final String accountName;

        public AccountRestricted(String accountName) {
            this.accountName = accountName;
        }

        /**
         * No toString is overridden anywhere in the hierarchy, so printing a value shows the class
         * name and hash, not the carried detail.
         */
        public final String getAccountName() {
            return accountName;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another AccountRestricted with an equal name. new
            // AccountRestricted("X") equals a second AccountRestricted("X") but not new
            // NoOrderTypesAllowed("X"), because the instanceof test fails for the other type. The
            // class is final, so instanceof accepts only this exact class, which keeps equals
            // symmetric.
            return other instanceof AccountRestricted && Objects.equals(((AccountRestricted) other).accountName, accountName);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal names give equal String hashes and a null name gives 0.
            // Instances can therefore serve as HashMap keys or HashSet members.
            return Objects.hashCode(accountName);
        }
    }

    /**
     * The instrument type is kept as a plain string. String.equals compares exactly and
     * case-sensitively, so names that differ only in case give unequal values.
     */
    public static final class InstrumentTypeNotAllowed extends AlertQuote {
        private final String typeName;

        public InstrumentTypeNotAllowed(String typeName) {
            this.typeName = typeName;
        }

        public final String getTypeName() {
            return typeName;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof InstrumentTypeNotAllowed && Objects.equals(((InstrumentTypeNotAllowed) other).typeName, typeName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(typeName);
        }
    }

    /**
     * Same shape and field as AccountRestricted but a distinct type, so the two never compare
     * equal even for the same account name.
     */
    public static final class NoOrderTypesAllowed extends AlertQuote {
        private final String accountName;

        public NoOrderTypesAllowed(String accountName) {
            this.accountName = accountName;
        }

        public final String getAccountName() {
            return accountName;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof NoOrderTypesAllowed && Objects.equals(((NoOrderTypesAllowed) other).accountName, accountName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(accountName);
        }
    }

    public static final class OperationNotAllowed extends AlertQuote {
        /**
         * A bare int with no range check; 0, negative and any other value is stored as given.
         */
        private final int operation;

        public OperationNotAllowed(int operation) {
            this.operation = operation;
        }

        public final int getOperation() {
            return operation;
        }

        @Override
        public boolean equals(Object other) {
            // Objects.equals boxes both ints to Integer and compares their values, so
            // OperationNotAllowed(3) equals another OperationNotAllowed(3) even though the boxes
            // are different objects.
            return other instanceof OperationNotAllowed && Objects.equals(((OperationNotAllowed) other).operation, operation);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode boxes the int, and Integer.hashCode is the value itself, so
            // operation 3 hashes to 3, consistent with equals.
            return Objects.hashCode(operation);
        }
    }

    public static final class MarketOrderAccepted extends AlertQuote {
        private final OrderStatus status;

        public MarketOrderAccepted(OrderStatus status) {
            this.status = status;
        }

        public final OrderStatus getStatus() {
            return status;
        }

        @Override
        public boolean equals(Object other) {
            // Equality defers to OrderStatus's own equals through Objects.equals. A null status
            // equals only another null status.
            return other instanceof MarketOrderAccepted && Objects.equals(((MarketOrderAccepted) other).status, status);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode gives 0 for a null status and status.hashCode() otherwise, matching
            // the null handling in equals.
            return Objects.hashCode(status);
        }
    }

    /**
     * Carries the same field type as MarketOrderAccepted yet is a separate kind, so equal statuses
     * in the two classes still compare unequal.
     */
    public static final class OrderPending extends AlertQuote {
        private final OrderStatus status;

        public OrderPending(OrderStatus status) {
            this.status = status;
        }

        public final OrderStatus getStatus() {
            return status;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof OrderPending && Objects.equals(((OrderPending) other).status, status);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(status);
        }
    }

    /**
     * Each of the four market-relative stop-loss and take-profit kinds records the OrderSide. A
     * value of one kind never equals a value of another kind, even when the sides match.
     */
    public static final class StopLossAboveMarket extends AlertQuote {
        private final OrderSide side;

        public StopLossAboveMarket(OrderSide side) {
            this.side = side;
        }

        public final OrderSide getSide() {
            return side;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when the other object is a StopLossAboveMarket with an equal side, compared
            // through OrderSide's equals; a null side matches only a null side.
            return other instanceof StopLossAboveMarket && Objects.equals(((StopLossAboveMarket) other).side, side);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode returns 0 for a null side and side.hashCode() otherwise, so values
            // equal by the rule above also share a hash.
            return Objects.hashCode(side);
        }
    }

    /**
     * The same structure as StopLossAboveMarket for the opposite condition. Both may hold the same
     * side, but the instanceof test keeps them apart.
     */
    public static final class StopLossBelowMarket extends AlertQuote {
        private final OrderSide side;

        public StopLossBelowMarket(OrderSide side) {
            this.side = side;
        }

        public final OrderSide getSide() {
            return side;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof StopLossBelowMarket && Objects.equals(((StopLossBelowMarket) other).side, side);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(side);
        }
    }

    /**
     * Mirrors the stop-loss pair for take profit. Only the class, not the field, separates
     * above-market from below-market.
     */
    public static final class TakeProfitAboveMarket extends AlertQuote {
        private final OrderSide side;

        public TakeProfitAboveMarket(OrderSide side) {
            this.side = side;
        }

        public final OrderSide getSide() {
            return side;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof TakeProfitAboveMarket && Objects.equals(((TakeProfitAboveMarket) other).side, side);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(side);
        }
    }

    public static final class TakeProfitBelowMarket extends AlertQuote {
        private final OrderSide side;

        public TakeProfitBelowMarket(OrderSide side) {
            this.side = side;
        }

        public final OrderSide getSide() {
            return side;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof TakeProfitBelowMarket && Objects.equals(((TakeProfitBelowMarket) other).side, side);
        }

        @Override
        public int hashCode() {
            // As in the other side-carrying kinds, the hash comes from the side alone. A
            // TakeProfitBelowMarket and a TakeProfitAboveMarket with one side hash alike but are
            // still unequal.
            return Objects.hashCode(side);
        }
    }
}
