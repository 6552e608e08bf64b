/*
 * Wraps a ConstraintLayout root and the eleven child views it must contain, so callers reach them
 * through public final fields instead of repeated lookups. bind checks the ids in a fixed order,
 * nesting each lookup inside the success of the one before. It builds the instance only when all
 * eleven are found. getRoot hands back the same root passed to bind. Field names differ from the
 * ids that fill them; for example, doneButton comes from R.id.btnDone and textView from
 * R.id.txtText.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorrerel.investing.customView.InvestingSideCircle;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;

public final class SymbolInfoBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same View object given to bind,
     * cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton doneButton;
    public final InvestingSideCircle divider;
    public final ImageView symbolLogo;
    public final LinearLayout firstLinearLayout;
    public final LinearLayout secondLinearLayout;
    public final RecyclerView list;
    public final ShadowLayout shadowLayout;
    public final InvestingTextView infoText;
    public final InvestingTextView symbolName;
    public final TextView textView;
    public final InvestingTextView titleText;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private SymbolInfoBinding(@NonNull ConstraintLayout rootView,
                              @NonNull MaterialButton doneButton,
                              @NonNull InvestingSideCircle divider,
                              @NonNull ImageView symbolLogo,
                              @NonNull LinearLayout firstLinearLayout,
                              @NonNull LinearLayout secondLinearLayout,
                              @NonNull RecyclerView list,
                              @NonNull ShadowLayout shadowLayout,
                              @NonNull InvestingTextView infoText,
                              @NonNull InvestingTextView symbolName,
                              @NonNull TextView textView,
                              @NonNull InvestingTextView titleText) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.divider = divider;
        this.symbolLogo = symbolLogo;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.list = list;
        this.shadowLayout = shadowLayout;
        this.infoText = infoText;
        this.symbolName = symbolName;
        this.textView = textView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SymbolInfoBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup most recently attempted. When a lookup returns
        // null, the nesting falls straight through to the throw below with id still set, so the
        // message names exactly that view.
        int id;
        id = R.id.btnDone;
        // findViewById searches rootView and its descendants; a null result here means the layout
        // passed in lacks this button.
        MaterialButton btnDone = rootView.findViewById(id);
        // The chain stops at the first failure, so if both btnDone and txtTitle are absent, only
        // btnDone is reported.
        if (btnDone != null) {
            id = R.id.divider;
            InvestingSideCircle divider = rootView.findViewById(id);
            if (divider != null) {
                id = R.id.imgSymbolLogo;
                ImageView imgSymbolLogo = rootView.findViewById(id);
                if (imgSymbolLogo != null) {
                    id = R.id.linearLayout;
                    LinearLayout linearLayout = rootView.findViewById(id);

                    if (linearLayout != null) {
                        id = R.id.linearLayout2;
                        LinearLayout linearLayout2 = rootView.findViewById(id);

                        if (linearLayout2 != null) {
                            id = R.id.list;
                            RecyclerView list = rootView.findViewById(id);

                            if (list != null) {
                                id = R.id.shadow;
                                ShadowLayout shadow = rootView.findViewById(id);

                                if (shadow != null) {
                                    id = R.id.txtInfo;
                                    InvestingTextView txtInfo = rootView.findViewById(id);

                                    if (txtInfo != null) {
                                        id = R.id.txtSymbolName;
                                        InvestingTextView txtSymbolName = rootView.findViewById(id);

                                        if (txtSymbolName != null) {
                                            id = R.id.txtText;
                                            TextView txtText = rootView.findViewById(id);

                                            if (txtText != null) {
                                                id = R.id.txtTitle;
                                                InvestingTextView txtTitle = rootView.findViewById(id);

                                                if (txtTitle != null) {
                                                    // rootView is cast to ConstraintLayout only after
                                                    // every child is found, so a root of another type
                                                    // raises ClassCastException here instead of a
                                                    // missing-view error.
                                                    return new SymbolInfoBinding(
                                                            (ConstraintLayout) rootView,
                                                            btnDone,
                                                            divider,
                                                            imgSymbolLogo,
                                                            linearLayout,
                                                            linearLayout2,
                                                            list,
                                                            shadow,
                                                            txtInfo,
                                                            txtSymbolName,
                                                            txtText,
                                                            txtTitle
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored integer id
        // into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
