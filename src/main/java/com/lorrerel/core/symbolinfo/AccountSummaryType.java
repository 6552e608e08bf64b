/*
 * Defines the catalogue of account summary rows. Each constant carries the section it belongs to,
 * a string resource id for its title, and a flag that marks it as a custom field. The nested
 * finder maps a text name back to a constant. getValue turns one constant plus an account asset
 * into zero or one display rows. Both lookups use the constant's exact name() as the key, so
 * renaming a constant changes which asset field it reads and which name resolves to it.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.velocity.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AccountSummaryType {
    /**
     * Every constant from here through ACC_STOCK_VALUE goes through the defaults-mask constructor,
     * so isCustomField ends up false. Declaration order sets ordinal() and the order values()
     * returns, with constants grouped by section.
     */
    COLLATERAL(AccountSection.ACCOUNT_ACTIVITY, R.string.acc_collateral, false, 4, null),
    OPEN_GROSS_P_L(AccountSection.ACCOUNT_ACTIVITY, com.lorrerel.velocity.R.string.acc_open_gross_pl, false, 4, null),
    OPEN_NET_P_L(AccountSection.ACCOUNT_ACTIVITY, com.lorrerel.velocity.R.string.acc_open_net_pl, false, 4, null),
    POSITIONS(AccountSection.ACCOUNT_ACTIVITY, com.lorrerel.velocity.R.string.open_positions, false, 4, null),
    ORDERS(AccountSection.ACCOUNT_ACTIVITY, com.lorrerel.velocity.R.string.working_orders, false, 4, null),
    TODAY_NET_PROFIT(AccountSection.TODAY_RESULT, com.lorrerel.velocity.R.string.net_pl, false, 4, null),
    GROSS_PL(AccountSection.TODAY_RESULT, com.lorrerel.velocity.R.string.today_gross_pl, false, 4, null),
    TODAY_FEE(AccountSection.TODAY_RESULT, com.lorrerel.velocity.R.string.fee, false, 4, null),
    VOLUME(AccountSection.TODAY_RESULT, com.lorrerel.velocity.R.string.volume, false, 4, null),
    TRADES(AccountSection.TODAY_RESULT, com.lorrerel.velocity.R.string.trades, false, 4, null),
    DAY_TRADER_PATTERN_PROTECTION(AccountSection.RISK_MANAGEMENT, com.lorrerel.velocity.R.string.acc_day_trader_pattern_protection, false, 4, null),
    AVAILABLE_DAY_TRADES(AccountSection.RISK_MANAGEMENT, com.lorrerel.velocity.R.string.acc_available_day_trades, false, 4, null),
    INSTRUMENT_TYPE_LIMITS(AccountSection.RISK_MANAGEMENT, com.lorrerel.velocity.R.string.account_instrument_volume_limit, false, 4, null),
    MARGIN_AVAILABLE(AccountSection.MARGIN, com.lorrerel.velocity.R.string.margin_available, false, 4, null),
    INIT_MARGIN_REQ(AccountSection.MARGIN, com.lorrerel.velocity.R.string.init_margin_req, false, 4, null),
    INITIAL_MARGIN_REQ_PERCENT(AccountSection.MARGIN, com.lorrerel.velocity.R.string.init_margin_req_percent, false, 4, null),
    MARGIN_WARNING(AccountSection.MARGIN, com.lorrerel.velocity.R.string.margin_warning, false, 4, null),
    WAIVED_MARGIN(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_waived_margin, false, 4, null),
    BLOCKED_FOR_STOCKS(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_blocked_for_stocks, false, 4, null),
    ACC_STOCK_ORDERS_REQ(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_stocks_orders_req, false, 4, null),
    ACC_OPTION_PREMIUM_REQ(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_option_premium_req, false, 4, null),
    WARN_MARGIN_REQ(AccountSection.MARGIN, com.lorrerel.velocity.R.string.warn_margin_req, false, 4, null),
    WARN_MARGIN_REQ_PERCENT(AccountSection.MARGIN, com.lorrerel.velocity.R.string.warn_margin_req_percent, false, 4, null),
    MARGIN_BEFORE_WARNING(AccountSection.MARGIN, com.lorrerel.velocity.R.string.margin_before_warning, false, 4, null),
    INITIAL_MARGIN_WITHOUT_WAIVED(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_initial_margin_without_waived, false, 4, null),
    STOP_OUT_LEVEL(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_stop_out_level, false, 4, null),
    STOP_OUT_VALUE(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_stop_out_value, false, 4, null),
    GIVEN_LEVERAGE(AccountSection.MARGIN, com.lorrerel.velocity.R.string.acc_given_leverage, false, 4, null),
    ACC_BALANCE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_balance, false, 4, null),
    PROJECTED_BALANCE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.projected_balance, false, 4, null),
    AVAILABLE_FUNDS(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_available_funds, false, 4, null),
    /**
     * AVAILABLE_FUNDS_EQUITIES and AVAILABLE_FUNDS_OPTIONS reuse the AVAILABLE_FUNDS title
     * resource, so all three render with the same title. They differ only in the field key their
     * name supplies.
     */
    AVAILABLE_FUNDS_EQUITIES(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_available_funds, false, 4, null),
    AVAILABLE_FUNDS_OPTIONS(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_available_funds, false, 4, null),
    BUYING_POWER(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_buying_power, false, 4, null),
    BLOCKED_BALANCE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.blocked_balance, false, 4, null),
    CACHE_BALANCE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.cache_balance, false, 4, null),
    UNSETTLED_CASH(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.unsettled_cash, false, 4, null),
    INCOMING_FUNDS(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_incoming_funds, false, 4, null),
    WITHDRAWAL_AVAILABLE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.withdrawal_available, false, 4, null),
    ACC_OPTION_VALUE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.option_value, false, 4, null),
    ACC_STOCKS_LIQUIDITY(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.stock_liquidity, false, 4, null),
    OPEN_PROJECTED_BALANCE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_open_balance, false, 4, null),
    ACC_STOCK_VALUE(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_stock_value, false, 4, null),
    /**
     * From here to the end, constants use the three-argument constructor with isCustomField true.
     * BLNC shares its title resource with ACC_BALANCE but reads the field keyed "BLNC", not
     * "ACC_BALANCE".
     */
    BLNC(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_balance, true),
    NTEQ(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.acc_net_equity, true),
    LMAL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.LMAL, true),
    LMDI(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.LMDI, true),
    UNQL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.UNQL, true),
    SLDTL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.SLDTL, true),
    FNBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.FNBL, true),
    WDBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.WDBL, true),
    D1PB(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.D1PB, true),
    D2PB(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.D2PB, true),
    D3PB(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.D3PB, true),
    SKBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.SKBL, true),
    OPBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.OPBL, true),
    AVLM(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.AVLM, true),
    CRLM(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.CRLM, true),
    CRLO(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.CRLO, true),
    LVLM(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.LVLM, true),
    INBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.INBL, true),
    BKBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.BKBL, true),
    PBVL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.PBVL, true),
    PSVL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.PSVL, true),
    DLBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.DLBL, true),
    EBVL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.EBVL, true),
    ESVL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.ESVL, true),
    FBBL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.FBBL, true),
    DLMT(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.DLMT, true),
    CULM(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.CULM, true),
    D1PD(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.D1PD, true),
    D2PD(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.D2PD, true),
    D3PD(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.D3PD, true),
    AvailableBalance(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.AvailableBalance, true),
    BlockedBalance(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.BlockedBalance, true),
    PRBA(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.PRBA, true),
    AVBA(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.AVBA, true),
    DAY_1_CREDITS(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.DAY_1_CREDITS, true),
    DAY_2_CREDITS(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.DAY_2_CREDITS, true),
    TOTL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TOTL, true),
    TR_OAL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_OAL, true),
    TR_T1B(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_T1B, true),
    TR_T2B(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_T2B, true),
    TR_ASN(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_ASN, true),
    TR_CHS(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_CHS, true),
    TR_CHST1(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_CHST1, true),
    TR_CHST2(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_CHST2, true),
    TR_CBK(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_CBK, true),
    TR_CBKT1(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_CBKT1, true),
    TR_CBKT2(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_CBKT2, true),
    TR_KRD(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_KRD, true),
    TR_KRDT1(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_KRDT1, true),
    TR_KRDT2(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_KRDT2, true),
    TR_OZK(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_OZK, true),
    TR_OZ1(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_OZ1, true),
    TR_OZ2(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_OZ2, true),
    TR_NAK(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_NAK, true),
    TR_ISL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_ISL, true),
    TR_LMT(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_LMT, true),
    TR_KIL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_KIL, true),
    TR_ASL(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_ASL, true),
    TR_GKZ(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_GKZ, true),
    TR_TPLM(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_TPLM, true),
    TR_TPLMT1(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_TPLMT1, true),
    TR_TPLMT2(AccountSection.ACCOUNT_SUMMARY, com.lorrerel.velocity.R.string.TR_TPLMT2, true);

    /**
     * Android string resource id, not text. getValue resolves it through ResourceStrings each time
     * a row is built.
     */
    private final int strResId;

    /**
     * Single shared finder instance; callers reach findByName through
     * AccountSummaryType.Companion.
     */
    public static final AccountInfoFinder Companion = new AccountInfoFinder((DefaultConstructorMarker) null);
    /**
     * Section this row is filed under. Several constants share a section, and no constant has more
     * than one.
     */
    private final AccountSection group;
    /**
     * True only for the constants declared from BLNC onward; false for all earlier ones.
     */
    private final boolean isCustomField;

    /**
     * Stateless helper holding name-based lookup. It has no fields, so the one shared instance can
     * serve any number of callers.
     */
    public static final class AccountInfoFinder {
        private AccountInfoFinder() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor so the
         * enum can build Companion.
         */
        public AccountInfoFinder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the constant whose name() equals name exactly, or null when name is null or
         * nothing matches. Unlike Enum.valueOf, an unknown name never throws.
         */
        public final AccountSummaryType findByName(String name) {
            AccountSummaryType found = null;
            if (name == null) {
                return null;
            }
            // values() returns a fresh array on each call and is scanned in declaration order.
            // Each lookup is therefore linear in the number of constants.
            for (AccountSummaryType candidate : AccountSummaryType.values()) {
                // areEqual compares with equals, so matching is case-sensitive: "BLNC" finds BLNC,
                // while "blnc" or " BLNC" leave found null.
                if (Intrinsics.areEqual((Object) candidate.name(), (Object) name)) {
                    found = candidate;
                    // Names are unique within an enum, so stopping at the first hit loses nothing.
                    break;
                }
            }
            return found;
        }
    }

    /**
     * Stores the three values as given, with no checks; the resource id is not validated until
     * getValue resolves it.
     */
    AccountSummaryType(AccountSection group2, int strResId2, boolean isCustomField2) {
        this.group = group2;
        this.strResId = strResId2;
        this.isCustomField = isCustomField2;
    }

    // Default-argument form: bit 4 of the mask makes isCustomField default to false.
    AccountSummaryType(AccountSection group2, int strResId2, boolean isCustomField2, int defaultsMask, DefaultConstructorMarker marker) {
        // Every call site here passes false for isCustomField, so the result is false either way.
        // For example, mask 4 gives 4 & 4 = 4, which is non-zero, so false is chosen.
        this(group2, strResId2, (defaultsMask & 4) != 0 ? false : isCustomField2);
    }

    public final AccountSection getGroup() {
        return this.group;
    }

    /**
     * Callers needing the title text must resolve this id themselves, as getValue does.
     */
    public final int getStrResId() {
        return this.strResId;
    }

    /**
     * Builds the display row for accInfoData, not for the constant the method is called on, so the
     * receiver does not affect the result. For example, if the asset's fields hold "BLNC" mapped
     * to "1000.00", getValue(BLNC, asset) returns one row with the acc_balance title and value
     * "1000.00", while getValue(NTEQ, asset) returns an empty list.
     */
    public List<InfoRow> getValue(AccountSummaryType accInfoData, AccountAsset accGrp) {
        // Both arguments must be non-null; a null fails here before any lookup happens.
        Intrinsics.checkParameterIsNotNull(accInfoData, "accInfoData");
        Intrinsics.checkParameterIsNotNull(accGrp, "accGrp");
        InfoRow model = new InfoRow();
        // The title is resolved before the value is checked, so the resource lookup runs even for
        // rows that end up dropped.
        model.setTitle(ResourceStrings.instance.getString(accInfoData.strResId));
        // The constant's exact name is the map key, so the asset must supply fields under the same
        // upper-case spellings as the constants.
        String value = accGrp.getFields().get(accInfoData.name());
        // A missing key and a key mapped to null both drop the row. An empty string is not null,
        // so it still produces a row with a blank value.
        if (value == null) {
            // Returning a list rather than a nullable row lets callers concatenate results for
            // many constants without null checks.
            return CollectionsKt.emptyList();
        }
        model.setValue(value);
        // The list always has exactly one element on this path.
        return CollectionsKt.listOf(model);
    }

    /**
     * Reports the flag fixed at construction; it never changes after the enum is initialised.
     */
    public final boolean isCustomField() {
        return this.isCustomField;
    }
}
