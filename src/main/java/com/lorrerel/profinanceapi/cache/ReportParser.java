/*
 * Gathers multi-part report replies into ReportRecord objects and turns finished report rows into
 * AccountStatement lists. requestReport creates an empty record, makes it tempRecord and stores it
 * in pending under reportId, and only then asks the account service for the report.
 * handleReportMessage finds the record by the message's request id, or falls back to tempRecord,
 * and appends each part. On the last part it drops the pending entry and posts a ReportUpdate on
 * the event bus. The two parse methods read a collected record's rows in reverse, one per column
 * layout, skipping rows they cannot map, and reset discards tempRecord and every pending entry.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.text.StringsKt;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.manager.event.EventBus;
import com.lorrerel.profinanceapi.model.events.ReportUpdate;
import com.lorrerel.profinanceapi.b.format.CashMovementType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountStatement;
import com.lorrerel.profinanceapi.c.assets.LabelMessage;
import com.lorrerel.profinanceapi.c.assets.ReportMessage;
import com.lorrerel.profinanceapi.protocol.reports.OperationField;
import com.lorrerel.profinanceapi.protocol.reports.ReportField;
import com.lorrerel.profinanceapi.protocol.reports.ReportRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects report parts into a pending record per request and converts report rows into AccountStatement
 * lists.
 */
public final class ReportParser {

    public static final Companion Companion = new Companion();
    /**
     * Record made by the latest requestReport or reset; it takes parts whose request id has no
     * pending entry. It is null until one of those two methods has run, so handleReportMessage
     * needs one of them called first.
     */
    private ReportRecord tempRecord;
    /**
     * Records still being received, keyed by the reportId given to requestReport; an entry is
     * removed when the final part for its key arrives.
     */
    private final Map<Integer, ReportRecord> pending = new ConcurrentHashMap<>();
    /**
     * Label texts keyed by message id; a later label for the same id replaces the earlier one.
     */
    private final HashMap<Long, String> labelsById = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Maps rows laid out by ReportField into statements, highest row index first, so rows 0, 1, 2
     * give statements for 2, 1, 0. A row becomes a statement only when its operation id parses as
     * a long, its type text maps through fromStrKey, and its ACCOUNT text names a session account
     * with a non-null account type id; otherwise it is dropped without logging. Any exception
     * while reading a row is logged under the tag "ReportBox" and only that row is lost.
     */
    public final List<AccountStatement> parseAccountOperations(ReportRecord reportRecord) {
        List<AccountStatement> accountOperations = new ArrayList<>();
        // rows are read from the last one to the first one
        for (int i = reportRecord.getRowCount() - 1; i >= 0; i--) {
            try {
                // Raw cast: a row that is not a list, or is shorter than a field's index, throws
                // here or at a later get, and the catch below skips just that row.
                List<String> list = (List) reportRecord.getRows().get(i);
                // Text that is not a whole number, such as "12.5", gives null and the row is
                // skipped.
                Long operationId = StringsKt.toLongOrNull(list.get(ReportField.ACCOUNT_OPERATION_ID.getId()));
                if (operationId != null) {
                    AccountStatement accountStatement = new AccountStatement(operationId.longValue());
                    String typeName = list.get(ReportField.OPERATION_TYPE.getId());
                    CashMovementType operationType = typeName == null ? null : CashMovementType.Companion.fromStrKey(typeName);
                    if (operationType != null) {
                        accountStatement.setType(operationType);
                        // The account is looked up by the raw ACCOUNT column text in the session's
                        // account map; an unknown key leaves accountTypeId null and the row is
                        // skipped.
                        Account account = ServerApi.Instance.getExecutor().getSession().getAccounts().get(list.get(ReportField.ACCOUNT.getId()));
                        Integer accountTypeId = account == null ? null : account.getAccountTypeId();
                        if (accountTypeId != null) {
                            accountStatement.setAccountTypeId(accountTypeId);
                            Long tradableId = StringsKt.toLongOrNull(list.get(ReportField.TRADABLE_ID.getId()));
                            // A missing or non-numeric tradable id is stored as -1.
                            accountStatement.setLinkedId(tradableId == null ? -1 : tradableId.longValue());
                            accountStatement.setAmount(list.get(ReportField.AMOUNT.getId()));
                            String openPrice = list.get(ReportField.OPEN_PRICE.getId());
                            // The OPEN_PRICE column fills profit and CLOSE_PRICE fills loss; text
                            // that is not a number gives null instead of failing.
                            accountStatement.setProfit(openPrice == null ? null : StringsKt.toDoubleOrNull(openPrice));
                            String closePrice = list.get(ReportField.CLOSE_PRICE.getId());
                            accountStatement.setLoss(closePrice == null ? null : StringsKt.toDoubleOrNull(closePrice));
                            Long createDate = StringsKt.toLongOrNull(list.get(ReportField.CREATE_DATE.getId()));
                            // Date columns hold milliseconds since the epoch; CREATE_DATE becomes
                            // the open date and OPEN_DATE the close date, each null when not
                            // numeric.
                            accountStatement.setOpenDate(createDate == null ? null : new Date(createDate.longValue()));
                            Long openDate = StringsKt.toLongOrNull(list.get(ReportField.OPEN_DATE.getId()));
                            accountStatement.setCloseDate(openDate == null ? null : new Date(openDate.longValue()));
                            accountStatement.setBalance(StringsKt.toDoubleOrNull(list.get(ReportField.QUANTITY.getId())));
                            // CROSS_PRICE text becomes the currency and CURRENCY text the
                            // reference, both copied as strings without parsing.
                            accountStatement.setCurrency(list.get(ReportField.CROSS_PRICE.getId()));
                            accountStatement.setReference(list.get(ReportField.CURRENCY.getId()));
                            String valueDateText = list.get(ReportField.VALUE_DATE.getId());
                            Date valueDate = null;
                            // A missing value date and a non-numeric one both leave the value date
                            // null.
                            if (valueDateText != null) {
                                Long valueDateMillis = StringsKt.toLongOrNull(valueDateText);
                                valueDate = valueDateMillis != null ? new Date(valueDateMillis.longValue()) : null;
                            }
                            accountStatement.setValueDate(valueDate);
                            accountOperations.add(accountStatement);
                        }
                    }
                }
            } catch (Exception e) {
                ServerApi.Instance.getLogger().error("ReportBox", e);
            }
        }
        return accountOperations;
    }

