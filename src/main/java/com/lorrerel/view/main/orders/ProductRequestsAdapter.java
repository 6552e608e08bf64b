/*
 * Shows a list of product requests in a RecyclerView, one row per item of a list the caller passes
 * in and keeps. Each bind writes the product name, a status text colored by the request status, an
 * action text colored by whether the request can be cancelled, and a short date. A tap on a row
 * hands the product id to the callback only for cancellable requests, and the info button shows
 * the request's comment as a tooltip. A partial rebind with the ORDER_STATUS_CHANGE payload
 * refreshes only the views that depend on the cancel state and the comment.
 */
package com.lorrerel.view.main.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.trading.ProductRequest;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.EntitlementExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductRequestsAdapter extends RecyclerView.Adapter<ProductRequestsAdapter.ViewHolder> {
    /** Payload telling that only the cancel state of an item has changed. */
    public static final int ORDER_STATUS_CHANGE = 0;
    public static final Companion Companion = new Companion(null);

    /**
     * The same list object the constructor received; this class only reads it, so whoever changes
     * it must notify the adapter, and every position indexes straight into it.
     */
    private final List<ProductRequest> items;
    private final int layoutResId;
    /**
     * Gets the product id of a tapped row, and only for rows whose request can be cancelled.
     */
    private final Function1<Integer, Unit> onClick;

    @SuppressWarnings("unchecked")
    public ProductRequestsAdapter(List<ProductRequest> items, int layoutResId, Function1<? super Integer, Unit> onClick) {
        this.items = items;
        this.layoutResId = layoutResId;
        this.onClick = (Function1<Integer, Unit>) onClick;
    }

    /**
     * Returns a theme attribute id, not a color; callers turn it into a color against a view's
     * context. The status must not be null, since a switch on a null enum throws
     * NullPointerException.
     */
    private int getStatusColor(ApprovalStatus status) {
        switch (status) {
            case PROCESSING:
                return R.attr.color_fragment_entitlement_element_request_new;
            case APPROVED:
                return R.attr.color_fragment_entitlement_element_request_approved;
            case REJECTED:
                return R.attr.color_fragment_entitlement_element_request_rejected;
            // Every status other than the three above gets the canceled color.
            default:
                return R.attr.color_fragment_entitlement_element_request_canceled;
        }
    }

    /**
     * Also an attribute id; it is used for the action text so that cancellable and non-cancellable
     * requests differ by color.
     */
    private int getCancelColor(ProductRequest order) {
        return order.getCanCancel() ? R.attr.color_fragment_entitlement_element_request_can_cancel
                : R.attr.color_fragment_entitlement_element_request_cant_cancel;
    }

    private void showTooltip(View view, Context context, String text) {
        ViewExtensions.showTooltip$default(view, text, null, 2, null);
    }

    private void onItemClick(ViewHolder holder) {
        // The position is read at click time because the holder is reused for other rows;
        // NO_POSITION means the row is being removed or the data changed and is not yet laid out,
        // so the click is dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ProductRequest order = items.get(position);
        // Checked again here, since canCancel may have changed after the row was last bound.
        if (order.getCanCancel()) {
            onClick.invoke(order.getProductId());
        }
    }

    private void onInfoClick(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        View infoButton = holder.getInfoButton();
        Context context = holder.getInfoButton().getContext();
        // The button is visible only when the comment is non-empty, so the tooltip text is not
        // empty here.
        showTooltip(infoButton, context, items.get(position).getComment());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(layoutResId, parent, false);

        ViewHolder holder = new ViewHolder(view);
        // Listeners are attached once per holder rather than on every bind, and they find the
        // current row through the holder.
        holder.getContainer().setOnClickListener(clicked -> onItemClick(holder));
        holder.getInfoButton().setOnClickListener(clicked -> onInfoClick(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductRequest item = items.get(position);

        holder.getTitle().setText(item.getProductName());
        holder.getStatus().setText(EntitlementExtensionsKt.getEntitlementStatusText(item.getRequestStatus()));
        // resolveAttributeData turns the attribute id from getStatusColor into the actual color of
        // the view's theme.
        holder.getStatus().setTextColor(ContextUtilsKt.resolveAttributeData$default(holder.getStatus().getContext(),
                getStatusColor(item.getRequestStatus()), null, false, 6, null));
        holder.getType().setText(EntitlementExtensionsKt.getEntitlementActionText(item.getRequestType()));
        holder.getType().setTextColor(ContextUtilsKt.resolveAttributeData$default(holder.getType().getContext(),
                getCancelColor(item), null, false, 6, null));
        holder.getDate().setText(DateUtilsKt.formatDateTime$default(item.getTime(), DateStyle.SHORT, DateStyle.MEDIUM,
                null, null, 12, null));
        // Non-cancellable rows ignore taps at the view level as well as in onItemClick.
        holder.getContainer().setClickable(item.getCanCancel());
        // TextUtils.isEmpty treats null and an empty string alike, so a missing comment also hides
        // the button.
        holder.getInfoButton().setVisibility(android.text.TextUtils.isEmpty(item.getComment()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // Only the first payload is checked, and it must equal an Integer 0:
            // notifyItemChanged(3, ORDER_STATUS_CHANGE) boxes 0 to Integer 0 and matches, while a
            // Long 0 would not. Any other first payload leaves the row as it is.
            if (Objects.equals(payloads.get(0), ORDER_STATUS_CHANGE)) {
                ProductRequest item = items.get(position);

                // Title, status and date keep the values of the last full bind; only views tied to
                // canCancel and the comment are refreshed.
                holder.getType().setTextColor(ContextUtilsKt.resolveAttributeData$default(holder.getType().getContext(),
                        getCancelColor(item), null, false, 6, null));
                holder.getContainer().setClickable(item.getCanCancel());
                holder.getInfoButton().setVisibility(android.text.TextUtils.isEmpty(item.getComment()) ? View.GONE : View.VISIBLE);
            }
        } else {
            // An empty payload list means a full rebind.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, so with stable ids on, a row keeps its id
        // only while that hash stays the same.
        return items.get(position).hashCode();
    }

    /**
     * Looks up each row view once at creation, so binding does not repeat findViewById.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ConstraintLayout container;
        private final TextView title;
        private final TextView status;
        private final TextView type;
        private final TextView date;
        private final ImageButton infoButton;

        /**
         * The inflated layout must contain these ids with views of matching types, as each field
         * holds whatever findViewById returns for them.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            container = view.findViewById(R.id.container);
            title = view.findViewById(R.id.txtTitle);
            status = view.findViewById(R.id.txtRequestStatus);
            type = view.findViewById(R.id.txtRequestType);
            date = view.findViewById(R.id.txtDate);
            infoButton = view.findViewById(R.id.btnInfo);
        }

        public TextView getStatus() {
            return status;
        }

        public TextView getType() {
            return type;
        }

        public TextView getDate() {
            return date;
        }

        public ImageButton getInfoButton() {
            return infoButton;
        }

        public ConstraintLayout getContainer() {
            return container;
        }

        public TextView getTitle() {
            return title;
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
