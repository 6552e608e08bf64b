/*
 * Shows the broker information HTML from the repository's broker settings in a dialog's web view,
 * and hides every button except Ok, which dismisses the dialog.
 */
package com.lorrerel.view.main.brokerinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorrerel.binding.DialogBrokerMessageBinding
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.velocity.R

/** The broker's information text from the broker settings, shown in a dialog with one Ok button. */
class BrokerInfoFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBrokerMessageBinding.inflate(inflater, container, false)
        binding.txtTitle.setText(R.string.menu_title_broker_info)
        // Missing broker info becomes empty text, so the page loads blank instead of failing.
        val brokerInfo = ServerApi.Instance.getRepositoryManager().getBrokerSettings().getBrokerInfo() ?: ""
        // Loaded as UTF-8 HTML with no base URL.
        binding.webMessage.loadDataWithBaseURL(null, brokerInfo, "text/html", "UTF-8", null)
        binding.groupCancelButton.visibility = View.GONE
        binding.customButtonList.visibility = View.GONE
        binding.btnBack.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.btnOk.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        fun newInstance(): BrokerInfoFragment = BrokerInfoFragment()
    }
}
