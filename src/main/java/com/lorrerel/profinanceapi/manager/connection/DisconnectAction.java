/*
 * A stateless, shared callback with no arguments that asks PositionUpdater for a quote update;
 * ConnectionManager.reconnect hands INSTANCE to the message queue alongside its reconnect task.
 */
package com.lorrerel.profinanceapi.manager.connection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.PositionUpdater;

final class DisconnectAction extends Lambda<Unit> implements Function0<Unit>
{
    public static final DisconnectAction INSTANCE;
    
    static {
        INSTANCE = new DisconnectAction();
    }
    
    DisconnectAction() {
        super(0);
    }
    
    public final void execute() {
        PositionUpdater.INSTANCE.requestQuoteUpdate();
    }
    
    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
