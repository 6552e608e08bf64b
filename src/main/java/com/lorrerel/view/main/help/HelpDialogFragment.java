/*
 * A full-screen dialog that pages through help images with a ViewPager, a row of dots and
 * skip/next buttons. In onViewCreated the presenter loads screens, which arrive through
 * showScreens. initPager then builds the adapter from that list, the page listener and click
 * handlers are attached, and initDots builds one dot per page. The page listener recolors the dots
 * and relabels the next button using currentPage, which tracks the selected position plus one.
 * Next advances one page and closes on the last; skip resets to the first page and closes.
 */
package com.lorrerel.view.main.help;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentHelpBinding;
import com.lorrerel.mvp.BaseMvpDialogFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.enums.ImageResProvider;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

public final class HelpDialogFragment
  extends BaseMvpDialogFragment
  implements HelpView
{
  /**
   * The property reference passed to the binding delegate; index 0 is the binding property.
   */
  static final KProperty<Object>[] propertyDelegates = new KProperty[] { (KProperty)Reflection.property1((PropertyReference1)new PropertyReference1Impl(HelpDialogFragment.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentHelpBinding;", 0)) };
  public static final Companion Companion = new Companion(null);
  private final FragmentAutoClearedValueBinding binding;
  /**
   * Starts as an empty array so the page listener has nothing to index until initDots fills it.
   */
  private ImageView[] dots;
  /**
   * Copied from the adapter count in initDots; the page listener reads it to loop over the dots
   * and find the last page.
   */
  private int pageCount;
  /**
   * Assigned in initPager; onNextClicked and initDots throw if it is still unset.
   */
  private HelpPagerAdapter pagerAdapter;
  private final Lazy presenter;
  private int currentPage;
  /**
   * Replaced only by showScreens; initPager hands whichever list is here to the adapter.
   */
  private List<ImageResProvider> screens;
  
  public HelpDialogFragment()
  {
    super(R.layout.fragment_help);
    // Resolves the presenter lazily from the scope on first access
    final class PresenterProvider
      extends Lambda
      implements Function0
    {
      PresenterProvider()
      {
        super(0);
      }
      
      public final HelpPresenter providePresenter()
      {
        return (HelpPresenter)HelpDialogFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(HelpPresenter.class), null, null);
      }
      
      @Override
      public Object invoke()
      {
        return providePresenter();
      }
    }
    // Lazy, so the scope is consulted on the first getHelpPresenter call, which onViewCreated
    // makes.
    this.presenter = LazyKt.lazy((Function0)new PresenterProvider());
    this.binding = FragmentKt.autoClearedBinding((Fragment)this, (Function1)HelpBinder.INSTANCE);
    this.dots = new ImageView[0];
    this.screens = (List)new ArrayList();
  }
  
  /**
   * Static accessors that let the anonymous page listener read and write the private fields.
   */
  public static final int access$getPageCount$p(HelpDialogFragment paramHelpDialogFragment)
  {
    return paramHelpDialogFragment.pageCount;
  }
  
  public static final void access$setCurrentPage$p(HelpDialogFragment paramHelpDialogFragment, int paramInt)
  {
    paramHelpDialogFragment.currentPage = paramInt;
  }
  
  private static final void onNextClicked(HelpDialogFragment helpDialogFragment, View paramView)
  {
    Intrinsics.checkNotNullParameter(helpDialogFragment, "this$0");
    // Compares the page after the current one with the page count. With 3 pages on position 2 this
    // gives 3, the count, so the dialog closes instead of advancing.
    int i = helpDialogFragment.getBinding().introductionPager.getCurrentItem() + 1;
    HelpPagerAdapter localHelpPagerAdapter = helpDialogFragment.pagerAdapter;
    if (localHelpPagerAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mHelpAdapter");
      localHelpPagerAdapter = null;
    }
    if (i == localHelpPagerAdapter.getCount())
    {
      // The pager goes back to page 0 before dismissing, so the next show starts at the first
      // page.
      helpDialogFragment.resetPager();
      helpDialogFragment.dismiss();
    }
    else
    {
      // Moves one page forward with a smooth scroll, which fires onPageSelected.
      helpDialogFragment.getBinding().introductionPager.setCurrentItem(helpDialogFragment.getBinding().introductionPager.getCurrentItem() + 1, true);
    }
  }
  
  private static final void onSkipClicked(HelpDialogFragment helpDialogFragment, View paramView)
  {
    Intrinsics.checkNotNullParameter(helpDialogFragment, "this$0");
    // Skip resets and closes the dialog from any page.
    helpDialogFragment.resetPager();
    helpDialogFragment.dismiss();
  }
  
  public static final ImageView[] access$getDots$p(HelpDialogFragment paramHelpDialogFragment)
  {
    return paramHelpDialogFragment.dots;
  }
  
  public static final int access$getCurrentPage$p(HelpDialogFragment paramHelpDialogFragment)
  {
    return paramHelpDialogFragment.currentPage;
  }
  
  public static final FragmentHelpBinding access$getBinding(HelpDialogFragment paramHelpDialogFragment)
  {
    return paramHelpDialogFragment.getBinding();
  }
  
  private final FragmentHelpBinding getBinding()
  {
    return (FragmentHelpBinding)this.binding.getValue((Fragment)this, propertyDelegates[0]);
  }
  
  /**
   * Builds one unselected dot per page at 75% scale, then marks the first as selected (with zero
   * pages there is none).
   */
  private final void initDots()
  {
    HelpPagerAdapter localHelpPagerAdapter = this.pagerAdapter;
    if (localHelpPagerAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mHelpAdapter");
      localHelpPagerAdapter = null;
    }
    int j = localHelpPagerAdapter.getCount();
    this.pageCount = j;
    // Replaces the dot array with one slot per page; a count of 0 gives an empty array.
    this.dots = new ImageView[j];
    for (int i = 0; i < j; i++)
    {
      this.dots[i] = new ImageView(getSafeContext());
      ImageView localImageView = this.dots[i];
      if (localImageView != null) {
        localImageView.setImageDrawable(ContextCompat.getDrawable(getSafeContext(), R.drawable.ic_onboarding_dot_unselected));
      }
      localImageView = this.dots[i];
      if (localImageView != null) {
        localImageView.setScaleX(0.75F);
      }
      localImageView = this.dots[i];
      if (localImageView != null) {
        localImageView.setScaleY(0.75F);
      }
      // Both -2 values are WRAP_CONTENT.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      // setMargins takes raw pixels: 4 px on the left and right, none above or below.
      localLayoutParams.setMargins(4, 0, 4, 0);
      getBinding().countDotsContainer.addView((View)this.dots[i], (ViewGroup.LayoutParams)localLayoutParams);
    }
    ImageView localImageView = j > 0 ? this.dots[0] : null;
    if (localImageView != null) {
      localImageView.setImageDrawable(ContextCompat.getDrawable(getSafeContext(), R.drawable.ic_onboarding_dot));
    }
  }
  
  private final void initPager()
  {
    // The adapter keeps the list it receives here; a later showScreens changes only the field.
    this.pagerAdapter = new HelpPagerAdapter(this.screens);
    ViewPager localViewPager = getBinding().introductionPager;
    HelpPagerAdapter localHelpPagerAdapter = this.pagerAdapter;
    if (localHelpPagerAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mHelpAdapter");
      localHelpPagerAdapter = null;
    }
    localViewPager.setAdapter((PagerAdapter)localHelpPagerAdapter);
    // Keeps one page on each side of the current page alive.
    getBinding().introductionPager.setOffscreenPageLimit(1);
  }
  
  private final void resetPager()
  {
    // Set to 0 before moving the pager. If the pager then reports position 0 as selected, the
    // listener sets currentPage to 1.
    this.currentPage = 0;
    getBinding().introductionPager.setCurrentItem(this.currentPage);
  }
  
  protected HelpPresenter getHelpPresenter()
  {
    return (HelpPresenter)this.presenter.getValue();
  }
  
  @Override
  public void showScreens(List<ImageResProvider> paramList)
  {
    Intrinsics.checkNotNullParameter(paramList, "screenList");
    // Stores the list only. The pager reads it when initPager runs right after loadScreens in
    // onViewCreated.
    this.screens = paramList;
  }
  
  @Override
  public Presenter getPresenter()
  {
    return (Presenter)getHelpPresenter();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // STYLE_NO_TITLE, paired with the HelpFragment theme.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HelpFragment);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // getDialog and its window can be null, so each step checks first and otherwise does nothing.
    Dialog localDialog = getDialog();
    if (localDialog != null)
    {
      Window localWindow = localDialog.getWindow();
      if (localWindow != null) {
        // Color 0 is fully transparent, so only the layout's own background shows.
        localWindow.setBackgroundDrawable((Drawable)new ColorDrawable(0));
      }
    }
    localDialog = getDialog();
    if (localDialog != null)
    {
      Window localWindow = localDialog.getWindow();
      if (localWindow != null) {
        // Both -1 values are MATCH_PARENT, filling the screen.
        localWindow.setLayout(-1, -1);
      }
    }
    localDialog = getDialog();
    if (localDialog != null)
    {
      Window localWindow = localDialog.getWindow();
      if (localWindow != null) {
        // Lets the window draw behind the system bars.
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      }
    }
    localDialog = getDialog();
    View localView = null;
    if (localDialog != null)
    {
      Window localWindow = localDialog.getWindow();
      if (localWindow != null) {
        localView = localWindow.getDecorView();
      }
    }
    if (localView != null) {
      // Keeps the layout stable when system bars show or hide.
      localView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    Intrinsics.checkNotNullParameter(paramView, "view");
    super.onViewCreated(paramView, paramBundle);
    // Runs before initPager, which reads the screens list that showScreens supplies.
    getHelpPresenter().loadScreens();
    initPager();
    // Matches position 0 being selected first, by the plus-one rule the listener uses.
    this.currentPage = 1;
    getBinding().introductionPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageSelected(int paramAnonymousInt)
      {
        // Clears every dot to unselected before marking the new one. pageCount is 0 until initDots
        // runs.
        int j = HelpDialogFragment.access$getPageCount$p(HelpDialogFragment.this);
        for (int i = 0; i < j; i++)
        {
          ImageView localImageView = HelpDialogFragment.access$getDots$p(HelpDialogFragment.this)[i];
          if (localImageView != null) {
            localImageView.setImageDrawable(ContextCompat.getDrawable(HelpDialogFragment.this.getAppContext(), R.drawable.ic_onboarding_dot_unselected));
          }
        }
        // Indexes the dots by the selected position; this relies on initDots having built one dot
        // per page.
        ImageView localImageView = HelpDialogFragment.access$getDots$p(HelpDialogFragment.this)[paramAnonymousInt];
        if (localImageView != null) {
          localImageView.setImageDrawable(ContextCompat.getDrawable(HelpDialogFragment.this.getAppContext(), R.drawable.ic_onboarding_dot));
        }
        // currentPage holds the selected position plus one
        int k = paramAnonymousInt + 1;
        // Reaching the last page straight from the one before it switches the button to OK. With 3
        // pages, moving from position 1 (currentPage 2) to position 2 (k 3) matches.
        if ((k == HelpDialogFragment.access$getPageCount$p(HelpDialogFragment.this)) && (HelpDialogFragment.access$getCurrentPage$p(HelpDialogFragment.this) == HelpDialogFragment.access$getPageCount$p(HelpDialogFragment.this) - 1))
        {
          String str = HelpDialogFragment.this.getAppContext().getString(R.string.onboard_ok);
          Intrinsics.checkNotNullExpressionValue(str, "getApplicationContext().\u2026ring(R.string.onboard_ok)");
          HelpDialogFragment.access$getBinding(HelpDialogFragment.this).nextButton.setText((CharSequence)str);
          HelpDialogFragment.access$getBinding(HelpDialogFragment.this).nextButton.setId(R.id.id_button_ok);
        }
        else if ((k == HelpDialogFragment.access$getPageCount$p(HelpDialogFragment.this) - 1) && (HelpDialogFragment.access$getCurrentPage$p(HelpDialogFragment.this) == HelpDialogFragment.access$getPageCount$p(HelpDialogFragment.this)))
        {
          // Coming back from the last page to the second-to-last restores the Next label and id.
          // With 3 pages, going from position 2 (currentPage 3) to position 1 (k 2) matches.
          String str = HelpDialogFragment.this.getAppContext().getString(R.string.onboard_next);
          Intrinsics.checkNotNullExpressionValue(str, "getApplicationContext().\u2026ng(R.string.onboard_next)");
          HelpDialogFragment.access$getBinding(HelpDialogFragment.this).nextButton.setText((CharSequence)str);
          HelpDialogFragment.access$getBinding(HelpDialogFragment.this).nextButton.setId(R.id.id_button_next);
        }
        // Stored after both checks, because they compare the new position with the previous one.
        HelpDialogFragment.access$setCurrentPage$p(HelpDialogFragment.this, k);
      }
      
      @Override
      public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2) {}
      
      @Override
      public void onPageScrollStateChanged(int paramAnonymousInt) {}
    });
    HelpDialogFragment localHelpDialogFragment = this;
    // The fragment is captured as a local so the static handlers get it as their first argument.
    getBinding().nextButton.setOnClickListener(paramClickedView -> onNextClicked(localHelpDialogFragment, paramClickedView));
    getBinding().skipButton.setOnClickListener(paramClickedView -> onSkipClicked(localHelpDialogFragment, paramClickedView));
    // Runs last, after the pager has its adapter, because it reads the page count from that
    // adapter.
    initDots();
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker paramDefaultConstructorMarker)
    {
      this();
    }
    
    public final HelpDialogFragment newInstance()
    {
      return new HelpDialogFragment();
    }
  }
}
