/*
 * Binds a ConstraintLayout-rooted form of nineteen child views: CustomLoginField inputs, a
 * CheckBox, ConstraintLayout groups, images, text labels and plain View separators. bind looks
 * each one up by ID in a fixed order and builds the binding only when all are found. The root
 * itself is stored twice, privately as rootView and publicly as rootLayout. getRoot returns that
 * same object.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomLoginField;
import androidx.viewbinding.ViewBinding;

public final class LoginWidgetsBinding implements ViewBinding {
    /**
     * Returned by getRoot, and the same object as rootLayout.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout biometricBox;

    public final TextView btnForgot;

    public final CheckBox chSavePassword;

    public final ConstraintLayout connectionsBox;

    public final CustomLoginField edCustomerNo;

    public final CustomLoginField edLogin;

    public final CustomLoginField edPassword;

    public final ImageView imgBiometric;

    public final ImageView imgConnections;

    public final ImageView imgConnectionsArrow;

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout savePasswordBox;

    /**
     * The separators are typed as plain View, so a view of any class with these IDs is accepted.
     * The other lookups require their declared class.
     */
    public final View sepBiometricBottom;

    public final View sepBiometricTop;

    public final View sepConnectionsBottom;

    public final View sepConnectionsTop;

    public final View sepSavePasswordBottom;

    public final TextView txtBiometricLabel;

    public final TextView txtConnectionsLabel;

    public final TextView txtSaveLabel;

    /**
     * There are twenty-one positional parameters, and several share a type: five View, four
     * ConstraintLayout besides the root, four TextView, three CustomLoginField and three
     * ImageView. bind must pass them in exactly this order, because a swap between same-typed ones
     * still compiles and fills the wrong fields.
     */
    private LoginWidgetsBinding(ConstraintLayout rootView, ConstraintLayout biometricBox,
            TextView btnForgot, CheckBox chSavePassword,
            ConstraintLayout connectionsBox, CustomLoginField edCustomerNo,
            CustomLoginField edLogin, CustomLoginField edPassword,
            ImageView imgBiometric, ImageView imgConnections,
            ImageView imgConnectionsArrow, ConstraintLayout rootLayout,
            ConstraintLayout savePasswordBox, View sepBiometricBottom,
            View sepBiometricTop, View sepConnectionsBottom,
            View sepConnectionsTop, View sepSavePasswordBottom,
            TextView txtBiometricLabel, TextView txtConnectionsLabel,
            TextView txtSaveLabel) {
        this.rootView = rootView;
        this.biometricBox = biometricBox;
        this.btnForgot = btnForgot;
        this.chSavePassword = chSavePassword;
        this.connectionsBox = connectionsBox;
        this.edCustomerNo = edCustomerNo;
        this.edLogin = edLogin;
        this.edPassword = edPassword;
        this.imgBiometric = imgBiometric;
        this.imgConnections = imgConnections;
        this.imgConnectionsArrow = imgConnectionsArrow;
        this.rootLayout = rootLayout;
        this.savePasswordBox = savePasswordBox;
        this.sepBiometricBottom = sepBiometricBottom;
        this.sepBiometricTop = sepBiometricTop;
        this.sepConnectionsBottom = sepConnectionsBottom;
        this.sepConnectionsTop = sepConnectionsTop;
        this.sepSavePasswordBottom = sepSavePasswordBottom;
        this.txtBiometricLabel = txtBiometricLabel;
        this.txtConnectionsLabel = txtConnectionsLabel;
        this.txtSaveLabel = txtSaveLabel;
    }

    public static LoginWidgetsBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        int id;
        missingId: {
            // Lookup order decides which ID is reported when several are missing, since only the
            // first in this sequence is named. For example, with both edLogin and txtSaveLabel
            // absent, the message names edLogin.
            id = R.id.biometricBox;
            ConstraintLayout biometricBox = rootView.findViewById(id);
            if (biometricBox == null) {
                break missingId;
            }

            id = R.id.btnForgot;
            TextView btnForgot = rootView.findViewById(id);
            if (btnForgot == null) {
                break missingId;
            }

            id = R.id.chSavePassword;
            CheckBox chSavePassword = rootView.findViewById(id);
            if (chSavePassword == null) {
                break missingId;
            }

            id = R.id.connectionsBox;
            ConstraintLayout connectionsBox = rootView.findViewById(id);
            if (connectionsBox == null) {
                break missingId;
            }

            id = R.id.edCustomerNo;
            // Each of the three CustomLoginField results must be an instance of CustomLoginField,
            // or the assignment throws ClassCastException instead of the missing-view error.
            CustomLoginField edCustomerNo = rootView.findViewById(id);
            if (edCustomerNo == null) {
                break missingId;
            }

            id = R.id.edLogin;
            CustomLoginField edLogin = rootView.findViewById(id);
            if (edLogin == null) {
                break missingId;
            }

            id = R.id.edPassword;
            CustomLoginField edPassword = rootView.findViewById(id);
            if (edPassword == null) {
                break missingId;
            }

            id = R.id.imgBiometric;
            ImageView imgBiometric = rootView.findViewById(id);
            if (imgBiometric == null) {
                break missingId;
            }

            id = R.id.imgConnections;
            ImageView imgConnections = rootView.findViewById(id);
            if (imgConnections == null) {
                break missingId;
            }

            id = R.id.imgConnectionsArrow;
            ImageView imgConnectionsArrow = rootView.findViewById(id);
            if (imgConnectionsArrow == null) {
                break missingId;
            }

            // rootLayout is the root, not a searched child, so it adds no missing-ID case. A root
            // of another type throws ClassCastException here, after the ten earlier children were
            // already found.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.savePasswordBox;
            ConstraintLayout savePasswordBox = rootView.findViewById(id);
            if (savePasswordBox == null) {
                break missingId;
            }

            id = R.id.sepBiometricBottom;
            // View is the widest type, so this lookup fails only when no view with this ID exists
            // under the root.
            View sepBiometricBottom = rootView.findViewById(id);
            if (sepBiometricBottom == null) {
                break missingId;
            }

            id = R.id.sepBiometricTop;
            View sepBiometricTop = rootView.findViewById(id);
            if (sepBiometricTop == null) {
                break missingId;
            }

            id = R.id.sepConnectionsBottom;
            View sepConnectionsBottom = rootView.findViewById(id);
            if (sepConnectionsBottom == null) {
                break missingId;
            }

            id = R.id.sepConnectionsTop;
            View sepConnectionsTop = rootView.findViewById(id);
            if (sepConnectionsTop == null) {
                break missingId;
            }

            id = R.id.sepSavePasswordBottom;
            View sepSavePasswordBottom = rootView.findViewById(id);
            if (sepSavePasswordBottom == null) {
                break missingId;
            }

            id = R.id.txtBiometricLabel;
            TextView txtBiometricLabel = rootView.findViewById(id);
            if (txtBiometricLabel == null) {
                break missingId;
            }

            id = R.id.txtConnectionsLabel;
            TextView txtConnectionsLabel = rootView.findViewById(id);
            if (txtConnectionsLabel == null) {
                break missingId;
            }

            id = R.id.txtSaveLabel;
            TextView txtSaveLabel = rootView.findViewById(id);
            if (txtSaveLabel == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. rootView and rootLayout receive
            // the same object.
            return new LoginWidgetsBinding((ConstraintLayout) rootView, biometricBox, btnForgot,
                    chSavePassword, connectionsBox, edCustomerNo, edLogin, edPassword, imgBiometric,
                    imgConnections, imgConnectionsArrow, rootLayout, savePasswordBox,
                    sepBiometricBottom, sepBiometricTop, sepConnectionsBottom, sepConnectionsTop,
                    sepSavePasswordBottom, txtBiometricLabel, txtConnectionsLabel, txtSaveLabel);
        }
        // id is the ID of the failed lookup. getResourceName gives its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
