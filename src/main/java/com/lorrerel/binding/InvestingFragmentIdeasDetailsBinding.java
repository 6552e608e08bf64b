/*
 * Wraps an already inflated layout whose root is a FrameLayout and exposes that root plus 48 views
 * found by ID as typed final fields. The static bind method is the only way to get an instance: it
 * runs 48 findViewById lookups in a fixed nested order, writing each target ID into a local before
 * its lookup so that the first null result can be reported by resource name in one
 * NullPointerException at the end. After the fifth lookup it also casts the root itself. Once
 * every lookup succeeds, it passes that cast root twice, along with the 48 found views, to the
 * private constructor, which only stores them. getRoot then returns the stored root, so the layout
 * must be inflated before bind is called, and the fields never change for the binding's lifetime.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.ui.chart.linearChart.InvestingLinearChart;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.ShadowLayout;

/**
 * Holds typed references to the views of one order-ticket layout, looked up once in bind. The
 * constructor is private, so instances come only from bind. bind returns only after every lookup
 * is non-null, so no public field of an instance is ever null.
 */
public final class InvestingFragmentIdeasDetailsBinding implements ViewBinding {
    /**
     * getRoot returns this. It is the same object as rootLayout, because bind passes the one cast
     * root view for both parameters.
     */
    private final FrameLayout rootView;
    /**
     * Filled from the view with ID btnAttachmentFile. The field name and the layout ID differ, so
     * search by ID when renaming or removing the view in the layout.
     */
    public final ImageView attachmentFileButton;
    /**
     * Filled from ID btnMoreInfo. The cast in bind is to ImageButton, which is narrower than
     * ImageView, so a plain ImageView under that ID throws ClassCastException. The two
     * neighbouring image fields accept any ImageView.
     */
    public final ImageButton moreInfoButton;
    /**
     * Filled from ID btnScreenFile. It is cast to plain ImageView, so any ImageView subclass
     * carrying that ID is accepted.
     */
    public final ImageView screenFileButton;
    /**
     * Same name as its layout ID. It is the fourth lookup in bind, and the layout must declare
     * InvestingAlertButton or a subclass of it under that ID.
     */
    public final InvestingAlertButton btnSendOrder;
    /**
     * Filled from ID chart, the fifth and last lookup made before the root is cast. A missing
     * chart is therefore reported as a missing view even when the root also has the wrong class.
     */
    public final InvestingLinearChart chart;

    /**
     * This is not a child lookup. bind sets it to the root view itself, cast to FrameLayout, so it
     * always aliases rootView. If the layout root becomes a different class, that cast throws.
     */
    public final FrameLayout rootLayout;

