package com.lorrerel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.main.MainActivity;

/**
 * Opened from a push notification, it hands the push's data on as extras and closes. While a UI
 * is open (signed in), that activity takes them as a new intent and its router opens the panel
 * they name. Otherwise the sign-in screen (the launcher) starts with the push as the launch intent's
 * selector, which the sign-in carries to the UI it opens (LoginRouter).
 */
public final class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String screen = MainApp.Companion.getCurrentScreen();
        Intent launch;
        if ("MainActivity".equals(screen)) {
            launch = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if ("InvestingActivity".equals(screen)) {
            launch = new Intent(this, InvestingActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            launch = new Intent(this, LoginActivity.class);
            launch.setSelector(new Intent(getIntent()).setComponent(null));
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            launch.putExtras(extras);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launch);
        finish();
    }
}
