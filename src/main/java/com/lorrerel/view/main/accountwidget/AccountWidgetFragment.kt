/*
 * Connects the widget's views to an AccountWidgetViewModel resolved from the hosting activity's
 * scope. Clicks are forwarded to the view model. Its LiveData are observed against
 * viewLifecycleOwner, so the observers end with the view. Event subscription runs only between
 * onResume and onPause.
 */
package com.lorrerel.view.main.accountwidget

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lorrerel.binding.AccountWidgetBinding
import com.lorrerel.mvp.BaseMvpActivity
import com.lorrerel.velocity.R

/**
 * The trading UI's account widget (MainActivity's accountInfoWidget): the account figure the
 * view model picks, the account menu, and the ideas, notifications and video buttons.
 */
class AccountWidgetFragment : Fragment(R.layout.account_widget) {

    /**
     * The lazy lookup runs on first use in onViewCreated. It needs the host to be a
     * BaseMvpActivity, otherwise the cast throws.
     */
    private val viewModel: AccountWidgetViewModel by lazy { (requireActivity() as BaseMvpActivity<*, *>).scope.get() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AccountWidgetBinding.bind(view)
        binding.btnAccountWidget.setOnClickListener { viewModel.closeClicked() }
        binding.btnAccountMenu.setOnClickListener { viewModel.onAccountClicked() }
        binding.btnIdeas.setOnClickListener { viewModel.onOtherClicked() }
        binding.btnNotifications.setOnClickListener { viewModel.onNewOrderClicked() }
        binding.btnYoutube.setOnClickListener { viewModel.onTransferClicked() }
        // A null row blanks both the title and the value.
        viewModel.widgetData.observe(viewLifecycleOwner) { row ->
            binding.txtAccountInfoTitle.text = row?.title
            binding.txtAccountInfoValue.text = row?.value
        }
        viewModel.enabled.observe(viewLifecycleOwner) { binding.btnAccountWidget.isEnabled = it }
        viewModel.menuItemsAvailable.observe(viewLifecycleOwner) { binding.btnAccountMenu.isVisible = it }
        // The cash flag decides whether the video button shows.
        viewModel.cash.observe(viewLifecycleOwner) { binding.btnYoutube.isVisible = it }
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeToEvents()
    }

    override fun onPause() {
        // This call, made before super, ends what subscribeToEvents started in onResume.
        viewModel.onDisposeClicked()
        super.onPause()
    }
}
