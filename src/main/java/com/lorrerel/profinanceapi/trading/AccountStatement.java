/*
 * Holds one account statement row, a cash movement with its amounts, dates, currency and text,
 * built from an AccountMessage by the nested Factory, which is reached through fromEvent or the
 * Companion instance. Identity rests on the id alone: equals, hashCode and toString use nothing
 * else. The account and the linked security are not stored. getAccountType and getLinkedSecurity
 * look them up on every call from the ServerApi singleton, using accountTypeId and linkedId as
 * keys.
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.collections.CollectionsKt;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.cache.AccountCache;
import com.lorrerel.profinanceapi.b.format.CashMovementType;
import com.lorrerel.profinanceapi.c.assets.AccountMessage;
import java.io.Serializable;
import java.util.Date;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Refer to {@link AccountMessage} */
public final class AccountStatement implements Serializable {

    private final long id;
    /**
     * Set to -1 by the constructor and left at -1 by the Factory when the message has no linked
     * id; getLinkedSecurity uses it as the key into the symbol info sets.
     */
    private long linkedId;
    private CashMovementType type;
    private Double balance;
    private Double loss;
    private Double profit;
    private Integer accountTypeId;
    /**
     * Kept as text; it starts as "0.0", and the Factory overwrites it with String.valueOf of the
     * message amount only when that amount is non-null.
     */
    private String amount;
    private String currency;
    /**
     * The Factory stores 0 when the message flag is Boolean true and 1 when it is false or null.
     */
    private Integer flags;

    /** *Closed date* */
    private Date closeDate;
    /** *Open date* */
    private Date openDate;
    /** *Value date* */
    private Date valueDate;

    /** *Reference* */
    private String reference;
    /** *Description* */
    private String description;

    /**
     * The type starts as NONE, linkedId as -1 and amount as "0.0"; every other field stays null
     * until a setter runs.
     */
    public AccountStatement(long id) {
        this.id = id;
        this.type = CashMovementType.NONE;
        this.linkedId = -1;
        this.amount = "0.0";
    }

    public final long getId() {
        return this.id;
    }

    public final void setLinkedId(long linkedId) {
        this.linkedId = linkedId;
    }

    public final void setType(CashMovementType typeId) {
        this.type = typeId;
    }

    public final void setProfit(Double v) {
        this.profit = v;
    }

    public final void setAccountTypeId(Integer id) {
        this.accountTypeId = id;
    }

    public final void setAmount(String v) {
        this.amount = v;
    }

    public final void setOpenDate(Date v) {
        this.openDate = v;
    }

    public final CashMovementType getType() {
        return this.type;
    }

    public final void setLoss(Double v) {
        this.loss = v;
    }

    public final void setFlags(Integer v) {
        this.flags = v;
    }

    public final void setCurrency(String v) {
        this.currency = v;
    }

    public final void setCloseDate(Date v) {
        this.closeDate = v;
    }

    public final Account getAccountType() {
        AccountCache cache = ServerApi.Instance.getInstance().getAccountCache();
        // A null accountTypeId is passed as -1, so the lookup never unboxes null and is repeated
        // on every call.
        return cache.getAccount(this.accountTypeId == null ? -1 : this.accountTypeId);
    }

    public final void setBalance(Double v) {
        this.balance = v;
    }

    public final void setReference(String v) {
        this.reference = v;
    }

    public final void setValueDate(Date v) {
        this.valueDate = v;
    }

    public final long getLinkedId() {
        return this.linkedId;
    }

    public final void setDescription(String v) {
        this.description = v;
    }

    private Double quantity;

    /** The lots a trading movement moved, or null. */
    public final Double getQuantity() {
        return quantity;
    }

    public final void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public final Account getAccount() {
        return getAccountType();
    }

    public final SymbolInfo getSymbolInfo() {
        return getLinkedSecurity();
    }

    public final SymbolInfo getLinkedSecurity() {
        Set<SymbolInfo> linkedSecurity;
        // Fetches the set stored under linkedId and returns its first element in the set's
        // iteration order; it gives null when no set is stored or the set is empty.
        return
                (linkedSecurity = (Set) ServerApi.Instance.getInstance().getRepository().getSymbolInfoSets().get(this.linkedId)
                ) == null ? null : (SymbolInfo) CollectionsKt.firstOrNull((Iterable) linkedSecurity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountStatement)) return false;
        AccountStatement that = (AccountStatement) o;
        // Only the id is compared, so two statements with the same id and different amounts are
        // equal; hashCode follows the same rule.
        return id == that.id;
    }

    public final String getAmount() { return amount; }
    public final Double getProfit() { return profit; }
    public final Double getLoss() { return loss; }
    public final Integer getFlags() { return flags; }
    public final Date getOpenDate() { return openDate; }
    public final Date getCloseDate() { return closeDate; }
    public final String getCurrency() { return currency; }
    public final Double getBalance() { return balance; }
    public final String getReference() { return reference; }
    public final Date getValueDate() { return valueDate; }
    public final String getDescription() { return description; }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; for example, id (1L << 32) | 5 hashes to 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return
                "AccountStatement" +
                        "(id=" + id +
                        ")";
    }

    static public final class Factory {

        /**
         * Copies the message field by field into a new statement; the type comes from the
         * message's string key through CashMovementType.fromStrKey.
         */
        public final AccountStatement create(AccountMessage message) {
            AccountStatement line = new AccountStatement(message.getId());
            line.setType(
                    CashMovementType.Companion.fromStrKey(message.getTypeKey()));
            // The description is kept only for TRADING movements that carry a non-null
            // description; any other type leaves it null.
            if (((line.getType() != CashMovementType.TRADING ? 0 : 1) != 0)
                    && message.getDescription() != null) {
                line.setDescription(message.getDescription());
            }
            line.setAccountTypeId(message.getAccountTypeId());
            // Falls back to the -1 set by the constructor when the message has no linked id.
            line.setLinkedId(
                    message.getLinkedId() != null ? message.getLinkedId() : line.getLinkedId());
            line.setAmount(((Object) message.getAmount()) != null ? String.valueOf(message.getAmount()) : line.getAmount());
            line.setOpenDate(message.getOpenDate());
            line.setCurrency(message.getCurrency());
            Double profit = message.getProfit();
            line.setProfit(profit);
            Date valueDate = message.getValueDate();
            line.setValueDate(valueDate);
            line.setBalance(message.getBalance());
            line.setQuantity(message.getQuantity());
            Integer key = null;
            // Intrinsics.areEqual against true is null-safe, so a null flag counts as not true and
            // yields 1 below.
            if (Intrinsics.areEqual(message.getFlag(), true)) {
                key = 0;
            }
            line.setFlags(
                    key != null ? key : 1);
            return line;
        }

        private Factory() {
        }

        /**
         * Public constructor taking the marker, which Companion passes as null; it delegates to
         * the empty private constructor.
         */
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();

        }
    }

    /**
     * The single shared Factory that fromEvent delegates to.
     */
    static public final Factory Companion = new Factory(null);

    /** The statement row of a pushed account record. */
    public static AccountStatement fromEvent(AccountMessage message) {
        return Companion.create(message);
    }
}
