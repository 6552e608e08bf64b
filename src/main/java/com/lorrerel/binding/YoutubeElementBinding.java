/*
 * Creates or wraps one list element whose ConstraintLayout root holds a rounded channel logo,
 * status and video-screen images, and channel name, time and title texts. inflate builds the view
 * tree from the layout resource and passes it to bind. bind resolves the six child ids in order
 * and throws on the first one missing, so every field of a returned binding is set. root and
 * rootView are the same object.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.RoundedImageView;
import androidx.viewbinding.ViewBinding;

public final class YoutubeElementBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ConstraintLayout root;

   public final RoundedImageView imgChannelLogo;

   public final ImageView imgStatus;

   public final ImageView imgVideoScreen;

   public final TextView txtChannelName;

   public final TextView txtTime;

   public final TextView txtTitle;

   private YoutubeElementBinding(ConstraintLayout rootView, ConstraintLayout root,
           RoundedImageView imgChannelLogo, ImageView imgStatus, ImageView imgVideoScreen,
           TextView txtChannelName, TextView txtTime, TextView txtTitle) {
       this.rootView = rootView;
       this.root = root;
       this.imgChannelLogo = imgChannelLogo;
       this.imgStatus = imgStatus;
       this.imgVideoScreen = imgVideoScreen;
       this.txtChannelName = txtChannelName;
       this.txtTime = txtTime;
       this.txtTitle = txtTitle;
   }

   public static YoutubeElementBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
       // Inflating with attachToRoot false still lets the parent supply layout params, while
       // adding the view is left to the explicit addView below; when attachToParent is true,
       // parent must not be null.
       View root = inflater.inflate(R.layout.active_trading_element_youtube, parent, false);
       if (attachToParent) {
           parent.addView(root);
       }
       // bind runs after addView, so a missing child id throws only after the view has already
       // been attached to parent.
       return bind(root);
   }

   public static YoutubeElementBinding bind(View rootView) {
       // A missing view leaves the block with its id for the error below.
       int id;
       missingId: {
           // The cast happens before the child lookups, so a root of another type fails with
           // ClassCastException first.
           ConstraintLayout root = (ConstraintLayout) rootView;
           id = R.id.imgChannelLogo;
           RoundedImageView imgChannelLogo = rootView.findViewById(id);
           if (imgChannelLogo == null) {
               break missingId;
           }

           id = R.id.imgStatus;
           ImageView imgStatus = rootView.findViewById(id);
           if (imgStatus == null) {
               break missingId;
           }

           id = R.id.imgVideoScreen;
           ImageView imgVideoScreen = rootView.findViewById(id);
           if (imgVideoScreen == null) {
               break missingId;
           }

           id = R.id.txtChannelName;
           TextView txtChannelName = rootView.findViewById(id);
           if (txtChannelName == null) {
               break missingId;
           }

           id = R.id.txtTime;
           TextView txtTime = rootView.findViewById(id);
           if (txtTime == null) {
               break missingId;
           }

           id = R.id.txtTitle;
           TextView txtTitle = rootView.findViewById(id);
           if (txtTitle == null) {
               break missingId;
           }

           return new YoutubeElementBinding((ConstraintLayout) rootView, root, imgChannelLogo, imgStatus, imgVideoScreen, txtChannelName, txtTime, txtTitle);
       }

       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Returns the same view that was given to bind, typed as a ConstraintLayout; it is also
    * reachable through the public root field.
    */
   public ConstraintLayout getRoot() {
       return rootView;
   }

}
