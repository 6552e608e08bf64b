/*
 * Reads, writes and deletes UTF-8 text files under a base directory inside the app cache. Without
 * a user id, the base is the cache directory itself. With a user id, the base is a per-user
 * subdirectory named by KeyEncoder.encode(userId), created if missing. Every operation resolves
 * its directory through resolveDir, which creates a named subdirectory on demand.
 */
package com.lorrerel.core.menu;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import com.lorrerel.core.errorlog.ErrorLogger;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.utils.CryptoHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FileStorage {
    /**
     * Set once in the constructor; every file operation works relative to this path.
     */
    private String baseDirPath;
    private final Context context;

    public FileStorage(Context context, String userId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        String path = context.getCacheDir().getPath();
        this.baseDirPath = path;
        if (userId != null) {
            String encode;
            try {
                // UTF-8 is always supported by the platform, so this exception does not occur in
                // practice; sneakyThrow rethrows it unchecked instead of declaring it.
                encode = URLEncoder.encode(CryptoHelper.Companion.encryptPbe(userId), Charsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
            // A user directory named the old way is renamed to the current naming scheme.
            File file = new File(context.getCacheDir().getPath() + File.separator + encode);
            String encodedUserId = KeyEncoder.encode(userId);
            File file2 = new File(context.getCacheDir().getPath() + File.separator + encodedUserId);
            if (file.exists() && file.isDirectory()) {
                file.renameTo(file2);
            }
            if (!(file2.exists() || file2.isDirectory())) {
                file2.mkdirs();
            }
            String path2 = file2.getPath();
            this.baseDirPath = path2;
        }
    }

    private final String resolveDir(String dirName) {
        String str;
        String message;
        // A null dirName means the base directory itself. Any other name is a subdirectory created
        // on first use, so "logs" resolves to the base path plus separator plus "logs".
        if (dirName == null) {
            str = this.baseDirPath;
            message = "userDir";
        } else {
            File file = new File(this.baseDirPath + File.separator + dirName);
            if (!(file.exists() || file.isDirectory())) {
                file.mkdirs();
            }
            str = file.getPath();
            message = "appDir.path";
        }
        Intrinsics.checkNotNullExpressionValue(str, message);
        return str;
    }

    public final List<String> readAllFiles(String dirName) {
        Intrinsics.checkNotNullParameter(dirName, "dirName");
        // listFiles returns null when the path cannot be listed, which yields an empty list here;
        // the entries come in the order listFiles gives and are not sorted.
        File[] listFiles = new File(resolveDir(dirName)).listFiles();
        if (listFiles == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList(listFiles.length);
        for (File file : listFiles) {
            Intrinsics.checkNotNullExpressionValue(file, "file");
            // Each entry is read as text, so the directory is expected to hold only plain files; a
            // nested directory would make the read throw.
            arrayList.add(FilesKt.readText(file, Charsets.UTF_8));
        }
        List<String> contents = CollectionsKt.toMutableList((Collection) arrayList);
        return contents == null ? new ArrayList() : contents;
    }

    public final void writeFile(String fileName, String data, String dirName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            // writeText replaces any existing file of that name, and dirName may be null to write
            // into the base directory.
            FilesKt.writeText(new File(resolveDir(dirName), fileName), data, Charsets.UTF_8);
        } catch (Exception e) {
            // Write failures are logged, not thrown, so the caller cannot tell whether the data
            // was stored.
            ErrorLogger.INSTANCE.log("writeToFile", e);
        }
    }

    public final void deleteFile(String fileName, String dirName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        File file = new File(resolveDir(dirName), fileName);
        // A missing file is ignored, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

    public final void deleteDir(String dirName) {
        Intrinsics.checkNotNullParameter(dirName, "dirName");
        // resolveDir creates the directory if it is absent, so deleting a directory that did not
        // exist first creates it and then removes it.
        FilesKt.deleteRecursively(new File(resolveDir(dirName)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
