/*
 * Drives a details screen that shows one trading item in a DetailsView: a position, working order,
 * filled trade, asset, account or MAM statement, dividend, or upcoming or listed IPO. Each public
 * show method records which kind is shown and the key or object needed to find it again, fills the
 * header, rebuilds the shared item list through the matching formatter, and hands the list to the
 * view. The field lists each formatter walks are read once in the constructor from '|'-separated
 * string resources. After subscribeToEvents, every application event runs populateDetails, which
 * looks the current item up again from the same state, rebuilds the list and appends it;
 * unsubscribe stops those refreshes.
 */
package com.lorrerel.investing.ui.details;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.ui.cells.InfoItem;
import com.lorrerel.core.symbolinfo.AccountStatementField;
import com.lorrerel.core.symbolinfo.AccountStatementMapper;
import com.lorrerel.core.symbolinfo.AssetField;
import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.core.symbolinfo.ColumnType;
import com.lorrerel.core.symbolinfo.DividendField;
import com.lorrerel.core.symbolinfo.InstrumentInfoBuilder;
import com.lorrerel.core.symbolinfo.IpoColumn;
import com.lorrerel.core.symbolinfo.IpoInfoMaker;
import com.lorrerel.core.symbolinfo.OrderField;
import com.lorrerel.core.symbolinfo.OrderRowFactory;
import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.core.symbolinfo.TradeCellFactory;
import com.lorrerel.core.symbolinfo.TradeField;
import com.lorrerel.investing.ui.operations.OperationTypeMapper;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountStatement;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.DividendRecord;
import com.lorrerel.profinanceapi.model.trading.IpoInfo;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.velocity.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only one kind of item is shown at a time: detailsType picks it, and exactly one of selectedId,
 * assetKey, accountStatement or ipoInfo holds what populateDetails needs to rebuild it.
 */
public final class InvestingDetailsPresenter extends BasePresenter<DetailsView> {
    /**
     * Key into the active account's asset map; set only by showAsset and read again on each
     * refresh while detailsType is ASSET.
     */
    private String assetKey;
    /**
     * Shared by ACCOUNT_STATEMENT and MAM_STATEMENT; it is kept as an object rather than a key, so
     * refreshes format this same instance again.
     */
    private AccountStatement accountStatement;
    private final AccountStatementMapper accountStatementInfoMaker;
    private final AssetValueFormatter assetInfoMaker;
    /**
     * Like the other field lists below, built once in the constructor in the order the resource
     * string names them, with unrecognised names dropped.
     */
    private final List<AssetField> assetFields;
    private final List<AccountStatementField> accountStatementFields;
    /**
     * Same field type as accountStatementFields but read from a separate resource, so MAM
     * statements can show a different set or order of rows.
     */
    private final List<AccountStatementField> mamStatementFields;
    /**
     * Holds the event subscription; clear() disposes it but leaves the container usable, so
     * subscribeToEvents can be called again after unsubscribe.
     */
    private final CompositeDisposable disposables;
    private final InstrumentInfoBuilder dividendsInfoMaker;
    private DividendRecord dividend;
    private final List<DividendField> dividendFields;
    /**
     * Starts as NONE, so a refresh before any show call rebuilds nothing and only re-sends the
     * current list.
     */
    private DetailsType detailsType;
    /**
     * The single list instance given to the view; each add method clears it and refills it in
     * place instead of creating a new list.
     */
    private final List<InfoItem> items;
    private final OrderRowFactory orderInfoMaker;
    private final List<OrderField> orderFields;
    private final PositionFormatter positionInfoMaker;
    private final List<ColumnType> positionFields;
    /**
     * Key for whichever of position, order or trade is shown; starts at -1 until a show method
     * sets it.
     */
    private long selectedId;
    private final TradeCellFactory tradeInfoMaker;
    private final List<TradeField> tradeFields;
    /**
     * Shared by the upcoming and listed IPO kinds; detailsType decides which column list and
     * headline columns are applied to it.
     */
    private IpoInfo ipoInfo;
    private final IpoInfoMaker ipoInfoMaker;
    private final List<IpoColumn> ipoUpcomingFields;
    private final List<IpoColumn> ipoListedFields;

