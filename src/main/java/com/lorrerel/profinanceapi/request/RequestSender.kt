/*
 * Turns the SDK's trading, account, history and session calls into protocol requests and hands
 * them to the ConnectionManager, which either routes each request itself or delivers it to a given
 * DataHandler. Most requests come from RequestFactory.builder, and a few are assembled field by
 * field here. Replies are matched to callers through the callbacks map: a send stores the callback
 * under the request's requestId before the request goes out, and handleResponse later looks it up,
 * invokes it and removes it. The public wrappers near the top forward to the lower-level senders,
 * sometimes reordering or defaulting arguments. shutdown empties the map, so any reply that
 * arrives afterwards reaches no callback.
 */
package com.lorrerel.profinanceapi.request

import com.google.gson.GsonBuilder
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.manager.connection.ConnectionManager
import com.lorrerel.profinanceapi.core.repository.RepositoryManager
import com.lorrerel.profinanceapi.model.format.AccountType
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.ExpiryOutcome
import com.lorrerel.profinanceapi.b.format.AssetClass
import com.lorrerel.profinanceapi.b.format.JobCommand
import com.lorrerel.profinanceapi.b.format.MatchMode
import com.lorrerel.profinanceapi.b.format.MessageMark
import com.lorrerel.profinanceapi.b.format.MessageType
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus
import com.lorrerel.profinanceapi.b.format.UnfixType
import com.lorrerel.profinanceapi.protocol.RequestFactory
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.protocol.handler.DataHandler
import com.lorrerel.profinanceapi.c.assets.AliasRequest
import com.lorrerel.profinanceapi.c.assets.BeansRequest
import com.lorrerel.profinanceapi.c.assets.CancelRequest
import com.lorrerel.profinanceapi.c.assets.ControlRequest
import com.lorrerel.profinanceapi.c.assets.EmptyRequest
import com.lorrerel.profinanceapi.c.assets.EventRequest
import com.lorrerel.profinanceapi.c.assets.IdRangeRequest
import com.lorrerel.profinanceapi.c.assets.IdRangeUpdate
import com.lorrerel.profinanceapi.protocol.assets.IdValueRequest
import com.lorrerel.profinanceapi.c.assets.IntCommand
import com.lorrerel.profinanceapi.protocol.messages.IntRequest
import com.lorrerel.profinanceapi.c.assets.Message
import com.lorrerel.profinanceapi.c.assets.ResponseMessage
import com.lorrerel.profinanceapi.protocol.messages.OptionalIdRangeUpdate
import com.lorrerel.profinanceapi.c.assets.OrderRequest
import com.lorrerel.profinanceapi.c.assets.OrdersRequest
import com.lorrerel.profinanceapi.c.assets.CalendarRequest
import com.lorrerel.profinanceapi.b.format.ReportKind
import com.lorrerel.profinanceapi.c.assets.ProductDocumentsRequest
import com.lorrerel.profinanceapi.c.assets.Request
import com.lorrerel.profinanceapi.b.format.RowEntry
import com.lorrerel.profinanceapi.protocol.fields.FieldId
import com.lorrerel.profinanceapi.c.assets.SettingsUpdate
import com.lorrerel.profinanceapi.fix.messages.DocumentField
import com.lorrerel.profinanceapi.fix.messages.OrderElement
import com.lorrerel.profinanceapi.fix.messages.PriceMessage
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Alert
import com.lorrerel.profinanceapi.trading.EventContent
import com.lorrerel.profinanceapi.model.trading.EventKind
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.trading.ProductDocument
import com.lorrerel.profinanceapi.trading.QuoteHistoryParam
import com.lorrerel.profinanceapi.utils.SequenceCounter
import java.math.BigDecimal
import java.util.Date

/**
 * repositoryManager supplies the session account, the stored history options, the current
 * connection node's handler and the last data-cache record. connectionManager carries every
 * request out, except in sendToHandler and register, which call the handler directly.
 */
