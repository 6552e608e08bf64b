/*
 * Stores error messages in errorLogs.txt under the given directory, one Gson JSON object per line,
 * and reads the lines back as raw strings. Each file operation first calls errorLogFile, which
 * creates the file if it is missing. writeErrors replaces the whole content instead of appending
 * to it. The Companion, reached through INSTANCE, only forwards tags and messages to Android's
 * Log.
 */
package com.lorrerel.core.errorlog;

import android.util.Log;

import com.google.gson.Gson;
import com.lorrerel.profinanceapi.model.trading.ErrorMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ErrorLogger {
    private final String fileDir;
    
    public static final Companion INSTANCE = new Companion(null);
    
    public ErrorLogger(String fileDir) {
        Intrinsics.checkNotNullParameter(fileDir, "fileDir");
        this.fileDir = fileDir;
    }
    
    private final File errorLogFile() {
        try {
            File file = new File(this.fileDir, "errorLogs.txt");
            if (!file.exists()) {
                // The boolean result is ignored; an IOException, such as one from a missing
                // directory, is rethrown unchecked through sneakyThrow.
                file.createNewFile();
            }
            return file;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public final void clear() {
        try {
            File file = errorLogFile();
            // delete normally succeeds because errorLogFile has just ensured the file exists; if
            // it fails, the old content stays.
            if (file.delete()) {
                file.createNewFile();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    // Writes one JSON object per line, replacing the previous file content.
    public final void writeErrors(Collection<ErrorMessage> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        try {
            File file = errorLogFile();
            // The stream is opened without append, so the file is truncated and an empty
            // collection leaves it empty.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8);
            BufferedWriter bufferedWriter = writer instanceof BufferedWriter
                    ? (BufferedWriter) writer
                    : new BufferedWriter(writer, 8192);
            Throwable cause = null;
            try {
                for (ErrorMessage error : errors) {
                    // Gson's default output is compact, so each error takes exactly one line.
                    bufferedWriter.write(new Gson().toJson(error));
                    bufferedWriter.newLine();
                }
            } catch (Throwable thrown) {
                cause = thrown;
                throw thrown;
            } finally {
                // Closes and flushes the writer; if an earlier throwable was recorded, a failure
                // while closing is added to it as suppressed.
                CloseableKt.closeFinally(bufferedWriter, cause);
            }
        } catch (IOException e) {
            // This also catches an IOException rethrown by errorLogFile, since the sneaky rethrow
            // keeps the exception's real type; the exception is logged, not propagated.
            INSTANCE.log("writeToFile", (Exception) e);
        }
    }
    
    public final ArrayList<String> readErrors() {
        File file = errorLogFile();
        ArrayList<String> list = new ArrayList<>();
        // Read failures are not caught here and reach the caller.
        FilesKt.forEachLine(file, Charsets.UTF_8, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String json) {
                Intrinsics.checkNotNullParameter(json, "json");
                list.add(json);
                return Unit.INSTANCE;
            }
        });
        return list;
    }
    
    /**
     * Produces the same per-error JSON as writeErrors, but keeps it in memory.
     */
    public final ArrayList<String> toJsonList(Collection<ErrorMessage> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        ArrayList<String> json = new ArrayList<>();
        for (ErrorMessage error : errors) {
            json.add(new Gson().toJson(error));
        }
        return json;
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; no value
        // is ever returned, and the declared return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void d(String tag, String message) {
            // String.valueOf turns a null message into the text null before logging.
            Log.d(tag, String.valueOf(message));
        }

        public final void error(String tag, String message) {
            Log.e(tag, String.valueOf(message));
        }

        public final void log(String tag, String message) {
            Log.w(tag, String.valueOf(message));
        }

        public final void log(String tag, Exception e) {
            Log.e(tag, String.valueOf(e), e);
        }

        public final void logError(String tag, Throwable e) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
