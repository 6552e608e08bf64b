package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.ServerApi;

/**
 * Connects with a stored auth token: the logon goes through the entry point as usual, and the
 * logon message carries the token instead of the password.
 */
public final class ConnectTask implements Runnable {
    private final String token;

    public ConnectTask(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void run() {
        PFixConnector connector = ServerApi.Instance.getConnectionManager().getConnector();
        if (connector != null) {
            ServerApi.Instance.getConnectionManager().setToken(token);
            connector.sendEntryPointLogon();
        }
    }
}
