/*
 * Routes each decoded inbound message to the part of the program that owns it, keyed by its
 * numeric code, and turns transport errors into disconnects and error reports on the current
 * session. dispatch first requires a live session from Instance.connectionManager. It then casts
 * the message to the type tied to its code and hands it to a controller or handler on
 * Instance.executor, the session itself, a cache map, or an event posted through
 * Instance.eventDispatcher. Every message that gets through that step is then also passed to
 * Instance.accountService. handleError checks the error's type and cause, then chooses between a
 * plain disconnect, a coded disconnect, an SSL-lost notice or a generic error report.
 */
package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.ServerApi.Instance;
import com.lorrerel.profinanceapi.b.format.ErrorCode;
import com.lorrerel.profinanceapi.domain.events.StatusMessage;
import com.lorrerel.profinanceapi.domain.events.PasswordChangeEvent;
import com.lorrerel.profinanceapi.domain.events.HistoryEvent;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.core.errors.ConnectionException;
import com.lorrerel.profinanceapi.core.errors.WrongCertificateException;
import com.lorrerel.profinanceapi.c.assets.QuoteUpdateMessage;
import com.lorrerel.profinanceapi.c.assets.AccountEntry;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.EmptyRequest;
import com.lorrerel.profinanceapi.c.assets.OrderMessage;
import com.lorrerel.profinanceapi.c.assets.BalanceMessage;
import com.lorrerel.profinanceapi.c.assets.AccountMessage;
import com.lorrerel.profinanceapi.core.assets.Message483;
import com.lorrerel.profinanceapi.core.assets.Message510;
import com.lorrerel.profinanceapi.core.assets.Message505;
import com.lorrerel.profinanceapi.core.assets.Message456;
import com.lorrerel.profinanceapi.core.assets.Message501;
import com.lorrerel.profinanceapi.core.assets.Message506;
import com.lorrerel.profinanceapi.core.assets.Message503;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.c.assets.BrandingResponse;
import com.lorrerel.profinanceapi.c.assets.ChangePasswordRequest;
import com.lorrerel.profinanceapi.c.assets.PasswordChangeRequest;
import com.lorrerel.profinanceapi.core.assets.Message515;
import com.lorrerel.profinanceapi.core.assets.Message87;
import com.lorrerel.profinanceapi.core.assets.Message494;
import com.lorrerel.profinanceapi.core.assets.Message498;
import com.lorrerel.profinanceapi.core.assets.Message492;
import com.lorrerel.profinanceapi.core.assets.Message493;
import com.lorrerel.profinanceapi.core.assets.Message404;
import com.lorrerel.profinanceapi.core.assets.Message496;
import com.lorrerel.profinanceapi.core.assets.Message132;
import com.lorrerel.profinanceapi.c.assets.LogonMessage;
import com.lorrerel.profinanceapi.c.assets.SessionControlMessage;
import com.lorrerel.profinanceapi.c.assets.CheckEntry;
import com.lorrerel.profinanceapi.core.assets.Message13;
import com.lorrerel.profinanceapi.c.assets.NewsBatch;
import com.lorrerel.profinanceapi.core.assets.Message468;
import com.lorrerel.profinanceapi.core.assets.Message469;
import com.lorrerel.profinanceapi.core.assets.Message481;
import com.lorrerel.profinanceapi.core.assets.Message480;
import com.lorrerel.profinanceapi.c.assets.FeedEntry;
import com.lorrerel.profinanceapi.c.assets.DocumentsResponse;
import com.lorrerel.profinanceapi.c.assets.ProductMessage;
import com.lorrerel.profinanceapi.c.assets.ProductUpdateMessage;
import com.lorrerel.profinanceapi.c.assets.ServerMessage;
import com.lorrerel.profinanceapi.c.assets.ReportMessage;
import com.lorrerel.profinanceapi.core.assets.Message490;
import com.lorrerel.profinanceapi.core.assets.Message91;
import com.lorrerel.profinanceapi.core.assets.Message51;
import com.lorrerel.profinanceapi.core.assets.Message124;
import com.lorrerel.profinanceapi.c.assets.DetailEntry;
import com.lorrerel.profinanceapi.c.assets.SessionRequest;
import com.lorrerel.profinanceapi.core.assets.Message17;
import com.lorrerel.profinanceapi.c.assets.QuoteMessage;
import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.profinanceapi.c.assets.Level2Update;
import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.core.assets.Message100;
import com.lorrerel.profinanceapi.core.assets.Message92;
import com.lorrerel.profinanceapi.c.assets.ItemMessage;
import com.lorrerel.profinanceapi.c.assets.ResponseMessage;
import com.lorrerel.profinanceapi.c.assets.TradeMessage;
import com.lorrerel.profinanceapi.core.assets.Message441;
import com.lorrerel.profinanceapi.core.assets.Message50;
import com.lorrerel.profinanceapi.core.assets.Message85;
import com.lorrerel.profinanceapi.core.assets.Message119;
import com.lorrerel.profinanceapi.core.assets.Message96;
import com.lorrerel.profinanceapi.core.assets.Message101;
import com.lorrerel.profinanceapi.core.assets.Message99;
import com.lorrerel.profinanceapi.core.assets.Message41;
import com.lorrerel.profinanceapi.core.assets.Message443;
import com.lorrerel.profinanceapi.core.assets.Message435;
import com.lorrerel.profinanceapi.core.assets.Message411;
import com.lorrerel.profinanceapi.c.assets.GroupEntry;
import com.lorrerel.profinanceapi.c.assets.DayPricesMessage;
import com.lorrerel.profinanceapi.c.assets.InstrumentListResponseMessage;
import com.lorrerel.profinanceapi.c.assets.InstrumentUpdateMessage;
import com.lorrerel.profinanceapi.c.assets.InstrumentPricesMessage;
import com.lorrerel.profinanceapi.core.assets.Message508;
import com.lorrerel.profinanceapi.core.assets.Message509;
import com.lorrerel.profinanceapi.core.assets.Message95;
import com.lorrerel.profinanceapi.core.assets.Message18;
import com.lorrerel.profinanceapi.core.assets.Message14;

