/*
 * Shows a dialog listing videos from a YoutubeListViewModel. Picking one opens it in the hosting
 * InvestingActivity's player and closes the dialog. The view model is taken from the shared
 * YoutubeScopeHolder.scope, linked to this fragment's scope, and that scope is closed in
 * onDestroy. onCreate sets the dialog style, and onViewCreated sets the title, the close button
 * and observers of videos and loading. onStart and onConfigurationChanged size the window, and
 * onResume and onPause are forwarded to the view model.
 */
package com.lorrerel.investing.ui.youtube

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.InvestingFragmentYoutubeListBinding
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.mvp.BaseMvpSupportFragment
import com.lorrerel.utils.extension.applyStatusBarWithColor
import com.lorrerel.utils.extension.autoClearedValueBindingViewLifecycle
import com.lorrerel.utils.extension.dialogWidth
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.getColorFromAttr
import com.lorrerel.utils.extension.setCommonLayout
import com.lorrerel.utils.extension.tint
import com.lorrerel.view.customViews.CenterLayoutManager
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.youtube.VideoAdapter
import com.lorrerel.view.main.youtube.YoutubeListViewModel
import com.lorrerel.view.main.youtube.di.YoutubeScopeHolder
import com.lorrerel.velocity.R

class YoutubeListDialogFragment : BaseMvpSupportFragment(R.layout.investing_fragment_youtube_list) {

    /**
     * Resolved lazily, so the scope link and lookup happen on first access, which is the observer
     * setup in onViewCreated.
     */
    private val viewModel by lazy {
        YoutubeScopeHolder.scope
            .apply { linkTo(this@YoutubeListDialogFragment.scope) }
            .get<YoutubeListViewModel>()
    }

    private val binding by autoClearedValueBindingViewLifecycle(InvestingFragmentYoutubeListBinding::bind)

    /**
     * The apply block configures the RecyclerView (layout manager, divider, adapter) on first
     * access, which is the first videos emission, so the view binding must be live at that point;
     * it runs only once per fragment instance.
     */
    private val adapter by lazy {
        VideoAdapter {
            // The host must be an InvestingActivity, otherwise this cast throws ClassCastException
            // when a video is picked.
            val activity = requireActivity() as InvestingActivity
            activity.menuState.youtubePlayer.openVideo(videoId = it.videoId, url = it.url, webWidth = 0f, videoHeight = it.videoHeight)
            dismiss()
        }.apply {
            binding.list.layoutManager = CenterLayoutManager(themedContext, RecyclerView.VERTICAL, false)

            val divider = ExcludingDividerDecoration(themedResources.getDrawable(R.drawable.divider_list_1dp))
            binding.list.addItemDecoration(divider)
            binding.list.adapter = this
        }
    }

    override fun updateColors() {
        binding.btnClose.tint = requireContext().getColorFromAttr(R.attr.color_fragment_youtube_close)
        binding.titleLabel.setTextColor(requireContext().getColorFromAttr(R.attr.color_fragment_youtube_title))
    }

    override fun close() = dismiss()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only the width is re-applied after a configuration change; the fixed height is set in
        // onStart.
        dialog?.setCommonLayout(dialogWidth())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InvestingDialogStyle)
    }

    override fun onDestroy() {
        // Closes the shared scope that supplied the view model, before the fragment's own
        // teardown.
        YoutubeScopeHolder.scope.close()
        super.onDestroy()
    }

    override fun onPause() = super.onPause().also { viewModel.pause() }

    override fun onResume() = super.onResume().also { viewModel.resume() }

    override fun onStart() {
        super.onStart()

        // The window exists by onStart, so sizing is applied here, with the height fixed at 490 dp
        // converted to pixels.
        dialog?.setCommonLayout(dialogWidth(), height = 490.dpToPx().toInt())
        dialog?.window?.applyStatusBarWithColor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleLabel.text = ResourceStrings.getString(com.lorrerel.velocity.R.string.fragment_youtube_videos)

        binding.closeButtonListener()
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop when the view and its
            // auto-cleared binding go away.
            videos.observe(viewLifecycleOwner) {
                // The placeholder is shown only for an empty list while nothing is loading
                binding.placeholder.isVisible = it.isEmpty() && !binding.progressLoad.isVisible

                // The first call here also creates the adapter and attaches it to the list.
                adapter.updateItems(binding.list, it)
            }
            // If videos has no value yet, videos.value?.isEmpty() is null and null != false is
            // true, so a finished load with no data still shows the placeholder.
            loading.observe(viewLifecycleOwner) {
                // The placeholder is shown only when loading has finished and the list is empty.
                binding.placeholder.isVisible = !it && videos.value?.isEmpty() != false
                binding.progressLoad.isVisible = it
            }
        }
    }

    /**
     * Tapping close dismisses the dialog, the same as close().
     */
    private fun InvestingFragmentYoutubeListBinding.closeButtonListener() {
        btnClose.setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance() = YoutubeListDialogFragment()
    }
}
