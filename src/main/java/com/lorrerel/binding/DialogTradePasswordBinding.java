/*
 * Binds the views of the trade password dialog layout, whose root is a material card, to typed
 * fields. inflate builds the investing_dialog_trade_password layout and passes its root to bind.
 * bind finds the nine children in order, null-checks each, and only then builds the instance. The
 * one-argument inflate does the same with no parent. The fields are final references into the view
 * tree, and getRoot returns the card.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class DialogTradePasswordBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final Button btnCancel;

    public final Button btnOk;

    public final ConstraintLayout dialogContainer;

    public final EditText edText;

    /**
     * A ConstraintLayout Group: it is held like any other view, but it is a helper that controls
     * the visibility of the views it references.
     */
    public final Group groupCancelButton;

    public final View line;

    public final View lineVerticale;

    public final InvestingTextView txtError;

    public final InvestingTextView txtTitle;

    private DialogTradePasswordBinding(MaterialCardView rootView, Button btnCancel, Button btnOk, ConstraintLayout dialogContainer, EditText edText, Group groupCancelButton, View line, View lineVerticale, InvestingTextView txtError, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dialogContainer = dialogContainer;
        this.edText = edText;
        this.groupCancelButton = groupCancelButton;
        this.line = line;
        this.lineVerticale = lineVerticale;
        this.txtError = txtError;
        this.txtTitle = txtTitle;
    }

    /**
     * Each step stores the ID it is about to look up in i, so on failure i names the first missing
     * child. For example, a layout lacking lineVerticale but holding every view before it reports
     * R.id.lineVerticale. The root is cast to MaterialCardView only in the final constructor call,
     * so a root of the wrong type surfaces as ClassCastException only when all nine children are
     * present.
     */
    public static DialogTradePasswordBinding bind(View view) {
        int i = R.id.btnCancel;
        Button button1 = (Button)view.findViewById(i);
        if (button1 != null) {
            i = R.id.btnOk;
            Button button2 = (Button)view.findViewById(i);
            if (button2 != null) {
                i = R.id.dialogContainer;
                ConstraintLayout constraintLayout = (ConstraintLayout)view.findViewById(i);
                if (constraintLayout != null) {
                    i = R.id.edText;
                    EditText editText = (EditText)view.findViewById(i);
                    if (editText != null) {
                        i = R.id.groupCancelButton;
                        Group group = (Group)view.findViewById(i);
                        if (group != null) {
                            i = R.id.line;
                            View view1 = view.findViewById(i);
                            if (view1 != null) {
                                i = R.id.lineVerticale;
                                View view2 = view.findViewById(i);
                                if (view2 != null) {
                                    i = R.id.txtError;
                                    InvestingTextView investingTextView1 = (InvestingTextView)view.findViewById(i);
                                    if (investingTextView1 != null) {
                                        i = R.id.txtTitle;
                                        InvestingTextView investingTextView2 = (InvestingTextView)view.findViewById(i);
                                        if (investingTextView2 != null)
                                            return new DialogTradePasswordBinding((MaterialCardView)view, button1, button2, constraintLayout, editText, group, view1, view2, investingTextView1, investingTextView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the ID left in i becomes the resource name in
        // the message.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Delegates with a null parent and no attachment, so the root gets no layout parameters from a
     * parent.
     */
    public static DialogTradePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added by hand only when attachToParent is true.
     * Passing true with a null parent throws NullPointerException at addView.
     */
    public static DialogTradePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.investing_dialog_trade_password, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
