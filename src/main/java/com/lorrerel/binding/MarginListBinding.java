/*
 * Wraps a FrameLayout-rooted view and holds a typed reference to its one RecyclerView, which bind
 * finds by id. The root is exposed both through getRoot and through the public root field, and the
 * two refer to the same object.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class MarginListBinding implements ViewBinding {
   private final FrameLayout rootView;

   public final FrameLayout root;

   public final RecyclerView marginList;

   private MarginListBinding(FrameLayout rootView, FrameLayout root, RecyclerView marginList) {
       this.rootView = rootView;
       this.root = root;
       this.marginList = marginList;
   }

   public static MarginListBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           // The cast runs before any lookup, so a root that is not a FrameLayout fails with
           // ClassCastException rather than with the missing-view error.
           FrameLayout root = (FrameLayout) rootView;
           id = R.id.marginList;
           RecyclerView marginList = rootView.findViewById(id);
           if (marginList == null) {
               break missingId;
           }

           return new MarginListBinding((FrameLayout) rootView, root, marginList);
       }

       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
