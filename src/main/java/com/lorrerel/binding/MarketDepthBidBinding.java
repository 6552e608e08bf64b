/*
 * Wraps one row inflated from the element_market_depth_bid layout: a LinearLayout root with an
 * order image, a size container and four text views. inflate creates the row and hands it to bind.
 * bind casts the root, resolves the six children in a fixed sequence, and either builds the
 * binding or throws a NullPointerException with the resource name of the first missing id. The
 * root is stored as both rootView and rootLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class MarketDepthBidBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Holds the same LinearLayout as rootView.
     */
    public final LinearLayout rootLayout;
    public final ImageView imgOrder;
    public final RelativeLayout sizeContainer;
    public final TextView txtBackground;
    public final TextView txtOrderType;
    public final TextView txtPrice;
    public final TextView txtSize;
    
    /**
     * Private; instances exist only through bind, once all six children have been found.
     */
    private MarketDepthBidBinding(final LinearLayout rootView, final LinearLayout rootLayout, final ImageView imgOrder, final RelativeLayout sizeContainer, final TextView txtBackground, final TextView txtOrderType, final TextView txtPrice, final TextView txtSize) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.imgOrder = imgOrder;
        this.sizeContainer = sizeContainer;
        this.txtBackground = txtBackground;
        this.txtOrderType = txtOrderType;
        this.txtPrice = txtPrice;
        this.txtSize = txtSize;
    }
    
    public static MarketDepthBidBinding bind(final View view) {
        // The root cast precedes every lookup, so a non-LinearLayout root throws
        // ClassCastException regardless of which children exist.
        final LinearLayout linearLayout = (LinearLayout)view;
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.imgOrder;
        // The sequence runs imgOrder, sizeContainer, txtBackground, txtOrderType, txtPrice, then
        // txtSize. A lookup runs only if all earlier ones succeeded.
        final ImageView imageView = (ImageView)view.findViewById(R.id.imgOrder);
        if (imageView != null) {
            id = R.id.sizeContainer;
            final RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.sizeContainer);
            if (relativeLayout != null) {
                id = R.id.txtBackground;
                final TextView textView = (TextView)view.findViewById(R.id.txtBackground);
                if (textView != null) {
                    id = R.id.txtOrderType;
                    final TextView textView2 = (TextView)view.findViewById(R.id.txtOrderType);
                    if (textView2 != null) {
                        id = R.id.txtPrice;
                        final TextView textView3 = (TextView)view.findViewById(R.id.txtPrice);
                        if (textView3 != null) {
                            id = R.id.txtSize;
                            final TextView textView4 = (TextView)view.findViewById(R.id.txtSize);
                            if (textView4 != null) {
                                // The same linearLayout is passed for rootView and rootLayout.
                                // Because four arguments are TextViews, reordering them would
                                // still compile but would bind the wrong views to the fields.
                                return new MarketDepthBidBinding(linearLayout, linearLayout, imageView, relativeLayout, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything up to txtOrderType is found and txtPrice is missing, id is
        // R.id.txtPrice and txtSize is never looked up.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static MarketDepthBidBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Apart from this layout resource, the code matches the ask binding in this package.
        final View inflate = layoutInflater.inflate(R.layout.element_market_depth_bid, viewGroup, false);
        // A true b needs a non-null viewGroup, and the row is attached before bind runs.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public LinearLayout getRoot() {
        // The LinearLayout cast at the start of bind.
        return this.rootView;
    }
}
