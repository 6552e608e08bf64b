/*
 * Gives typed access to the views of a ConstraintLayout-rooted screen: a calendar button, a header
 * container and frame, a RecyclerView, a Placeholder, a ProgressBar, two InvestingTextView fields
 * and a title. bind looks up the nine ids one after another under the passed view and builds the
 * binding only if all of them exist. The first id that is absent is named in a
 * NullPointerException, and callers reach the root through getRoot, since rootView is private.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class OperationListBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ImageView btnCalendar;

   public final ConstraintLayout containerHeader;

   public final FrameLayout header;

   public final RecyclerView list;

   public final Placeholder placeholder;

   public final ProgressBar progressLoad;

   public final InvestingTextView txtOperationType;

   public final TextView txtTitle;

   public final InvestingTextView txtValue;

   /**
    * Private, so instances come only from bind, which has already checked each view argument for
    * null.
    */
   private OperationListBinding(ConstraintLayout rootView, ImageView btnCalendar,
           ConstraintLayout containerHeader, FrameLayout header, RecyclerView list,
           Placeholder placeholder, ProgressBar progressLoad, InvestingTextView txtOperationType,
           TextView txtTitle, InvestingTextView txtValue) {
       this.rootView = rootView;
       this.btnCalendar = btnCalendar;
       this.containerHeader = containerHeader;
       this.header = header;
       this.list = list;
       this.placeholder = placeholder;
       this.progressLoad = progressLoad;
       this.txtOperationType = txtOperationType;
       this.txtTitle = txtTitle;
       this.txtValue = txtValue;
   }

   public static OperationListBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           id = R.id.btnCalendar;
           ImageView btnCalendar = rootView.findViewById(id);
           if (btnCalendar == null) {
               break missingId;
           }

           id = R.id.containerHeader;
           ConstraintLayout containerHeader = rootView.findViewById(id);
           if (containerHeader == null) {
               break missingId;
           }

           id = R.id.header;
           FrameLayout header = rootView.findViewById(id);
           if (header == null) {
               break missingId;
           }

           id = R.id.list;
           RecyclerView list = rootView.findViewById(id);
           if (list == null) {
               break missingId;
           }

           id = R.id.placeholder;
           Placeholder placeholder = rootView.findViewById(id);
           if (placeholder == null) {
               break missingId;
           }

           id = R.id.progressLoad;
           ProgressBar progressLoad = rootView.findViewById(id);
           if (progressLoad == null) {
               break missingId;
           }

           id = R.id.txtOperationType;
           // findViewById is generic, so the result is cast to InvestingTextView on assignment; a
           // view with this id but of another class fails with ClassCastException, not with the
           // missing-view error.
           InvestingTextView txtOperationType = rootView.findViewById(id);
           if (txtOperationType == null) {
               break missingId;
           }

           id = R.id.txtTitle;
           TextView txtTitle = rootView.findViewById(id);
           if (txtTitle == null) {
               break missingId;
           }

           id = R.id.txtValue;
           InvestingTextView txtValue = rootView.findViewById(id);
           if (txtValue == null) {
               break missingId;
           }

           // The root cast is done last, after all nine lookups, unlike the bindings that cast it
           // first; a root that is not a ConstraintLayout therefore throws ClassCastException only
           // once every child has been found.
           return new OperationListBinding((ConstraintLayout) rootView, btnCalendar, containerHeader, header, list, placeholder, progressLoad, txtOperationType, txtTitle, txtValue);
       }

       // With progressLoad missing, for example, id holds R.id.progressLoad here, and
       // getResourceName turns it into the package:type/name form that follows the fixed prefix in
       // the message.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
