/*
 * Holds typed references to the views of a LinearLayout-rooted layout, including a nested section
 * wrapped by WarningBinding. bind looks up five ids in a fixed order under the root and stops at
 * the first one that is absent, reporting it by resource name. Only when all five are found does
 * it build the instance, whose fields are then final.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class MoreListBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final WarningBinding includeHeader;

   public final View line4;

   public final RecyclerView moreList;

   public final TextView moreTitleView;

   public final FrameLayout toolbar;

   private MoreListBinding(LinearLayout rootView, WarningBinding includeHeader, View line4,
           RecyclerView moreList, TextView moreTitleView, FrameLayout toolbar) {
       this.rootView = rootView;
       this.includeHeader = includeHeader;
       this.line4 = line4;
       this.moreList = moreList;
       this.moreTitleView = moreTitleView;
       this.toolbar = toolbar;
   }

   public static MoreListBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           id = R.id.include;
           View include = rootView.findViewById(id);
           if (include == null) {
               break missingId;
           }
           // The included view is handed to WarningBinding.bind as soon as it is found, before the
           // remaining ids are checked, so that call runs even when a later lookup fails.
           WarningBinding binding_includeHeader = WarningBinding.bind(include);

           id = R.id.line4;
           View line4 = rootView.findViewById(id);
           if (line4 == null) {
               break missingId;
           }

           id = R.id.moreList;
           RecyclerView moreList = rootView.findViewById(id);
           if (moreList == null) {
               break missingId;
           }

           id = R.id.moreTitleView;
           TextView moreTitleView = rootView.findViewById(id);
           if (moreTitleView == null) {
               break missingId;
           }

           id = R.id.toolbar;
           FrameLayout toolbar = rootView.findViewById(id);
           if (toolbar == null) {
               break missingId;
           }

           // The LinearLayout cast comes only after every lookup succeeds, so a wrong root type
           // surfaces here as ClassCastException, not as the missing-view error.
           return new MoreListBinding((LinearLayout) rootView, binding_includeHeader, line4, moreList, moreTitleView, toolbar);
       }

       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