    // Refreshes the shown details whenever an application event arrives.
    private final class EventSubscriber extends Lambda implements Function1 {
        EventSubscriber() {
            // The 1 passed to Lambda is the number of parameters invoke takes.
            super(1);
        }

        /**
         * Every event, whatever its type or payload, causes a full rebuild of the shown item.
         */
        public final void onEvent(AppEvent event) {
            InvestingDetailsPresenter.onDetailsChanged(InvestingDetailsPresenter.this);
        }

        /**
         * Generic entry used by callFunction; the cast holds because the subscription only listens
         * for AppEvent, and Unit.INSTANCE is the Kotlin void result.
         */
        @Override
        public Object invoke(Object invoke) {
            onEvent((AppEvent) invoke);
            return Unit.INSTANCE;
        }
    }

    /**
     * Rebuilds the rows for a plain account statement, then sets the title, a headline item from
     * VALUE and a second item from QUANTITY; every view call is skipped while no view is attached.
     */
    private final void addAccountStatementItems(AccountStatement accountStatement) {
        this.items.clear();
        List list = this.items;
        List list2 = this.accountStatementFields;
        Collection arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            // A field for which the mapper returns null is left out, so the list can be shorter
            // than accountStatementFields.
            InfoItem infoItem = this.accountStatementInfoMaker.buildField((AccountStatementField) it.next(), accountStatement);
            if (infoItem != null) {
                arrayList.add(infoItem);
            }
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_operation_details));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            // The headline and second items are built separately from the list, so they appear
            // even when VALUE or QUANTITY is not in the resource list; a null from the mapper is
            // passed on as is.
            detailsView2.showItem(this.accountStatementInfoMaker.buildField(AccountStatementField.VALUE, accountStatement));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem(this.accountStatementInfoMaker.buildField(AccountStatementField.QUANTITY, accountStatement));
        }
    }

    /**
     * Same pattern as the statement version: the list comes from assetFields, and
     * CURRENT_VALUE_FOR_SELL and SOD_QTY supply the headline and second items.
     */
    private final void addAssetItems(Asset asset) {
        this.items.clear();
        List list = this.items;
        List list2 = this.assetFields;
        Collection arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            InfoItem infoItem = this.assetInfoMaker.buildCell((AssetField) it.next(), asset);
            if (infoItem != null) {
                arrayList.add(infoItem);
            }
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_asset_details));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItem(this.assetInfoMaker.buildCell(AssetField.CURRENT_VALUE_FOR_SELL, asset));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem(this.assetInfoMaker.buildCell(AssetField.SOD_QTY, asset));
        }
    }

    /**
     * Unlike the other add methods this one sets no title (showDividend does that first) and keeps
     * every row the formatter returns, without a null check.
     */
    private final void addDividendItems(DividendRecord dividendRecord) {
        this.items.clear();
        List list = this.items;
        List list2 = this.dividendFields;
        // Pre-sizes the list to the field count, which is exact here because no row is filtered
        // out.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list2, 10));
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            arrayList.add(this.dividendsInfoMaker.buildRow((DividendField) it.next(), dividendRecord));
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItem((InfoItem) this.dividendsInfoMaker.buildRow(DividendField.PER_SHARE, dividendRecord));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.updateItem((InfoItem) this.dividendsInfoMaker.buildRow(DividendField.EX_DIV_DATE, dividendRecord));
        }
    }

    /**
     * Shared by both IPO kinds; the caller passes the column list and the two headline columns, so
     * populateDetails must pass the same pair as the matching show method or a refresh would
     * change the headline.
     */
    private final void addIpoItems(IpoInfo instrument, List<? extends IpoColumn> columns, IpoColumn bigColumn1, IpoColumn bigColumn2) {
        this.items.clear();
        List list = this.items;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) columns, 10));
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            // Every column produces a row; null results are not filtered here.
            arrayList.add(this.ipoInfoMaker.makeRow((IpoColumn) it.next(), instrument));
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_ipo_details));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItem((InfoItem) this.ipoInfoMaker.makeRow(bigColumn1, instrument));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem((InfoItem) this.ipoInfoMaker.makeRow(bigColumn2, instrument));
        }
    }

    /**
     * Like addAccountStatementItems but with the MAM field list, AMOUNT instead of VALUE for the
     * headline, and a title taken from the statement's account.
     */
    private final void addMamStatementItems(AccountStatement accountStatement) {
        this.items.clear();
        List list = this.items;
        List list2 = this.mamStatementFields;
        Collection arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            InfoItem infoItem = this.accountStatementInfoMaker.buildField((AccountStatementField) it.next(), accountStatement);
            if (infoItem != null) {
                arrayList.add(infoItem);
            }
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            Account type = accountStatement.getAccountType();
            String title;
            // Falls back to the generic operation-details title when the statement has no account
            // type or the account has no name.
            if (type == null || (title = type.getName()) == null) {
                title = ResourceStrings.instance.getString(R.string.investing_operation_details);
            }
            detailsView.showTitle(title);
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItem(this.accountStatementInfoMaker.buildField(AccountStatementField.AMOUNT, accountStatement));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem(this.accountStatementInfoMaker.buildField(AccountStatementField.QUANTITY, accountStatement));
        }
    }

    /**
     * Builds order rows, dropping fields the formatter returns null for; PRICE and SIDE_QUANTITY
     * feed the headline and second items.
     */
    private final void addOrderItems(Order order) {
        this.items.clear();
        List list = this.items;
        List list2 = this.orderFields;
        Collection arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            InfoItem infoItem = (InfoItem) this.orderInfoMaker.buildRow((OrderField) it.next(), order);
            if (infoItem != null) {
                arrayList.add(infoItem);
            }
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_order_details));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItem((InfoItem) this.orderInfoMaker.buildRow(OrderField.PRICE, order));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem((InfoItem) this.orderInfoMaker.buildRow(OrderField.SIDE_QUANTITY, order));
        }
    }

    /**
     * Builds position rows from positionFields, dropping null cells; NET_PROFIT and SIDE_QUANTITY
     * feed the headline and second items.
     */
    private final void addPositionItems(Position position) {
        this.items.clear();
        List list = this.items;
        List list2 = this.positionFields;
        Collection arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            InfoItem infoItem = (InfoItem) this.positionInfoMaker.positionCell((ColumnType) it.next(), position);
            if (infoItem != null) {
                arrayList.add(infoItem);
            }
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_position_details));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItem((InfoItem) this.positionInfoMaker.positionCell(ColumnType.NET_PROFIT, position));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem((InfoItem) this.positionInfoMaker.positionCell(ColumnType.SIDE_QUANTITY, position));
        }
    }

    /**
     * Builds trade rows, dropping null cells; NET_PROFIT and SIDE_QUANTITY feed the two top items.
     */
    private final void addTradeItems(Trade trade) {
        this.items.clear();
        List list = this.items;
        List list2 = this.tradeFields;
        Collection arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            InfoItem infoItem = (InfoItem) this.tradeInfoMaker.createCell((TradeField) it.next(), trade);
            if (infoItem != null) {
                arrayList.add(infoItem);
            }
        }
        list.addAll((List) arrayList);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            // Trades use the same title string resource as orders.
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_order_details));
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItem((InfoItem) this.tradeInfoMaker.createCell(TradeField.NET_PROFIT, trade));
        }
        DetailsView detailsView3 = getView();
        if (detailsView3 != null) {
            detailsView3.updateItem((InfoItem) this.tradeInfoMaker.createCell(TradeField.SIDE_QUANTITY, trade));
        }
    }

    /**
     * Fills the quote, header title and subtitle from one listing; a null listing leaves all three
     * unchanged, so whatever the view showed before stays.
     */
    private final void showListingInfo(SymbolInfo symbolInfo) {
        if (symbolInfo != null) {
            DetailsView detailsView = getView();
            if (detailsView != null) {
                detailsView.showQuote(symbolInfo, null);
            }
            DetailsView detailsView2 = getView();
            if (detailsView2 != null) {
                detailsView2.showHeaderTitle(symbolInfo.getBracketedName());
            }
            DetailsView detailsView3 = getView();
            if (detailsView3 != null) {
                detailsView3.showSubtitle(symbolInfo.getDisplayName());
            }
        }
    }

    /**
     * Runs on each application event and rebuilds the current item from its stored key or object.
     * Positions, orders and trades are looked up again in the server state, and assets in the
     * active account, so live values are picked up. If the item can no longer be found, the list
     * is not cleared and its previous contents are appended again. The header and listing info are
     * never refreshed here.
     */
    private final void populateDetails() {
        switch (this.detailsType) {
            // With nothing selected the current list is shown, and it is then appended below as
            // well.
            case NONE:
                DetailsView detailsView = getView();
                if (detailsView != null) {
                    detailsView.showItems(this.items);
                }
                break;
            case ORDER:
                // Reading the state again by selectedId is what lets a refresh show changed
                // values, for example a new price for the same order key.
                Order order = ServerApi.Instance.getExecutor().getState().getOrders().get(this.selectedId);
                if (order != null) {
                    addOrderItems(order);
                }
                break;
            case TRADE:
                Trade trade = ServerApi.Instance.getExecutor().getState().getTrades().get(this.selectedId);
                if (trade != null) {
                    addTradeItems(trade);
                }
                break;
            case POSITION:
                Position position = ServerApi.Instance.getExecutor().getState().getPositions().get(this.selectedId);
                if (position != null) {
                    addPositionItems(position);
                }
                break;
            case ASSET:
                // The active account is read on every refresh, so if it has changed the same key
                // is looked up in the new account's assets.
                Asset asset = (Asset) ((Map) AppSettings.INSTANCE.getActiveAccount().getAssets()).get(this.assetKey);
                if (asset != null) {
                    addAssetItems(asset);
                }
                break;
            case ACCOUNT_STATEMENT:
                // Statements and IPOs are reformatted from the stored object rather than fetched
                // again, so only changes that object itself carries show up.
                AccountStatement statement = this.accountStatement;
                if (statement != null) {
                    addAccountStatementItems(statement);
                }
                break;
            case MAM_STATEMENT:
                AccountStatement mamStatement = this.accountStatement;
                if (mamStatement != null) {
                    addMamStatementItems(mamStatement);
                }
                break;
            case IPO_UNCOMING:
                IpoInfo upcomingIpo = this.ipoInfo;
                if (upcomingIpo != null) {
                    // These headline columns must match the pair used in showIpoUpcoming.
                    addIpoItems(upcomingIpo, this.ipoUpcomingFields, IpoColumn.IPO_MAX, IpoColumn.IPO_MIN);
                }
                break;
            case IPO_LISTED:
                IpoInfo listedIpo = this.ipoInfo;
                if (listedIpo != null) {
                    addIpoItems(listedIpo, this.ipoListedFields, IpoColumn.INITIAL_PRICE, IpoColumn.LAST);
                }
                break;
            // DIVIDENDS lands here, so its rows are not rebuilt and the existing list is only
            // appended again.
            default:
                break;
        }
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            // Runs for every kind, including NONE and the not-found cases, and passes the same
            // list instance that showItems received earlier.
            detailsView2.appendItems(this.items);
        }
    }

    /**
     * Used by the two statement kinds in place of showListingInfo: the operation id sets the
     * header colour and the formatted operation type sets the header title, and each is skipped
     * when null.
     */
    private final void showOperationHeader(Integer operationIcon, String operationType) {
        if (operationIcon != null) {
            int intValue = operationIcon.intValue();
            DetailsView detailsView = getView();
            if (detailsView != null) {
                detailsView.showColor(intValue);
            }
        }
        if (operationType != null) {
            DetailsView detailsView2 = getView();
            if (detailsView2 != null) {
                detailsView2.showHeaderTitle(operationType);
            }
        }
    }

    // Entry point used by the event subscription to rebuild the details of the current item.
    public static final void onDetailsChanged(InvestingDetailsPresenter presenter) {
        presenter.populateDetails();
    }

    /**
     * Kotlin null checks throw at once if any formatter is missing, before any field is set.
     */
    public InvestingDetailsPresenter(PositionFormatter positionInfoMaker, OrderRowFactory orderInfoMaker, AssetValueFormatter assetInfoMaker, TradeCellFactory tradeInfoMaker, AccountStatementMapper accountStatementInfoMaker, IpoInfoMaker ipoInfoMaker, InstrumentInfoBuilder dividendsInfoMaker) {
        super();
        Intrinsics.checkNotNullParameter(positionInfoMaker, "positionInfoMaker");
        Intrinsics.checkNotNullParameter(orderInfoMaker, "orderInfoMaker");
        Intrinsics.checkNotNullParameter(assetInfoMaker, "assetInfoMaker");
        Intrinsics.checkNotNullParameter(tradeInfoMaker, "tradeInfoMaker");
        Intrinsics.checkNotNullParameter(accountStatementInfoMaker, "accountStatementInfoMaker");
        Intrinsics.checkNotNullParameter(ipoInfoMaker, "ipoInfoMaker");
        Intrinsics.checkNotNullParameter(dividendsInfoMaker, "dividendsInfoMaker");
        this.positionInfoMaker = positionInfoMaker;
        this.orderInfoMaker = orderInfoMaker;
        this.assetInfoMaker = assetInfoMaker;
        this.tradeInfoMaker = tradeInfoMaker;
        this.accountStatementInfoMaker = accountStatementInfoMaker;
        this.ipoInfoMaker = ipoInfoMaker;
        this.dividendsInfoMaker = dividendsInfoMaker;
        // Starts with an empty list, no kind selected and selectedId -1, so the view has nothing
        // to show until a show method is called.
        this.items = new ArrayList();
        this.disposables = new CompositeDisposable();
        this.detailsType = DetailsType.NONE;
        this.selectedId = -1;
        // Splits the resource on '|' with no limit and maps each token by name; a token whose
        // lookup gives null is dropped and the order is kept. For example, three tokens whose
        // middle name is not recognised give a two-column list. The same steps repeat below for
        // each kind.
        Iterable positionTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_position_full_info), new char[]{'|'}, false, 0);
        Collection positionColumns = new ArrayList();
        Iterator it = positionTokens.iterator();
        while (it.hasNext()) {
            // Tokens are looked up exactly as split, so any surrounding spaces in the resource
            // stay part of the name.
            ColumnType column = ColumnType.Companion.fromName((String) it.next());
            if (column != null) {
                positionColumns.add(column);
            }
        }
        this.positionFields = (List) positionColumns;
        Iterable orderTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_working_order_full_info), new char[]{'|'}, false, 0);
        Collection orderColumns = new ArrayList();
        Iterator it2 = orderTokens.iterator();
        while (it2.hasNext()) {
            OrderField column2 = OrderField.Companion.fromName((String) it2.next());
            if (column2 != null) {
                orderColumns.add(column2);
            }
        }
        this.orderFields = (List) orderColumns;
        Iterable tradeTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_filled_order_full_info), new char[]{'|'}, false, 0);
        Collection tradeColumns = new ArrayList();
        Iterator it3 = tradeTokens.iterator();
        while (it3.hasNext()) {
            TradeField column3 = TradeField.Companion.fromName((String) it3.next());
            if (column3 != null) {
                tradeColumns.add(column3);
            }
        }
        this.tradeFields = (List) tradeColumns;
        Iterable assetTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_asset_full_info), new char[]{'|'}, false, 0);
        Collection assetColumns = new ArrayList();
        Iterator it4 = assetTokens.iterator();
        while (it4.hasNext()) {
            AssetField column4 = AssetField.Companion.fromName((String) it4.next());
            if (column4 != null) {
                assetColumns.add(column4);
            }
        }
        this.assetFields = (List) assetColumns;
        Iterable statementTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_account_statement_full_info), new char[]{'|'}, false, 0);
        Collection statementColumns = new ArrayList();
        Iterator it5 = statementTokens.iterator();
        while (it5.hasNext()) {
            AccountStatementField column5 = AccountStatementField.Companion.fromName((String) it5.next());
            if (column5 != null) {
                statementColumns.add(column5);
            }
        }
        this.accountStatementFields = (List) statementColumns;
        Iterable mamTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_mam_statement_full_info), new char[]{'|'}, false, 0);
        Collection mamColumns = new ArrayList();
        Iterator it6 = mamTokens.iterator();
        while (it6.hasNext()) {
            AccountStatementField column6 = AccountStatementField.Companion.fromName((String) it6.next());
            if (column6 != null) {
                mamColumns.add(column6);
            }
        }
        this.mamStatementFields = (List) mamColumns;
        Iterable dividendTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_dividend_full_info), new char[]{'|'}, false, 0);
        Collection dividendColumns = new ArrayList();
        Iterator it7 = dividendTokens.iterator();
        while (it7.hasNext()) {
            DividendField column7 = DividendField.Companion.fromName((String) it7.next());
            if (column7 != null) {
                dividendColumns.add(column7);
            }
        }
        this.dividendFields = (List) dividendColumns;
        Iterable upcomingTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_ipo_uncoming_full_info), new char[]{'|'}, false, 0);
        Collection upcomingColumns = new ArrayList();
        Iterator it8 = upcomingTokens.iterator();
        while (it8.hasNext()) {
            // IPO columns are looked up with findByName rather than fromName, but unmatched tokens
            // are dropped the same way.
            IpoColumn column8 = IpoColumn.Companion.findByName((String) it8.next());
            if (column8 != null) {
                upcomingColumns.add(column8);
            }
        }
        this.ipoUpcomingFields = (List) upcomingColumns;
        Iterable listedTokens = (Iterable) StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.investing_ipo_listed_full_info), new char[]{'|'}, false, 0);
        Collection listedColumns = new ArrayList();
        Iterator it9 = listedTokens.iterator();
        while (it9.hasNext()) {
            IpoColumn column9 = IpoColumn.Companion.findByName((String) it9.next());
            if (column9 != null) {
                listedColumns.add(column9);
            }
        }
        this.ipoListedFields = (List) listedColumns;
    }

    /**
     * Records the position key for later refreshes, then shows the listing and rows if the
     * position exists. When it is missing, the list is still shown, with whatever it held from the
     * previous item.
     */
    public final void showPosition(long positionMakeKey) {
        this.detailsType = DetailsType.POSITION;
        this.selectedId = positionMakeKey;
        // Looks the position up directly instead of calling populateDetails, because the listing
        // header is filled only here and not on refresh.
        Position position = ServerApi.Instance.getExecutor().getState().getPositions().get(positionMakeKey);
        if (position != null) {
            showListingInfo(position.getSymbolInfo());
            addPositionItems(position);
        }
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Same flow as showPosition for a working order, keyed by orderKey in the server state's
     * orders.
     */
    public final void showOrder(long orderKey) {
        this.detailsType = DetailsType.ORDER;
        this.selectedId = orderKey;
        Order order = ServerApi.Instance.getExecutor().getState().getOrders().get(orderKey);
        if (order != null) {
            showListingInfo(order.getSymbolInfo());
            addOrderItems(order);
        }
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Same flow for a filled trade, keyed by tradeKey in the server state's trades.
     */
    public final void showTrade(long tradeKey) {
        this.detailsType = DetailsType.TRADE;
        this.selectedId = tradeKey;
        Trade trade = ServerApi.Instance.getExecutor().getState().getTrades().get(tradeKey);
        if (trade != null) {
            showListingInfo(trade.getSymbolInfo());
            addTradeItems(trade);
        }
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Stores the asset key before the lookup, so refreshes keep trying this key even if the asset
     * is missing now.
     */
    public final void showAsset(String asset) {
        Intrinsics.checkNotNullParameter(asset, "asset");
        this.detailsType = DetailsType.ASSET;
        this.assetKey = asset;
        Asset assetItem = (Asset) ((Map) AppSettings.INSTANCE.getActiveAccount().getAssets()).get(asset);
        if (assetItem != null) {
            showListingInfo(assetItem.getSymbolInfo());
            addAssetItems(assetItem);
        }
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Statements carry no listing; the header instead gets a colour from the operation id and a
     * title from the formatted OPERATION_TYPE field.
     */
    public final void showAccountStatement(AccountStatement accountStatement) {
        Intrinsics.checkNotNullParameter(accountStatement, "accountStatement");
        this.detailsType = DetailsType.ACCOUNT_STATEMENT;
        this.accountStatement = accountStatement;
        InfoItem typeInfo = this.accountStatementInfoMaker.buildField(AccountStatementField.OPERATION_TYPE, accountStatement);
        // Integer.valueOf never returns null, so the colour is always set; the title is skipped
        // only when the mapper has no OPERATION_TYPE item.
        showOperationHeader(Integer.valueOf(OperationTypeMapper.INSTANCE.getOperationId(accountStatement.getType())), typeInfo != null ? typeInfo.getText() : null);
        addAccountStatementItems(accountStatement);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Same as showAccountStatement but builds rows from the MAM field list, which also replaces
     * the title with the account name.
     */
    public final void showMamStatement(AccountStatement accountStatement) {
        Intrinsics.checkNotNullParameter(accountStatement, "accountStatement");
        this.detailsType = DetailsType.MAM_STATEMENT;
        this.accountStatement = accountStatement;
        InfoItem typeInfo = this.accountStatementInfoMaker.buildField(AccountStatementField.OPERATION_TYPE, accountStatement);
        showOperationHeader(Integer.valueOf(OperationTypeMapper.INSTANCE.getOperationId(accountStatement.getType())), typeInfo != null ? typeInfo.getText() : null);
        addMamStatementItems(accountStatement);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Sets the title here because addDividendItems does not; populateDetails has no DIVIDENDS
     * branch, so later refreshes do not rebuild these rows.
     */
    public final void showDividend(DividendRecord dividend) {
        Intrinsics.checkNotNullParameter(dividend, "dividend");
        this.detailsType = DetailsType.DIVIDENDS;
        this.dividend = dividend;
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showTitle(ResourceStrings.instance.getString(R.string.investing_dividend_details));
        }
        showListingInfo(dividend.getSymbolInfo());
        addDividendItems(dividend);
        DetailsView detailsView2 = getView();
        if (detailsView2 != null) {
            detailsView2.showItems(this.items);
        }
    }

    /**
     * Uses the IPO's own listing, or its fallback listing when that is null, then builds rows with
     * IPO_MAX and IPO_MIN as the headline pair.
     */
    public final void showIpoUpcoming(IpoInfo ipoInfo) {
        Intrinsics.checkNotNullParameter(ipoInfo, "");
        this.detailsType = DetailsType.IPO_UNCOMING;
        this.ipoInfo = ipoInfo;
        SymbolInfo listing = ipoInfo.getSymbolInfo();
        // If the fallback is also null, showListingInfo leaves the header as it was.
        if (listing == null) {
            listing = ipoInfo.getFallbackSymbolInfo();
        }
        showListingInfo(listing);
        addIpoItems(ipoInfo, this.ipoUpcomingFields, IpoColumn.IPO_MAX, IpoColumn.IPO_MIN);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Same as showIpoUpcoming but with the listed column list, and INITIAL_PRICE and LAST as the
     * headline pair.
     */
    public final void showIpoListed(IpoInfo ipoInfo) {
        Intrinsics.checkNotNullParameter(ipoInfo, "");
        this.detailsType = DetailsType.IPO_LISTED;
        this.ipoInfo = ipoInfo;
        SymbolInfo listing = ipoInfo.getSymbolInfo();
        if (listing == null) {
            listing = ipoInfo.getFallbackSymbolInfo();
        }
        showListingInfo(listing);
        addIpoItems(ipoInfo, this.ipoListedFields, IpoColumn.INITIAL_PRICE, IpoColumn.LAST);
        DetailsView detailsView = getView();
        if (detailsView != null) {
            detailsView.showItems(this.items);
        }
    }

    /**
     * Stops the refreshes started by subscribeToEvents; the stored kind, key and items are kept,
     * so a later subscription refreshes the same item.
     */
    public final void unsubscribe() {
        this.disposables.clear();
    }

    /**
     * Each call adds one more subscription, so pair each call with unsubscribe; two live
     * subscriptions would rebuild the details twice for every event.
     */
    public final void subscribeToEvents() {
        CompositeDisposable compositeDisposable = this.disposables;
        // Events are delivered on the Android main thread, so populateDetails and every view call
        // it makes run there.
        io.reactivex.Observable events = EventBus.INSTANCE.listen(AppEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Function1 interactiveInfoAdapter = new EventSubscriber();
        // Routes each event through callFunction to the Kotlin function object rather than calling
        // populateDetails directly.
        compositeDisposable.add(events.subscribe(event -> {
            callFunction(interactiveInfoAdapter, event);
        }));
    }

    /**
     * Which kind of item the screen shows; populateDetails switches on it to choose the lookup and
     * the formatter.
     */
    public enum DetailsType {
        NONE,
        POSITION,
        ORDER,
        TRADE,
        ASSET,
        ACCOUNT_STATEMENT,
        IPO_UNCOMING,
        IPO_LISTED,
        DIVIDENDS,
        MAM_STATEMENT
    }

    /**
     * Checks the function is non-null, then calls it with the event; its Unit result is discarded.
     */
    private static final void callFunction(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "");
        tmp0.invoke(p0);
    }
}
