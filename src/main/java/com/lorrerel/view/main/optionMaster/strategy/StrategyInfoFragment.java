/*
 * Shows a dialog describing one Strategy. The companion's newInstance stores the strategy in the
 * arguments bundle, and onViewCreated reads it back, dismissing the dialog when it is absent or
 * not a Strategy. With a strategy, it builds small colored legend markers from theme attributes,
 * then fills the header, icon, description and chart image from the strategy's own members and
 * wires the back button to dismiss. View access goes through an auto-cleared binding delegate
 * built from BindingFunction, so getBinding is used only between view creation and destruction.
 */
package com.lorrerel.view.main.optionMaster.strategy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.ActiveTradingFragmentOptionMasterStrategyInfoBinding;
import com.lorrerel.utils.graphics.drawable.RippleDrawableKt;
import com.lorrerel.utils.graphics.drawable.ShapeExtKt;
import com.lorrerel.utils.graphics.drawable.ShapeSize;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.DrawableUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;

import androidx.core.os.BundleKt;

import java.io.Serializable;

public final class StrategyInfoFragment extends DialogFragment {
  /**
   * Property metadata passed to the delegate on each access; getBinding uses its only entry, index
   * 0.
   */
  static final KProperty<Object>[] bindingProperties =
      new KProperty[]{
          Reflection.mutableProperty1(
              new MutablePropertyReference1Impl(
                  StrategyInfoFragment.class,
                  "binding",
                  "getBinding()Lcom/lorrerel/binding/ActiveTradingFragmentOptionMasterStrategyInfoBinding;",
                  0))
      };

  public static final Companion Companion = new Companion(null);

  /**
   * getBinding reads through this delegate, which binds the layout with BindingFunction.
   */
  private final FragmentAutoClearedValueBinding bindingDelegate =
      FragmentKt.autoClearedBinding(this, BindingFunction.INSTANCE);

  public StrategyInfoFragment() {
    // Passing the layout to the super constructor lets the fragment inflate it itself, so no
    // onCreateView override is needed.
    super(R.layout.active_trading_fragment_option_master_strategy_info);
  }

