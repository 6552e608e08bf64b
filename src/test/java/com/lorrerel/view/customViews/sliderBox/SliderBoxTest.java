/*
 * Checks SliderBox selection over three SliderItems with ids 11 to 13. setSelected moves the
 * selection without reporting it. A click on a child selects it, marks only that child selected
 * and reports its index. setTextById relabels the item with that id, and an index out of range
 * leaves no selection, shown as -1.
 */
package com.lorrerel.view.customViews.sliderBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrerel.core.cells.SliderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderBoxTest {

    @Test
    public void tapSelectsAndReportsTheIndexWhileSetSelectedStaysQuiet() {
        SliderBox box = new SliderBox(RuntimeEnvironment.getApplication());
        // Children follow the list order, so index 1 is the item with id 12, which getFingerSlider
        // returns after setSelected(1).
        box.setItems(Arrays.asList(new SliderItem("Active", 11), new SliderItem("Filled", 12), new SliderItem("All", 13)));
        List<Integer> reported = new ArrayList<>();
        box.setOnSelectListener(reported::add);

        box.setSelected(1);
        assertEquals(1, box.getSelected());
        assertEquals(12, box.getFingerSlider().getId());
        assertTrue(reported.isEmpty());

        box.getChildAt(2).performClick();
        assertEquals(2, box.getSelected());
        assertEquals(Arrays.asList(2), reported);
        assertTrue(box.getChildAt(2).isSelected());
        assertFalse(box.getChildAt(1).isSelected());

        box.setTextById(13, "All (3)");
        assertEquals("All (3)", box.getFingerSlider().getText().toString());

        // 7 is past the last index, 2, so getSelected reports -1.
        box.setSelected(7);
        assertEquals(-1, box.getSelected());
    }
}