    /**
     * A part goes to the record of its request (a reply still on its way when another report is asked for is not
     * merged into that one's rows), else to the last requested one. Each part overwrites the request id and columns
     * and appends its rows, so the last part's columns apply to every row.
     */
    public final void handleReportMessage(ReportMessage message) {
        // getOrDefault yields tempRecord when the id has no entry, so parts for an unknown or
        // already finished id are appended to the latest requested record.
        ReportRecord record = pending.getOrDefault(message.getRequestId(), tempRecord);
        record.setRequestId((long) message.getRequestId());
        record.setColumns(message.getColumns());
        record.addRows(message.getRows());
        // the collected record is published once its last part has arrived
        if (message.isLast()) {
            // Once removed, a further part with the same id goes to tempRecord instead of this
            // record.
            pending.remove(message.getRequestId());
            EventBus eventListener = ServerApi.Instance.getEventListener();
            // Subscribers receive the record object itself, holding every part's rows and the last
            // part's columns.
            eventListener.post(new ReportUpdate(record));
        }
    }

    /**
     * Stores the label of a LabelMessage under its id; a message with a null label changes
     * nothing.
     */
    public final void putLabel(LabelMessage message) {
        String label = message.getLabel();
        if (label == null) {
            return;
        }
        this.labelsById.put(Long.valueOf(message.getId()), label);
    }

    /** A fresh record is kept for the request before sending. */
    public final void requestReport(String from, String to, long requestId, int reportId, int reportType, String acc, String userID, String filter, String format) {
        ReportRecord reportRecord = new ReportRecord();
        reportRecord.setReportType(reportType);
        // Both the fallback and the pending entry are set before the request is sent, so parts
        // that come back at once have a record to land in.
        this.tempRecord = reportRecord;
        pending.put(reportId, reportRecord);
        // The long requestId is narrowed to int, keeping its low 32 bits: 4294967301 (2^32 + 5) is
        // sent as 5.
        ServerApi.Instance.getAccountService().requestReport(from, to, reportId, (int) requestId, acc, userID, filter, format);
    }

    /** The account's statements in a report (parseAccountOperations). */
    public final List<AccountStatement> accountStatements(ReportRecord reportRecord) {
        return parseAccountOperations(reportRecord);
    }

