/*
 * Binds a large ConstraintLayout-rooted screen holding a chart, a ScrollView, a quantity input,
 * several Groups, a Barrier, progress bars, buttons and many TextViews. bind looks up each
 * required child by id inside one labeled block. The first null leaves the block with a break, so
 * a single throw names that id, and only a full set of views reaches the constructor. Five extra
 * TextViews are instead looked up in the constructor without checks and may be null.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.NumberInputText;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.RoundedImageView;
import com.lorrerel.view.main.chart.proChart.IndependentChart;

public final class FragmentIdeasDetailsBinding implements ViewBinding {
  /**
   * This is the same instance as containerBasicInfo, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aggregationTypeList;

  /**
   * A ConstraintLayout Barrier positions itself from the views it references in the layout. This
   * class only holds the reference and sets nothing on it.
   */
  @NonNull
  public final Barrier barrierAttachment;

  /**
   * btnAttachmentFile and btnScreenFile are typed TextView, not Button, so only TextView methods
   * are available on them without a further cast.
   */
  @NonNull
  public final TextView btnAttachmentFile;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMoreInfo;

  @NonNull
  public final TextView btnScreenFile;

  @NonNull
  public final CustomAlertButton btnSendOrder;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final IndependentChart chartView;

  /**
   * This view is never found by id. bind casts the root and passes it here, so it is the same
   * object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout containerBasicInfo;

  @NonNull
  public final FrameLayout containerBtnMore;

  @NonNull
  public final FrameLayout containerDataSource;

  @NonNull
  public final ScrollView containerScroll;

  @NonNull
  public final NumberInputText edQuantity;

  /**
   * groupAccount, groupAll, groupLeverage and groupProductType are ConstraintLayout Groups.
   * Changing a Group's visibility applies to every view it references, so hiding one Group can
   * hide several fields at once.
   */
  @NonNull
  public final Group groupAccount;

  @NonNull
  public final Group groupAll;

  @NonNull
  public final Group groupLeverage;

  @NonNull
  public final Group groupProductType;

  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final ImageView imgSide;

  /**
   * line1 to line5 are held as plain View, so bind accepts any view class under those ids and only
   * the null check can fail.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final ProgressBar progressAttachmentFile;

  @NonNull
  public final ProgressBar progressScreenFile;

  @NonNull
  public final ProgressBar progressSymbolLoad;

  @NonNull
  public final TextView spAccount;

  @NonNull
  public final TextView spLeverage;

  @NonNull
  public final TextView spProductType;

  @NonNull
  public final TextView txtAccount;

  @NonNull
  public final TextView txtAttachmentTitle;

  @NonNull
  public final TextView txtDays;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionTitle;

  @NonNull
  public final TextView txtHours;

  @NonNull
  public final TextView txtLeverage;

  @NonNull
  public final TextView txtLifeTime;

  @NonNull
  public final TextView txtLimitPrice;

  @NonNull
  public final TextView txtLimitPriceTitle;

  @NonNull
  public final TextView txtMinutes;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtProductType;

  @NonNull
  public final TextView txtQuantity;

  @NonNull
  public final TextView txtScreenTitle;

  @NonNull
  public final TextView txtSeconds;

  @NonNull
  public final TextView txtStopLoss;

  @NonNull
  public final TextView txtStopLossPnL;

  @NonNull
  public final TextView txtStopLossTitle;

  @NonNull
  public final TextView txtSymbolName;

  @NonNull
  public final TextView txtTakeProfit;

  @NonNull
  public final TextView txtTakeProfitPnL;

  @NonNull
  public final TextView txtTakeProfitTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTradingSystem;
    public final TextView txtSymbolDescription;
    public final TextView txtCreationDate;
    public final TextView txtSideName;
    public final TextView txtOrderTypeName;
    public final TextView txtValidity;

  /**
   * Only bind calls this private constructor, after every argument has been checked non-null. The
   * constructor validates nothing and stores each argument as given, except for the five unchecked
   * TextViews it finds on its own.
   */
  private FragmentIdeasDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aggregationTypeList, @NonNull Barrier barrierAttachment,
      @NonNull TextView btnAttachmentFile, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnMoreInfo, @NonNull TextView btnScreenFile,
      @NonNull CustomAlertButton btnSendOrder, @NonNull CardView cardView,
      @NonNull IndependentChart chartView, @NonNull ConstraintLayout containerBasicInfo,
      @NonNull FrameLayout containerBtnMore, @NonNull FrameLayout containerDataSource,
      @NonNull ScrollView containerScroll, @NonNull NumberInputText edQuantity,
      @NonNull Group groupAccount, @NonNull Group groupAll, @NonNull Group groupLeverage,
      @NonNull Group groupProductType, @NonNull RoundedImageView imgAvatar,
      @NonNull ImageView imgSide, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull Placeholder placeholder,
      @NonNull ProgressBar progressAttachmentFile, @NonNull ProgressBar progressScreenFile,
      @NonNull ProgressBar progressSymbolLoad, @NonNull TextView spAccount,
      @NonNull TextView spLeverage, @NonNull TextView spProductType, @NonNull TextView txtAccount,
      @NonNull TextView txtAttachmentTitle, @NonNull TextView txtDays,
      @NonNull TextView txtDescription, @NonNull TextView txtDescriptionTitle,
      @NonNull TextView txtHours, @NonNull TextView txtLeverage, @NonNull TextView txtLifeTime,
      @NonNull TextView txtLimitPrice, @NonNull TextView txtLimitPriceTitle,
      @NonNull TextView txtMinutes, @NonNull TextView txtName, @NonNull TextView txtProductType,
      @NonNull TextView txtQuantity, @NonNull TextView txtScreenTitle, @NonNull TextView txtSeconds,
      @NonNull TextView txtStopLoss, @NonNull TextView txtStopLossPnL,
      @NonNull TextView txtStopLossTitle, @NonNull TextView txtSymbolName,
      @NonNull TextView txtTakeProfit, @NonNull TextView txtTakeProfitPnL,
      @NonNull TextView txtTakeProfitTitle, @NonNull TextView txtTitle,
      @NonNull TextView txtTradingSystem) {
    this.rootView = rootView;
        // rootView here is the parameter, which shadows the field, so these lookups search the
        // same root bind received. A missing id leaves the field null rather than throwing.
        this.txtSymbolDescription = rootView.findViewById(R.id.txtSymbolDescription);
        this.txtCreationDate = rootView.findViewById(R.id.txtCreationDate);
        this.txtSideName = rootView.findViewById(R.id.txtSideName);
        this.txtOrderTypeName = rootView.findViewById(R.id.txtOrderTypeName);
        this.txtValidity = rootView.findViewById(R.id.txtValidity);
    // Assignments are one-to-one by name. Many arguments share the type TextView, so swapping two
    // in the call from bind would compile yet attach the wrong views. Keep the argument list in
    // step with the parameter list.
    this.aggregationTypeList = aggregationTypeList;
    this.barrierAttachment = barrierAttachment;
    this.btnAttachmentFile = btnAttachmentFile;
    this.btnBack = btnBack;
    this.btnMoreInfo = btnMoreInfo;
    this.btnScreenFile = btnScreenFile;
    this.btnSendOrder = btnSendOrder;
    this.cardView = cardView;
    this.chartView = chartView;
    this.containerBasicInfo = containerBasicInfo;
    this.containerBtnMore = containerBtnMore;
    this.containerDataSource = containerDataSource;
    this.containerScroll = containerScroll;
    this.edQuantity = edQuantity;
    this.groupAccount = groupAccount;
    this.groupAll = groupAll;
    this.groupLeverage = groupLeverage;
    this.groupProductType = groupProductType;
    this.imgAvatar = imgAvatar;
    this.imgSide = imgSide;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.placeholder = placeholder;
    this.progressAttachmentFile = progressAttachmentFile;
    this.progressScreenFile = progressScreenFile;
    this.progressSymbolLoad = progressSymbolLoad;
    this.spAccount = spAccount;
    this.spLeverage = spLeverage;
    this.spProductType = spProductType;
    this.txtAccount = txtAccount;
    this.txtAttachmentTitle = txtAttachmentTitle;
    this.txtDays = txtDays;
    this.txtDescription = txtDescription;
    this.txtDescriptionTitle = txtDescriptionTitle;
    this.txtHours = txtHours;
    this.txtLeverage = txtLeverage;
    this.txtLifeTime = txtLifeTime;
    this.txtLimitPrice = txtLimitPrice;
    this.txtLimitPriceTitle = txtLimitPriceTitle;
    this.txtMinutes = txtMinutes;
    this.txtName = txtName;
    this.txtProductType = txtProductType;
    this.txtQuantity = txtQuantity;
    this.txtScreenTitle = txtScreenTitle;
    this.txtSeconds = txtSeconds;
    this.txtStopLoss = txtStopLoss;
    this.txtStopLossPnL = txtStopLossPnL;
    this.txtStopLossTitle = txtStopLossTitle;
    this.txtSymbolName = txtSymbolName;
    this.txtTakeProfit = txtTakeProfit;
    this.txtTakeProfitPnL = txtTakeProfitPnL;
    this.txtTakeProfitTitle = txtTakeProfitTitle;
    this.txtTitle = txtTitle;
    this.txtTradingSystem = txtTradingSystem;
  }

  /**
   * Returns the root stored at construction, which is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that already contains every required id.
   * Each findViewById searches rootView and its descendants. A null result jumps past the return
   * to the throw at the end, and the cast for containerBasicInfo throws ClassCastException for any
   * other root type.
   */
  @NonNull
  public static FragmentIdeasDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // The label lets any failing check leave the whole block with one break, so the shared
    // exception code after it is written once instead of at every lookup. The return at the
    // block's end is the only way out without throwing.
    missingId: {
      // Lookups follow the alphabetical order of the field names, and the first null stops the
      // rest. If both aggregationTypeList and txtTitle were absent, the break fires here and the
      // message names aggregationTypeList, leaving txtTitle unchecked.
      id = R.id.aggregationTypeList;
      RecyclerView aggregationTypeList = rootView.findViewById(id);
      if (aggregationTypeList == null) {
        break missingId;
      }

      id = R.id.barrierAttachment;
      Barrier barrierAttachment = rootView.findViewById(id);
      if (barrierAttachment == null) {
        break missingId;
      }

      id = R.id.btnAttachmentFile;
      TextView btnAttachmentFile = rootView.findViewById(id);
      if (btnAttachmentFile == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMoreInfo;
      ImageButton btnMoreInfo = rootView.findViewById(id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.btnScreenFile;
      TextView btnScreenFile = rootView.findViewById(id);
      if (btnScreenFile == null) {
        break missingId;
      }

      // findViewById is generic, so each assignment casts the found view to the declared class. If
      // the view under btnSendOrder is not a CustomAlertButton, a ClassCastException is thrown
      // instead of the missing-view exception. The same holds for IndependentChart,
      // NumberInputText, RoundedImageView and Placeholder below.
      id = R.id.btnSendOrder;
      CustomAlertButton btnSendOrder = rootView.findViewById(id);
      if (btnSendOrder == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chartView;
      IndependentChart chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, because containerBasicInfo is the root itself.
      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after the
      // nine earlier lookups have already succeeded.
      ConstraintLayout containerBasicInfo = (ConstraintLayout) rootView;

      id = R.id.containerBtnMore;
      FrameLayout containerBtnMore = rootView.findViewById(id);
      if (containerBtnMore == null) {
        break missingId;
      }

      id = R.id.containerDataSource;
      FrameLayout containerDataSource = rootView.findViewById(id);
      if (containerDataSource == null) {
        break missingId;
      }

      // The root has passed the ConstraintLayout cast by now and a ScrollView is not one, so a
      // found containerScroll is a descendant. Views nested inside it are still found by the later
      // lookups, since findViewById searches the whole subtree.
      id = R.id.containerScroll;
      ScrollView containerScroll = rootView.findViewById(id);
      if (containerScroll == null) {
        break missingId;
      }

      id = R.id.edQuantity;
      NumberInputText edQuantity = rootView.findViewById(id);
      if (edQuantity == null) {
        break missingId;
      }

      // Groups, like the Barrier, are checked as ordinary children. Removing one from the layout
      // fails binding just as removing a visible view would.
      id = R.id.groupAccount;
      Group groupAccount = rootView.findViewById(id);
      if (groupAccount == null) {
        break missingId;
      }

      id = R.id.groupAll;
      Group groupAll = rootView.findViewById(id);
      if (groupAll == null) {
        break missingId;
      }

      id = R.id.groupLeverage;
      Group groupLeverage = rootView.findViewById(id);
      if (groupLeverage == null) {
        break missingId;
      }

      id = R.id.groupProductType;
      Group groupProductType = rootView.findViewById(id);
      if (groupProductType == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      RoundedImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgSide;
      ImageView imgSide = rootView.findViewById(id);
      if (imgSide == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      // The three progress bars are required too. A layout without any one of them cannot be bound
      // by this class.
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

      id = R.id.progressSymbolLoad;
      ProgressBar progressSymbolLoad = rootView.findViewById(id);
      if (progressSymbolLoad == null) {
        break missingId;
      }

      // spAccount, spLeverage and spProductType are bound as TextView, so whatever view sits under
      // those ids must be a TextView or a subclass.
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

      id = R.id.spProductType;
      TextView spProductType = rootView.findViewById(id);
      if (spProductType == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      TextView txtAccount = rootView.findViewById(id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAttachmentTitle;
      TextView txtAttachmentTitle = rootView.findViewById(id);
      if (txtAttachmentTitle == null) {
        break missingId;
      }

      // txtDays, txtHours, txtMinutes and txtSeconds are separate required views. Dropping any
      // single one from the layout fails the whole bind.
      id = R.id.txtDays;
      TextView txtDays = rootView.findViewById(id);
      if (txtDays == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDescriptionTitle;
      TextView txtDescriptionTitle = rootView.findViewById(id);
      if (txtDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.txtHours;
      TextView txtHours = rootView.findViewById(id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtLeverage;
      TextView txtLeverage = rootView.findViewById(id);
      if (txtLeverage == null) {
        break missingId;
      }

      id = R.id.txtLifeTime;
      TextView txtLifeTime = rootView.findViewById(id);
      if (txtLifeTime == null) {
        break missingId;
      }

      id = R.id.txtLimitPrice;
      TextView txtLimitPrice = rootView.findViewById(id);
      if (txtLimitPrice == null) {
        break missingId;
      }

      id = R.id.txtLimitPriceTitle;
      TextView txtLimitPriceTitle = rootView.findViewById(id);
      if (txtLimitPriceTitle == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      TextView txtMinutes = rootView.findViewById(id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtProductType;
      TextView txtProductType = rootView.findViewById(id);
      if (txtProductType == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      TextView txtQuantity = rootView.findViewById(id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtScreenTitle;
      TextView txtScreenTitle = rootView.findViewById(id);
      if (txtScreenTitle == null) {
        break missingId;
      }

      id = R.id.txtSeconds;
      TextView txtSeconds = rootView.findViewById(id);
      if (txtSeconds == null) {
        break missingId;
      }

      id = R.id.txtStopLoss;
      TextView txtStopLoss = rootView.findViewById(id);
      if (txtStopLoss == null) {
        break missingId;
      }

      id = R.id.txtStopLossPnL;
      TextView txtStopLossPnL = rootView.findViewById(id);
      if (txtStopLossPnL == null) {
        break missingId;
      }

      id = R.id.txtStopLossTitle;
      TextView txtStopLossTitle = rootView.findViewById(id);
      if (txtStopLossTitle == null) {
        break missingId;
      }

      id = R.id.txtSymbolName;
      TextView txtSymbolName = rootView.findViewById(id);
      if (txtSymbolName == null) {
        break missingId;
      }

      id = R.id.txtTakeProfit;
      TextView txtTakeProfit = rootView.findViewById(id);
      if (txtTakeProfit == null) {
        break missingId;
      }

      id = R.id.txtTakeProfitPnL;
      TextView txtTakeProfitPnL = rootView.findViewById(id);
      if (txtTakeProfitPnL == null) {
        break missingId;
      }

      id = R.id.txtTakeProfitTitle;
      TextView txtTakeProfitTitle = rootView.findViewById(id);
      if (txtTakeProfitTitle == null) {
        break missingId;
      }

      // txtTitle and txtTradingSystem are the last checks. Passing them means every required id
      // was found, and control reaches the return.
      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTradingSystem;
      TextView txtTradingSystem = rootView.findViewById(id);
      if (txtTradingSystem == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list. rootView is cast again here,
      // which cannot fail, because the same cast already succeeded for containerBasicInfo.
      return new FragmentIdeasDetailsBinding((ConstraintLayout) rootView, aggregationTypeList,
          barrierAttachment, btnAttachmentFile, btnBack, btnMoreInfo, btnScreenFile, btnSendOrder,
          cardView, chartView, containerBasicInfo, containerBtnMore, containerDataSource,
          containerScroll, edQuantity, groupAccount, groupAll, groupLeverage, groupProductType,
          imgAvatar, imgSide, line1, line2, line3, line4, line5, placeholder, progressAttachmentFile,
          progressScreenFile, progressSymbolLoad, spAccount, spLeverage, spProductType, txtAccount,
          txtAttachmentTitle, txtDays, txtDescription, txtDescriptionTitle, txtHours, txtLeverage,
          txtLifeTime, txtLimitPrice, txtLimitPriceTitle, txtMinutes, txtName, txtProductType,
          txtQuantity, txtScreenTitle, txtSeconds, txtStopLoss, txtStopLossPnL, txtStopLossTitle,
          txtSymbolName, txtTakeProfit, txtTakeProfitPnL, txtTakeProfitTitle, txtTitle,
          txtTradingSystem);
    }
    // Reached only through break missingId, with id still holding the failed lookup's id.
    // getResourceName gives its package:type/name form, so a missing txtDays yields a message
    // ending in id/txtDays.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