    /**
     * Filled from ID containerBtnMore.
     */
    public final FrameLayout containerBtnMore;
    /**
     * Filled from ID containerDataSource. It is looked up after the root cast, so if the root is
     * not a FrameLayout, this lookup never runs.
     */
    public final FrameLayout containerDataSource;
    /**
     * Filled from ID containerTips. It is cast to MaterialCardView, so the layout's card must be
     * that class or a subclass of it.
     */
    public final MaterialCardView containerTips;
    /**
     * Filled from ID edQuantity.
     */
    public final NumberInputText edQuantity;
    /**
     * These are ConstraintLayout Groups. A change to a Group's visibility is applied to every view
     * the group references, so setting one of those views' visibility directly can be overridden
     * by the group.
     */
    public final Group groupAccount;
    /**
     * Filled from ID groupLeverage. Like groupAccount, it is found through findViewById as an
     * ordinary view, so the Group element must carry this ID inside the root's tree or bind
     * throws.
     */
    public final Group groupLeverage;
    /**
     * Filled from ID imgAvatar.
     */
    public final ShapeableImageView avatarImage;
    /**
     * Filled from ID imgSide. The cast is to plain ImageView, so any ImageView subclass under that
     * ID is accepted.
     */
    public final ImageView sideImage;
    /**
     * Filled from ID line1. It is typed as plain View, and bind does not cast it, so any view
     * class can carry that ID.
     */
    public final View topSeparator;
    /**
     * Filled from ID nameContainer. The cast requires a LinearLayout or a subclass of it.
     */
    public final LinearLayout nameContainer;
    /**
     * Filled from ID placeholder. Its lookup comes after nameContainer and before the three
     * progress bars, and that order decides which ID is reported when several views are absent.
     */
    public final Placeholder placeholder;
    /**
     * Filled from ID progressAttachmentFile. The three ProgressBar fields are looked up one after
     * another in the order they are declared here, so if all three are absent, only
     * progressAttachmentFile is named in the exception.
     */
    public final ProgressBar progressAttachmentFile;
    /**
     * Filled from ID progressScreenFile, the second of the three ProgressBar lookups.
     */
    public final ProgressBar progressScreenFile;
    /**
     * Filled from ID progressSymbolLoad. Like the other two, any ProgressBar subclass under that
     * ID is accepted.
     */
    public final ProgressBar progressSymbolLoad;
    /**
     * Filled from ID shadow1. shadow1 and shadow2 share a type and are looked up back to back, so
     * only their IDs tell them apart.
     */
    public final ShadowLayout shadow1;
    public final ShadowLayout shadow2;
    /**
     * Filled from ID spAccount. Only a TextView cast is applied, so a view of any TextView
     * subclass is accepted there.
     */
    public final TextView spAccount;
    public final TextView spLeverage;
    /**
     * Filled from ID tabPeriods and cast to CustomTabView. It is the one non-TextView lookup
     * between the two sp fields and the long run of TextView lookups that follows.
     */
    public final CustomTabView tabPeriods;
    public final TextView txtAccount;
    public final TextView txtAttachmentTitle;
    /**
     * Filled from ID txtDescription. The field drops the txt prefix that txtDescriptionTitle
     * keeps, so the two are easy to mix up when editing the layout.
     */
    public final TextView description;
    public final TextView txtDescriptionTitle;
    public final TextView txtLeverage;
    /**
     * Filled from ID txtLimitPrice, not from an ID named limitPrice.
     */
    public final TextView limitPrice;
    public final TextView txtLimitPriceTitle;
    /**
     * Filled from ID txtName.
     */
    public final TextView nameText;
    public final TextView txtParameters;
    public final TextView txtQuantity;
    public final TextView txtScreenTitle;
    /**
     * Filled from ID txtStopLoss. stopLossPnL and stopLossTitle come in the same way from
     * txtStopLossPnL and txtStopLossTitle.
     */
    public final TextView stopLossText;
    public final TextView stopLossPnL;
    public final TextView stopLossTitle;
    /**
     * Filled from ID txtSymbolName.
     */
    public final TextView symbolName;
    /**
     * Filled from ID txtTakeProfit. takeProfitPnL comes from txtTakeProfitPnL, while
     * txtTakeProfitTitle keeps its ID as its name.
     */
    public final TextView takeProfitText;
    public final TextView takeProfitPnL;
    public final TextView txtTakeProfitTitle;
    public final TextView txtTips;
    /**
     * Filled from ID txtTitle.
     */
    public final TextView titleText;
    /**
     * Filled from ID txtTradingSystem.
     */
    public final TextView tradingSystem;
    /**
     * Filled from ID typeAttachmentFile, one of the last three lookups. If several views are
     * absent, any earlier missing ID is reported instead of this one.
     */
    public final TextView typeAttachmentFile;
    /**
     * Filled from ID typeScreenFile, the 47th lookup, made just before vertical.
     */
    public final TextView typeScreenFile;
    /**
     * A Guideline is never drawn. It only serves as an anchor for constraints on other views.
     */
    public final Guideline vertical;

