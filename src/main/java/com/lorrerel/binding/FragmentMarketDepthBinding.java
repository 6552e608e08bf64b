/*
 * Binds a CoordinatorLayout root to fourteen views found by id and to two nested bindings built
 * from included layouts. bind searches the ids in a fixed order. For each include it first finds
 * the include's root view, then hands that view to the nested binding's own bind, so the nested
 * object is built from that subtree. The first null lookup breaks out of the labelled block to an
 * exception naming the id. The private constructor is called only when all lookups and both nested
 * binds complete, and getRoot returns the original root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentMarketDepthBinding implements ViewBinding {
   private final CoordinatorLayout rootView;

   public final ImageButton btnBack;

   public final ImageButton btnCreateOrder;

   public final ConstraintLayout container;

   public final FrameLayout containerDataSource;

   public final LinearLayout containerHeader;

   /**
    * Holds the binding object for the included layout, not the included view, so code reaches that
    * layout's views through this binding.
    */
   public final MarketOperationMenuBinding includeSimpleOEInMarketDepth;

   public final SymbolHeaderBinding includeSymbolInfo;

   public final TextView lblAsksPrice;

   public final TextView lblAsksSize;

   public final TextView lblBidsPrice;

   public final TextView lblBidsSize;

   public final View line9;

   public final RecyclerView list;

   public final LinearLayout listTitle;

   public final ConstraintLayout toolbar;

   public final TextView txtTitle;

   private FragmentMarketDepthBinding(CoordinatorLayout rootView, ImageButton btnBack,
           ImageButton btnCreateOrder, ConstraintLayout container, FrameLayout containerDataSource,
           LinearLayout containerHeader, MarketOperationMenuBinding includeSimpleOEInMarketDepth,
           SymbolHeaderBinding includeSymbolInfo, TextView lblAsksPrice, TextView lblAsksSize,
           TextView lblBidsPrice, TextView lblBidsSize, View line9, RecyclerView list,
           LinearLayout listTitle, ConstraintLayout toolbar, TextView txtTitle) {
       this.rootView = rootView;
       this.btnBack = btnBack;
       this.btnCreateOrder = btnCreateOrder;
       this.container = container;
       this.containerDataSource = containerDataSource;
       this.containerHeader = containerHeader;
       this.includeSimpleOEInMarketDepth = includeSimpleOEInMarketDepth;
       this.includeSymbolInfo = includeSymbolInfo;
       this.lblAsksPrice = lblAsksPrice;
       this.lblAsksSize = lblAsksSize;
       this.lblBidsPrice = lblBidsPrice;
       this.lblBidsSize = lblBidsSize;
       this.line9 = line9;
       this.list = list;
       this.listTitle = listTitle;
       this.toolbar = toolbar;
       this.txtTitle = txtTitle;
   }

   public static FragmentMarketDepthBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           id = R.id.btnBack;
           ImageButton btnBack = rootView.findViewById(id);
           if (btnBack == null) {
               break missingId;
           }

           id = R.id.btnCreateOrder;
           ImageButton btnCreateOrder = rootView.findViewById(id);
           if (btnCreateOrder == null) {
               break missingId;
           }

           id = R.id.container;
           ConstraintLayout container = rootView.findViewById(id);
           if (container == null) {
               break missingId;
           }

           id = R.id.containerDataSource;
           FrameLayout containerDataSource = rootView.findViewById(id);
           if (containerDataSource == null) {
               break missingId;
           }

           id = R.id.containerHeader;
           LinearLayout containerHeader = rootView.findViewById(id);
           if (containerHeader == null) {
               break missingId;
           }

           // The include is first located as a plain View in this root; this null check covers
           // only the include's root, not the views inside it.
           id = R.id.includeSimpleOEInMarketDepth;
           View includeSimpleOEInMarketDepth = rootView.findViewById(id);
           if (includeSimpleOEInMarketDepth == null) {
               break missingId;
           }
           // The nested bind receives only the include's root view; any exception it throws is not
           // caught here, so it leaves this method at once, skips every lookup below, and bypasses
           // the labelled block's error path.
           MarketOperationMenuBinding binding_includeSimpleOEInMarketDepth = MarketOperationMenuBinding.bind(includeSimpleOEInMarketDepth);

           id = R.id.includeSymbolInfo;
           View includeSymbolInfo = rootView.findViewById(id);
           if (includeSymbolInfo == null) {
               break missingId;
           }
           // As above, a failure inside SymbolHeaderBinding.bind ends this bind before lblAsksPrice
           // is looked up.
           SymbolHeaderBinding binding_includeSymbolInfo = SymbolHeaderBinding.bind(includeSymbolInfo);

           id = R.id.lblAsksPrice;
           TextView lblAsksPrice = rootView.findViewById(id);
           if (lblAsksPrice == null) {
               break missingId;
           }

           id = R.id.lblAsksSize;
           TextView lblAsksSize = rootView.findViewById(id);
           if (lblAsksSize == null) {
               break missingId;
           }

           id = R.id.lblBidsPrice;
           TextView lblBidsPrice = rootView.findViewById(id);
           if (lblBidsPrice == null) {
               break missingId;
           }

           id = R.id.lblBidsSize;
           TextView lblBidsSize = rootView.findViewById(id);
           if (lblBidsSize == null) {
               break missingId;
           }

           id = R.id.line9;
           View line9 = rootView.findViewById(id);
           if (line9 == null) {
               break missingId;
           }

           id = R.id.list;
           RecyclerView list = rootView.findViewById(id);
           if (list == null) {
               break missingId;
           }

           id = R.id.listTitle;
           LinearLayout listTitle = rootView.findViewById(id);
           if (listTitle == null) {
               break missingId;
           }

           // findViewById searches the whole tree under the root, including both included
           // subtrees, and returns the first match of its depth-first search, so an id that also
           // occurs inside an include resolves to whichever match comes first.
           id = R.id.toolbar;
           ConstraintLayout toolbar = rootView.findViewById(id);
           if (toolbar == null) {
               break missingId;
           }

           id = R.id.txtTitle;
           TextView txtTitle = rootView.findViewById(id);
           if (txtTitle == null) {
               break missingId;
           }

           // The two binding objects, not the include views found above, are stored. The cast
           // throws ClassCastException if the root is not a CoordinatorLayout, and that can happen
           // only after every lookup has succeeded.
           return new FragmentMarketDepthBinding((CoordinatorLayout) rootView, btnBack, btnCreateOrder, container, containerDataSource, containerHeader, binding_includeSimpleOEInMarketDepth, binding_includeSymbolInfo, lblAsksPrice, lblAsksSize, lblBidsPrice, lblBidsSize, line9, list, listTitle, toolbar, txtTitle);
       }

       // Example: if every view through the first include resolves but no view has
       // R.id.includeSymbolInfo, id holds that value and the message is "Missing required view
       // with ID: " followed by a name such as "<package>:id/includeSymbolInfo".
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
