/*
 * Collects the optional services that ServerApi.init may install. The public constructor runs the
 * caller's lambda on the new builder, so every slot is filled or left null before ServerApi reads
 * the getters. The lambda can call a typed setter, or setManager, which picks the slot from the
 * object's runtime type. A slot left null tells init to keep ServerApi's current implementation.
 */
package com.lorrerel.profinanceapi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.listeners.BaseListener;
import com.lorrerel.profinanceapi.manager.event.EventBus;
import com.lorrerel.profinanceapi.manager.session.TradeEventListener;
import com.lorrerel.profinanceapi.manager.trading.TradingService;
import com.lorrerel.profinanceapi.manager.logging.ErrorLogger;
import com.lorrerel.profinanceapi.listeners.session.SessionConfig;
import com.lorrerel.profinanceapi.listeners.sound.SoundListener;

public final class ServerApiBuilder {
    /**
     * All six slots start null and stay null unless set. The setters accept null, which init
     * treats as no replacement.
     */
    private SoundListener connectionService;
    
    private ErrorLogger logger;
    
    private TradingService tradingService;
    
    private SessionConfig settingManager;
    
    private TradeEventListener sessionRegistry;
    
    private EventBus eventListener;
    
    /**
     * Called only by the public constructor, so every builder is created with an init lambda.
     */
    private ServerApiBuilder() {
    }
    
    /**
     * The lambda runs inside the constructor on a builder whose slots are all null. Any exception
     * it throws reaches ServerApi.init before any service is copied.
     */
    public ServerApiBuilder(final Function1<? super ServerApiBuilder, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }
    
    public final SoundListener getConnectionService() {
        return connectionService;
    }
    
    // Stores the manager in the slot that matches its type
    public final ServerApiBuilder setManager(final BaseListener manager) {
        // The interfaces are checked in a fixed order: sound, logger, trading, session config,
        // trade events, event bus. Only the first match is filled, so an object that implements
        // both ErrorLogger and EventBus goes only into the logger slot. An object matching none of
        // them is ignored without error. Returns this so calls can be chained.
        Intrinsics.checkNotNullParameter(manager, "manager");
        ServerApiBuilder builder = this;
        if (manager instanceof SoundListener) {
            builder.setConnectionService((SoundListener)manager);
        } else {
            if (manager instanceof ErrorLogger) {
                builder.setLogger((ErrorLogger)manager);
            } else {
                if (manager instanceof TradingService) {
                    builder.setTradingService((TradingService)manager);
                } else {
                    if (manager instanceof SessionConfig) {
                        builder.setSettingManager((SessionConfig)manager);
                    } else {
                        if (manager instanceof TradeEventListener) {
                            builder.setSessionRegistry((TradeEventListener)manager);
                        } else {
                            if (manager instanceof EventBus) {
                                builder.setEventListener((EventBus)manager);
                            }
                        }
                    }
                }
            }
        }
        return builder;
    }
    
    public final void setEventListener(final EventBus eventListener) {
        this.eventListener = eventListener;
    }
    
    public final void setSessionRegistry(final TradeEventListener sessionRegistry) {
        this.sessionRegistry = sessionRegistry;
    }
    
    public final void setTradingService(final TradingService tradingService) {
        this.tradingService = tradingService;
    }
    
    public final void setLogger(final ErrorLogger logger) {
        this.logger = logger;
    }
    
    public final void setSettingManager(final SessionConfig settingManager) {
        this.settingManager = settingManager;
    }
    
    public final void setConnectionService(final SoundListener connectionService) {
        this.connectionService = connectionService;
    }
    
    public final ErrorLogger getLogger() {
        return logger;
    }
    
    public final TradingService getTradingService() {
        return tradingService;
    }
    
    public final SessionConfig getSettingManager() {
        return settingManager;
    }
    
    public final TradeEventListener getSessionRegistry() {
        return sessionRegistry;
    }
    
    public final EventBus getEventListener() {
        return eventListener;
    }
}