  private final ActiveTradingFragmentOptionMasterStrategyInfoBinding getBinding() {
    return (ActiveTradingFragmentOptionMasterStrategyInfoBinding) bindingDelegate.getValue(this, bindingProperties[0]);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Drops the dialog's title area and applies the app's dialog theme; this must happen in
    // onCreate, before the dialog is created.
    setStyle(STYLE_NO_TITLE, R.style.DialogFragment);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Sized in onStart because the dialog and its window exist by then, and the sizing is
      // reapplied on each start.
      DialogUtilsKt.setDialogSize$default(dialog, ViewExtensionsKt.isTablet(null),
          null, null, 6, null);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Strategy strategy;
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Pans the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      }
    }
    Bundle arguments = getArguments();
    Serializable serializable = null;
    // With no arguments, serializable stays null and the dialog is dismissed below.
    if(arguments != null)
        serializable = arguments.getSerializable("BUNDLE_KEY_STRATEGY");

    Object object = serializable;
    // A value stored under the key that is not a Strategy is treated the same as a missing one.
    if (object instanceof Strategy) {
      strategy = (Strategy) serializable;
    } else {
      strategy = null;
    }
    if (strategy == null) {
      // Dismisses before any binding access, so an empty dialog is never filled.
      dismiss();
    } else {
      // Round marker, tinted separately for the strike price and breakeven point legends
      GradientDrawable dot = new GradientDrawable();
      dot.setGradientType(0);
      // Gradient type 0 is linear and shape 1 is oval; the 8 by 8 dp size makes it a small circle.
      dot.setShape(1);
      ShapeSize shapeSize2 = new ShapeSize();
      shapeSize2.setWidth((int) NumberExtensionsKt.getDpToPx(8));
      shapeSize2.setHeight((int) NumberExtensionsKt.getDpToPx(8));
      dot.setSize(shapeSize2.getWidth(), shapeSize2.getHeight());
      // -1 is opaque white as an ARGB int; each use recolors it through a tint or setColor.
      ShapeExtKt.setFillColor(dot, -1);

      // Short bar marker for the P/L legend
      GradientDrawable line = new GradientDrawable();
      line.setGradientType(0);
      // Shape 0 is a rectangle; 8 by 2 dp makes a short horizontal bar.
      line.setShape(0);
      ShapeSize shapeSize3 = new ShapeSize();
      shapeSize3.setWidth((int) NumberExtensionsKt.getDpToPx(8));
      shapeSize3.setHeight((int) NumberExtensionsKt.getDpToPx(2));
      line.setSize(shapeSize3.getWidth(), shapeSize3.getHeight());
      ShapeExtKt.setFillColor(line, -1);
      TextView textView = getBinding().txtStrategyPL;
      Context requireContext = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
      textView.setTextColor(ContextUtilsKt.resolveAttributeData$default(requireContext, R.attr.color_fragment_option_master_strategy_p_l, null, false, 6, null));
      TextView textView2 = getBinding().txtStrategyPL;
      Intrinsics.checkNotNullExpressionValue(textView2, "binding.txtStrategyPL");
      Context requireContext2 = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
      // The bar gets the same theme color as the P/L text, so the marker matches its label.
      line.setColor(ContextUtilsKt.resolveAttributeData$default(requireContext2, R.attr.color_fragment_option_master_strategy_p_l, null, false, 6, null));
      TextViewExtensionsKt.applyBackground(textView2, (Drawable) line);
      TextView textView3 = getBinding().txtStrikePrice;
      Context requireContext3 = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
      textView3.setTextColor(ContextUtilsKt.resolveAttributeData$default(requireContext3, R.attr.color_fragment_option_master_strike_price, null, false, 6, null));
      TextView textView4 = getBinding().txtStrikePrice;
      Intrinsics.checkNotNullExpressionValue(textView4, "binding.txtStrikePrice");
      Drawable drawableData = dot;
      // Each legend tints the result of copyDrawable rather than dot itself, so the strike and
      // breakeven markers can take different colors.
      Drawable strikeDrawable = RippleDrawableKt.copyDrawable(drawableData);
      Context requireContext4 = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
      DrawableUtilsKt.setTintColor(strikeDrawable, ContextUtilsKt.resolveAttributeData$default(requireContext4, R.attr.color_fragment_option_master_strike_price, null, false, 6, null));
      TextViewExtensionsKt.applyBackground(textView4, strikeDrawable);
      TextView textView5 = getBinding().txtBreakevenPoint;
      Context requireContext5 = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
      textView5.setTextColor(ContextUtilsKt.resolveAttributeData$default(requireContext5, R.attr.color_fragment_option_master_breakeven_point, null, false, 6, null));
      TextView textView6 = getBinding().txtBreakevenPoint;
      Intrinsics.checkNotNullExpressionValue(textView6, "binding.txtBreakevenPoint");
      Drawable asyncDrawable = RippleDrawableKt.copyDrawable(drawableData);
      Context requireContext6 = requireContext();
      Intrinsics.checkNotNullExpressionValue(requireContext6, "requireContext()");
      DrawableUtilsKt.setTintColor(asyncDrawable, ContextUtilsKt.resolveAttributeData$default(requireContext6, R.attr.color_fragment_option_master_breakeven_point, null, false, 6, null));
      TextViewExtensionsKt.applyBackground(textView6, asyncDrawable);
      // For ButterflyStrategy this is the localized strategy name from toString.
      getBinding().txtHeader.setText(strategy.toString());
      TextView textView7 = getBinding().txtHeader;
      Intrinsics.checkNotNullExpressionValue(textView7, "binding.txtHeader");
      // The strategy's icon is drawn as the header's background next to the name.
      TextViewExtensionsKt.applyBackground(textView7, androidx.core.content.ContextCompat.getDrawable(textView7.getContext(), strategy.getIconRes()));
      getBinding().txtDescription.setText(strategy.getDescription());
      ImageView imageView = getBinding().imgChart;
      Context context = getBinding().getRoot().getContext();
      Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
      // getChartAttrRes is a theme attribute, resolved against the root view's context to a
      // drawable id, so the chart image follows the current theme.
      imageView.setImageResource(ContextUtilsKt.resolveAttributeResourceId$default(context, strategy.getChartAttrRes(), null, false, 6, null));
      getBinding().btnBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
              // The back button closes the dialog the same way a missing strategy does.
              StrategyInfoFragment.this.dismiss();
          }
      });
    }
  }

  /** Companion.newInstance as Kotlin callers name it (a Java companion field is hidden behind its class). */
  public static StrategyInfoFragment newInstance(Strategy strategy) {
    return Companion.newInstance(strategy);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      // Used by the static Companion field, which passes null for the marker.
      this();
    }

    public final StrategyInfoFragment newInstance(Strategy strategy) {
      Intrinsics.checkNotNullParameter(strategy, "strategy");
      StrategyInfoFragment fragment = new StrategyInfoFragment();
      // The key must match the one onViewCreated reads. The strategy is stored as a bundle value
      // and read back there with getSerializable.
      fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("BUNDLE_KEY_STRATEGY", strategy)));
      return fragment;
    }
  }
}