import com.lorrerel.profinanceapi.fix.assets.CommissionRuleMessage;
import com.lorrerel.profinanceapi.c.assets.LimitInfo;
import com.lorrerel.profinanceapi.c.assets.DepthEntry;
import com.lorrerel.profinanceapi.fix.assets.SymbolPlanMessage;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.fix.assets.UnlockMessageResponse;
import com.lorrerel.profinanceapi.c.assets.BrokerMessage;
import com.lorrerel.profinanceapi.protocol.messages.PendingIds;
import com.lorrerel.profinanceapi.protocol.messages.NewsSync;
import com.lorrerel.profinanceapi.c.assets.LinkUpdateMessage;
import com.lorrerel.profinanceapi.c.assets.LinkRemoveMessage;
import com.lorrerel.profinanceapi.c.assets.NameListMessage;
import com.lorrerel.profinanceapi.c.assets.OrdersResponse;
import com.lorrerel.profinanceapi.c.assets.PositionsResponse;
import com.lorrerel.profinanceapi.cache.TradeMessageMapper;
import com.lorrerel.profinanceapi.c.assets.TradingSignal;
import com.lorrerel.profinanceapi.c.assets.BoundEntry;
import com.lorrerel.profinanceapi.core.event.TradingSystemsChangedEvent;
import com.lorrerel.profinanceapi.domain.events.TradingIdeaOpenedEvent;

import java.nio.channels.UnresolvedAddressException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * A stateless singleton: everything it reads or changes lives on Instance, so its behaviour
 * depends on what the connection manager and executor hold at call time.
 */
object MessageDispatcher {

