package com.lorrerel.investing.ui.notifications.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lorrerel.velocity.R;

import com.lorrerel.view.main.notifications.slider.NotificationsSliderDialog;

import java.util.Collections;

/**
 * The notifications screen: the notifications of every product, paged by the slider, opened at the
 * given notification when there is one.
 */
public final class NotificationsFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private static final String BUNDLE_NOTIFICATION_ID = "BUNDLE_NOTIFICATION_ID";

    public static final class Companion {
        private Companion() {
        }

        public final NotificationsFragment newInstance(Long notificationId) {
            NotificationsFragment fragment = new NotificationsFragment();
            Bundle bundle = new Bundle();
            if (notificationId != null) {
                bundle.putLong(BUNDLE_NOTIFICATION_ID, notificationId);
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        frame.setId(R.id.container);
        // it fills the container it is put in (the trading UI's main container), as a layout's root does
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // opaque over the screen it is added above (the trading UI adds it), and taking the taps that screen would get
        frame.setBackgroundResource(R.color.background);
        frame.setClickable(true);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            Long notificationId = arguments != null && arguments.containsKey(BUNDLE_NOTIFICATION_ID) ? arguments.getLong(BUNDLE_NOTIFICATION_ID) : null;
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), NotificationsSliderDialog.Companion.newInstance(notificationId, Collections.<Integer>emptySet()))
                    .commit();
        }
    }
}
