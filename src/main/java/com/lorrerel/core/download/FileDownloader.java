/*
 * Downloads a URL into the app's cache directory on a worker thread and reports the result through
 * two callbacks, each handed to runOnUiThread. run() resolves a MIME type from the URL to build
 * the cache file name. If that file already exists it is returned at once, without opening a
 * connection; otherwise the stream is copied into it before success is reported. Any IOException,
 * from the URL or from the copy, ends in onError instead. Call start() so that run() does not
 * block the caller.
 */
package com.lorrerel.core.download;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lorrerel.utils.enums.MimeTypeResolver;
import com.lorrerel.utils.extension.ViewExtensionsKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public final class FileDownloader extends Thread {
    private final Context context;
    private final Function1<String, Unit> onError;
    private final Function1<File, Unit> onSuccess;
    private final String url;

    public FileDownloader(String url, Context context, Function1<? super File, Unit> onSuccess, Function1<? super String, Unit> onError) {
        this.url = url;
        this.context = context;
        // The unchecked casts only narrow the wildcard types; they hold because onSuccess is only
        // invoked with a File and onError only with a String.
        this.onSuccess = (Function1<File, Unit>) onSuccess;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public void run() {
        try {
            MimeTypeResolver.Companion companion = MimeTypeResolver.Companion;
            Context context = this.context;
            Uri parse = Uri.parse(this.url);
            // resolve may be null, and StringBuilder then appends the text "null" as the
            // extension.
            MimeTypeResolver resolve = companion.fromUri(context, parse);
            // cached under the URL's hash with the resolved MIME type as extension
            final File file = new File(this.context.getCacheDir(),
                    new StringBuilder().append(this.url.hashCode()).append('.')
                            .append(resolve != null ? resolve.getMimeType() : null).toString());
            // A cache hit reports success with the stored file and returns before any network
            // access.
            if (file.exists()) {
                ViewExtensionsKt.runOnUiThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        FileDownloader.this.onSuccess.invoke(file);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            URL url = new URL(this.url);
            // try-with-resources closes both streams before either callback is scheduled, on
            // success and on failure alike.
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read = bufferedInputStream.read(buffer, 0, 1024);
                while (read != -1) {
                    // Only the count returned by read is written, so short reads are handled: 2500
                    // bytes can arrive as 1024, 1024 and 452, and -1 then ends the loop.
                    fileOutputStream.write(buffer, 0, read);
                    read = bufferedInputStream.read(buffer, 0, 1024);
                }
            } catch (final IOException e2) {
                // Removes the partly written file so the cache check above does not later treat a
                // truncated download as complete; the error is reported below.
                file.delete();
                throw e2;
            }
            ViewExtensionsKt.runOnUiThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    FileDownloader.this.onSuccess.invoke(file);
                    return Unit.INSTANCE;
                }
            });
        } catch (final IOException e) {
            // a malformed URL or a failed download is reported through onError
            ViewExtensionsKt.runOnUiThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    FileDownloader.this.onError.invoke(e.toString());
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