    /**
     * Arguments are matched by position, not by name, and about half of them are TextView. If two
     * same-typed arguments are swapped in the call at the end of bind, it still compiles but fills
     * the wrong fields. Keep this parameter list and that call in the same order.
     */
    private InvestingFragmentIdeasDetailsBinding(FrameLayout rootView, ImageView attachmentFileButton,
                                ImageButton moreInfoButton, ImageView screenFileButton,
                                InvestingAlertButton btnSendOrder, InvestingLinearChart chart,
                                FrameLayout rootLayout, FrameLayout containerBtnMore,
                                FrameLayout containerDataSource, MaterialCardView containerTips,
                                NumberInputText edQuantity, Group groupAccount,
                                Group groupLeverage, ShapeableImageView avatarImage,
                                ImageView sideImage, View topSeparator, LinearLayout nameContainer,
                                Placeholder placeholder, ProgressBar progressAttachmentFile,
                                ProgressBar progressScreenFile, ProgressBar progressSymbolLoad,
                                ShadowLayout shadow1, ShadowLayout shadow2,
                                TextView spAccount, TextView spLeverage, CustomTabView tabPeriods,
                                TextView txtAccount, TextView txtAttachmentTitle,
                                TextView description, TextView txtDescriptionTitle,
                                TextView txtLeverage, TextView limitPrice,
                                TextView txtLimitPriceTitle, TextView nameText,
                                TextView txtParameters, TextView txtQuantity,
                                TextView txtScreenTitle, TextView stopLossText,
                                TextView stopLossPnL, TextView stopLossTitle,
                                TextView symbolName, TextView takeProfitText,
                                TextView takeProfitPnL, TextView txtTakeProfitTitle,
                                TextView txtTips, TextView titleText,
                                TextView tradingSystem, TextView typeAttachmentFile,
                                TextView typeScreenFile, Guideline vertical) {
        // Nothing here checks for null. The non-null guarantee on the fields comes entirely from
        // bind's checks.
        this.rootView = rootView;
        // Each parameter is stored once into a final field. The constructor makes no lookups or
        // casts, so a wrongly ordered argument list in bind cannot be detected here.
        this.attachmentFileButton = attachmentFileButton;
        this.moreInfoButton = moreInfoButton;
        this.screenFileButton = screenFileButton;
        this.btnSendOrder = btnSendOrder;
        this.chart = chart;
        // bind passes rootLayout for both this and rootView, so changes made through either field
        // act on the one root view.
        this.rootLayout = rootLayout;
        this.containerBtnMore = containerBtnMore;
        this.containerDataSource = containerDataSource;
        this.containerTips = containerTips;
        this.edQuantity = edQuantity;
        this.groupAccount = groupAccount;
        this.groupLeverage = groupLeverage;
        this.avatarImage = avatarImage;
        this.sideImage = sideImage;
        // topSeparator keeps the uncast View found under line1, so a caller that needs a more
        // specific class must cast it.
        this.topSeparator = topSeparator;
        this.nameContainer = nameContainer;
        this.placeholder = placeholder;
        this.progressAttachmentFile = progressAttachmentFile;
        this.progressScreenFile = progressScreenFile;
        this.progressSymbolLoad = progressSymbolLoad;
        this.shadow1 = shadow1;
        this.shadow2 = shadow2;
        this.spAccount = spAccount;
        this.spLeverage = spLeverage;
        this.tabPeriods = tabPeriods;
        this.txtAccount = txtAccount;
        this.txtAttachmentTitle = txtAttachmentTitle;
        // description receives the view found under txtDescription.
        this.description = description;
        this.txtDescriptionTitle = txtDescriptionTitle;
        this.txtLeverage = txtLeverage;
        this.limitPrice = limitPrice;
        this.txtLimitPriceTitle = txtLimitPriceTitle;
        // nameText receives the view found under txtName.
        this.nameText = nameText;
        this.txtParameters = txtParameters;
        this.txtQuantity = txtQuantity;
        this.txtScreenTitle = txtScreenTitle;
        this.stopLossText = stopLossText;
        this.stopLossPnL = stopLossPnL;
        this.stopLossTitle = stopLossTitle;
        this.symbolName = symbolName;
        this.takeProfitText = takeProfitText;
        this.takeProfitPnL = takeProfitPnL;
        this.txtTakeProfitTitle = txtTakeProfitTitle;
        this.txtTips = txtTips;
        this.titleText = titleText;
        this.tradingSystem = tradingSystem;
        this.typeAttachmentFile = typeAttachmentFile;
        this.typeScreenFile = typeScreenFile;
        // vertical is the last parameter and the last field, matching the last lookup in bind.
        this.vertical = vertical;
    }

