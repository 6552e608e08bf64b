/*
 * Shows one news article in a title-less dialog. The view is a FrameLayout built in code, and on
 * first creation the article's content fragment is placed into it as a child, with the news id and
 * the optional route id passed through from the arguments.
 */
package com.lorrerel.view.main.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.lorrerel.utils.enums.ParamKey
import com.lorrerel.velocity.R
import com.lorrerel.view.main.news.content.NewsContentFragment

/**
 * A news article on a phone: a dialog that holds the article's content page (on a tablet the
 * page goes into the detail pane instead).
 */
class NewsDetailFragment : DialogFragment() {

    companion object {
        fun newInstance(routeId: Int?, newsId: Long): NewsDetailFragment = NewsDetailFragment().apply {
            arguments = Bundle().apply {
                // The route id is stored only when present, so its absence is what later reads
                // back as null.
                if (routeId != null) putInt(ParamKey.ROUTE_ID.key, routeId)
                putLong(ParamKey.NEWS_ID.key, newsId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFragment)
    }

    /**
     * The container needs an id because the child fragment is placed by view.id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.detailContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the content fragment by itself, so
        // it is added only when there is no saved state.
        if (savedInstanceState == null) {
            val args = requireArguments()
            val routeId = if (args.containsKey(ParamKey.ROUTE_ID.key)) args.getInt(ParamKey.ROUTE_ID.key) else null
            childFragmentManager.beginTransaction()
                .replace(view.id, NewsContentFragment.newInstance(routeId, args.getLong(ParamKey.NEWS_ID.key)))
                .commit()
        }
    }
}