    /**
     * Precondition: for every listed code, the message must be of the type that branch casts to. A
     * mismatch throws ClassCastException, which the catch below logs, and that message then never
     * reaches accountService. Codes with no branch fall into else, do nothing here, and still
     * reach accountService.
     */
    fun dispatch(message: Message, dataHandler: DataHandler) {
        // With no session the message is dropped silently: it is not logged, not routed and not
        // passed to accountService. This covers anything that arrives before a session exists or
        // after it is cleared.
        val connection = Instance.connectionManager.session ?: return
        try {
            // The branches are not in numeric order (27, 31 and 50 come after higher codes). Each
            // code appears once, so the order does not change which branch runs.
            when (message.messageCode()) {
                1 -> Instance.executor.priceController
                    .onQuoteMessage(message as QuoteMessage)
                2 -> Instance.executor.instrumentController.handleInstrumentUpdate(
                    dataHandler,
                    message as InstrumentUpdateMessage
                )
                // Code 13 is processed only while the data handler is enabled. When it is disabled
                // the message is skipped here but still goes to accountService after the when.
                13 -> {
                    if (dataHandler.isEnabled()) {
                        Instance.messageProcessor.handle(message as Message13)
                    }
                }
                14 -> Instance.executor.accountController
                    .handle(dataHandler, message as Message14)
                17 -> Instance.executor.message17Handler
                    .handle(dataHandler, message as Message17)
                18 -> Instance.executor.message17Handler
                    .handle(message as Message18)
                41 -> {
                    // Stored by id, so a later message with the same id replaces the earlier one.
                    // Nothing else happens for this code.
                    Instance.executor.cache.message41Entries[(message as Message41).id] = message
                }
                // Logon messages go to the session object itself rather than to an executor
                // component, along with the session messages (75) and logout (56) below.
                42 -> connection.dispatchMessage(
                    dataHandler,
                    message as LogonMessage
                )
                74 -> Instance.executor.accountController
                    .handle(dataHandler, message as DetailEntry)
                75 -> connection.onSessionMessage(
                    dataHandler,
                    (message as SessionRequest)
                )
                91 -> Instance.executor.priceController
                    .handle(message as Message91)
                92 -> Instance.executor.reportController
                    .handle(message as Message92)
                27 -> {
                    Instance.executor.orderController
                        .handleAccountMessage(dataHandler, message as OrderMessage)
                }
                31 -> {
                    // Keyed by instrumentTypeId, so only the most recent entry per instrument type
                    // is kept.
                    Instance.executor.cache.accountEntries[(message as AccountEntry).instrumentTypeId] = message
                }
                56 -> connection.processLogout(message as SessionControlMessage, dataHandler)
                64 -> {
                    Instance.executor.passwordController
                        .onStatusMessage(message as ChangePasswordRequest)
                }
                68 -> Instance.executor.serverController
                    .handleMessage(dataHandler, message as ServerMessage)
                84 -> Instance.executor.responseController
                    .handleResponse(message as ResponseMessage)
                85 -> {
                    Instance.executor.message85Handler
                        .handle(message as Message85)
                }
                // The balance is applied to the accounts inside also before StatusMessage is
                // built. Listeners of the posted event therefore see account state that already
                // includes this balance.
                86 -> Instance.eventDispatcher.post(StatusMessage((message as BalanceMessage).also { Instance.executor.accounts.updateBalance(it) }))
                87 -> {
                    Instance.executor.message87Handler
                        .handle(message as Message87)
                }
                88 -> {
                    // The account is registered under the handler's nodeId whatever the enabled
                    // flag says. Only forwarding it to the order controller depends on isEnabled,
                    // so a disabled handler still updates the account registry.
                    Instance.executor.accounts.register(message as AccountMessage, dataHandler.nodeId)
                    if (dataHandler.isEnabled()) {
                        Instance.executor.orderController
                            .handleAccountMessage(message as AccountMessage)
                    }
                }
                105 -> {
                    Instance.executor.itemController
                        .applyMessage(message as ItemMessage)
                }
                111 -> Instance.executor.level2Controller
                    .applyUpdateToRoutes(message as Level2Update)
                113 -> Instance.executor.priceController
                    .onInstrumentPrices(message as InstrumentPricesMessage)
                114 -> {
                    Instance.executor.priceController
                        .updateQuoteFromDayPrices(message as DayPricesMessage)
                }
                // Codes 85, 119, 124 and 441 all go to message85Handler. Each call passes a
                // different message type, so each picks its own handle overload.
                119 -> {
                    Instance.executor.message85Handler
                        .handle(message as Message119)
                }
                123 -> Instance.executor.brandingController
                    .handleBrandingResponse(message as BrandingResponse)
                124 -> {
                    Instance.executor.message85Handler
                        .handle(message as Message124)
                }
                125 -> {
                    Instance.executor.productController
                        .applyProductMessage(message as ProductMessage)
                }
                127 -> Instance.executor.productController
                    .handleDocuments(
                        message as DocumentsResponse
                    )
                129 -> Instance.executor.productController
                    .handleMessage(
                        message as ProductUpdateMessage,
                        dataHandler
                    )
                132 -> {
                    Instance.executor.accountController
                        .handle(message as Message132)
                }
                404 -> Instance.eventDispatcher.post(HistoryEvent(message as Message404))
                // an instrument's trading details (order types), which SymbolInfo.getDepthEntry reads
                615 -> Instance.executor.cache.depthById[(message as DepthEntry).instrumentId.toLong()] = message
                // a trading system and where the user stands with it, which the ideas screens read
                605 -> {
                    // A null id is stored under key 0L, so every entry without an id shares that
                    // single slot and the last one wins. For example, two entries with id null end
                    // up as one map entry. The event is posted only after the store, so listeners
                    // reading tradingSystems see this entry.
                    Instance.executor.cache.tradingSystems[(message as BoundEntry).id ?: 0L] = message
                    Instance.eventDispatcher.post(TradingSystemsChangedEvent())
                }
                // the calendars a CalendarRequest asks for: IPO offers and dividends
                648 -> TradeMessageMapper().toOrders(message as OrdersResponse)
                // A new TradeMessageMapper is created for each message, as in the 648 branch
                // above, so no mapper state carries over between messages.
                652 -> TradeMessageMapper().toPositions(message as PositionsResponse)
                // The signal is cached under its ideaId before TradingIdeaOpenedEvent is posted. A
                // listener that looks it up by ideaId will find it, and a repeated ideaId
                // overwrites the cached signal.
                667 -> Instance.eventDispatcher.post(TradingIdeaOpenedEvent((message as TradingSignal).also { Instance.executor.cache.tradingSignals[it.ideaId] = it }))
                // Uses the fully qualified type name because AlgorithmMessage is not imported.
                517 -> Instance.executor.algorithmManager.applyAlgorithm(message as com.lorrerel.profinanceapi.c.assets.AlgorithmMessage)
                // groupController receives several kinds of plans and rules: 409, 413, 415, 477
                // and 513 each store a different message type.
                409 -> Instance.executor.groupController
                    .storeCommissionPlan(message as GroupEntry)
                411 -> {
                    Instance.executor.orderController
                        .handle(message as Message411)
                }
                413 -> {
                    Instance.executor.groupController
                        .storeCommissionRule(message as CommissionRuleMessage)
                }
                414 -> {
                    Instance.executor.accountController
                        .handle(message as AssetType)
                }
                415 -> {
                    Instance.executor.groupController
                        .storeCrossRatePlan(message as LimitInfo)
                }
                416 -> {
                    Instance.executor.accountController
                        .handle((message as CheckEntry))
                }
                417 -> {
                    Instance.executor.priceController
                        .updateSymbolNames(message as NameListMessage)
                }
                419 -> Instance.executor.instrumentController
                    .handleInstrumentListResponse(message as InstrumentListResponseMessage)
                421 -> Instance.executor.instrumentController
                    .handleQuotesUpdate(message as QuoteUpdateMessage)
                435 -> Instance.executor.accountController
                    .handle(
                        message as Message435
                    )
                439 -> {
                    Instance.executor.passwordController
                        .onUnlockResponse(message as UnlockMessageResponse)
                }
                // The password request is not passed to a controller; it is only wrapped in an
                // event for whoever subscribes.
                440 -> Instance.eventDispatcher.post(PasswordChangeEvent(message as PasswordChangeRequest))
                441 -> {
                    Instance.executor.message85Handler
                        .handle(message as Message441)
                }
                442 -> {
                    Instance.executor.passwordController
                        .onOneTimeMessage(message as EmptyRequest)
                }
                // Unlike code 13, code 443 reaches messageProcessor without any check of the data
                // handler's enabled state.
                443 -> Instance.messageProcessor.handle(message as Message443)
                454 -> {
                    Instance.executor.externalLinkManager
                        .handleLinkUpdate(message as LinkUpdateMessage)
                }
                455 -> Instance.executor.externalLinkManager
                    .handleLinkRemoval(message as LinkRemoveMessage)
                456 -> {
                    // message454Handler handles codes 456, 501, 503, 505, 506 and 510, each
                    // through the overload for its own message type.
                    Instance.executor.message454Handler
                        .handle(message as Message456)
                }
                463 -> {
                    Instance.executor.newsHandler
                        .onNotification(message as BrokerMessage)
                }
                464 -> {
                    Instance.executor.newsHandler
                        .onPendingIds(message as PendingIds)
                }
                467 -> {
                    Instance.executor.newsHandler
                        .onSync(message as NewsSync)
                }
                // Codes 468, 469, 480 and 481 all go to message463Handler.
                468 -> {
                    Instance.executor.message463Handler
                        .handle(message as Message468)
                }
                469 -> {
                    Instance.executor.message463Handler
                        .handle(message as Message469)
                }
                473 -> {
                    Instance.executor.reportController
                        .handleReportMessage(message as ReportMessage)
                }
                477 -> Instance.executor.groupController
                    .storeSymbolPlan(message as SymbolPlanMessage)
                480 -> {
                    Instance.executor.message463Handler
                        .handle(message as Message480)
                }
                481 -> {
                    Instance.executor.message463Handler
                        .handle(message as Message481)
                }
                483 -> {
                    Instance.executor.message483Handler
                        .handle(dataHandler, message as Message483)
                }
                490 -> {
                    Instance.executor.message490Handler.handle(message as Message490)
                }
                492 -> {
                    Instance.executor.message492Handler
                        .handle(message as Message492)
                }
                493 -> {
                    Instance.executor.message492Handler
                        .handle(message as Message493)
                }
                494 -> {
                    Instance.executor.instrumentController
                        .handle(message as Message494)
                }
                496 -> {
                    Instance.executor.message496Handler
                        .handle(message as Message496)
                }
                498 -> {
                    Instance.executor.message496Handler
                        .handle(message as Message498)
                }
                501 -> {
                    Instance.executor.message454Handler
                        .handle(message as Message501)
                }
                503 -> {
                    Instance.executor.message454Handler
                        .handle(message as Message503)
                }
                505 -> {
                    Instance.executor.message454Handler
                        .handle(message as Message505)
                }
                506 -> {
                    Instance.executor.message454Handler
                        .handle(message as Message506)
                }
                508 -> Instance.executor.message508Handler
                    .handle(message as Message508)
                509 -> Instance.executor.message508Handler
                    .handle(message as Message509)
                510 -> {
                    Instance.executor.message454Handler
                        .handle(message as Message510)
                }
                511 -> {
                    Instance.executor.feedController
                        .handle(message as FeedEntry)
                }
                513 -> {
                    Instance.executor.groupController
                        .storeSpreadPlan(message as MarkupSet)
                }
                515 -> {
                    Instance.executor.accountController
                        .handle(message as Message515)
                }
                50 -> Instance.executor.orderController
                    .handle(dataHandler, message as Message50)
                // Code 51 is handed to two handlers in sequence. If message508Handler throws,
                // message51Handler is never called, because the exception jumps to the catch.
                51 -> {
                    Instance.executor.message508Handler
                        .handle(message as Message51)
                    // The smart cast from the line above lets the message be passed as Message51
                    // here without a second cast.
                    Instance.executor.message51Handler
                        .handle(message)
                }
                52 -> {
                    Instance.executor.newsController.applyNewsBatch(message as NewsBatch)
                }
                95 -> {
                    Instance.executor.tradeController
                        .handle(message as Message95)
                }
                96 -> Instance.executor.tradeController
                    .handle(message as Message96)
                97 -> Instance.executor.tradeController
                    .handleTradeMessage(dataHandler, message as TradeMessage)
                99 -> Instance.executor.tradeController
                    .handle(message as Message99)
                100 -> Instance.executor.tradeController
                    .handle(message as Message100)
                101 -> Instance.executor.tradeController
                    .handle(message as Message101)
                102 -> Instance.executor.level2Controller
                    .applyEntryToRoutes(message as Level2Entry)
                103 -> Instance.executor.priceController
                    .onQuote3Message(message as HistoryItem)

                else -> {
                }
            }
            // Runs after the when for every code, listed or not. It is skipped only when the
            // session check returned early or a branch threw.
            Instance.accountService.handleResponse(message)
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate to the caller. The log names the
            // code, which tells you which branch failed.
            Instance.logger.error("Message Listener code = " + message.messageCode(), e)
        }

    }

