/*
 * Binds a layout whose root is a LinearLayout to a holder of an ImageButton, a RecyclerView, a
 * Placeholder, an InstrumentGroupView, a FrameLayout, a TextView and a plain divider-like View.
 * bind checks seven ids in order and throws on the first one missing. The root itself needs no
 * lookup and fills both rootView and rootContainer.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.InstrumentGroupView;
import com.lorrerel.view.customViews.Placeholder;

public final class FragmentIdeasBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton btnBack;

    /**
     * This is the same object as rootView and getRoot(). bind passes the cast root for both
     * arguments, so no separate view fills this role.
     */
    public final LinearLayout rootContainer;

    public final RecyclerView ideasList;

    /**
     * Held as a plain View with no narrower type, so any view class under id line9 is accepted.
     */
    public final View line9;

    public final Placeholder placeholder;

    public final InstrumentGroupView tabHost;

    public final FrameLayout toolbar;

    public final TextView titleView;

    private FragmentIdeasBinding(LinearLayout rootView, ImageButton btnBack, LinearLayout rootContainer, RecyclerView ideasList, View line9, Placeholder placeholder, InstrumentGroupView tabHost, FrameLayout toolbar, TextView titleView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rootContainer = rootContainer;
        this.ideasList = ideasList;
        this.line9 = line9;
        this.placeholder = placeholder;
        this.tabHost = tabHost;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentIdeasBinding bind(View view) {
        int i = R.id.btnBack;
        ImageButton imageButton = view.findViewById(i);
        if (imageButton != null) {
            // The cast sits after the btnBack check. A missing btnBack reports the missing-view
            // exception, but a present btnBack with a non-LinearLayout root throws
            // ClassCastException before the other six ids are tried.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.ideasList;
            RecyclerView recyclerView = view.findViewById(i);
            if (recyclerView != null) {
                View line9;
                i = R.id.line9;
                line9 = view.findViewById(i);
                if (line9 != null) {
                    Placeholder placeholder;
                    i = R.id.placeholder;
                    placeholder = view.findViewById(i);
                    if (placeholder != null) {
                        InstrumentGroupView instrumentGroupView;
                        i = R.id.tabHost;
                        instrumentGroupView = view.findViewById(i);
                        if (instrumentGroupView != null) {
                            FrameLayout frameLayout;
                            i = R.id.toolbar;
                            frameLayout = view.findViewById(i);
                            if (frameLayout != null) {
                                TextView textView;
                                // titleView is bound from id txtTitle, not from an id named
                                // titleView.
                                i = R.id.txtTitle;
                                textView = view.findViewById(i);
                                if (textView != null) {
                                    // linearLayout appears twice here, once as the root and once
                                    // as rootContainer. The remaining views follow the
                                    // constructor's parameter order.
                                    return new FragmentIdeasBinding(linearLayout, imageButton, linearLayout, recyclerView, line9, placeholder, instrumentGroupView, frameLayout, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
