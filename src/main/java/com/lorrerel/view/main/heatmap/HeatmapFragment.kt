/*
 * Inflates fragment_heatmap. The fragment keeps no state or arguments of its own, so newInstance
 * just makes a new one.
 */
package com.lorrerel.view.main.heatmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorrerel.velocity.R

/** The heatmap screen: one full-size heatmap view (view.main.heatmap.view.Heatmap). */
class HeatmapFragment : Fragment() {

    /**
     * attachToRoot is false because the fragment manager adds the view to its container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_heatmap, container, false)

    companion object {
        fun newInstance(): HeatmapFragment = HeatmapFragment()
    }
}
