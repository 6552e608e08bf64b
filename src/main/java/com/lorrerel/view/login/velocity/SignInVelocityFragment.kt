package com.lorrerel.view.login.velocity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.mvp.BaseMvpActivity
import com.lorrerel.mvp.MvpView
import com.lorrerel.velocity.R
import com.lorrerel.view.login.presenter.LoginPresenter

/**
 * Stand-in for the broker's external sign-in page (an authorisation-code sign-in service, which
 * is not rebuilt here): it takes the authorisation code as typed and hands it to the login
 * presenter, which signs in with it as it would with the code the page returns.
 */
class SignInVelocityFragment : Fragment(), MvpView {

    companion object {
        fun newInstance(): SignInVelocityFragment = SignInVelocityFragment()
    }

    private val presenter: LoginPresenter by lazy { (requireActivity() as BaseMvpActivity<*, *>).scope.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val code = EditText(inflater.context).apply { hint = ResourceStrings.instance.getString(R.string.log_in_code_hint) }
        val logIn = Button(inflater.context).apply {
            text = ResourceStrings.instance.getString(R.string.log_in_additional_btn)
            setOnClickListener {
                presenter.performLogin("", "", "", true, code.text.toString())
            }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // opaque and whole over the sign-in form it is added above, which shows again when a code is refused
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundResource(R.color.background)
            isClickable = true
            addView(code)
            addView(logIn)
        }
    }

    // the back key and the toolbar's arrow reach the page shown as LoginRouter.refreshCurrentFragment's setupToolbar:
    // this page goes back to the sign-in form, which shows its fields again (the presenter hid them to open this page)
    override fun setupToolbar() {
        parentFragmentManager.popBackStack()
        presenter.updateAccountView(false)
    }

    override val context2: Context get() = requireContext()

    override val activity2: FragmentActivity get() = requireActivity()

    override fun showTitle(title: String) {}

    override fun setTitle(titleRes: Int) {}
}
