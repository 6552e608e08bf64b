package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.ui.chart.linearChart.InvestingMiniChart;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.ShadowLayout;

/**
 * View binding of layout investing_element_chart_period, written from its callers (the fields they read).
 */
public final class InvestingElementChartPeriodBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView attachmentFileButton;
    public final ShapeableImageView avatarImage;
    public final InvestingAlertButton btnSendOrder;
    public final InvestingMiniChart chart;
    public final FrameLayout containerBtnMore;
    public final MaterialCardView containerTips;
    public final TextView description;
    public final NumberInputText edQuantity;
    public final Group groupAccount;
    public final Group groupLeverage;
    public final TextView limitPrice;
    public final ImageButton moreInfoButton;
    public final TextView nameText;
    public final Placeholder placeholder;
    public final ProgressBar progressAttachmentFile;
    public final ProgressBar progressScreenFile;
    public final ImageView screenFileButton;
    public final ShadowLayout shadow1;
    public final ShadowLayout shadow2;
    public final ImageView sideImage;
    public final TextView spAccount;
    public final TextView spLeverage;
    public final TextView stopLossPnL;
    public final TextView stopLossText;
    public final TextView stopLossTitle;
    public final InvestingTextView symbolName;
    public final CustomTabView tabPeriods;
    public final TextView takeProfitPnL;
    public final TextView takeProfitText;
    public final TextView titleText;
    public final TextView tradingSystem;
    public final TextView txtAttachmentTitle;
    public final TextView txtScreenTitle;
    public final TextView typeAttachmentFile;
    public final TextView typeScreenFile;

    private InvestingElementChartPeriodBinding(LinearLayout rootView, ImageView attachmentFileButton, ShapeableImageView avatarImage, InvestingAlertButton btnSendOrder, InvestingMiniChart chart, FrameLayout containerBtnMore, MaterialCardView containerTips, TextView description, NumberInputText edQuantity, Group groupAccount, Group groupLeverage, TextView limitPrice, ImageButton moreInfoButton, TextView nameText, Placeholder placeholder, ProgressBar progressAttachmentFile, ProgressBar progressScreenFile, ImageView screenFileButton, ShadowLayout shadow1, ShadowLayout shadow2, ImageView sideImage, TextView spAccount, TextView spLeverage, TextView stopLossPnL, TextView stopLossText, TextView stopLossTitle, InvestingTextView symbolName, CustomTabView tabPeriods, TextView takeProfitPnL, TextView takeProfitText, TextView titleText, TextView tradingSystem, TextView txtAttachmentTitle, TextView txtScreenTitle, TextView typeAttachmentFile, TextView typeScreenFile) {
        this.rootView = rootView;
        this.attachmentFileButton = attachmentFileButton;
        this.avatarImage = avatarImage;
        this.btnSendOrder = btnSendOrder;
        this.chart = chart;
        this.containerBtnMore = containerBtnMore;
        this.containerTips = containerTips;
        this.description = description;
        this.edQuantity = edQuantity;
        this.groupAccount = groupAccount;
        this.groupLeverage = groupLeverage;
        this.limitPrice = limitPrice;
        this.moreInfoButton = moreInfoButton;
        this.nameText = nameText;
        this.placeholder = placeholder;
        this.progressAttachmentFile = progressAttachmentFile;
        this.progressScreenFile = progressScreenFile;
        this.screenFileButton = screenFileButton;
        this.shadow1 = shadow1;
        this.shadow2 = shadow2;
        this.sideImage = sideImage;
        this.spAccount = spAccount;
        this.spLeverage = spLeverage;
        this.stopLossPnL = stopLossPnL;
        this.stopLossText = stopLossText;
        this.stopLossTitle = stopLossTitle;
        this.symbolName = symbolName;
        this.tabPeriods = tabPeriods;
        this.takeProfitPnL = takeProfitPnL;
        this.takeProfitText = takeProfitText;
        this.titleText = titleText;
        this.tradingSystem = tradingSystem;
        this.txtAttachmentTitle = txtAttachmentTitle;
        this.txtScreenTitle = txtScreenTitle;
        this.typeAttachmentFile = typeAttachmentFile;
        this.typeScreenFile = typeScreenFile;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingElementChartPeriodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvestingElementChartPeriodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_chart_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingElementChartPeriodBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.attachmentFileButton;
            ImageView attachmentFileButton = rootView.findViewById(id);
            if (attachmentFileButton == null) {
                break missingId;
            }
            id = R.id.avatarImage;
            ShapeableImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.btnSendOrder;
            InvestingAlertButton btnSendOrder = rootView.findViewById(id);
            if (btnSendOrder == null) {
                break missingId;
            }
            id = R.id.chart;
            InvestingMiniChart chart = rootView.findViewById(id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.containerBtnMore;
            FrameLayout containerBtnMore = rootView.findViewById(id);
            if (containerBtnMore == null) {
                break missingId;
            }
            id = R.id.containerTips;
            MaterialCardView containerTips = rootView.findViewById(id);
            if (containerTips == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }
            id = R.id.edQuantity;
            NumberInputText edQuantity = rootView.findViewById(id);
            if (edQuantity == null) {
                break missingId;
            }
            id = R.id.groupAccount;
            Group groupAccount = rootView.findViewById(id);
            if (groupAccount == null) {
                break missingId;
            }
            id = R.id.groupLeverage;
            Group groupLeverage = rootView.findViewById(id);
            if (groupLeverage == null) {
                break missingId;
            }
            id = R.id.limitPrice;
            TextView limitPrice = rootView.findViewById(id);
            if (limitPrice == null) {
                break missingId;
            }
            id = R.id.moreInfoButton;
            ImageButton moreInfoButton = rootView.findViewById(id);
            if (moreInfoButton == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.progressAttachmentFile;
            ProgressBar progressAttachmentFile = rootView.findViewById(id);
            if (progressAttachmentFile == null) {
                break missingId;
            }
            id = R.id.progressScreenFile;
            ProgressBar progressScreenFile = rootView.findViewById(id);
            if (progressScreenFile == null) {
                break missingId;
            }
            id = R.id.screenFileButton;
            ImageView screenFileButton = rootView.findViewById(id);
            if (screenFileButton == null) {
                break missingId;
            }
            id = R.id.shadow1;
            ShadowLayout shadow1 = rootView.findViewById(id);
            if (shadow1 == null) {
                break missingId;
            }
            id = R.id.shadow2;
            ShadowLayout shadow2 = rootView.findViewById(id);
            if (shadow2 == null) {
                break missingId;
            }
            id = R.id.sideImage;
            ImageView sideImage = rootView.findViewById(id);
            if (sideImage == null) {
                break missingId;
            }
            id = R.id.spAccount;
            TextView spAccount = rootView.findViewById(id);
            if (spAccount == null) {
                break missingId;
            }
            id = R.id.spLeverage;
            TextView spLeverage = rootView.findViewById(id);
            if (spLeverage == null) {
                break missingId;
            }
            id = R.id.stopLossPnL;
            TextView stopLossPnL = rootView.findViewById(id);
            if (stopLossPnL == null) {
                break missingId;
            }
            id = R.id.stopLossText;
            TextView stopLossText = rootView.findViewById(id);
            if (stopLossText == null) {
                break missingId;
            }
            id = R.id.stopLossTitle;
            TextView stopLossTitle = rootView.findViewById(id);
            if (stopLossTitle == null) {
                break missingId;
            }
            id = R.id.symbolName;
            InvestingTextView symbolName = rootView.findViewById(id);
            if (symbolName == null) {
                break missingId;
            }
            id = R.id.tabPeriods;
            CustomTabView tabPeriods = rootView.findViewById(id);
            if (tabPeriods == null) {
                break missingId;
            }
            id = R.id.takeProfitPnL;
            TextView takeProfitPnL = rootView.findViewById(id);
            if (takeProfitPnL == null) {
                break missingId;
            }
            id = R.id.takeProfitText;
            TextView takeProfitText = rootView.findViewById(id);
            if (takeProfitText == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tradingSystem;
            TextView tradingSystem = rootView.findViewById(id);
            if (tradingSystem == null) {
                break missingId;
            }
            id = R.id.txtAttachmentTitle;
            TextView txtAttachmentTitle = rootView.findViewById(id);
            if (txtAttachmentTitle == null) {
                break missingId;
            }
            id = R.id.txtScreenTitle;
            TextView txtScreenTitle = rootView.findViewById(id);
            if (txtScreenTitle == null) {
                break missingId;
            }
            id = R.id.typeAttachmentFile;
            TextView typeAttachmentFile = rootView.findViewById(id);
            if (typeAttachmentFile == null) {
                break missingId;
            }
            id = R.id.typeScreenFile;
            TextView typeScreenFile = rootView.findViewById(id);
            if (typeScreenFile == null) {
                break missingId;
            }
            return new InvestingElementChartPeriodBinding((LinearLayout) rootView, attachmentFileButton, avatarImage, btnSendOrder, chart, containerBtnMore, containerTips, description, edQuantity, groupAccount, groupLeverage, limitPrice, moreInfoButton, nameText, placeholder, progressAttachmentFile, progressScreenFile, screenFileButton, shadow1, shadow2, sideImage, spAccount, spLeverage, stopLossPnL, stopLossText, stopLossTitle, symbolName, tabPeriods, takeProfitPnL, takeProfitText, titleText, tradingSystem, txtAttachmentTitle, txtScreenTitle, typeAttachmentFile, typeScreenFile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
