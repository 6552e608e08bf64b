/*
 * Draws the header bar of the investing screens: a middle area showing a plain title, an account
 * selector or a symbol block, with up to two buttons and a badge on each left button. The fragment
 * is the view half of an MVP pair. The presenter, resolved lazily from the scope, pushes state
 * through the overridden view methods, and the click handlers call back into it. A back-stack
 * listener, added in onViewCreated and removed in onDestroyView, switches the header between root
 * and inner-screen states. Every change to a side button's visibility recomputes the guidelines
 * that bound the middle area.
 */
package com.lorrerel.investing.ui.header

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrerel.binding.HeaderBinding
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.MvpView
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.createBalloon
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.loadSymbolLogo
import com.lorrerel.utils.extension.setTextTint
import com.lorrerel.utils.extension.setTint
import com.lorrerel.utils.extension.styleAsLink
import com.lorrerel.utils.extension.toWeakReference
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R
import kotlin.math.max

internal class InvestingHeaderFragment :
	BaseMvpLayoutFragment<HeaderButtonView, InvestingHeader>(R.layout.investing_fragment_header),
	HeaderButtonView {
	companion object {
		fun newInstance() = InvestingHeaderFragment()
	}

	private val binding by autoClearedBinding(this, HeaderBinding::bind)
	/**
	 * Resolved on first access rather than at construction, so the scope is first queried when
	 * onViewCreated reaches the presenter.
	 */
	override val presenter by lazy { scope.get<InvestingHeader>() }

	/**
	 * Back-stack depth seen at the previous listener call. A drop from this value to the current
	 * depth, such as 3 to 1, is how a pop is told apart from a push. Because it starts at 0, the
	 * first change is never treated as going back.
	 */
	private var lastBackStackCount = 0

	/**
	 * Kept in a field so that the same instance passed to addOnBackStackChangedListener can be
	 * handed to removeOnBackStackChangedListener.
	 */
	private val backStackListener = FragmentManager.OnBackStackChangedListener {
		updateFragmentState()
	}

	override fun initViews() {
		with(binding) {
			widgetContainer.setBackgroundColor(ThemeManager.themeColors.bkgrdColor)
			txtSymbolName.setTextColor(ThemeManager.themeColors.mainTextColor)
			txtSymbolDescription.setTextColor(ThemeManager.themeColors.mainTextColor)
			txtTitle.setTextColor(ThemeManager.themeColors.mainTextColor)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Registered on the activity's manager, not childFragmentManager, so it follows the
		// activity's screen stack. That manager outlives this view, which is why onDestroyView
		// removes the listener before the view goes away.
		requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)

		// When explore-now is unavailable, the container is left as laid out and its grandparent
		// view's elevation is set to zero.
		if (ServerApi.Instance.connectionManager.isExploreNowAvailable()) {
			// the link to open a live account, as the trading menu names it
			binding.txtExploreNow.setText(R.string.menu_title_live_account)
			binding.txtExploreNow.styleAsLink()
			binding.containerExploreNow.visibility = View.VISIBLE
			binding.txtExploreNow.setOnClickListener {
				presenter.onExploreNowClick()
			}
		} else
			(binding.containerExploreNow.parent.parent as View).elevation = 0f
		// Called only after the listener and the link are set up.
		presenter.onViewReady()
	}

	override fun onPause() {
		super.onPause()
		presenter.onPause()
	}

	override fun onDestroyView() {
		requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		presenter.onResume()
	}

	/**
	 * A depth above 1 means an inner screen sits over the root: the presenter clears the header
	 * and the activity menu is hidden. A depth of 0 or 1 counts as the root screen.
	 */
	private fun updateFragmentState() {
		val count = requireActivity().supportFragmentManager.backStackEntryCount
		if (count > 1) {
			presenter.onInnerScreenOpened()
			presenter.updateHeader(null)
			(requireActivity() as InvestingActivity).setMenuVisible(false)
		} else {
			presenter.onRootScreenOpened()
			presenter.refreshRootHeader()
			(requireActivity() as InvestingActivity).setMenuVisible(true)
		}
		// The last MvpView in the activity manager's fragment list is taken as the top screen, and
		// startObserving runs on it after both pushes and pops.
		val fragments =
			requireActivity().supportFragmentManager.fragments.filterIsInstance<MvpView>()
		val last = fragments.lastOrNull()
		last?.startObserving()
		// Going back: the screen on top again and its children resume their work
		if (lastBackStackCount > count) {
			last?.hideProgress()
			(last as Fragment).childFragmentManager.fragments.filterIsInstance<MvpView>()
				?.forEach {
					it.startObserving()
					it.hideProgress()
				}
		}
		// Stored after the comparison so that the next call compares against this depth.
		lastBackStackCount = count
	}

	/**
	 * Sets up the first left button. With an error set, the button is half transparent and a click
	 * shows a balloon with the error text instead of calling the presenter. The listener reads the
	 * button through a weak reference, so if the button is collected the balloon text is empty.
	 * withTint applies the main text colour, otherwise the tint list is cleared.
	 */
	override fun updateButton(button: InvestingHeaderButton) {
		val weak = button.toWeakReference()
		binding.btnHeaderLeft.setImageResource(button.iconResId)
		if (button.error != null) {
			binding.containerButtonHeaderLeft.alpha = 0.5f
			binding.containerButtonHeaderLeft.setOnClickListener {
				val text = weak.get()?.error?.invoke() ?: ""
				it.createBalloon(text).showAlignBottom(it)
			}
		} else {
			binding.containerButtonHeaderLeft.alpha = 1f
			binding.containerButtonHeaderLeft.setOnClickListener {
				presenter.onLeftButtonClick()
			}
		}

		if (button.withTint)
			binding.btnHeaderLeft.setTint(ThemeManager.themeColors.mainTextColor)
		else
			binding.btnHeaderLeft.imageTintList = null
	}

	override fun setBadgeCount(count: Int) {
		binding.badgeHeaderLeft.setCount(count)
	}

	/**
	 * Shows the first left button when isBlocked is true, then widens or narrows the guidelines to
	 * match.
	 */
	override fun setBlocked(isBlocked: Boolean) {
		binding.containerButtonHeaderLeft.isVisible = isBlocked
		updateGuidelines()
	}

	/**
	 * Follows the same error, click and tint rules as updateButton, applied to the second left
	 * button, whose click goes to onLeftButton2Click.
	 */
	override fun enableButton(button: InvestingHeaderButton) {
		val weak = button.toWeakReference()
		binding.btnHeaderLeft2.setImageResource(button.iconResId)
		if (button.error != null) {
			binding.containerButtonHeaderLeft2.alpha = 0.5f
			binding.containerButtonHeaderLeft2.setOnClickListener {
				val text = weak.get()?.error?.invoke() ?: ""
				it.createBalloon(text).showAlignBottom(it)
			}
		} else {
			binding.containerButtonHeaderLeft2.alpha = 1f
			binding.containerButtonHeaderLeft2.setOnClickListener {
				presenter.onLeftButton2Click()
			}
		}

		if (button.withTint)
			binding.btnHeaderLeft2.setTint(ThemeManager.themeColors.mainTextColor)
		else
			binding.btnHeaderLeft2.imageTintList = null
	}

	override fun setVisible(isVisible: Boolean) {
		binding.containerButtonHeaderLeft2.isVisible = isVisible
		updateGuidelines()
	}

	/**
	 * txtTitle is shared with showMessage, so the arrow, the listener and the clickable state that
	 * method sets are reset here.
	 */
	override fun showTitle(title: String) {
		setSymbolVisibility(false)
		with(binding.txtTitle) {
			isVisible = true
			text = title
			isEnabled = false
			isClickable = false
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
			setOnClickListener(null)
		}
	}

	/**
	 * Shows the account name with a down arrow at the end, tinted with the main text colour. A
	 * click goes to onAccountClick.
	 */
	override fun showMessage(accountName: String) {
		setSymbolVisibility(false)
		with(binding.txtTitle) {
			isVisible = true
			text = accountName
			isEnabled = true
			isClickable = true
			setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				ContextCompat.getDrawable(getCurrentContext(), R.drawable.ic_arrow_down),
				null
			)
			setTextTint(ThemeManager.themeColors.mainTextColor)
			setOnClickListener {
				presenter.onAccountClick()
			}
		}
	}

	private fun setSymbolVisibility(isVisible: Boolean) {
		with(binding) {
			imgSymbolLogo.isVisible = isVisible
			txtSymbolName.isVisible = isVisible
			txtSymbolDescription.isVisible = isVisible
		}
	}

	/**
	 * setSymbolVisibility(true) must come first. The description is then hidden again when
	 * displayName is null or empty.
	 */
	override fun showSymbol(symbol: SymbolInfo) {
		setSymbolVisibility(true)
		with(binding) {
			txtTitle.isVisible = false
			imgSymbolLogo.loadSymbolLogo(symbol)
			txtSymbolName.text = symbol.bracketedName
			txtSymbolDescription.isVisible = !symbol.displayName.isNullOrEmpty()
			txtSymbolDescription.text = symbol.displayName
		}
	}

	/**
	 * Applies the updateButton rules to the second right button. Its click goes to
	 * onRightButton2Click.
	 */
	override fun hideButton(button: InvestingHeaderButton) {
		val weak = button.toWeakReference()
		binding.btnHeaderRight2.setImageResource(button.iconResId)
		if (button.error != null) {
			binding.btnHeaderRight2.alpha = 0.5f
			binding.btnHeaderRight2.setOnClickListener {
				val text = weak.get()?.error?.invoke() ?: ""
				it.createBalloon(text).showAlignBottom(it)
			}
		} else {
			binding.btnHeaderRight2.alpha = 1f
			binding.btnHeaderRight2.setOnClickListener {
				presenter.onRightButton2Click()
			}
		}

		if (button.withTint)
			binding.btnHeaderRight2.setTint(ThemeManager.themeColors.mainTextColor)
		else
			binding.btnHeaderRight2.imageTintList = null
	}

	/**
	 * Applies the updateButton rules to the first right button. Its click goes to
	 * onRightButtonClick.
	 */
	override fun showButton(button: InvestingHeaderButton) {
		val weak = button.toWeakReference()
		binding.btnHeaderRight.setImageResource(button.iconResId)
		if (button.error != null) {
			binding.btnHeaderRight.alpha = 0.5f
			binding.btnHeaderRight.setOnClickListener {
				val text = weak.get()?.error?.invoke() ?: ""
				it.createBalloon(text).showAlignBottom(it)
			}
		} else {
			binding.btnHeaderRight.alpha = 1f
			binding.btnHeaderRight.setOnClickListener {
				presenter.onRightButtonClick()
			}
		}

		if (button.withTint)
			binding.btnHeaderRight.setTint(ThemeManager.themeColors.mainTextColor)
		else
			binding.btnHeaderRight.imageTintList = null
	}

	/**
	 * Toggles the first right button's visibility and recomputes the guidelines.
	 */
	override fun setLoading(isLoading: Boolean) {
		binding.btnHeaderRight.isVisible = isLoading
		updateGuidelines()
	}

	override fun setRightButton2Visible(isVisible: Boolean) {
		binding.btnHeaderRight2.isVisible = isVisible
		updateGuidelines()
	}

	/**
	 * Sets the badge on the second left button.
	 */
	override fun setSelection(count: Int) {
		binding.badgeHeaderLeft2.setCount(count)
	}

	// Reserves the same width on both sides for the visible buttons so the title stays centered
	private fun updateGuidelines() {
		val buttonsLeft = listOf(
			binding.containerButtonHeaderLeft.isVisible,
			binding.containerButtonHeaderLeft2.isVisible
		).count { it }

		// Each visible button reserves 50 dp, converted to pixels.
		val widthLeft = buttonsLeft * dpToPx(50).toInt()

		val buttonsRight = listOf(
			binding.btnHeaderRight.isVisible,
			binding.btnHeaderRight2.isVisible
		).count { it }

		val widthRight = buttonsRight * dpToPx(50).toInt()

		// The wider side sets both margins. For example, one left button and two right buttons
		// give max(50, 100) = 100 dp on each side, so the middle area stays centred.
		val width = max(widthLeft, widthRight)
		binding.barrier3.setGuidelineBegin(width)
		binding.barrier5.setGuidelineEnd(width)
	}
}
