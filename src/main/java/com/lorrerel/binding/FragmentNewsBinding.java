/*
 * Exposes the required child views of an already inflated tree, whose root is a LinearLayout, as
 * typed final fields. The static bind method looks each child up by id in a fixed order. At the
 * first child it cannot find, it throws a NullPointerException that names that id. When every
 * child is found, it hands them to the private constructor, which only stores them. The root
 * serves both as getRoot's result and as the public containerRoot field.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NewsFeedView;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class FragmentNewsBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final ImageButton btnCalendar;

   public final LinearLayout containerRoot;

   public final View line9;

   public final RecyclerView newsList;

   public final Placeholder placeholder;

   public final NewsFeedView tabHost;

   public final FrameLayout toolbar;

   public final TextView txtTitle;

   /**
    * Private, so bind is the only way to build an instance; each reference is stored as given,
    * with no checks.
    */
   private FragmentNewsBinding(LinearLayout rootView, ImageButton btnCalendar,
           LinearLayout containerRoot, View line9, RecyclerView newsList, Placeholder placeholder,
           NewsFeedView tabHost, FrameLayout toolbar, TextView txtTitle) {
       this.rootView = rootView;
       this.btnCalendar = btnCalendar;
       this.containerRoot = containerRoot;
       this.line9 = line9;
       this.newsList = newsList;
       this.placeholder = placeholder;
       this.tabHost = tabHost;
       this.toolbar = toolbar;
       this.txtTitle = txtTitle;
   }

   public static FragmentNewsBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           id = R.id.btnCalendar;
           ImageButton btnCalendar = rootView.findViewById(id);
           if (btnCalendar == null) {
               break missingId;
           }

           // The root itself becomes containerRoot, so no lookup is made for it. The cast runs
           // after the btnCalendar check, so a root that is not a LinearLayout throws
           // ClassCastException here, but only when btnCalendar was found.
           LinearLayout containerRoot = (LinearLayout) rootView;
           id = R.id.line9;
           View line9 = rootView.findViewById(id);
           if (line9 == null) {
               break missingId;
           }

           id = R.id.newsList;
           RecyclerView newsList = rootView.findViewById(id);
           if (newsList == null) {
               break missingId;
           }

           id = R.id.placeholder;
           Placeholder placeholder = rootView.findViewById(id);
           if (placeholder == null) {
               break missingId;
           }

           id = R.id.tabHost;
           NewsFeedView tabHost = rootView.findViewById(id);
           if (tabHost == null) {
               break missingId;
           }

           id = R.id.toolbar;
           FrameLayout toolbar = rootView.findViewById(id);
           if (toolbar == null) {
               break missingId;
           }

           id = R.id.txtTitle;
           TextView txtTitle = rootView.findViewById(id);
           if (txtTitle == null) {
               break missingId;
           }

           return new FragmentNewsBinding((LinearLayout) rootView, btnCalendar, containerRoot, line9, newsList, placeholder, tabHost, toolbar, txtTitle);
       }

       // getResourceName gives the failing id's full name in the form package:type/entry, so the
       // message points at the exact view that was absent.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