    /**
     * Wraps the views of an already inflated order-ticket layout. rootView must be that layout's
     * root and a FrameLayout. findViewById searches rootView and its whole subtree, so if an ID
     * appears more than once, only one of those views is bound. Fails with NullPointerException
     * naming the first missing ID. Fails with ClassCastException if a found view, or the root, is
     * not of the class cast to here.
     */
    public static InvestingFragmentIdeasDetailsBinding bind(View rootView) {
        // i must hold the ID of the lookup in progress, so it is assigned before every
        // findViewById call. The throw at the end reads it to name the missing view. The start
        // value is the first ID looked up.
        int i = R.id.btnAttachmentFile;

        // Lookups run in a fixed order and stop at the first null. If several views are absent,
        // only the first one in this order is reported.
        ImageView btnAttachmentFile = (ImageView) rootView.findViewById(R.id.btnAttachmentFile);
        // Casting a null result does not throw in Java, so a missing btnAttachmentFile reaches
        // this check as null. Because i still holds its start value, the final throw then names
        // btnAttachmentFile.
        if (btnAttachmentFile != null) {
            // i moves to the next ID before that ID is searched. If these two statements were
            // swapped, a null from btnMoreInfo would be reported under btnAttachmentFile.
            i = R.id.btnMoreInfo;
            // A plain ImageView carrying this ID throws ClassCastException here instead of being
            // bound, because the cast is to the narrower ImageButton.
            ImageButton moreInfoButton = (ImageButton) rootView.findViewById(R.id.btnMoreInfo);
            if (moreInfoButton != null) {
                i = R.id.btnScreenFile;
                ImageView screenFileButton = (ImageView) rootView.findViewById(R.id.btnScreenFile);
                if (screenFileButton != null) {
                    i = R.id.btnSendOrder;
                    // Custom classes such as InvestingAlertButton, InvestingLinearChart,
                    // NumberInputText, Placeholder, ShadowLayout and CustomTabView are cast
                    // directly. The layout must declare these classes or subclasses of them; any
                    // other class throws ClassCastException, not the NullPointerException below.
                    InvestingAlertButton btnSendOrder = (InvestingAlertButton) rootView.findViewById(R.id.btnSendOrder);
                    if (btnSendOrder != null) {
                        // For example, with btnSendOrder absent, i already equals
                        // R.id.btnSendOrder, the test above fails, and control drops out of every
                        // enclosing block to the throw, which names btnSendOrder.
                        i = R.id.chart;
                        InvestingLinearChart chart = (InvestingLinearChart) rootView.findViewById(R.id.chart);
                        if (chart != null) {
                            // The root is cast only after the first five lookups succeed. If one
                            // of those five is missing, the NullPointerException is thrown before
                            // a wrong root class can be seen. i is not updated here because the
                            // root is not searched for, so a ClassCastException from this cast
                            // carries no view ID.
                            FrameLayout rootLayout = (FrameLayout) rootView;
                            // i is set only after the root cast, so it still holds R.id.chart
                            // while that cast runs. It is read only if a later lookup returns
                            // null.
                            i = R.id.containerBtnMore;
                            // From here on the root is known to be a FrameLayout. The remaining 43
                            // lookups still search through rootView, the uncast parameter.
                            FrameLayout containerBtnMore = (FrameLayout) rootView.findViewById(R.id.containerBtnMore);
                            if (containerBtnMore != null) {
                                i = R.id.containerDataSource;
                                FrameLayout containerDataSource = (FrameLayout) rootView.findViewById(R.id.containerDataSource);
                                if (containerDataSource != null) {
                                    i = R.id.containerTips;
                                    MaterialCardView containerTips = (MaterialCardView) rootView.findViewById(R.id.containerTips);
                                    if (containerTips != null) {
                                        i = R.id.edQuantity;
                                        // NumberInputText is cast directly, so a view of another
                                        // class under edQuantity throws ClassCastException here,
                                        // after the eight earlier lookups and the root cast have
                                        // already succeeded.
                                        NumberInputText edQuantity = (NumberInputText) rootView.findViewById(R.id.edQuantity);
                                        if (edQuantity != null) {
                                            i = R.id.groupAccount;
                                            // Group is a ConstraintLayout helper class, but
                                            // findViewById finds it like any other view, so the
                                            // Group must carry this ID inside the root's tree.
                                            Group groupAccount = (Group) rootView.findViewById(R.id.groupAccount);
                                            if (groupAccount != null) {
                                                i = R.id.groupLeverage;
                                                Group groupLeverage = (Group) rootView.findViewById(R.id.groupLeverage);
                                                if (groupLeverage != null) {
                                                    i = R.id.imgAvatar;
                                                    // The local is named after the layout ID imgAvatar,
                                                    // while the field it reaches is avatarImage. Only
                                                    // its position in the constructor call links the
                                                    // two.
                                                    ShapeableImageView imgAvatar = (ShapeableImageView) rootView.findViewById(R.id.imgAvatar);
                                                    if (imgAvatar != null) {
                                                        i = R.id.imgSide;
                                                        ImageView sideImage = (ImageView) rootView.findViewById(R.id.imgSide);
                                                        if (sideImage != null) {
                                                            i = R.id.line1;
                                                            // No cast on this lookup, unlike the others. A
                                                            // missing line1 is still reported by ID.
                                                            View line1 = rootView.findViewById(R.id.line1);
                                                            // line1 is checked for null like the others, but
                                                            // because it was never cast, a view of any class
                                                            // with this ID passes.
                                                            if (line1 != null) {
                                                                i = R.id.nameContainer;
                                                                LinearLayout nameContainer = (LinearLayout) rootView.findViewById(R.id.nameContainer);
                                                                if (nameContainer != null) {
                                                                    i = R.id.placeholder;
                                                                    Placeholder placeholder = (Placeholder) rootView.findViewById(R.id.placeholder);
                                                                    if (placeholder != null) {
                                                                        i = R.id.progressAttachmentFile;
                                                                        ProgressBar progressAttachmentFile = (ProgressBar) rootView.findViewById(R.id.progressAttachmentFile);
                                                                        if (progressAttachmentFile != null) {
                                                                            i = R.id.progressScreenFile;
                                                                            ProgressBar progressScreenFile = (ProgressBar) rootView.findViewById(R.id.progressScreenFile);
                                                                            if (progressScreenFile != null) {
                                                                                i = R.id.progressSymbolLoad;
                                                                                ProgressBar progressSymbolLoad = (ProgressBar) rootView.findViewById(R.id.progressSymbolLoad);
                                                                                if (progressSymbolLoad != null) {
                                                                                    i = R.id.shadow1;
                                                                                    ShadowLayout shadow1 = (ShadowLayout) rootView.findViewById(R.id.shadow1);
                                                                                    if (shadow1 != null) {
                                                                                        i = R.id.shadow2;
                                                                                        ShadowLayout shadow2 = (ShadowLayout) rootView.findViewById(R.id.shadow2);
                                                                                        if (shadow2 != null) {
                                                                                            i = R.id.spAccount;
                                                                                            TextView spAccount = (TextView) rootView.findViewById(R.id.spAccount);
                                                                                            if (spAccount != null) {
                                                                                                i = R.id.spLeverage;
                                                                                                TextView spLeverage = (TextView) rootView.findViewById(R.id.spLeverage);
                                                                                                if (spLeverage != null) {
                                                                                                    i = R.id.tabPeriods;
                                                                                                    CustomTabView tabPeriods = (CustomTabView) rootView.findViewById(R.id.tabPeriods);
                                                                                                    if (tabPeriods != null) {
                                                                                                        i = R.id.txtAccount;
                                                                                                        // This lookup starts a run of 23 consecutive
                                                                                                        // TextView lookups, each guarded in the same way.
                                                                                                        // Only the final Guideline follows them.
                                                                                                        TextView txtAccount = (TextView) rootView.findViewById(R.id.txtAccount);
                                                                                                        if (txtAccount != null) {
                                                                                                            i = R.id.txtAttachmentTitle;
                                                                                                            TextView txtAttachmentTitle = (TextView) rootView.findViewById(R.id.txtAttachmentTitle);
                                                                                                            if (txtAttachmentTitle != null) {
                                                                                                                i = R.id.txtDescription;
                                                                                                                // The local takes the field name description, while
                                                                                                                // the ID is txtDescription. An error for it still
                                                                                                                // reads txtDescription, because i holds the ID, not
                                                                                                                // the local's name.
                                                                                                                TextView description = (TextView) rootView.findViewById(R.id.txtDescription);
                                                                                                                if (description != null) {
                                                                                                                    i = R.id.txtDescriptionTitle;
                                                                                                                    TextView txtDescriptionTitle = (TextView) rootView.findViewById(R.id.txtDescriptionTitle);
                                                                                                                    if (txtDescriptionTitle != null) {
                                                                                                                        i = R.id.txtLeverage;
                                                                                                                        TextView txtLeverage = (TextView) rootView.findViewById(R.id.txtLeverage);
                                                                                                                        if (txtLeverage != null) {
                                                                                                                            i = R.id.txtLimitPrice;
                                                                                                                            // limitPrice is found under txtLimitPrice, so an
                                                                                                                            // error for it names txtLimitPrice.
                                                                                                                            TextView limitPrice = (TextView) rootView.findViewById(R.id.txtLimitPrice);
                                                                                                                            if (limitPrice != null) {
                                                                                                                                i = R.id.txtLimitPriceTitle;
                                                                                                                                TextView txtLimitPriceTitle = (TextView) rootView.findViewById(R.id.txtLimitPriceTitle);
                                                                                                                                if (txtLimitPriceTitle != null) {
                                                                                                                                    i = R.id.txtName;
                                                                                                                                    TextView nameText = (TextView) rootView.findViewById(R.id.txtName);
                                                                                                                                    if (nameText != null) {
                                                                                                                                        i = R.id.txtParameters;
                                                                                                                                        TextView txtParameters = (TextView) rootView.findViewById(R.id.txtParameters);
                                                                                                                                        if (txtParameters != null) {
                                                                                                                                            i = R.id.txtQuantity;
                                                                                                                                            TextView txtQuantity = (TextView) rootView.findViewById(R.id.txtQuantity);
                                                                                                                                            if (txtQuantity != null) {
                                                                                                                                                i = R.id.txtScreenTitle;
                                                                                                                                                TextView txtScreenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
                                                                                                                                                if (txtScreenTitle != null) {
                                                                                                                                                    i = R.id.txtStopLoss;
                                                                                                                                                    // stopLossText, stopLossPnL and stopLossTitle are
                                                                                                                                                    // all TextView. Swapping any two of them in the
                                                                                                                                                    // final call still compiles but mislabels the
                                                                                                                                                    // fields.
                                                                                                                                                    TextView stopLossText = (TextView) rootView.findViewById(R.id.txtStopLoss);
                                                                                                                                                    if (stopLossText != null) {
                                                                                                                                                        i = R.id.txtStopLossPnL;
                                                                                                                                                        TextView stopLossPnL = (TextView) rootView.findViewById(R.id.txtStopLossPnL);
                                                                                                                                                        if (stopLossPnL != null) {
                                                                                                                                                            i = R.id.txtStopLossTitle;
                                                                                                                                                            TextView stopLossTitle = (TextView) rootView.findViewById(R.id.txtStopLossTitle);
                                                                                                                                                            if (stopLossTitle != null) {
                                                                                                                                                                i = R.id.txtSymbolName;
                                                                                                                                                                TextView symbolName = (TextView) rootView.findViewById(R.id.txtSymbolName);
                                                                                                                                                                if (symbolName != null) {
                                                                                                                                                                    i = R.id.txtTakeProfit;
                                                                                                                                                                    TextView takeProfitText = (TextView) rootView.findViewById(R.id.txtTakeProfit);
                                                                                                                                                                    if (takeProfitText != null) {
                                                                                                                                                                        i = R.id.txtTakeProfitPnL;
                                                                                                                                                                        TextView takeProfitPnL = (TextView) rootView.findViewById(R.id.txtTakeProfitPnL);
                                                                                                                                                                        if (takeProfitPnL != null) {
                                                                                                                                                                            i = R.id.txtTakeProfitTitle;
                                                                                                                                                                            TextView txtTakeProfitTitle = (TextView) rootView.findViewById(R.id.txtTakeProfitTitle);
                                                                                                                                                                            if (txtTakeProfitTitle != null) {
                                                                                                                                                                                i = R.id.txtTips;
                                                                                                                                                                                TextView txtTips = (TextView) rootView.findViewById(R.id.txtTips);
                                                                                                                                                                                // For example, if txtTips is absent, i was set to
                                                                                                                                                                                // R.id.txtTips just above, this check fails, and the
                                                                                                                                                                                // 42 views already found are dropped without a
                                                                                                                                                                                // binding ever being built.
                                                                                                                                                                                if (txtTips != null) {
                                                                                                                                                                                    i = R.id.txtTitle;
                                                                                                                                                                                    TextView titleText = (TextView) rootView.findViewById(R.id.txtTitle);
                                                                                                                                                                                    if (titleText != null) {
                                                                                                                                                                                        i = R.id.txtTradingSystem;
                                                                                                                                                                                        TextView tradingSystem = (TextView) rootView.findViewById(R.id.txtTradingSystem);
                                                                                                                                                                                        if (tradingSystem != null) {
                                                                                                                                                                                            i = R.id.typeAttachmentFile;
                                                                                                                                                                                            TextView typeAttachmentFile = (TextView) rootView.findViewById(R.id.typeAttachmentFile);
                                                                                                                                                                                            if (typeAttachmentFile != null) {
                                                                                                                                                                                                i = R.id.typeScreenFile;
                                                                                                                                                                                                TextView typeScreenFile = (TextView) rootView.findViewById(R.id.typeScreenFile);
                                                                                                                                                                                                if (typeScreenFile != null) {
                                                                                                                                                                                                    i = R.id.vertical;
                                                                                                                                                                                                    // Guideline is cast directly. This is the 48th and
                                                                                                                                                                                                    // last lookup, and its success is the only path to
                                                                                                                                                                                                    // the constructor.
                                                                                                                                                                                                    Guideline vertical = (Guideline) rootView.findViewById(R.id.vertical);
                                                                                                                                                                                                    if (vertical != null) {
                                                                                                                                                                                                        // Reached only when all 48 lookups returned
                                                                                                                                                                                                        // non-null. rootLayout is passed twice: first as the
                                                                                                                                                                                                        // binding root, then as the rootLayout field.
                                                                                                                                                                                                        // Several local names follow layout IDs rather than
                                                                                                                                                                                                        // field names, so only position decides which field
                                                                                                                                                                                                        // each view lands in.
                                                                                                                                                                                                        return new InvestingFragmentIdeasDetailsBinding(rootLayout, btnAttachmentFile, moreInfoButton, screenFileButton, btnSendOrder, chart, rootLayout, containerBtnMore, containerDataSource, containerTips, edQuantity, groupAccount, groupLeverage, imgAvatar, sideImage, line1, nameContainer, placeholder, progressAttachmentFile, progressScreenFile, progressSymbolLoad, shadow1, shadow2, spAccount, spLeverage, tabPeriods, txtAccount, txtAttachmentTitle, description, txtDescriptionTitle, txtLeverage, limitPrice, txtLimitPriceTitle, nameText, txtParameters, txtQuantity, txtScreenTitle, stopLossText, stopLossPnL, stopLossTitle, symbolName, takeProfitText, takeProfitPnL, txtTakeProfitTitle, txtTips, titleText, tradingSystem, typeAttachmentFile, typeScreenFile, vertical);
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then holds that lookup's ID. getResourceName
        // returns the package-qualified name, so a missing txtTips gives a message ending in
        // "id/txtTips".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Returns the exact view passed to bind, typed as FrameLayout.
     */
    @Override
    public FrameLayout getRoot() {
        // rootView was assigned from the same cast root as rootLayout, so getRoot() == rootLayout
        // holds for every instance built by bind.
        return this.rootView;
    }
}
