/*
 * A dialog for one working order with two lists, each backed by a list the presenter supplies: the
 * editable fields and the order's detail rows. onViewCreated builds both adapters and wires the
 * buttons. It then hands the presenter the order and panel ids from the arguments and starts its
 * event subscriptions, which onDestroyView disposes before the view goes. The presenter calls back
 * through the view methods to refresh the lists, show or clear a note, toggle buttons, or close
 * the dialog.
 */
package com.lorrerel.view.main.hotbutton;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.ModifyOrderBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.mvp.BaseMvpDialogFragment;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.velocity.R;
import com.lorrerel.view.listitems.TextItemAdapter;
import com.lorrerel.view.main.marketoperation2.MarketOperationAdapter;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * The modify/cancel ticket of one working order (MainNavigator.showOrderModify), driven by
 * OrderHotButtonPresenter: the order's details, its editable fields, and modify, change to market
 * and cancel.
 */
public final class OrderModifyFragment extends BaseMvpDialogFragment<OrderHotButtonView, OrderHotButtonPresenter>
        implements OrderHotButtonView {

    /**
     * Reached as OrderModifyFragment.Companion.newInstance from Java.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Fetched from the fragment's scope on first use, then the same value serves every later call.
     */
    private final Lazy presenter;
    private ModifyOrderBinding binding;
    private MarketOperationAdapter fieldsAdapter;
    private InfoAdapter infoAdapter;

    public OrderModifyFragment() {
        // The base class inflates modify_order, and onViewCreated binds to that view.
        super(R.layout.modify_order);
        this.presenter = LazyKt.lazy(() -> (OrderHotButtonPresenter) getScope()
                .get(Reflection.getOrCreateKotlinClass(OrderHotButtonPresenter.class), null, null));
    }

    @Override
    protected OrderHotButtonPresenter getPresenter() {
        return (OrderHotButtonPresenter) this.presenter.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which onCreate guarantees.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.binding = ModifyOrderBinding.bind(view);
        // refreshList and refreshItems only notify these adapters, so any change must show up in
        // the lists returned here.
        this.fieldsAdapter = new MarketOperationAdapter(getPresenter().getVisibleItems());
        this.binding.marketOperationList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.marketOperationList.setAdapter(this.fieldsAdapter);
        this.infoAdapter = new InfoAdapter(getPresenter().getHotButtonItems());
        this.binding.infoList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.infoList.setAdapter(this.infoAdapter);
        // btnCancel only closes the dialog; deleting the order is btnCancelOrder's job.
        this.binding.btnCancel.setOnClickListener(it -> dismiss());
        this.binding.btnModify.setOnClickListener(it -> getPresenter().editOrder());
        this.binding.btnChangeToMarket.setOnClickListener(it -> getPresenter().confirmOrder());
        this.binding.btnCancelOrder.setOnClickListener(it -> getPresenter().deleteOrder());
        // Runs after the binding and both adapters are set, so any view callback it leads to finds
        // them in place.
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = requireArguments();
        // Both ids are written by newInstance. subscribeToEvents comes after selectOrder, so
        // incoming events apply to the order already chosen.
        getPresenter().selectOrder(arguments.getLong(ParamKey.ORDER_ID.getKey()),
                arguments.getInt(ParamKey.PANEL_ID.getKey()));
        getPresenter().subscribeToEvents();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions end before the binding is cleared, so no presenter callback reaches the
        // view once binding is null.
        getPresenter().disposeSubscriptions();
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void showOrderNote(String note) {
        // This and the other view methods use binding without a null check, so they may only be
        // called while the view exists.
        this.binding.txtError.setText(note);
        this.binding.txtError.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearOrderNote() {
        // Only hides the note; its text stays until the next showOrderNote.
        this.binding.txtError.setVisibility(View.GONE);
    }

    @Override
    public void onReady() {
        // onReady and updateList both just refresh the fields list.
        refreshList();
    }

    @Override
    public void updateList() {
        refreshList();
    }

    @Override
    public void showConnectionLost() {
        // Uses the same note area, so the message stays until clearOrderNote or another note.
        showOrderNote(ResourceStrings.instance.getString(R.string.main_internet_not_connected));
    }

    /** The order is no longer to be edited here (its change sent, or it was cancelled or is gone): the ticket closes. */
    @Override
    public void showOrderUnavailableMessage() {
        dismiss();
    }

    @Override
    public void setCancelButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the layout closes the gap.
        this.binding.btnCancelOrder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionEnabled(boolean enabled) {
        // Modify and change-to-market are enabled together; the cancel-order button is governed by
        // its visibility only.
        this.binding.btnModify.setEnabled(enabled);
        this.binding.btnChangeToMarket.setEnabled(enabled);
    }

    @Override
    public void refreshItems() {
        // The adapters exist only after onViewCreated, so a call before then does nothing.
        if (this.infoAdapter != null) {
            this.infoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList() {
        if (this.fieldsAdapter != null) {
            this.fieldsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The order's details (its OrderField rows) as TextItemAdapter shows them.
     */
    private static final class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Every row has one view type; creating and binding are both handed to TextItemAdapter.
         */
        private final List<Object> items;
        private final TextItemAdapter rows = new TextItemAdapter();

        InfoAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored because every row uses the same TextItemAdapter holder.
            return this.rows.onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.rows.onBindViewHolder(holder, this.items.get(position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * checkNotNullParameter throws when a Java caller passes null. The panel is stored as its
         * id, the int that onViewCreated reads back.
         */
        public final OrderModifyFragment newInstance(long orderId, ClientPanel clientPanel, String targetScreenTag) {
            Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
            Intrinsics.checkNotNullParameter(targetScreenTag, "targetScreenTag");
            Bundle args = new Bundle();
            args.putLong(ParamKey.ORDER_ID.getKey(), orderId);
            args.putInt(ParamKey.PANEL_ID.getKey(), clientPanel.getId());
            args.putString(ParamKey.TARGET_SCREEN_TAG.getKey(), targetScreenTag);
            OrderModifyFragment fragment = new OrderModifyFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
