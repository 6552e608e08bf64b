/*
 * Collects eight required child views of a ConstraintLayout root, among them a search field, a
 * RecyclerView, a progress bar and three custom views, into final public fields. bind resolves
 * each id in turn with findViewById on the root, which can match the root itself or any of its
 * descendants. The first null result sends control past the labelled block to build an error that
 * names that id. Only when all eight are present does the private constructor run, and getRoot
 * later returns that same root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomEditText;
import com.lorrerel.view.customViews.InstrumentGroupView;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and there are no setters, so an instance keeps exactly the views found at
 * bind time.
 */
public final class FragmentLookupBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ImageButton btnBack;

   public final ImageButton btnFilter;

   public final CustomEditText edSearchView;

   public final RecyclerView instrumentList;

   public final Placeholder placeholder;

   public final ProgressBar progressLoad;

   public final InstrumentGroupView tabHost;

   public final LinearLayout toolbar;

   private FragmentLookupBinding(ConstraintLayout rootView, ImageButton btnBack,
           ImageButton btnFilter, CustomEditText edSearchView, RecyclerView instrumentList,
           Placeholder placeholder, ProgressBar progressLoad, InstrumentGroupView tabHost,
           LinearLayout toolbar) {
       this.rootView = rootView;
       this.btnBack = btnBack;
       this.btnFilter = btnFilter;
       this.edSearchView = edSearchView;
       this.instrumentList = instrumentList;
       this.placeholder = placeholder;
       this.progressLoad = progressLoad;
       this.tabHost = tabHost;
       this.toolbar = toolbar;
   }

   /**
    * Throws NullPointerException for a missing view and ClassCastException if the root is not a
    * ConstraintLayout; a view whose id matches but whose class does not fit the declared local
    * type also fails with ClassCastException when the generic findViewById result is assigned.
    */
   public static FragmentLookupBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           id = R.id.btnBack;
           ImageButton btnBack = rootView.findViewById(id);
           if (btnBack == null) {
               break missingId;
           }

           id = R.id.btnFilter;
           ImageButton btnFilter = rootView.findViewById(id);
           if (btnFilter == null) {
               break missingId;
           }

           id = R.id.edSearchView;
           CustomEditText edSearchView = rootView.findViewById(id);
           if (edSearchView == null) {
               break missingId;
           }

           id = R.id.instrumentList;
           RecyclerView instrumentList = rootView.findViewById(id);
           if (instrumentList == null) {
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

           id = R.id.tabHost;
           InstrumentGroupView tabHost = rootView.findViewById(id);
           if (tabHost == null) {
               break missingId;
           }

           id = R.id.toolbar;
           LinearLayout toolbar = rootView.findViewById(id);
           if (toolbar == null) {
               break missingId;
           }

           // Every local passed here has been checked non-null above, which lets callers use the
           // public fields without null checks.
           return new FragmentLookupBinding((ConstraintLayout) rootView, btnBack, btnFilter, edSearchView, instrumentList, placeholder, progressLoad, tabHost, toolbar);
       }

       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
