/*
 * Downloads a file from the live server on a background thread and hands it out as a FileEvent.
 * downloadFile builds the request and starts a FileRequest thread, interrupting any earlier one.
 * FileRequest connects and sends the request; a type 408 reply goes to saveFile, which writes the
 * bytes to a temp file and posts the event with the reply's request id. An error only interrupts
 * the held thread.
 */
package com.lorrerel.profinanceapi.cache

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.events.FileEvent
import com.lorrerel.profinanceapi.protocol.RequestFactory
import com.lorrerel.profinanceapi.protocol.handler.DataHandler
import com.lorrerel.profinanceapi.pfix.transport.ErrorCallback
import com.lorrerel.profinanceapi.pfix.transport.ResponseCallback
import com.lorrerel.profinanceapi.c.assets.FileDownloadRequest
import com.lorrerel.profinanceapi.c.assets.FileResponse
import com.lorrerel.profinanceapi.c.assets.Message
import com.lorrerel.profinanceapi.pfix.errors.ProtocolException
import java.io.File

class FileDownloader {

    private var thread: Thread? = null

    fun downloadFile(id: Int, path: String) {
        // When the factory returns null, no thread is started and the current one keeps running.
        RequestFactory.builder.newFileDownloadRequest(id, path)?.let {
            thread?.interrupt()
            thread = kotlin.concurrent.thread(block = FileRequest(it, this))
        }
    }

    /** Asks the server for its theme file; the answer comes back as a FileEvent with this request id. */
    fun requestThemeFile(fileNameCounter: Int, fileHash: String) {
        downloadFile(fileNameCounter, fileHash)
    }

    fun saveFile(message: FileResponse) {
        val path = ServerApi.Instance.executor.appSettings.downloadDirectory
        val data = message.bytes

        // downloadDirectory is only checked for null; the file is not written there.
        if (path != null && data != null) {

            // With a null suffix, createTempFile uses the default ".tmp" in the system temp
            // directory.
            val file = File.createTempFile("file", null)
            file.writeBytes(data)
            ServerApi.Instance.eventListener.post(FileEvent(message.requestId, file))
        }
    }

    class FileRequest(private val request: FileDownloadRequest, private val downloader: FileDownloader): () -> Unit {

        override fun invoke() {
            send()
        }

        private fun send() {
            // Unlike BrandingRequest, the callbacks never reference the handler, so it can be a
            // val built in one step.
            val handler = DataHandler(-1, ResponseCallback { response, sender -> onResponse(downloader, response, sender) }, ErrorCallback { e -> onError(downloader, e) } )
            try {
                handler.connect(ServerApi.Instance.settingManager.liveServer, true, "ENTRY_POINT", false)
                handler.request(request)

            } catch (e: ProtocolException) {
                // Only ProtocolException is caught and logged; other exceptions end the thread
                // uncaught.
                ServerApi.Instance.logger.error("BrandingBox", e)
            }
        }

        companion object {

            private fun onResponse(downloader: FileDownloader, response: Message, sender: DataHandler) {
                // Replies with any other type code are ignored.
                if (response.typeCode == 408) {
                    downloader.saveFile(response as FileResponse)
                    downloader.thread?.interrupt()
                }
            }

            /**
             * The error is not logged, and no event is posted, so listeners receive no FileEvent
             * for this request.
             */
            private fun onError(downloader: FileDownloader, e: Throwable) {
                downloader.thread?.interrupt()
            }
        }
    }
}
