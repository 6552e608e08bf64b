/*
 * Shows a dialog that lists videos from a view model taken from a feature-level DI scope. Tapping
 * a video passes it to the main activity's trading object and closes the dialog. Two observers,
 * one for videos and one for loading, both set the placeholder's visibility, so the placeholder
 * depends on which one ran last. Pause and resume are forwarded to the view model, and the feature
 * scope is closed when the fragment is destroyed.
 */
package com.lorrerel.view.main.youtube

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.ActiveTradingFragmentYoutubeListBinding
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.mvp.BaseMvpSupportFragment
import com.lorrerel.utils.extension.applyInsetBackground
import com.lorrerel.utils.extension.autoClearedValue
import com.lorrerel.utils.extension.dialogWidth
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setDialogSize
import com.lorrerel.utils.extension.setTint
import com.lorrerel.view.customViews.CenterLayoutManager
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.youtube.di.YoutubeScopeHolder
import com.lorrerel.velocity.R

class ActiveTradingYoutubeListFragment :
	BaseMvpSupportFragment(R.layout.active_trading_fragment_youtube_list) {

	private val binding: ActiveTradingFragmentYoutubeListBinding by autoClearedValue(this, ActiveTradingFragmentYoutubeListBinding::bind)

	// Resolved from the feature scope, linked to this fragment's own scope.
	private val viewModel: YoutubeListViewModel by lazy {
		val featureScope = YoutubeScopeHolder.scope
		featureScope.linkTo(scope)
		featureScope.get(YoutubeListViewModel::class, null, null)
	}

	/**
	 * The adapter is built on first access, inside the videos observer. That first access also
	 * attaches the layout manager, the divider and the adapter to the list, so it must only happen
	 * after the binding exists.
	 */
	private val adapterLazy: VideoAdapter by lazy {
		VideoAdapter { video ->
			(requireActivity() as MainActivity).trading.openVideo(
				video.videoId,
				video.title,
				0f,
				video.link
			)
			// The dialog closes only after the video has been passed to the activity.
			dismiss()
		}.also { adapter ->
			binding.list.layoutManager =
				CenterLayoutManager(context, RecyclerView.VERTICAL, false)
			binding.list.addItemDecoration(
				ExcludingDividerDecoration(
					resources.getDrawable(R.drawable.divider_list_1dp)
				)
			)
			binding.list.adapter = adapter
		}
	}

	override fun initViews() {
		binding.btnBack.setTint(requireContext().resolveAttributeData(R.attr.color_fragment_youtube_close))
		binding.titleText.setTextColor(requireContext().resolveAttributeData(R.attr.color_fragment_youtube_title))
	}

	override fun setupToolbar() {
		dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle)
		this.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
		this.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
	}

	override fun onDestroy() {
		// The view model comes from this scope, so it must not be touched after this point.
		YoutubeScopeHolder.scope.close()
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()
		viewModel.pause()
	}

	override fun onResume() {
		super.onResume()
		viewModel.resume()
	}

	override fun onStart() {
		super.onStart()

		dialog?.let {
			// Width comes from dialogWidth(), and the height is fixed at 500dp converted to
			// pixels.
			it.setDialogSize(
				width = dialogWidth(),
				height = dpToPx(500).toInt()
			)
		}

		dialog?.window?.let {
			it.applyInsetBackground()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.titleText.text =
			ResourceStrings.instance.getString(R.string.fragment_youtube_videos)

		binding.btnBack.setOnClickListener { dismiss() }

		viewModel.videos.observe(viewLifecycleOwner) { videos ->
			binding.placeholder.visibility =
				if (videos.isEmpty() && binding.progressLoad.visibility != View.VISIBLE) View.VISIBLE else View.GONE

			adapterLazy.setItems(binding.list, videos)
		}

		viewModel.loading.observe(viewLifecycleOwner) { loading ->

			binding.placeholder.visibility =
				if (!loading && viewModel.videos.value?.isEmpty() != false) View.VISIBLE else View.GONE

			binding.progressLoad.visibility =
				if (!loading) View.GONE else View.VISIBLE

		}
	}

	companion object {

		fun newInstance(): ActiveTradingYoutubeListFragment {
			return ActiveTradingYoutubeListFragment()
		}

	}
}
