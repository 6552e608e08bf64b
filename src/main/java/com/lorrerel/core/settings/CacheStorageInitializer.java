/*
 * Builds the FileStorage behind AppSettings' cacheStorage delegate, named after the signed-in
 * user's id (hashed when long). It reads AppSettings.getContext() and the live connection's user
 * id, so it needs init to have run and a user connected when the delegate first asks.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.menu.FileStorage;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;

import kotlin.jvm.functions.Function0;

final class CacheStorageInitializer implements Function0<FileStorage> {
    public static final CacheStorageInitializer INSTANCE = new CacheStorageInitializer();

    CacheStorageInitializer() {}

    @Override
    public FileStorage invoke() {
        String cacheStorageName = ServerApi.Instance.getConnectionManager().getUserId();
        // Long user keys are hashed to keep storage names short.
        if (cacheStorageName.length() > 32) {
            cacheStorageName = KeyEncoder.hash(ServerApi.Instance.getConnectionManager().getUserId());
        }
        return new FileStorage(AppSettings.getContext(), cacheStorageName);
    }
}
