/*
 * Binds a ConstraintLayout root to ten views: nine found by id, including a slider box, a string
 * tab host and a placeholder, plus clRoot, which is the root itself. bind walks the ids in a fixed
 * order and leaves the labelled block at the first missing one, so its resource name can go into
 * the thrown exception. The private constructor runs only after every lookup succeeds, and getRoot
 * returns the root view passed to bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.TabHostString;
import com.lorrerel.view.customViews.sliderBox.SliderBox;
import androidx.viewbinding.ViewBinding;

public final class FragmentMarketConsensusBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ImageButton btnBack;

   /**
    * Refers to the same object as rootView, because bind assigns it from the root instead of
    * looking it up.
    */
   public final ConstraintLayout clRoot;

   public final ConstraintLayout containerSlider;

   public final View line10;

   public final View line9;

   public final RecyclerView lstItems;

   public final SliderBox modeSwitch;

   public final Placeholder placeholder;

   public final TabHostString tabLayout;

   public final FrameLayout toolbar;

   public final TextView txtTitle;

   private FragmentMarketConsensusBinding(ConstraintLayout rootView, ImageButton btnBack, ConstraintLayout clRoot,
           ConstraintLayout containerSlider, View line10, View line9, RecyclerView lstItems,
           SliderBox modeSwitch, Placeholder placeholder, TabHostString tabLayout,
           FrameLayout toolbar, TextView txtTitle) {
       this.rootView = rootView;
       this.btnBack = btnBack;
       this.clRoot = clRoot;
       this.containerSlider = containerSlider;
       this.line10 = line10;
       this.line9 = line9;
       this.lstItems = lstItems;
       this.modeSwitch = modeSwitch;
       this.placeholder = placeholder;
       this.tabLayout = tabLayout;
       this.toolbar = toolbar;
       this.txtTitle = txtTitle;
   }

   public static FragmentMarketConsensusBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           id = R.id.btnBack;
           ImageButton btnBack = rootView.findViewById(id);
           if (btnBack == null) {
               break missingId;
           }

           // No findViewById and no null check here: the root is reused directly, and id keeps
           // btnBack's value until the next assignment. The cast throws ClassCastException before
           // containerSlider is searched if the root is not a ConstraintLayout.
           ConstraintLayout clRoot = (ConstraintLayout) rootView;
           id = R.id.containerSlider;
           ConstraintLayout containerSlider = rootView.findViewById(id);
           if (containerSlider == null) {
               break missingId;
           }

           // line10 and line9 are fetched as plain View, so a view of any type with these ids
           // passes.
           id = R.id.line10;
           View line10 = rootView.findViewById(id);
           if (line10 == null) {
               break missingId;
           }

           id = R.id.line9;
           View line9 = rootView.findViewById(id);
           if (line9 == null) {
               break missingId;
           }

           id = R.id.lstItems;
           RecyclerView lstItems = rootView.findViewById(id);
           if (lstItems == null) {
               break missingId;
           }

           id = R.id.modeSwitch;
           SliderBox modeSwitch = rootView.findViewById(id);
           if (modeSwitch == null) {
               break missingId;
           }

           id = R.id.placeholder;
           Placeholder placeholder = rootView.findViewById(id);
           if (placeholder == null) {
               break missingId;
           }

           id = R.id.tabLayout;
           TabHostString tabLayout = rootView.findViewById(id);
           if (tabLayout == null) {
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

           // The root is passed twice, as rootView and as clRoot, so getRoot and clRoot give the
           // same object.
           return new FragmentMarketConsensusBinding((ConstraintLayout) rootView, btnBack, clRoot, containerSlider, line10, line9, lstItems, modeSwitch, placeholder, tabLayout, toolbar, txtTitle);
       }

       // Example: if btnBack, containerSlider, line10 and line9 resolve but lstItems does not, id
       // holds R.id.lstItems and the message ends with its full resource name, such as
       // "<package>:id/lstItems".
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
