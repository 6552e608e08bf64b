package com.lorrerel.profinanceapi.cache

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.events.ItemUpdateEvent
import com.lorrerel.profinanceapi.c.assets.AssetType
import com.lorrerel.profinanceapi.c.assets.ItemMessage
import com.lorrerel.profinanceapi.c.assets.Message
import com.lorrerel.profinanceapi.b.format.MarginType
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.core.assets.Message14
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage
import com.lorrerel.profinanceapi.protocol.fields.FieldElement
import com.lorrerel.profinanceapi.protocol.fields.FieldId
import com.lorrerel.profinanceapi.trading.InstrumentSettings
import com.lorrerel.profinanceapi.trading.QuoteCache
import com.lorrerel.profinanceapi.protocol.handler.DataHandler
import com.lorrerel.profinanceapi.trading.HistoryOptions

class CacheUpdater(private val dataCache: DataCache) {

    fun applyMessage(message: ItemMessage) {
        // Fields left null in the message keep their cached value; an id not yet cached starts
        // from a fresh HistoryOptions.
        val data = ServerApi.Instance.executor.dataCache.ordersById[message.id] ?: HistoryOptions()
        data.text = message.text ?: data.text

        data.page = message.id ?: data.page
        data.bits = message.bits?.toInt() ?: data.bits
        data.flags = message.flags ?: data.flags
        data.matrix = message.matrix ?: data.matrix
        data.isReady = message.ready ?: data.isReady
        data.isActive = message.active ?: data.isActive
        data.isValid = message.valid ?: data.isValid
        data.isPending = message.pending ?: data.isPending
        data.isClosed = message.closed ?: data.isClosed
        data.isHidden = message.hidden ?: data.isHidden
        data.index = message.index ?: data.index
        data.isSent = message.sent ?: data.isSent
        data.mode = message.mode ?: data.mode
        data.kind = message.kind ?: data.kind
        data.isDone = message.done ?: data.isDone
        data.price = message.price ?: data.price
        data.ids = message.ids ?: data.ids

        // The same object is indexed by page and by text, so a change through one map is seen
        // through the other.
        dataCache.ordersById[data.page] = data
        dataCache.ordersByKey[data.text] = data

        ServerApi.Instance.executor.historyStore.add(data)
        // A news route becomes a feed the news cache keeps its items under.
        ServerApi.Instance.executor.newsController.addFeed(data)

        // Creates the id set for an index on first use before the id is added to it.
        if (!dataCache.relatedIds.containsKey(data.index))
            dataCache.relatedIds.put(data.index, HashSet())
        dataCache.relatedIds[data.index]?.add(message.id)

        // Without ids in the message the first node is used, otherwise the known node with the lowest weight
        var limit: Int? = -1
        val ids = message.ids
        if (ids.isNullOrEmpty()) {
            // Needs at least one node in the buffer.
            val latency = dataCache.buffer.nodes[0]
            limit = latency.nodeId
        } else {
            var latency = Int.MAX_VALUE
            ids.forEach { id ->
                val channel = dataCache.buffer.getNode(id)
                // The first id that resolves to a node is always taken; after that only a strictly
                // lower weight replaces it, so ties keep the earlier id. Example: ids [3, 5] with
                // weights 7 and 4 give 5.
                if (channel != null && (limit == -1 || latency > channel.weight)) {
                    latency = channel.weight
                    limit = id
                }
            }
        }

        // Stays -1 when no listed id resolves to a node.
        data.limit = limit!!

        // Posted last, so listeners read the already updated caches and store.
        ServerApi.Instance.eventListener.post(ItemUpdateEvent(data.page))
    }


    /** An asset type (414) is kept by its id: the assets, and the tick groups instruments name by it. */
    fun handle(message: AssetType) {
        dataCache.tickGroupsById[message.id] = message
    }

    /** Keeps the latest message of each code that no manager takes apart. */
    fun handle(message: Message) {
        dataCache.messagesByCode[message.messageCode()] = message
    }

    fun handle(dataHandler: DataHandler, message: Message) {
        handle(message)
    }

    /** An account's risk plan (code 14): its settings by product type, the limits record symbols read for the account. */
    fun handle(dataHandler: DataHandler, message: Message14) {
        val record = QuoteCache()
        for (product in message.getGroup<FieldElement>(Message14.PRODUCT).orEmpty()) {
            val settings = InstrumentSettings()
            settings.instrumentType = ProductType.values()[product.getFieldValue<Byte>(FieldId.FIELD_PRODUCT_TYPE).toInt()]
            product.getUnnecessaryFieldValue<Byte?>(FieldId.FIELD_MARGIN_TYPE, null)?.let { settings.marginType = MarginType.values()[it.toInt()] }
            settings.items = product.getGroup<FieldElement>(120).orEmpty().map { LeverageMessage().apply { copyFrom(it) } }
            record.settings[settings.instrumentType] = settings
            // the product types the session may trade (the settings' product type): its accounts' plans'
            dataCache.allowedProductTypes.add(settings.instrumentType.ordinal)
        }
        record.setLoaded(true)
        record.setTimestamp(System.currentTimeMillis())
        dataCache.limitsByRef[message.id] = record
        // symbols parse their cached limits again
        ServerApi.Instance.repositoryManager.limitsParser.recordsChanged()
    }
}
