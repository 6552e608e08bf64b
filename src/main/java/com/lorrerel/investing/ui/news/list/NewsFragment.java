/*
 * Hosts the shared news feeds screen inside a vertical layout. newInstance runs the caller's block
 * on a NewsArgsBuilder and stores the resulting bundle as the arguments. onCreateView builds one
 * container, and onViewCreated puts the feeds fragment into it through the child fragment manager.
 */
package com.lorrerel.investing.ui.news.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.investing.ui.news.NewsArgsBuilder;

/**
 * The investing news screen: the news feeds, under the title their own screen shows (one title; the arguments' title
 * and tooltip are not shown again above it).
 */
public final class NewsFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final NewsFragment newInstance(Function1<? super NewsArgsBuilder, Unit> init) {
            NewsArgsBuilder builder = new NewsArgsBuilder();
            // The block runs before the fragment exists, so it can only set values in the
            // builder's bundle.
            init.invoke(builder);
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(builder.getArgs());
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout feeds = new FrameLayout(requireContext());
        feeds.setId(R.id.container);
        // Zero height with weight 1 lets the container take all the vertical space the layout has.
        layout.addView(feeds, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the feeds fragment itself, so it is
        // added only on first creation.
        if (savedInstanceState == null) {
            // Child 0 is the container from onCreateView, and its id is the target of the replace.
            View feeds = ((ViewGroup) view).getChildAt(0);
            getChildFragmentManager().beginTransaction()
                    .replace(feeds.getId(), com.lorrerel.view.main.news.NewsFragment.Companion.create())
                    .commit();
        }
    }
}