internal class RequestSender(
    private val repositoryManager: RepositoryManager,
    private val connectionManager: ConnectionManager
) {

    /**
     * Used only by sendEvent, to serialize the event content into a JSON string.
     */
    private val gson = GsonBuilder().create()
    /**
     * Pending reply callbacks, keyed by requestId. Other classes can read the map, but only this
     * class replaces it. A second registration under the same id replaces the first, so two
     * in-flight requests sharing an id would lose one callback.
     */
    var callbacks = HashMap<Int, (Message) -> Unit>()
        private set

    /**
     * Registers the callback before routing so that a fast reply cannot arrive before its entry
     * exists. With no callback the request is still sent, and its reply finds nothing in
     * handleResponse.
     */
    private fun sendWithCallback(message: Request, callback: ((Message) -> Unit)? = null) {
        if (callback != null) {
            callbacks[message.requestId] = callback
        }
        connectionManager.routeRequest(message)
    }

    /**
     * Like sendWithCallback, but the request is delivered to the handler of the stored connection
     * node rather than routed. The handler is null when no node is stored, and that null is passed
     * on to deliver as is.
     */
    private fun sendWithSession(message: Request, callback: ((Message) -> Unit)? = null) {
        if (callback != null) {
            callbacks[message.requestId] = callback
        }
        val handler = repositoryManager.getStorage().connectionState.connectionNode?.handler
        connectionManager.deliver(message, handler)
    }

    // Order related methods

    fun sendOrder(order: Order) {
        connectionManager.routeRequest(OrderRequest(order))
    }

    fun sendOrder(orders: Array<Order>) {
        sendOrders(*orders)
    }

    fun sendOrder(order: Order, callback: Function1<in ResponseMessage, Unit>?) {
        // The caller's callback runs only for a ResponseMessage. Any other reply under this
        // request id is dropped without invoking it.
        sendOrderWithCallback(order) { message ->
            if (message is ResponseMessage) {
                // the server's order check: an order message a side, kept under the request id (OrderMessageFactory reads them)
                ServerApi.Instance.executor.dataCache.ledgerGroups[message.requestId] =
                    message.getGroups<Any>(29).filterIsInstance<com.lorrerel.profinanceapi.fix.messages.OrderMessage>()
                callback?.invoke(message)
            }
        }
    }

    fun sendOrder(order: Order, clientPanel: ClientPanel) {
        sendOrderWithPanel(order, clientPanel)
    }

    /** A changed order is sent as an order request carrying its id. */
    fun modifyOrder(order: Order) {
        sendOrder(order)
    }

    /** Reports: reportId goes where the builder takes the request id, as the report parser passes them. */
    fun requestReport(from: String?, to: String?, reportId: Int, requestId: Int, acc: String, userID: String, filter: String?, format: String?) {
        sendAccountDetails(from, to, reportId, requestId, acc, userID, filter, format)
    }

    fun sendSubscription(requestId: Int, productRequestType: MatchMode, documents: List<ProductDocument>, callback: ((Message) -> Unit)?) {
        sendProductDocuments(requestId, productRequestType, documents, callback)
    }

    fun requestHistory(requestId: Int, from: Long, to: Long) {
        sendRequestWithRange(requestId, from, to)
    }

    /** Pages of the instrument list, as the instrument manager asks for them. */
    @JvmName("requestInstruments\$profinanceapi_release")
    fun requestInstruments(callbackId: Long, fromId: Int? = null, limit: Int? = null, callback: ((Message) -> Unit)? = null) {
        sendQuoteRequest(callbackId, fromId, limit, callback)
    }

    fun cancelRequest(requestId: Int?, requestType: Int) {
        // With no requestId, requestType is used instead. sendCancelRequest puts the chosen value
        // in both the requestId and id fields, so cancelRequest(null, 5) sends a CancelRequest
        // with requestId 5 and id 5.
        sendCancelRequest(requestId ?: requestType, null)
    }

    /** An instrument search; instrument types are sent as the asset types of the same name. */
    fun subscribeInstruments(mask: String?, instrumentTypes: List<*>, exchanges: List<String>, unfixType: UnfixType, requestId: Int?, filter: String?) {
        // Each element that is already an AssetClass is kept as is. Any other element is matched
        // by its toString against the AssetClass names, and an element with no match is dropped by
        // mapNotNull. For example, [an AssetClass value, "nothing-like-it"] becomes a list of just
        // that value.
        val types = instrumentTypes.mapNotNull { type ->
            if (type is AssetClass) type else AssetClass.values().firstOrNull { it.name == type.toString() }
        }
        sendInstrumentRequest(mask, types, exchanges, unfixType, requestId, filter)
    }

    /** The answer to a one-time challenge, under the challenge's sequence. */
    fun sendOneTimeResponse(message: String, sequence: Long) {
        sendResponse(sequence, message, MessageMark.NONE)
    }

    /** Forgets the reply callbacks still waiting (the session's credentials changed). */
    fun shutdown() {
        // Pending entries are discarded without being invoked. A reply that arrives later is
        // ignored by handleResponse.
        callbacks.clear()
    }

    fun requestPasswordChange(handler: DataHandler?, oldPassword: String, newPassword: String) {
        sendPasswordRequest(handler, oldPassword, newPassword)
    }

    fun changePassword(handler: DataHandler?, login: String?, oldPassword: String, newPassword: String, secPassword: String?, requestId: Int) {
        // The login argument is not passed on, and the version is fixed at 0 for
        // sendPasswordChange.
        sendPasswordChange(handler, 0, oldPassword, newPassword, secPassword, requestId)
    }

    /** Starts the handler unless it is connected; the server's session message then leads through the logon. */
    fun sendLogon(handler: DataHandler) {
        // An already connected handler is left alone, so calling this twice does not start the
        // handler twice.
        if (!handler.isConnected) register(handler)
    }

    fun sendRequest(code: Byte) {
        sendByteCommand(code)
    }

    /** Asks for one instrument by its id (a request for one item by id). */
    fun requestInstrument(requestId: Int?, instrumentId: Int) {
        sendRequestById(instrumentId.toLong())
    }

    /**
     * Asks for one symbol's instrument by its id, as requestInstrument does; the reply (or its
     * reject) reaches the callback.
     */
    fun requestSymbolInfo(symbolId: SymbolId, callback: (Message) -> Unit) {
        // The instrument id is widened to a Long id request. The callback is keyed by that
        // request's requestId.
        sendWithCallback(RequestFactory.builder.newLongIdRequest(symbolId.instrumentId), callback)
    }

    fun sendRequest(requestId: Int, callback: ((Message) -> Unit)?) {
        sendIdWithCallback(requestId, callback)
    }

    fun sendOrderWithCallback(order: Order, callback: ((Message) -> Unit)?) {
        sendWithCallback(RequestFactory.builder.newOrderPairRequest(order), callback)
    }

    fun sendOrders(vararg orders: Order) {
        connectionManager.routeRequest(RequestFactory.builder.newOrdersRequest(*orders))
    }

    fun sendOrderWithPanel(order: Order, clientPanel: ClientPanel) {
        connectionManager.routeRequest(RequestFactory.builder.newClientOrderRequest(order, clientPanel))
    }

    fun sendPosition(position: Position) {
        connectionManager.routeRequest(RequestFactory.builder.newPositionRequest(position))
    }

    fun sendPositionExercise(position: Position, exerciseStatus: ExpiryOutcome) {
        connectionManager.routeRequest(
            RequestFactory.builder.newExerciseRequest(
                position,
                exerciseStatus
            )
        )
    }

    /**
     * When settings.isEnabled is false, nothing is built or sent and the caller gets no signal.
     */
    fun sendIdCommand(filter: Int? = null, code: Int) {
        if (ServerApi.Instance.executor.settings.isEnabled) {
            val endpoint = RequestFactory.builder.newIndexedRequest(filter, code)
            connectionManager.routeRequest(endpoint)
        }
    }

    fun sendInactivityEnabled() {
        // The info text is a literal JSON object. It becomes the single content line of an "info"
        // event stamped with the current time; sendInactivityDisabled differs only in its text.
        val sig = "{\"info\": \"Inactivity period setting was activated\"}"
        val rq = RequestFactory.builder.newEventRequest("info", arrayOf(sig), Date().time)
        connectionManager.routeRequest(rq)
    }

    fun sendInactivityDisabled() {
        val msg = "{\"info\": \"Inactivity period setting was disabled\"}"
        val request = RequestFactory.builder.newEventRequest("info", arrayOf(msg), Date().time)
        connectionManager.routeRequest(request)
    }

    fun sendSubscriptionStatus(id: Long, subscriptionStatus: SubscriptionStatus) {
        val request = RequestFactory.builder.newSubscriptionRequest(id, subscriptionStatus)
        connectionManager.routeRequest(request)
    }

    fun sendAlert(alert: Alert) {
        val request = RequestFactory.builder.newAlertRequest(alert)
        connectionManager.routeRequest(request)
    }

    fun sendAlertCommand(id: Long, alertCommand: JobCommand) {
        val request = RequestFactory.builder.newAlertCommandRequest(id, alertCommand)
        connectionManager.routeRequest(request)
    }

    fun sendAlertRemoval(alert: Alert) {
        val request = RequestFactory.builder.newAlertUpdateRequest(alert)
        connectionManager.routeRequest(request)
    }

    fun sendInfoMessage(msgType: String, content: Array<String>, referenceId: Long) {
        val request = RequestFactory.builder.newEventRequest(msgType, content, referenceId)
        connectionManager.routeRequest(request)
    }

    fun sendEvent(content: EventContent) {
        // The kind is always EVENT, and the content is serialized by gson rather than passed
        // through the factory.
        val req = EventRequest()
        req.kind = EventKind.EVENT

        val contentList = mutableListOf<String>()
        // The single content is wrapped in a one-element array, so contents always holds exactly
        // one JSON string.
        val array = arrayOfNulls<EventContent>(1)
        array[0] = content

        for (i in 0 until array.size) {
            contentList.add(gson.toJson(array[i]))
        }

        req.contents = contentList.toTypedArray()
        req.timestamp = Date().time
        connectionManager.routeRequest(req)
    }

    fun sendLogin(password: String, version: Long) {
        // The connection resource comes from the global ServerApi's connection manager, not from
        // the one given to this class.
        val message = RequestFactory.builder.newExtResourceRequest(
            password,
            version,
            ServerApi.Instance.connectionManager.getConnectionResource()
        )
        connectionManager.routeRequest(message)
    }

    fun sendTypedMessage(type: MessageType, body: String, requestId: Int, index: Int, orderIndex: Int, flags: Long) {
        connectionManager.routeRequest(
            RequestFactory.builder.newMessageRequest(
                type,
                body,
                requestId,
                index,
                orderIndex,
                flags
            )
        )
    }

    fun sendResponse(requestId: Long, content: String? = null, responseType: MessageMark) {
        val res = RequestFactory.builder.newAuthorizeRequest(requestId, responseType, content)
        connectionManager.routeRequest(res)
    }

    fun sendAccountDetails(
        accountData: String?, platform: String?, clientId: Int, port: Int,
        acc: String, userID: String, tag: String?, keyword: String?
    ) {
        // The parameters are forwarded in their declared order. requestReport therefore lands its
        // reportId in clientId and its requestId in port.
        val accountRequest = RequestFactory.builder.newReportRequest(accountData, platform, clientId, port, acc, userID, tag, keyword)
        connectionManager.routeRequest(accountRequest)
    }

    fun sendAccountQuery(
        requestId: Int, account: Account, type: AccountType, rangeMin: Long?,
        rangeMax: Long?, count: Long?, field: Int?
    ) {
        val accountRequest = RequestFactory.builder.newAccountTypeRequest(requestId, account, type, rangeMin, rangeMax, count, field)
        connectionManager.routeRequest(accountRequest)
    }

    /**
     * Synchronized together with sendQuoteHistoryRequest, so only one history request at a time
     * takes an id from messageQueue and registers its callback.
     */
    @Synchronized
    fun sendQuoteHistory(quoteHistoryParam: QuoteHistoryParam) {
        sendQuoteHistoryRequest(quoteHistoryParam, null)
    }

    @Synchronized
    private fun sendQuoteHistoryRequest(quoteHistoryParam: QuoteHistoryParam, callback: ((Message) -> Unit)?) {
        var instrumentId = quoteHistoryParam.symbolID.routeId
        // Without a session account, nothing is sent and the callback is never registered or
        // invoked.
        val account = repositoryManager.getSession().account ?: return
        val historyOptions = repositoryManager.getStorage()
            .historyOptions[quoteHistoryParam.symbolID.routeId]
        // use the market id when that market has history options of its own
        if (historyOptions != null && repositoryManager.getStorage().historyOptions[historyOptions.getMarketId()] != null) {
            instrumentId = historyOptions.getMarketId()
        }

        // The request id is taken from the message queue, not left to the builder, and it is the
        // key the callback is stored under.
        val message = RequestFactory.builder.newQuoteHistoryRequest(quoteHistoryParam, account, instrumentId, connectionManager.messageQueue.nextId())
        if (callback != null) {
            callbacks[message.requestId] = callback
        }
        // The instrument id is passed to the routing as well, so the request follows the same id
        // it was built for.
        connectionManager.routeRequest(message, instrumentId)
    }

    /** Sends the history request; callback gets its reply (the bars). */
    fun sendQuoteHistory(quoteHistoryParam: QuoteHistoryParam, callback: (Message) -> Unit) {
        sendQuoteHistoryRequest(quoteHistoryParam, callback)
    }

    fun sendInstrumentRequest(
        token: String?, instrumentTypeList: List<AssetClass>, exchangeList: List<String>,
        unfixType: UnfixType, nodeId: Int?, prefix: String?
    ) {
        val serverLocalization = ServerApi.Instance.settingManager.getLocalizationCode()
        // No callback is registered, so replies to this search are not delivered through the
        // callbacks map. The boolean argument is fixed to false.
        sendWithCallback(
            RequestFactory.builder.newInstrumentsRequest(
                token,
                instrumentTypeList,
                exchangeList,
                false,
                serverLocalization,
                nodeId,
                unfixType,
                prefix
            )
        )
    }

    fun sendRoutesWithType(routes: IntArray, i: Byte) {
        val request = RequestFactory.builder.newRoutesByteRequest(routes, i)
        // Sent to the handlers for the listed routes rather than through general routing.
        connectionManager.routeToHandler(request, routes.toList())
    }

    fun sendRoutesRequest(i: Int, routes: IntArray, envId: Long?, btId: Long?, qId: Int) {
        val request = RequestFactory.builder.newRoutesRequest(i, routes, envId, btId, qId)
        connectionManager.routeToHandler(request, routes.toList())
    }

    fun sendWithdrawalRequest(
        nodeId: Int,
        idx: Int,
        withdrawalValue: BigDecimal,
        basis: String,
        flag: Boolean
    ) {
        val rq = RequestFactory.builder.newWithdrawalRequest(nodeId, idx, withdrawalValue, basis, flag)
        connectionManager.routeRequest(rq)
    }

    fun sendByteCommand(code: Byte) {
        // Delivered straight to the current connection node's handler, bypassing route lookup.
        sendWithSession(RequestFactory.builder.newByteRequest(code))
    }

    fun sendMessage(message: ControlRequest) {
        sendWithSession(message)
    }

    fun sendIdWithCallback(index: Int, callback: ((Message) -> Unit)?) {
        val req = IntRequest()
        req.id = index
        sendWithCallback(req, callback)
    }

    fun sendWithStatus(message: BeansRequest, statusCode: Byte) {
        message.setStatus(statusCode)
        // Routing uses the routes of the first item only. An empty item list makes first() throw
        // NoSuchElementException before anything is sent.
        connectionManager.routeToHandler(message, message.getItems().first().getRoutes())
    }

    /** The IPO offers listed between two times (epoch milliseconds); the answer is an IpoListEvent. */
    fun sendIpoRequest(languageCode: String, fromTime: Long, toTime: Long) {
        sendWithCallback(CalendarRequest(ReportKind.IPO, languageCode, fromTime, toTime))
    }

    /** The dividends between two times (epoch milliseconds); the answer is a PositionsEvent. */
    fun requestDividends(language: String, from: Long, to: Long) {
        sendWithCallback(CalendarRequest(ReportKind.DIVIDENDS, language, from, to))
    }

    fun sendRequestWithRange(index: Int, from: Long, to: Long ) {
        val req = IdRangeRequest()
        // Unlike the builder-made requests, the caller's index is used directly as the requestId.
        // Reusing an index therefore clashes with any callback already stored under it.
        req.requestId = index
        req.firstId = from
        req.secondId = to
        sendWithCallback(req)
    }

    fun sendIntCommand(value: Int) {
        val req = IntCommand()
        req.value = value
        // Sent without a callback, so any reply is not paired with a caller.
        sendWithCallback(req)
    }

    fun sendRequest() {
        connectionManager.routeRequest(RequestFactory.builder.newSnapshotRequest())
    }

    fun sendCancelRequest(index: Int, callback: ((Message) -> Unit)?) {
        val req = CancelRequest()
        req.requestId = index
        // The same value goes into both requestId and id, so the reply is found under the id being
        // cancelled.
        req.id = index
        sendWithCallback(req, callback)
    }

    fun sendAliasRequest(requestId: Int, alias: String) {
        val req = AliasRequest()
        req.id = requestId
        req.alias = alias
        sendWithCallback(req)
    }

    fun sendProductDocuments(requestId: Int, productRequestType: MatchMode, documents: List<ProductDocument>, callback: ((Message) -> Unit)?) {
        val req = ProductDocumentsRequest()
        req.id = requestId
        req.matchMode = productRequestType

        // The documents are copied in order into DocumentFields, with each id widened to Long. An
        // empty list sends a request with no documents.
        val docList = ArrayList<DocumentField>(documents.size)
        documents.forEach {
            val doc = DocumentField()
            doc.id = it.id.toLong()
            doc.content = it.content
            doc.name = it.name
            docList.add(doc)
        }
        docList.forEach { req.addDocument(it) }

        sendWithCallback(req, callback)
    }

    // reports the id of the created request before it is sent
    fun sendIdAndValueRequestWithCallback(curNodeId: Int, assetId: Long, requestId: (Int) -> Unit) {
        val request = RequestFactory.builder.newIdValueRequest(curNodeId, assetId)
        // The id is known once the builder returns, so the caller can key its own state on it
        // before any reply to the request can be handled.
        requestId.invoke(request.requestId)
        sendWithSession(request)
    }

    fun sendIdAndValue(index: Int, value: Long) {
        val req = IdValueRequest()
        req.id = index
        req.value = value
        sendWithCallback(req)
    }

    fun sendOptionalIdUpdate(requestId: Int? = null, index: Int, firstId: Long, secondId: Long ) {
        val command = IdRangeUpdate()
        // With a null requestId, the command keeps whatever requestId it was constructed with.
        if (requestId != null) {
            command.requestId = requestId
        }
        command.index = index
        command.firstId = firstId
        command.secondId = secondId

        sendWithCallback(command)
    }

    fun sendSettingUpdate(requestId: Int? = null, index: Int, firstId: Long, secondId: Long ) {
        val command = SettingsUpdate()
        if (requestId != null) {
            command.requestId = requestId
        }
        command.index = index
        // This is the only difference from sendOptionalIdUpdate: the source field is set to 1.
        command.source = 1
        command.firstId = firstId
        command.secondId = secondId

        sendWithCallback(command)
    }

    /**
     * The same field filling as sendOptionalIdUpdate, applied to an OptionalIdRangeUpdate.
     */
    fun sendRequestWithUpdate(requestId: Int?, index: Int, firstId: Long, secondId: Long ) {
        val command = OptionalIdRangeUpdate()
        if (requestId != null) {
            command.requestId = requestId
        }
        command.index = index
        command.firstId = firstId
        command.secondId = secondId

        sendWithCallback(command)
    }

    fun sendPositionsGroup(positions: List<Position>, panel: ClientPanel) {
        // An empty list sends nothing. The panel is set on the first position before the order is
        // built from it.
        val first = positions.firstOrNull() ?: return
        first.setClientPanel(panel)
        val order = ServerApi.Instance.executor.orderBuilder.build(first, first.getTrailingOffset())
        val message = OrdersRequest()
        val ordMsg = OrderElement(order)

        // Each position whose open time differs from the first's adds a PriceMessage carrying that
        // time. Positions sharing the first's open time, including the first itself, add none. For
        // open times 100, 100 and 250, one PriceMessage with sequence 250 is attached.
        positions.filter {
            it.getOpenTime() != first.getOpenTime()
        }.forEach {
            val pm = PriceMessage()
            pm.sequence = it.getOpenTime()
            ordMsg.addElement(pm)
        }
        message.setOrderMessage(ordMsg)
        sendWithCallback(message)
    }

    /** Asks the server to close the account in use; once the server holds the request, the account's close status is Submitted. */
    fun sendCloseRequest() {
        // With no last record in the data cache, nothing is sent.
        val account = repositoryManager.getDataCache().getLastRecord() ?: return
        val request = closeAccountEvent(account, "close account")
        // Only a ResponseMessage with ruleCode 0 marks the account. The Submitted status carries
        // the id set in closeAccountEvent, so cancelCloseRequest can later name it.
        sendWithCallback(request) { reply ->
            if (reply is ResponseMessage && reply.ruleCode == 0) account.closeStatus = RowEntry.Submitted(request.requestId.toLong())
        }
    }

    /** Withdraws the close request the server holds under the id. */
    fun cancelCloseRequest(requestId: Long) {
        val account = repositoryManager.getDataCache().getLastRecord() ?: return
        val request = closeAccountEvent(account, "cancel close account $requestId")
        // Only a reply with ruleCode 0 clears the close status. Any other reply leaves it as it
        // was.
        sendWithCallback(request) { reply ->
            if (reply is ResponseMessage && reply.ruleCode == 0) account.closeStatus = null
        }
    }

    /** An event message of the given type carrying the lines, stamped with the time (error reports). */
    fun send(type: String, lines: Array<String>, time: Long) {
        connectionManager.routeRequest(RequestFactory.builder.newEventRequest(type, lines, time))
    }

    private fun closeAccountEvent(account: Account, text: String): Request {
        val request = RequestFactory.builder.newEventRequest("closeAccount", arrayOf(text), Date().time)
        // The requestId has to be set here, before sendWithCallback, because the callback is
        // stored under it. Each call takes a fresh value from the shared SequenceCounter.
        request.requestId = SequenceCounter.getCounter().incrementAndGet()
        request.setFieldValue(FieldId.FIELD_ACCOUNT_ID, account.id)
        return request
    }

    fun sendToHandler(handler: DataHandler) {
        // Goes straight to the given handler with a fresh counter value, bypassing
        // connectionManager.
        handler.handle(RequestFactory.builder.newIntegerRequest(SequenceCounter.getCounter().incrementAndGet()))
    }

    fun sendPasswordChange(
        handler: DataHandler?,
        version: Int,
        oldPassword: String,
        newPassword: String,
        extra: String?,
        tag: Int
    ) {
        val req = RequestFactory.builder.newChangePasswordRequest(
            version,
            oldPassword,
            newPassword,
            extra,
            tag,
            connectionManager.messageQueue.nextId()
        )
        connectionManager.deliver(req, handler)
    }

    fun sendIdRequest(requestId: Int? = null) {
        val req = RequestFactory.builder.newIntegerRequest(requestId)
        connectionManager.routeRequest(req)
    }

    fun sendEmptyRequest() {
        sendWithCallback(EmptyRequest())
    }

    /**
     * The request is returned so that callers can read the requestId the builder assigned.
     */
    fun sendRequestById(id: Long): Request {
        val request = RequestFactory.builder.newLongIdRequest(id)
        connectionManager.routeRequest(request)
        return request
    }

    fun handleResponse(message: Message) {
        // Messages that are not Requests are ignored. A Request whose id has no entry invokes
        // nothing, and the remove does nothing.
        val request = message as? Request
        if (request != null) {
            // The callback runs first and its entry is removed afterwards. Each callback therefore
            // fires at most once, but an entry stored under the same id from inside the callback
            // would be removed too.
            callbacks[request.requestId]?.invoke(request)
            callbacks.remove(request.requestId)
        }
    }

    fun sendRoutesRequest() {
        connectionManager.routeRequest(RequestFactory.builder.newEmptyRequest())
    }

    fun sendPasswordRequest(handler: DataHandler?, oldPassword: String, newPassword: String) {
        val req = RequestFactory.builder.newPasswordChangeRequest(oldPassword, newPassword)
        connectionManager.deliver(req, handler)
    }

    fun sendQuoteRequest(requestId: Long, quoteType: Int?, offset: Int? = null, callback: ((Message) -> Unit)? = null) {
        // When settings.isEnabled is false, the callback is never registered and never called.
        if (ServerApi.Instance.executor.settings.isEnabled) {
            sendWithCallback(RequestFactory.builder.newPagedRequest(requestId, quoteType, offset), callback)
        }
    }

    /** Connects a node's handler; its replies then reach the dispatcher. */
    fun register(handler: DataHandler) {
        // Starting the handler is all this does; connectivity is checked by sendLogon, not here.
        handler.start()
    }
}
