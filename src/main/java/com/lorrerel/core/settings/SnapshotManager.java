/*
 * Reports the app's general settings to the account service as events: a full snapshot once per
 * snapshot version, and a single change whenever a setting changes. setup must run first; it
 * stores the version and a weak reference to a context in static fields that both sends use.
 * Without a live context, sendSnapshot does nothing. The last version sent is kept in AppSettings,
 * so repeated sendSnapshot calls with an unchanged version send nothing.
 */
package com.lorrerel.core.settings;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.items.SettingValue;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.EventContent;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.settings2.ConfirmationsSettings;
import com.lorrerel.view.main.settings2.DefaultSettingsItems;
import com.lorrerel.view.main.settings2.SettingsSection;

public final class SnapshotManager {
    /**
     * The reference is weak so this singleton does not keep the context alive; only setup assigns
     * it.
     */
    private static WeakReference<Context> contextRef;
    private static String snapshotVersion = "";
    public static final SnapshotManager instance = new SnapshotManager();
    
    private SnapshotManager() {
    }
    
    public final Object sendSnapshot(Continuation<? super Unit> completion) {
        Account account = ServerApi.Instance.getExecutor().getSession().getCurrentAccount();
        AccountSettings settings;
        // An account with inactive settings sends no snapshot.
        boolean inactive = account != null && (settings = account.getSettings()) != null && !settings.isActive();
        // A missing account or missing settings does not count as inactive, so the snapshot still
        // goes out.
        if (inactive) {
            return Unit.INSTANCE;
        }
        WeakReference<Context> ref = contextRef;
        if (ref != null) {
            Context context = ref.get();
            if (context != null) {
                // Sends only when the stored version differs; the version is stored before the
                // event is built, so a later call with the same version stops here.
                if (!Intrinsics.areEqual(AppSettings.INSTANCE.getSnapshotSettingsVersion(), snapshotVersion)) {
                    AppSettings.INSTANCE.setSnapshotSettingsVersion(snapshotVersion);
                    
                    List<SettingsSection> sections = CollectionsKt.listOf(new SettingsSection[]{new DefaultSettingsItems(context), new ConfirmationsSettings(context)});
                    List<List<EventContent.SettingChange>> changesBySection = new ArrayList<>();
                    
                    for (SettingsSection section : sections) {
                        List<SettingValue> values = new ArrayList<>();
                        for (ViewObject item : section.getItems()) {
                            // Each item's onClick, when present, yields its current SettingValue;
                            // items with no onClick, or whose onClick yields null, are left out.
                            Function0<?> onClick = item.getOnClick();
                            SettingValue value = onClick != null ? (SettingValue) onClick.invoke() : null;
                            if (value != null) {
                                values.add(value);
                            }
                        }
                        
                        List<EventContent.SettingChange> changes = new ArrayList<>();
                        for (SettingValue value : values) {
                            changes.add(new EventContent.SettingChange(value.getKey(), value.getValue(), section.getTitle(), "changed"));
                        }
                        
                        changesBySection.add(changes);
                    }
                    
                    // Flattening keeps section order, then item order: with two values in the
                    // first section and three in the second, the event lists five changes, with
                    // the first section's two at the start.
                    List<EventContent.SettingChange> allChanges = CollectionsKt.flatten(changesBySection);
                    
                    EventContent eventContent = new EventContent(snapshotVersion, null, "General settings - snapshot", allChanges);
                    ServerApi.Instance.getAccountService().sendEvent(eventContent);
                }
                return Unit.INSTANCE;
            }
        }
        
        return Unit.INSTANCE;
    }
    
    public final void setup(Context context, String snapshotVersion) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(snapshotVersion, "snapshotVersion");
        SnapshotManager.snapshotVersion = snapshotVersion;
        contextRef = ViewExtensionsKt.toWeakRef(context);
    }
    
    public final void onSettingChanged(SettingValue value, String location) {
        Intrinsics.checkNotNullParameter(location, "location");
        if (value != null) {
            Account account = ServerApi.Instance.getExecutor().getSession().getCurrentAccount();
            AccountSettings settings;
            // Unlike sendSnapshot, this needs an account whose settings exist and are active;
            // otherwise the change is dropped.
            boolean active = account != null && (settings = account.getSettings()) != null && settings.isActive();
            
            if (active) {
                List<EventContent.SettingChange> changes = CollectionsKt.listOf(new EventContent.SettingChange(value.getKey(), value.getValue(), location, "changed"));
                // Tagged with the version from setup, which stays empty until setup runs.
                EventContent eventContent = new EventContent(snapshotVersion, null, "General settings", changes);
                ServerApi.Instance.getAccountService().sendEvent(eventContent);
            }
        }
    }
}
