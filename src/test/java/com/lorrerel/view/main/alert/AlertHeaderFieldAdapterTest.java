/*
 * Checks under Robolectric how the adapter turns a list of info rows into views: a full bind fills
 * a holder from the row object, and later payload binds reread that same, now changed, object.
 * Title and value are both changed first, so each assertion shows which of the two views a bind
 * rewrote.
 */
package com.lorrerel.view.main.alert;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alert's quote header strip: each field's title and value; payload 0 refreshes the value alone, other payloads nothing. */
@RunWith(RobolectricTestRunner.class)
public class AlertHeaderFieldAdapterTest {

    @Test
    public void fieldsShowTitleAndValueAndQuoteUpdatesTouchOnlyTheValue() {
        InfoRow bid = new InfoRow("Bid", "1.2500", 0, 0, Color.GREEN, null, null, 0, null);
        List<OrderField> fields = Arrays.asList(bid, new InfoRow("Ask", "1.2510", 0, 0, Color.RED, null, null, 0, null));
        AlertHeaderFieldAdapter adapter = new AlertHeaderFieldAdapter(fields);
        assertEquals(2, adapter.getItemCount());

        // A bare FrameLayout is enough of a parent to inflate the holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        TextView title = holder.itemView.findViewById(R.id.txtTitle);
        TextView value = holder.itemView.findViewById(R.id.txtValue);
        assertEquals("Bid", title.getText().toString());
        assertEquals("1.2500", value.getText().toString());
        // The colour given to the row is applied to the value text, not the title.
        assertEquals(Color.GREEN, value.getCurrentTextColor());

        // The adapter keeps this same object, so these changes appear only on a rebind.
        bid.setTitle("Bid price");
        bid.setValue("1.2505");
        adapter.onBindViewHolder(holder, 0, Collections.singletonList(1));
        assertEquals("1.2500", value.getText().toString());
        adapter.onBindViewHolder(holder, 0, Collections.singletonList(0));
        assertEquals("1.2505", value.getText().toString());
        // The title still shows "Bid" although the row now says "Bid price".
        assertEquals("Bid", title.getText().toString());
    }
}