    /** An account statement report; the arguments go as requestReport takes them. */
    public final void requestAccountStatements(String from, String to, long requestId, int reportId, int reportType, String acc, String userID, String filter, String format) {
        requestReport(from, to, requestId, reportId, reportType, acc, userID, filter, format);
    }

    /**
     * Same reverse walk, skip rules and logging as parseAccountOperations, but for rows laid out
     * by OperationField. Here the account comes from ACCOUNT_ID parsed as an int and looked up in
     * the account registry, and the row also fills description and flags, while currency, close
     * date and value date are left unset.
     */
    public final List<AccountStatement> parseOperationRecords(ReportRecord reportRecord) {
        List<AccountStatement> accountOperations = new ArrayList<>();
        // rows are read from the last one to the first one
        for (int i = reportRecord.getRowCount() - 1; i >= 0; i--) {
            try {
                List<String> list = (List) reportRecord.getRows().get(i);
                Long operationId = StringsKt.toLongOrNull(list.get(OperationField.ACCOUNT_OPERATION_ID.getId()));
                if (operationId != null) {
                    AccountStatement accountStatement = new AccountStatement(operationId.longValue());
                    String typeName = list.get(OperationField.OPERATION_TYPE_NAME.getId());
                    CashMovementType operationType = typeName == null ? null : CashMovementType.Companion.fromStrKey(typeName);
                    if (operationType != null) {
                        accountStatement.setType(operationType);
                        String accountIdText = list.get(OperationField.ACCOUNT_ID.getId());
                        Integer accountTypeId = null;
                        if (accountIdText != null) {
                            // A missing or non-integer account id, or one the registry does not
                            // know, leaves accountTypeId null and the row is dropped.
                            Integer accountId = StringsKt.toIntOrNull(accountIdText);
                            if (accountId != null) {
                                Account account = ServerApi.Instance.getExecutor().getAccountRegistry().findAccount(accountId.intValue());
                                if (account != null) {
                                    accountTypeId = account.getAccountTypeId();
                                }
                            }
                        }
                        if (accountTypeId != null) {
                            accountStatement.setAccountTypeId(accountTypeId);
                            // The instrument name column becomes the description.
                            accountStatement.setDescription(list.get(OperationField.TRADABLE_INSTRUMENT_NAME.getId()));
                            Long tradableId = StringsKt.toLongOrNull(list.get(OperationField.TRADABLE_ID.getId()));
                            accountStatement.setLinkedId(tradableId == null ? -1 : tradableId.longValue());
                            Long createDate = StringsKt.toLongOrNull(list.get(OperationField.CREATE_DATE.getId()));
                            accountStatement.setOpenDate(createDate == null ? null : new Date(createDate.longValue()));
                            accountStatement.setAmount(list.get(OperationField.AMOUNT.getId()));
                            String openPrice = list.get(OperationField.OPEN_PRICE.getId());
                            accountStatement.setProfit(openPrice == null ? null : StringsKt.toDoubleOrNull(openPrice));
                            String closePrice = list.get(OperationField.CLOSE_PRICE.getId());
                            accountStatement.setLoss(closePrice == null ? null : StringsKt.toDoubleOrNull(closePrice));
                            accountStatement.setBalance(StringsKt.toDoubleOrNull(list.get(OperationField.QUANTITY.getId())));
                            accountStatement.setReference(list.get(OperationField.CURRENCY_NAME.getId()));
                            String side = list.get(OperationField.SIDE.getId());
                            // 0 for "Buy", 1 for any other side
                            accountStatement.setFlags(side == null ? null : !side.equals("Buy") ? 1 : 0);
                            accountOperations.add(accountStatement);
                        }
                    }
                }
            } catch (Exception e) {
                ServerApi.Instance.getLogger().error("ReportBox", e);
            }
        }
        return accountOperations;
    }


    /** Messages of codes this manager has no use for are kept in the data cache. */
    public final void handle(Message message) {
        // Hands the message unchanged to the executor's item controller; this class keeps nothing
        // from it.
        ServerApi.Instance.getExecutor().getItemController().handle(message);
    }

    /** Forgets a report still being received. */
    public final void reset() {
        // The fresh empty record becomes the fallback, so parts arriving after reset collect there
        // and are published only if one of them is marked last.
        this.tempRecord = new ReportRecord();
        // With pending empty, every later part goes to that fallback whatever its request id,
        // until requestReport adds an entry.
        pending.clear();
    }
}
