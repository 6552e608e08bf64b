/*
 * Builds a CustomLoginField from an attribute set carrying loginSelectedColor and
 * loginUnselectedColor. It then calls the field's focus listener directly to check that the inner
 * edText takes the selected colour when focused and the unselected one when not.
 */
package com.lorrerel.view.customViews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.lorrerel.velocity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login input field whose text, hint, icon and separators take one colour when focused and another when not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomLoginFieldTest {

    @Test
    public void theColoursALayoutSetsAreTheOnesFocusShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is created under AppTheme, wrapped around a started activity, so the theme
        // attributes its layout needs can be resolved.
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        CustomLoginField field = new CustomLoginField(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.loginSelectedColor, "#FF112233")
                .addAttribute(R.attr.loginUnselectedColor, "#FF445566")
                .build());
        EditText text = field.findViewById(R.id.edText);

        // onFocusChange is called by hand instead of moving real focus, so only the colour switch
        // is tested.
        field.onFocusChange(text, true);
        assertEquals(Color.parseColor("#FF112233"), text.getCurrentTextColor());
        field.onFocusChange(text, false);
        assertEquals(Color.parseColor("#FF445566"), text.getCurrentTextColor());
    }
}
