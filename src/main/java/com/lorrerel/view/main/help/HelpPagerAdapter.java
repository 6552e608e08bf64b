/*
 * A ViewPager adapter that makes one page per ImageResProvider in the list it receives. Each page
 * is a freshly inflated HelpBinding whose root view serves as the page key. instantiateItem adds
 * that root to the container and returns it, destroyItem removes it, and isViewFromObject matches
 * a view to its key by equality.
 */
package com.lorrerel.view.main.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.HelpBinding;
import com.lorrerel.utils.enums.ImageResProvider;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class HelpPagerAdapter
  extends PagerAdapter
{
  /**
   * The list reference from the constructor; getCount and every page read from it.
   */
  private final List<ImageResProvider> screens;
  
  public HelpPagerAdapter(List<ImageResProvider> paramList)
  {
    super();
    Intrinsics.checkNotNullParameter(paramList, "items");
    this.screens = paramList;
  }
  
  @Override
  public int getCount()
  {
    return this.screens.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "container");
    // Inflated without a parent; the root is added to the container explicitly below.
    HelpBinding localHelpBinding = HelpBinding.inflate(LayoutInflater.from(paramViewGroup.getContext()));
    Intrinsics.checkNotNullExpressionValue(localHelpBinding, "inflate(LayoutInflater.from(container.context))");
    // Renders the page root with a software layer instead of a hardware one.
    localHelpBinding.getRoot().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    localHelpBinding.imgOnboard.setImageResource(this.screens.get(paramInt).getImgResId());
    ImageView localImageView = localHelpBinding.background;
    Context localContext = localHelpBinding.background.getContext();
    Intrinsics.checkNotNullExpressionValue(localContext, "binding.background.context");
    // Fills the background view with the theme's color_primary attribute; the remaining arguments
    // are passed as they stand.
    localImageView.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(localContext, R.attr.color_primary, null, false, 6, null));
    // The same image drawn again over the background at 30% opacity, under the full-strength copy
    // in imgOnboard.
    localHelpBinding.background.setImageResource(this.screens.get(paramInt).getImgResId());
    localHelpBinding.background.setAlpha(0.3F);
    // Tags the image with its resource entry name, the name part of the drawable's resource id.
    localHelpBinding.imgOnboard.setTag(paramViewGroup.getContext().getResources().getResourceEntryName(this.screens.get(paramInt).getImgResId()));
    paramViewGroup.addView((View)localHelpBinding.getRoot());
    FrameLayout localFrameLayout = localHelpBinding.getRoot();
    Intrinsics.checkNotNullExpressionValue(localFrameLayout, "binding.root");
    // The returned root is the key that destroyItem and isViewFromObject get back.
    return localFrameLayout;
  }
  
  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "container");
    Intrinsics.checkNotNullParameter(paramObject, "object");
    // Expects the FrameLayout returned by instantiateItem; any other object fails the cast.
    paramViewGroup.removeView((View)(FrameLayout)paramObject);
  }
  
  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    Intrinsics.checkNotNullParameter(paramView, "view");
    Intrinsics.checkNotNullParameter(paramObject, "object");
    // A view belongs to a page only when it equals that page's returned root.
    return Intrinsics.areEqual(paramView, paramObject);
  }
}
