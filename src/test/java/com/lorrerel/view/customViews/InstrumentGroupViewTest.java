/*
 * Builds an InstrumentGroupView with tabs and checks the two ways a tab gets selected.
 * selectType(type, notify) moves the selection and the current type, but it reports to the
 * listener only when notify is true. A select on a tab, as a tap makes, always reports. A tab
 * added with a count shows that count in brackets after the type's name, as FUTURES with 3 does.
 */
package com.lorrerel.view.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.velocity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The instrument-group tabs that filter ideas and lookup lists by instrument type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstrumentGroupViewTest {

    @Test
    public void selectTypeStaysQuietUnlessAskedWhileATapReportsItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        // ResourceStrings is initialised with the themed context before the view is built and its
        // tab labels are made.
        ResourceStrings.instance.init(context);
        InstrumentGroupView view = new InstrumentGroupView(context, Robolectric.buildAttributeSet().build());
        // The view is attached to the activity so tab selection and any posted work run as they
        // would on a real screen.
        activity.setContentView(view);
        view.addTab(InstrumentType.ALL, 0);
        view.addTab(InstrumentType.FUTURES, 3);
        view.addTab(InstrumentType.OPTIONS, 0);
        List<InstrumentType> reported = new ArrayList<>();
        // The listener records every reported type in order, so the test can check both silence
        // and ordering.
        view.setOnInstrumentGroupListener(reported::add);

        TextView futures = view.getTabAt(1).getCustomView().findViewById(R.id.txtInstrument);
        assertEquals(context.getString(InstrumentType.FUTURES.getNameID()) + " (3)", futures.getText().toString());

        view.selectType(InstrumentType.FUTURES, false);
        // Idling the main looper runs any selection work the view has posted before its state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InstrumentType.FUTURES, view.getCurrentType());
        assertEquals(1, view.getSelectedTabPosition());
        // With notify false the selection moved to tab 1, yet nothing was reported.
        assertTrue(reported.isEmpty());

        view.selectType(InstrumentType.OPTIONS, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting tab 0 reports ALL after the OPTIONS that selectType with notify true already
        // reported.
        view.getTabAt(0).select();
        assertEquals(InstrumentType.ALL, view.getCurrentType());
        List<InstrumentType> expected = new ArrayList<>();
        expected.add(InstrumentType.OPTIONS);
        expected.add(InstrumentType.ALL);
        assertEquals(expected, reported);
    }

    @Test
    public void selectingTheCurrentTypeAgainStillLetsATapReportItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        ResourceStrings.instance.init(context);
        InstrumentGroupView view = new InstrumentGroupView(context, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        view.addTab(InstrumentType.ALL, 0);
        view.addTab(InstrumentType.FUTURES, 3);
        List<InstrumentType> reported = new ArrayList<>();
        view.setOnInstrumentGroupListener(reported::add);
        // FUTURES is first made current quietly, so the next call asks again for the type that is
        // already selected.
        view.selectType(InstrumentType.FUTURES, false);
        shadowOf(Looper.getMainLooper()).idle();

        // the type already shown, chosen again quietly (the default)
        view.selectType(InstrumentType.FUTURES, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reported.isEmpty());

        // The select after that repeated quiet call is still reported, which shows the quiet call
        // left nothing behind that silences the listener.
        view.getTabAt(0).select();
        List<InstrumentType> expected = new ArrayList<>();
        expected.add(InstrumentType.ALL);
        assertEquals(expected, reported);
    }
}
