/*
 * Shows a TwoButtonConfirmationDialog whose builder sets a message, an ask-again preference key
 * and a positive action. The test ticks the ask-again box and confirms, then builds a second
 * dialog with the same key. The second dialog is never displayed, yet its positive action still
 * runs, so confirmed reaches 2.
 */
package com.lorrerel.view.customViews.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.CheckBox;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.velocity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/** A confirmation with "don't ask again": once confirmed with the box ticked, it is passed over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwoButtonConfirmationDialogTest {
    /**
     * Counts positive actions across both dialogs in the test. JUnit creates a new instance for
     * each test, so the count starts at zero.
     */
    private int confirmed;

    /**
     * Each call builds a new dialog with the same PreferenceKey, so the second dialog reads the
     * choice the first one stored.
     */
    private TwoButtonConfirmationDialog confirmation() {
        return new TwoButtonConfirmationDialog(dialog -> {
            dialog.appendMessage(popup -> "Send the order?");
            dialog.setAskAgain(popup -> PreferenceKey.DIALOG_CONFIRMATION_RE_VALIDATION);
            dialog.setOnPositive(() -> {
                confirmed++;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Test
    public void aConfirmationTickedNotToAskAgainIsPassedOverNextTime() {
        // AppSettings and ResourceStrings are both initialised with the application before any
        // dialog is shown.
        AppSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        ResourceStrings.instance.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppTheme is set so the dialog's layout is inflated with the app's attributes.
        activity.setTheme(R.style.AppTheme);

        TwoButtonConfirmationDialog first = confirmation();
        first.show(new WeakReference<>(activity));
        assertTrue(first.isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        ((CheckBox) shown.findViewById(R.id.askAgainCheckBox)).setChecked(true);
        // The click runs onPositive once and closes the dialog. The ticked box is what makes the
        // next dialog pass itself over.
        shown.findViewById(R.id.btnPositive).performClick();
        assertEquals(1, confirmed);
        assertFalse(first.isShowing());

        TwoButtonConfirmationDialog second = confirmation();
        second.show(new WeakReference<>(activity));
        assertEquals(2, confirmed);
        assertFalse(second.isShowing());
    }
}
