/*
 * Presents the current account's open positions as a list and turns row actions into dialogs,
 * router calls or position-manager requests. subscribeEvents loads the list through initList and
 * prepareList, then rebuilds it whenever an account, connection or position event arrives on the
 * event bus. prepareList also subscribes quotes for each listed symbol into the quoted set, and
 * only unsubscribe releases those subscriptions. A press-and-click flow uses mode and
 * selectedPositions to gather several positions, which are then closed together after a
 * confirmation dialog.
 */
package com.lorrerel.investing.ui.positions

import android.content.Context
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.ui.cells.PositionCell
import com.lorrerel.core.items.ViewObject as ListItem
import com.lorrerel.core.symbolinfo.MarketOperationFormatter
import com.lorrerel.core.symbolinfo.OrderEstimateField
import com.lorrerel.core.symbolinfo.PositionFormatter
import com.lorrerel.investing.dialogs.InvestingDialogs as DialogManager
import com.lorrerel.investing.dialogs.color
import com.lorrerel.investing.dialogs.createBottomConfirmation
import com.lorrerel.investing.dialogs.items
import com.lorrerel.investing.dialogs.message
import com.lorrerel.investing.dialogs.negativeTitle
import com.lorrerel.investing.dialogs.positiveTitle
import com.lorrerel.investing.dialogs.symbol
import com.lorrerel.investing.dialogs.title
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.goToOrderEntry
import com.lorrerel.investing.ui.orderentry.model.OrderEntryMode
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.ExpiryOutcome
import com.lorrerel.profinanceapi.b.format.OrderStatus
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent
import com.lorrerel.profinanceapi.model.events.ListScrollRequestEvent
import com.lorrerel.profinanceapi.model.events.PositionClosedEvent
import com.lorrerel.profinanceapi.model.events.PositionOpenedEvent
import com.lorrerel.profinanceapi.model.events.PositionStatusChangedEvent
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent as PositionsUpdatedEvent
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.utils.NumberFormatter
import com.lorrerel.utils.extension.PositionExtensionsKt.getMutualCloseInfo
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.spToPx
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class InvestingPositionsPresenter(
    private val context: Context,
    val positionInfoMaker: PositionFormatter,
    val marketInfoMaker: MarketOperationFormatter,
    private val router: InvestingRouter
) : BasePresenter<PositionsView>() {

    /**
     * Rebuilt from scratch by prepareList on every refresh. It holds PositionCell wrappers, not
     * Position objects.
     */
    private val positions = mutableListOf<Any>()
    /**
     * Holds every event-bus subscription made by subscribeEvents; unsubscribe clears them all at
     * once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Symbols whose quotes this presenter has subscribed to. prepareList only adds to it, so each
     * symbol is subscribed once even across many refreshes, and unsubscribe walks it to release
     * them.
     */
    private val quoted = mutableSetOf<com.lorrerel.profinanceapi.model.symbol.SymbolId>()

    //position list modes
    enum class Mode { INFO, MUTABLE_CLOSE }

    /**
     * A LinkedHashSet, so clicking the same position twice adds it once and the dialog lists
     * positions in the order they were picked.
     */
    private val selectedPositions = LinkedHashSet<Position>()
    /**
     * INFO opens instrument info on click. MUTABLE_CLOSE makes the next click finish the
     * selection; selectForMutableClose enters it and onPositionClicked leaves it.
     */
    private var mode = Mode.INFO

    /**
     * Empties the shared list so no stale cells remain before the next initList.
     */
    override fun detachView() {
        positions.clear()
        super.detachView()
    }

    /**
     * Builds the cells off the main thread, then clears and refills the shared list on the main
     * thread, so the view is only handed the list after this returns (see initList).
     */
    private suspend fun prepareList() = withContext(Dispatchers.Default) {
        // Keeps only positions of the logged-in account and puts the newest first by openTime,
        // wrapping each in a PositionCell.
        val positionList = ServerApi.Instance.repositoryManager.positionsDictionary.values
            .filter { it.accountId == AppSettings.getCurrentCredentials().account.id }
            .sortedByDescending { it.openTime }
            .map { PositionCell(it) }

        // The shared list and the quote subscriptions are touched only on Main, so the view never
        // sees a half-filled list.
        withContext(Dispatchers.Main) {
            positions.clear()
            positions.addAll(positionList)
            // the positions' symbols are quoted while listed: their current prices value them (PositionUpdater)
            positionList.mapNotNull { it.position.symbolInfo?.symbolId }.filter { quoted.add(it) }
                .forEach { ServerApi.Instance.repositoryManager.subscriptionManager.subscribeQuotes(it, this@InvestingPositionsPresenter) }
        }
    }

    /**
     * A reconnect only scrolls to the top; the list is rebuilt once END_OF_RECONNECT arrives, and
     * all other states are ignored.
     */
    private fun handleSessionEvent(event: ConnectionEvent) {
        when (event.state) {
            ConnectionState.RECONNECT -> getView()?.scrollToTop()
            ConnectionState.END_OF_RECONNECT -> initList()
            else -> Unit
        }
    }

    /**
     * Opens the confirmation for closing several positions together. It uses the first position's
     * symbol for the header and for formatting the total.
     */
    private fun confirmMutableClose(positions: List<Position>) {
        // An empty selection or an unknown symbol returns without a dialog, yet onPositionClicked
        // still clears the selection afterwards.
        val model = positions.firstOrNull() ?: return
        val symbol = ServerApi.Instance.repositoryManager.symbols[model.symbolId] ?: return

        // net amount of the selection: sell positions count as negative
        var amountOfLots: BigDecimal = BigDecimal.valueOf(0)
        // Example: buy 3, sell 1 and buy 2 sum to 3 + (-1) + 2 = 4, so the total reads as long 4.
        // Buy 2 and sell 2 sum to zero and get no long or short label.
        positions.forEach {
            amountOfLots = amountOfLots.add(it.amount.let { amount ->
                if (it.isSell) amount.negate() else amount
            })
        }

        DialogManager.createBottomConfirmation {
            title { ResourceStrings.getString(R.string.position_mutual_close) }
            color { ThemeManager.colorTheme.accent }
            symbol { symbol }

            items {
                val list = ArrayList<ListItem<*>>()
                list.add(ListItem.DividerObject())

                // The message is drawn at 16sp, converted to pixels here.
                val textSize = 16.spToPx().toInt()
                val textColor = context.resolveAttributeData(R.attr.color_secondary_text)

                list.add(
                    ListItem.TextObject(
                        R.id.investing_id_mutual_close_text,
                        {
                            // The text builder runs when the item is rendered. Each position gets
                            // its own line, then the net total, a blank line and the prompt to
                            // continue.
                            StringBuilder().apply {
                                positions.forEach {
                                    append(getMutualCloseInfo(it))
                                    append('\n')
                                }

                                // When isSlTpInOffset is on, the absolute net amount is shown as a
                                // lot count. Otherwise it is multiplied by the symbol's lotSize,
                                // so a net of -2 lots with lotSize 100 shows as 200 with the short
                                // label.
                                val formatted = if (AppSettings.isSlTpInOffset()) {
                                    ResourceStrings.getString(R.string.confirmation_lot_number).format(
                                        NumberFormatter.format(amountOfLots.abs(), symbol)
                                    )
                                } else {
                                    NumberFormatter.format(amountOfLots.abs() * symbol.lotSize, symbol)
                                }
                                // The sign of the net amount picks the prefix; only the magnitude
                                // is ever formatted.
                                val amount = when {
                                    amountOfLots > BigDecimal.ZERO -> "${ResourceStrings.getString(R.string.pl_long)} $formatted"
                                    amountOfLots < BigDecimal.ZERO -> "${ResourceStrings.getString(R.string.pl_short)} $formatted"
                                    else -> formatted
                                }

                                append(ResourceStrings.getString(R.string.position_mutual_close_total).format(amount))
                                append('\n')
                                append('\n')
                                append(ResourceStrings.getString(R.string.position_mutual_close_continue))
                                append('\n')
                            }
                                .toString()
                        },
                        textSize,
                        0, 0,
                        textColor
                    )
                )

                list
            }

            positiveTitle { ResourceStrings.getString(R.string.dialog_ok) }
            negativeTitle { ResourceStrings.getString(R.string.dialog_cancel) }

            // Confirming sends the whole selected list in a single closePositions call, tagged
            // with the close-position client panel.
            setOnConfirm {
                ServerApi.Instance.positionManager.closePositions(positions, ClientPanel.MOB_INV_CLOSE_POSITION)
            }
        }
    }

    /**
     * Sends the exercise request, or the cancellation of one already pending, without any dialog;
     * exercisePosition calls it either directly or from its confirmation.
     */
    private fun confirmExercise(position: Position) {
        // The panel tag is set on the position before it is passed to registerPosition.
        position.setClientPanel(ClientPanel.MOB_INV_POSITIONS_INCREASE)

        // A position already in PENDING_EXERCISE is registered with CANCELLED, which withdraws the
        // exercise. Any other status is registered with EXERCISED.
        val expiryOutcome = when (position.status) {
            OrderStatus.PENDING_EXERCISE -> ExpiryOutcome.CANCELLED
            else                         -> ExpiryOutcome.EXERCISED
        }
        ServerApi.Instance.positionManager.registerPosition(position, expiryOutcome)
    }

    /**
     * prepareList builds the rows on a background thread and fills the list on Main; the view
     * calls run on Main too.
     */
    private fun initList() = launch {
        // Suspends until the list is rebuilt and already swapped in on Main.
        prepareList()

        // Shows the list and turns on the placeholder when the account has no positions.
        withContext(Dispatchers.Main) {
            getView()?.showPositions(positions)
            getView()?.setPlaceholderVisible(positions.isEmpty())
        }
    }

    fun showPosition(position: Position) {
        router.showPositionInfo(position)
    }

    /**
     * Opens order entry in POSITION mode, prefilled with this position's symbol and open price,
     * with the increase-position panel as the source.
     */
    fun goToOrderEntry(position: Position) {
        router.goToOrderEntry {
            source = ClientPanel.MOB_INV_POSITIONS_INCREASE.id
            mode = OrderEntryMode.POSITION
            positionSymbol = position.symbolId
            positionPrice = position.openPrice
        }
    }

    /**
     * The dialog title and the confirm button text follow the same status check as
     * confirmExercise, so the wording matches what will actually be sent.
     */
    fun exercisePosition(position: Position) {
        val title = position.status.let {
            when (it) {
                OrderStatus.PENDING_EXERCISE -> R.string.investing_exercise_cancellation
                else -> R.string.investing_position_exercising
            }
        }.let { ResourceStrings.getString(it) }

        val additionalOptionTitle = position.status.let {
            when (it) {
                OrderStatus.PENDING_EXERCISE -> R.string.investing_cancel_exercise
                else -> R.string.investing_exercise_position
            }
        }.let { ResourceStrings.getString(it) }

        // The isPositionClosing setting decides whether a confirmation is shown first; when it is
        // off, the request goes out at once.
        if (AppSettings.isPositionClosing()) {
            DialogManager.createBottomConfirmation {
                title { title }
                symbol { position.symbol }
                color { ThemeManager.colorTheme.accent }
                items {
                    val list = ArrayList<ListItem<*>>()

                    list.add(ListItem.DividerObject())
                    // Only the quantity and side rows that marketInfoMaker can build are shown; a
                    // null cell is dropped.
                    listOf(OrderEstimateField.QUANTITY, OrderEstimateField.SIDE)
                        .mapNotNull { marketInfoMaker.createCell(it, position) }
                        .map { ListItem.KeyItemObject(0, { it }, null, false, null, false, ThemeManager.colorTheme.accent) }
                        .let { list.addAll(it) }

                    list
                }
                positiveTitle { additionalOptionTitle }
                negativeTitle { ResourceStrings.getString(R.string.investing_discard) }
                setOnConfirm {
                    confirmExercise(position)
                }
            }
        } else {
            confirmExercise(position)
        }
    }

    /**
     * Closes a single position for its full amount, after checking that the account supports the
     * position's product type.
     */
    fun closePosition(position: Position) {
        // The panel is tagged before the lookups, so it stays set even when the method returns
        // early.
        position.setClientPanel(ClientPanel.MOB_INV_CLOSE_POSITION)

        // If the symbol or the account is unknown, nothing happens and no message is shown.
        val symbol = ServerApi.Instance.repositoryManager.symbols[position.symbolId] ?: return
        val account = ServerApi.Instance.accounts[position.accountId] ?: return

        // This is true when the symbol has no price levels for this account, or none for the
        // position's product type. In that case an alert names the account and the instrument
        // instead of closing.
        val productTypeUnsupported = symbol.getPriceLevels(account.id)?.get(position.productType) == null

        if (productTypeUnsupported) {
            DialogManager.createAlert {
                message {
                    String.format(
                        ResourceStrings.getString(R.string.position_incorrect_product_type),
                        account.name,
                        symbol.instrument.displayName
                    )
                }
            }
            return
        }

        if (AppSettings.isPositionClosing()) {
            DialogManager.createBottomConfirmation {
                title { ResourceStrings.getString(R.string.investing_position_closing) }
                symbol { symbol }
                color { ThemeManager.colorTheme.accent }
                items {
                    val list = ArrayList<ListItem<*>>()

                    list.add(ListItem.DividerObject())
                    // The closing dialog lists side, quantity, type and leverage in that order,
                    // skipping any row that cannot be built.
                    listOf(
                        OrderEstimateField.SIDE,
                        OrderEstimateField.QUANTITY,
                        OrderEstimateField.TYPE,
                        OrderEstimateField.LEVERAGE
                    )
                        .mapNotNull { marketInfoMaker.createCell(it, position) }
                        .map { ListItem.KeyItemObject(0, { it }, null, false, null, false, ThemeManager.colorTheme.accent) }
                        .let { list.addAll(it) }

                    list
                }
                positiveTitle { ResourceStrings.getString(R.string.investing_close_position) }
                negativeTitle { ResourceStrings.getString(R.string.investing_discard) }
                setOnConfirm {
                    ServerApi.Instance.positionManager.closePosition(position, position.amount)
                }
            }
        } else {
            // With confirmations off, the full amount is closed right away.
            ServerApi.Instance.positionManager.closePosition(position, position.amount)
        }
    }

    /**
     * Typically reached from a long press. It starts multi-selection, adds the first position and
     * asks the view to mark it as picked.
     */
    fun selectForMutableClose(position: Position) {
        mode = Mode.MUTABLE_CLOSE
        selectedPositions.add(position)
        getView()?.showPosition(position)
    }

    /**
     * In MUTABLE_CLOSE mode the clicked position completes the selection. The dialog gets a copy
     * of the set, so clearing it next does not affect the dialog, and the mode returns to INFO at
     * once, whether or not the user confirms.
     */
    fun onPositionClicked(position: Position) {
        when (mode) {
            Mode.INFO -> router.showInstrumentInfo(position.symbolId)
            Mode.MUTABLE_CLOSE -> {
                selectedPositions.add(position)
                confirmMutableClose(selectedPositions.toList())
                selectedPositions.clear()
                getView()?.clearItems()
                mode = Mode.INFO
            }
        }
    }

    /**
     * Undoes subscribeEvents. It disposes every event subscription, releases each quote
     * subscription taken in prepareList, and empties quoted so a later refresh subscribes again.
     */
    fun unsubscribe() {
        disposables.clear()
        quoted.forEach { ServerApi.Instance.repositoryManager.subscriptionManager.unsubscribeQuotes(it, this) }
        quoted.clear()
    }

    fun subscribeEvents() {
        // Loads the list before any event arrives. Each event below runs on Main and either
        // rebuilds the list or only moves or redraws the view.
        initList()

        disposables.add(
            EventBus.observe<AccountChangedEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initList() })
        disposables.add(
            EventBus.observe<ConnectionEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleSessionEvent(it) }
        )
        disposables.add(
            EventBus.observe<PositionsUpdatedEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initList() })
        disposables.add(
            EventBus.observe<PositionOpenedEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initList() })
        disposables.add(
            EventBus.observe<PositionClosedEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initList() })
        disposables.add(
            EventBus.observe<PositionStatusChangedEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initList() })
        // A scroll request from elsewhere only moves the view to the top; the list is left
        // unchanged.
        disposables.add(
            EventBus.observe<ListScrollRequestEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getView()?.scrollToTop() })
        // each pass of PositionUpdater over the quotes revalues the positions: the shown rows are rebound (payload 0)
        disposables.add(
            EventBus.observe<AppEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getView()?.scrollToTop() })
        // A newly added instrument redraws the current cells without rebuilding them from the
        // repository.
        disposables.add(
            EventBus.observe<InstrumentAddedEvent>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getView()?.showPositions(positions) })
    }
}
