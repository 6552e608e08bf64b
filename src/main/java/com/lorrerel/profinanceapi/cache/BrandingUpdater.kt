/*
 * Fetches branding values from the live server on a background thread and merges them into the
 * executor's app settings. startBrandingRequest sets the branding version, marks branding as
 * pending and starts a BrandingRequest thread, interrupting any earlier one. On a type 123 reply,
 * handleBrandingResponse copies the values, clears the pending flag, saves the settings and posts
 * BRANDING_UPDATED. Errors and protocol failures reset the pending flag instead.
 */
package com.lorrerel.profinanceapi.cache

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.protocol.RequestFactory
import com.lorrerel.profinanceapi.protocol.handler.DataHandler
import com.lorrerel.profinanceapi.pfix.transport.ErrorCallback
import com.lorrerel.profinanceapi.pfix.transport.ResponseCallback
import com.lorrerel.profinanceapi.c.assets.BrandingResponse
import com.lorrerel.profinanceapi.c.assets.Message
import com.lorrerel.profinanceapi.pfix.errors.ProtocolException

class BrandingUpdater {

    private var thread: Thread? = null

    fun clearBrandingFlag() {
        // The pending flag is cleared only when the current settings say branding is required;
        // otherwise it keeps its value.
        if (ServerApi.Instance.executor.appSettings.brandingRequired) {
            ServerApi.Instance.connectionManager.setBrandingPending(false)
        }
    }

    fun startBrandingRequest(flag: Int) {
        // The executor's settings are replaced before the request is sent, so storeBrandingValues
        // later writes into this same object.
        val settings = ServerApi.Instance.settingManager.appBranding ?: AppSettings()
        settings.brandingVersion = flag
        ServerApi.Instance.executor.appSettings = settings

        val brandingKey = ServerApi.Instance.settingManager.brandingKey
        val request = RequestFactory.builder.newBrandingRequest(brandingKey)

        // Pending takes the stored brandingFlag, so it may be false even while a request runs.
        ServerApi.Instance.connectionManager.setBrandingPending(ServerApi.Instance.settingManager.brandingFlag)

        // Only one request thread is tracked; the previous one is interrupted, which does not
        // close its connection here.
        thread?.interrupt()
        thread = kotlin.concurrent.thread(block = BrandingRequest(request, this))
    }

    fun handleBrandingResponse(message: BrandingResponse) {
        // Values are stored before update so the saved settings include them.
        storeBrandingValues(message)
        clearBrandingFlag()

        ServerApi.Instance.settingManager.update(ServerApi.Instance.executor.appSettings)

        ServerApi.Instance.eventListener.post(ConnectionEvent(ConnectionState.BRANDING_UPDATED))
    }

    fun storeBrandingValues(message: BrandingResponse) {
        for (entry in message.values.entries) {
            ServerApi.Instance.executor.appSettings.setValue(entry.key, entry.value)
        }
    }

    /**
     * Implements the Kotlin function type so it can be passed straight to thread(block = ...).
     */
    class BrandingRequest(private val request: com.lorrerel.profinanceapi.pfix.assets.BrandingRequest,
                          private val updater: BrandingUpdater) : () -> Unit {

        override fun invoke() {
            send()
        }

        private fun send() {
            // Declared before the callbacks so both lambdas capture the variable and see the
            // handler assigned below.
            var handler: DataHandler? = null

            val responseCallback = ResponseCallback { response: Message, sender: DataHandler -> onResponse(updater, handler, response, sender) }
            val errorCallback = ErrorCallback { e: Throwable ->
                handler?.close()
                onError(updater, e)
            }

            handler = DataHandler(-1, responseCallback, errorCallback)
            val current = ServerApi.Instance.settingManager.liveServer

            try {
                handler.connect(current, true, "ENTRY_POINT", false)
                handler.request(request)
            } catch (e: ProtocolException) {
                ServerApi.Instance.logger.error("BrandingBox", e)
                handler?.close()
                ServerApi.Instance.connectionManager.setBrandingPending(false)
            }
        }

        companion object {

            private fun onResponse(updater: BrandingUpdater, handler: DataHandler?, response: Message, sender: DataHandler) {
                // Messages of any other type code are ignored and the connection stays open.
                if (response.typeCode == 123) {
                    updater.handleBrandingResponse(response as BrandingResponse)
                    handler?.close()
                    // Interrupts whichever thread the updater holds now, which is a newer
                    // request's thread if one was started.
                    updater.thread?.interrupt()
                }
            }

            /**
             * errorCallback has already closed the handler, so only the flag and thread are
             * handled here.
             */
            private fun onError(updater: BrandingUpdater, e: Throwable) {
                ServerApi.Instance.connectionManager.setBrandingPending(false)
                updater.thread?.interrupt()
            }
        }
    }
}
