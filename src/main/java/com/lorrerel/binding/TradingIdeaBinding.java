/*
 * Gives typed access to the fourteen child views of a trading idea card, an inflated layout whose
 * root is a MaterialCardView. inflate creates the card and passes its root to bind. bind resolves
 * each child id in a fixed order and leaves the block at the first one findViewById cannot find,
 * throwing a NullPointerException that names it. Only when all fourteen are found does it cast the
 * root and call the private constructor, so a returned binding never holds a null view.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorrerel.velocity.R;

public final class TradingIdeaBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Found by id container. Each field's lookup id appears in bind in the same order as the
     * fields are declared.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Looked up under imgAvatar and typed as ShapeableImageView, so a plain ImageView with that id
     * fails the assignment with ClassCastException.
     */
    @NonNull
    public final ShapeableImageView avatar;

    /**
     * Comes from id imgSide.
     */
    @NonNull
    public final ImageView sideImage;

    /**
     * Comes from id nameContainer and must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout nameContainer;

    @NonNull
    public final TextView commentText;

    /**
     * daysText, hoursText, minutesText and secondsText come from txtDays, txtHours, txtMinutes and
     * txtSeconds. Each is a separate TextView that has to be set on its own.
     */
    @NonNull
    public final TextView daysText;

    @NonNull
    public final TextView hoursText;

    /**
     * Bound from txtLifeTime, apart from the four unit fields.
     */
    @NonNull
    public final TextView lifeTimeText;

    @NonNull
    public final TextView minutesText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView secondsText;

    @NonNull
    public final TextView symbolNameText;

    /**
     * Uses id txtTitle, the same resource id QuoteInfoBinding and ThematicBinding look up; here
     * any TextView is accepted.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Bound from txtTradingSystem, the last id bind checks.
     */
    @NonNull
    public final TextView tradingSystemText;

    /**
     * Private, so the only caller is bind, and only after all fourteen lookups have passed.
     */
    private TradingIdeaBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout container,
            @NonNull ShapeableImageView avatar, @NonNull ImageView sideImage,
            @NonNull LinearLayout nameContainer, @NonNull TextView commentText,
            @NonNull TextView daysText, @NonNull TextView hoursText, @NonNull TextView lifeTimeText,
            @NonNull TextView minutesText, @NonNull TextView nameText, @NonNull TextView secondsText,
            @NonNull TextView symbolNameText, @NonNull TextView titleText,
            @NonNull TextView tradingSystemText) {
        this.rootView = rootView;
        this.container = container;
        this.avatar = avatar;
        this.sideImage = sideImage;
        this.nameContainer = nameContainer;
        this.commentText = commentText;
        this.daysText = daysText;
        this.hoursText = hoursText;
        this.lifeTimeText = lifeTimeText;
        this.minutesText = minutesText;
        this.nameText = nameText;
        this.secondsText = secondsText;
        this.symbolNameText = symbolNameText;
        this.titleText = titleText;
        this.tradingSystemText = tradingSystemText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TradingIdeaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the card itself comes back for bind. The parent only supplies
        // layout params, and attachToParent set to true needs it to be non-null.
        View root = inflater.inflate(R.layout.investing_element_trading_idea, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TradingIdeaBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // Checks follow field order: if txtComment and txtSeconds are both missing, the exception
        // names txtComment, and txtSeconds surfaces only on a later call once txtComment exists.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.imgAvatar;
            ShapeableImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.imgSide;
            ImageView sideImage = rootView.findViewById(id);
            if (sideImage == null) {
                break missingId;
            }

            id = R.id.nameContainer;
            LinearLayout nameContainer = rootView.findViewById(id);
            if (nameContainer == null) {
                break missingId;
            }

            id = R.id.txtComment;
            // Assigning to a TextView local adds a runtime cast, so a matching id on a view that
            // is not a TextView throws ClassCastException instead of breaking out.
            TextView commentText = rootView.findViewById(id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.txtDays;
            TextView daysText = rootView.findViewById(id);
            if (daysText == null) {
                break missingId;
            }

            id = R.id.txtHours;
            TextView hoursText = rootView.findViewById(id);
            if (hoursText == null) {
                break missingId;
            }

            id = R.id.txtLifeTime;
            TextView lifeTimeText = rootView.findViewById(id);
            if (lifeTimeText == null) {
                break missingId;
            }

            id = R.id.txtMinutes;
            TextView minutesText = rootView.findViewById(id);
            if (minutesText == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.txtSeconds;
            TextView secondsText = rootView.findViewById(id);
            if (secondsText == null) {
                break missingId;
            }

            id = R.id.txtSymbolName;
            TextView symbolNameText = rootView.findViewById(id);
            if (symbolNameText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.txtTradingSystem;
            TextView tradingSystemText = rootView.findViewById(id);
            if (tradingSystemText == null) {
                break missingId;
            }

            // The root cast comes after every lookup, so a root that is not a MaterialCardView
            // fails here with ClassCastException.
            return new TradingIdeaBinding((MaterialCardView) rootView, container, avatar, sideImage,
                    nameContainer, commentText, daysText, hoursText, lifeTimeText, minutesText,
                    nameText, secondsText, symbolNameText, titleText, tradingSystemText);
        }
        // Reached only through a break, with id still holding the failed lookup. getResourceName
        // turns it into package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