    /**
     * Turns a listener error into one disconnect path. Branches are tested top to bottom and the
     * first match wins. For example, an SSLHandshakeException whose cause's cause is a
     * WrongCertificateException is handled as a wrong certificate, because that check comes before
     * the SSL checks.
     */
    fun handleError(err: Throwable) {
        val connectionManager = Instance.connectionManager
        // Without a session there is nothing to disconnect, so the error is ignored.
        val connection = connectionManager.session ?: return
        // Read before any checks. Only the final else branch uses it; the other branches that
        // report an error read localizedMessage again.
        val msg = err.localizedMessage
        // Once a branch that sets isDisconnected has run, later errors on this session are
        // ignored. The ConnectionException branch and both SSL branches never set the flag, so
        // errors after them are still processed.
        if (connection.isDisconnected) return
        when {
            err is UnresolvedAddressException -> {
                // The flag is set before disconnectWithError, so any error raised during that call
                // already sees the session as disconnected. This branch reports the coded error
                // without calling disconnect().
                connection.isDisconnected = true
                connection.disconnectWithError(null, ErrorCode.ERROR_UNRESOLVED_SERVER)
            }
            // A ConnectionException is handled here only when the manager's state equals 2. In any
            // other state it falls through to the later checks and usually ends in the else
            // branch, which also sets isDisconnected.
            err is ConnectionException && connectionManager.state == 2 -> {
                connection.disconnect()
                connectionManager.handleError(err.localizedMessage ?: "MessageListener error")
            }
            // Looks exactly two levels down the cause chain. A WrongCertificateException that is
            // the error itself, or its direct cause, does not match this branch.
            err.cause?.cause is WrongCertificateException -> {
                connection.isDisconnected = true
                connection.disconnect()
                connection.disconnectWithError(null, ErrorCode.ERROR_WRONG_CERTIFICATE)
            }
            // SSL failures other than handshake failures are reported through handleError with a
            // fallback text, much like a ConnectionException in state 2.
            err is SSLException && err !is SSLHandshakeException -> {
                connection.disconnect()
                connectionManager.handleError(err.localizedMessage ?: "MessageListener error")
            }
            err is SSLHandshakeException -> {
                // Handshake failures disconnect and then notify the manager through onSslLost
                // rather than handleError, and no error text is passed on.
                connection.disconnect()
                connectionManager.onSslLost()
            }
            else -> {
                // Any other error marks the session disconnected and reports the message read
                // earlier, or the fallback text when localizedMessage is null.
                connection.isDisconnected = true
                connection.disconnect()
                connectionManager.handleError(msg ?: "MessageListener error")
            }
        }
    }

}
