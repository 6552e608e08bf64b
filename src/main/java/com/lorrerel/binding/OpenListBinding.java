/*
 * Binds a ConstraintLayout-rooted layout holding a box, a RecyclerView, a Placeholder and a title
 * text. bind casts the root, then resolves four ids in order, and the first null lookup jumps to
 * the error path with that id. Each instance it returns therefore has every field non-null, and
 * root and the private rootView refer to the same view.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class OpenListBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ConstraintLayout root;

   public final LinearLayout layoutBox;

   public final RecyclerView openList;

   public final Placeholder placeholder;

   public final TextView txtTitle;

   private OpenListBinding(ConstraintLayout rootView, ConstraintLayout root, LinearLayout layoutBox,
           RecyclerView openList, Placeholder placeholder, TextView txtTitle) {
       this.rootView = rootView;
       this.root = root;
       this.layoutBox = layoutBox;
       this.openList = openList;
       this.placeholder = placeholder;
       this.txtTitle = txtTitle;
   }

   public static OpenListBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           // Casting before the lookups means a root of another type throws ClassCastException at
           // once, before any id is checked.
           ConstraintLayout root = (ConstraintLayout) rootView;
           id = R.id.layoutBox;
           LinearLayout layoutBox = rootView.findViewById(id);
           if (layoutBox == null) {
               break missingId;
           }

           id = R.id.openList;
           RecyclerView openList = rootView.findViewById(id);
           if (openList == null) {
               break missingId;
           }

           id = R.id.placeholder;
           Placeholder placeholder = rootView.findViewById(id);
           if (placeholder == null) {
               break missingId;
           }

           id = R.id.txtTitle;
           TextView txtTitle = rootView.findViewById(id);
           if (txtTitle == null) {
               break missingId;
           }

           return new OpenListBinding((ConstraintLayout) rootView, root, layoutBox, openList, placeholder, txtTitle);
       }

       // For example, if both placeholder and txtTitle are absent, id still holds R.id.placeholder
       // when the block exits, so only that name appears in the message.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
