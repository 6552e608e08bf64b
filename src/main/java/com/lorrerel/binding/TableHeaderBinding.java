/*
 * Wraps a FrameLayout root together with eight required child views, from a calendar button to a
 * title TextView, each fetched by resource id and exposed as a public final field. bind walks the
 * ids in a fixed order, each lookup nested in the success of the previous one. It builds the
 * instance only when every view is present; otherwise it throws an exception naming the first id
 * that was not found. Some fields are named apart from their ids, such as listContainer, which
 * comes from R.id.containerList.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class TableHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageButton calendarButton;
    public final ImageView infoButton;
    public final Button moreButton;
    public final FrameLayout listContainer;
    public final RecyclerView list;
    public final Placeholder placeholder;
    public final InvestingTableHeader tableHeader;
    public final TextView titleText;

    /**
     * Private; bind is the only path that constructs it, after null-checking every view.
     */
    private TableHeaderBinding(@NonNull FrameLayout rootView,
                               @NonNull ImageButton calendarButton,
                               @NonNull ImageView infoButton,
                               @NonNull Button moreButton,
                               @NonNull FrameLayout listContainer,
                               @NonNull RecyclerView list,
                               @NonNull Placeholder placeholder,
                               @NonNull InvestingTableHeader tableHeader,
                               @NonNull TextView titleText) {
        this.rootView = rootView;
        this.calendarButton = calendarButton;
        this.infoButton = infoButton;
        this.moreButton = moreButton;
        this.listContainer = listContainer;
        this.list = list;
        this.placeholder = placeholder;
        this.tableHeader = tableHeader;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TableHeaderBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on failure, it still names the view whose lookup
        // returned null.
        int id;
        id = R.id.btnCalendar;
        ImageButton btnCalendar = rootView.findViewById(id);
        if (btnCalendar != null) {
            id = R.id.btnInfo;
            ImageView btnInfo = rootView.findViewById(id);
            if (btnInfo != null) {
                id = R.id.btnMore;
                Button btnMore = rootView.findViewById(id);
                if (btnMore != null) {
                    id = R.id.containerList;
                    // containerList is searched from rootView like the others; the code does not
                    // require list to sit inside it, only that both ids resolve somewhere under
                    // rootView.
                    FrameLayout containerList = rootView.findViewById(id);
                    if (containerList != null) {
                        id = R.id.list;
                        RecyclerView list = rootView.findViewById(id);
                        if (list != null) {
                            id = R.id.placeholder;
                            Placeholder placeholder = rootView.findViewById(id);
                            if (placeholder != null) {
                                id = R.id.tableHeader;
                                InvestingTableHeader tableHeader = rootView.findViewById(id);
                                if (tableHeader != null) {
                                    id = R.id.txtTitle;
                                    TextView txtTitle = rootView.findViewById(id);
                                    if (txtTitle != null) {
                                        // The cast of rootView to FrameLayout happens only here,
                                        // after all eight lookups succeed. A root of the wrong
                                        // type therefore passes every check and fails at this
                                        // point with ClassCastException.
                                        return new TableHeaderBinding(
                                                (FrameLayout) rootView,
                                                btnCalendar,
                                                btnInfo,
                                                btnMore,
                                                containerList,
                                                list,
                                                placeholder,
                                                tableHeader,
                                                txtTitle
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btnCalendar and btnInfo are present but btnMore is not, id holds
        // R.id.btnMore and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
