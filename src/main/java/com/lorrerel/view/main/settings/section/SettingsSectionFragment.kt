/*
 * Builds a scrollable column of section titles read from SettingsItemPresenter, and a tap passes
 * the title's index to it so the settings rows narrow to that section. Creating the view first
 * sets the section type from the arguments on the scope's SettingsPresenter, which also clears any
 * earlier narrowing. The titles are read only after that, so they belong to the chosen type.
 */
package com.lorrerel.view.main.settings.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorrerel.mvp.BaseMvpActivity
import com.lorrerel.utils.enums.MasterType
import com.lorrerel.view.main.settings.SettingsPresenter
import com.lorrerel.view.main.settings.item.SettingsItemPresenter

/**
 * The settings section list beside the settings rows on a tablet: a tap shows that section's
 * rows only.
 */
class SettingsSectionFragment : Fragment() {

    companion object {
        private const val BUNDLE_SETTING_SECTION = "BUNDLE_SETTING_SECTION"

        fun newInstance(settingSectionType: MasterType): SettingsSectionFragment = SettingsSectionFragment().apply {
            // The type is stored as its integer key and read back through MasterType.fromKey when
            // the view is created.
            arguments = Bundle().apply { putInt(BUNDLE_SETTING_SECTION, settingSectionType.key) }
        }
    }

    /**
     * This is read again at each use, so the fragment must be attached to a BaseMvpActivity or the
     * cast fails.
     */
    private val scope get() = (requireActivity() as BaseMvpActivity<*, *>).scope

    /**
     * This is resolved from the scope on first use and kept for the fragment's lifetime.
     */
    private val presenter: SettingsItemPresenter by lazy { scope.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument falls back to MAIN's key, so the main settings sections are listed.
        scope.get<SettingsPresenter>().setSettingSection(
            MasterType.Companion.fromKey(requireArguments().getInt(BUNDLE_SETTING_SECTION, MasterType.MAIN.key)))
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        presenter.titles.forEachIndexed { index, title ->
            list.addView(TextView(inflater.context).apply {
                text = title
                // These are raw pixels, not density-scaled.
                setPadding(32, 32, 32, 32)
                setOnClickListener { presenter.select(index) }
            })
        }
        // opaque over the screen it is added above
        return ScrollView(inflater.context).apply { setBackgroundResource(com.lorrerel.velocity.R.color.background); addView(list) }
    }
}
