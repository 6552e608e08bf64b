/*
 * Like LoginContentBinding, it offers only bind on an existing view: it finds the TextViews with
 * R.id.forgotHeader and R.id.mainHeader under a FrameLayout root and either returns both or throws
 * for the first one absent.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the login screen's header (login_header, included as R.id.header): the app's title, and the
 * title the forgot and recover password screens show in its place.
 */
public final class LoginHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView forgotHeader;

    public final TextView mainHeader;

    private LoginHeaderBinding(FrameLayout rootView, TextView forgotHeader, TextView mainHeader) {
        this.rootView = rootView;
        this.forgotHeader = forgotHeader;
        this.mainHeader = mainHeader;
    }

    /**
     * forgotHeader is checked first, so a root lacking both IDs is reported as missing
     * forgotHeader, and mainHeader is never looked up in that call.
     */
    public static LoginHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.forgotHeader;
            TextView forgotHeader = rootView.findViewById(id);
            if (forgotHeader == null) {
                break missingId;
            }

            id = R.id.mainHeader;
            TextView mainHeader = rootView.findViewById(id);
            if (mainHeader == null) {
                break missingId;
            }

            return new LoginHeaderBinding((FrameLayout) rootView, forgotHeader, mainHeader);
        }
        // getResourceName turns the numeric id into its qualified name, so the exception names the
        // view as the layout does, not by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
