/*
 * Builds the dialog from the package manager: the title is the application's label and the message
 * is the installed package's version name. The single OK button has no listener, so it only
 * dismisses. newInstance takes no arguments, so a recreated dialog is rebuilt the same way.
 */
package com.lorrerel.investing.ui.about;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorrerel.velocity.R;

/**
 * The about dialog: the app's name and the installed version, closed with OK.
 */
public final class AboutAppFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final AboutAppFragment newInstance() {
            return new AboutAppFragment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the message is left empty and the dialog still opens.
            version = "";
        }
        return new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
