/*
 * Lets the user change one open position in a dialog. onViewCreated binds the field list and the
 * details list to the lists the presenter returns, wires the cancel and modify buttons, then reads
 * the position id and panel id that the companion's newInstance stored and passes them to the
 * presenter before subscribing it to events. The presenter then drives the screen through the view
 * methods: title, error line, whether modify is enabled, redraws of either list, and dismissal
 * once the position is closed. onDestroyView resets the presenter while the binding still exists.
 */
package com.lorrerel.view.main.marketoperation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.PositionModifyBinding;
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
 * The modify ticket of one open position (MainNavigator.showPositionModify), driven by
 * MarketOperationPresenter: the position's details, its stop loss, take profit and the other fields
 * the renderer offers, and the modify button.
 */
public final class PositionModifyFragment extends BaseMvpDialogFragment<MarketOperationView, MarketOperationPresenter>
        implements MarketOperationView {

    public static final Companion Companion = new Companion(null);

    /**
     * Resolved from the fragment's scope on the first getPresenter call, then reused for the
     * fragment's life.
     */
    private final Lazy presenter;
    private PositionModifyBinding binding;
    private MarketOperationAdapter fieldsAdapter;
    private InfoAdapter infoAdapter;

    public PositionModifyFragment() {
        super(R.layout.position_modify);
        this.presenter = LazyKt.lazy(() -> (MarketOperationPresenter) getScope()
                .get(Reflection.getOrCreateKotlinClass(MarketOperationPresenter.class), null, null));
    }

    @Override
    protected MarketOperationPresenter getPresenter() {
        return (MarketOperationPresenter) this.presenter.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The binding is null outside onViewCreated to onDestroyView, so the view methods that
        // touch it without a check (setTradeable, showTitle, showError and the rest) must only be
        // called in that window.
        this.binding = PositionModifyBinding.bind(view);
        this.fieldsAdapter = new MarketOperationAdapter(getPresenter().getVisibleItems());
        this.binding.optionsContainer.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.optionsContainer.setAdapter(this.fieldsAdapter);
        this.infoAdapter = new InfoAdapter(getPresenter().getItems());
        this.binding.infoList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.binding.infoList.setAdapter(this.infoAdapter);
        this.binding.btnCancel.setOnClickListener(it -> dismiss());
        // Modify does not dismiss here; it asks the presenter to close, and the dialog goes away
        // only when onPositionClosed is called back.
        this.binding.btnModify.setOnClickListener(it -> getPresenter().close());
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must be built through newInstance; a missing position id would read as 0.
        Bundle arguments = requireArguments();
        getPresenter().showPosition(arguments.getLong(ParamKey.POSITION_ID.getKey()),
                arguments.getInt(ParamKey.PANEL_ID.getKey()));
        // Subscribing comes after showPosition, so events arrive only once the presenter knows
        // which position and panel it serves.
        getPresenter().subscribeToEvents();
    }

    @Override
    public void onDestroyView() {
        // Reset runs before super.onDestroyView and before the binding is cleared.
        getPresenter().reset();
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void setTradeable(boolean tradeable) {
        this.binding.btnModify.setEnabled(tradeable);
    }

    @Override
    public void showTitle(String name) {
        this.binding.txtPositionModifyTitleView.setText(name);
    }

    @Override
    public void showEmptyTitle() {
        this.binding.txtPositionModifyTitleView.setText("");
    }

    @Override
    public void showError() {
        this.binding.txtError.setText(ResourceStrings.instance.getString(R.string.si_sesssion_not_available));
        this.binding.txtError.setVisibility(View.VISIBLE);
        // Unlike showDisconnected, a session error also disables the modify button.
        setTradeable(false);
    }

    @Override
    public void showDisconnected() {
        this.binding.txtError.setText(ResourceStrings.instance.getString(R.string.main_internet_not_connected));
        this.binding.txtError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Any error text shown earlier is hidden together with the progress.
        this.binding.txtError.setVisibility(View.GONE);
    }

    @Override
    public void refreshItems() {
        // The adapter exists only after onViewCreated, so a refresh that arrives earlier is
        // ignored.
        if (this.infoAdapter != null) {
            this.infoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void redraw() {
        if (this.fieldsAdapter != null) {
            this.fieldsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositionClosed() {
        dismiss();
    }

    /**
     * The position's details (its OrderField rows) as TextItemAdapter shows them.
     */
    private static final class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept by reference: the count and rows are read from this list on every call, so
         * notifyDataSetChanged shows whatever the list holds at that moment.
         */
        private final List<Object> items;
        private final TextItemAdapter rows = new TextItemAdapter();

        InfoAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every detail row uses the one TextItemAdapter row.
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
         * Only the panel's id is stored, and onViewCreated reads it back with getInt; a null
         * clientPanel throws NullPointerException from checkNotNullParameter.
         */
        public final PositionModifyFragment newInstance(long positionId, ClientPanel clientPanel) {
            Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
            Bundle args = new Bundle();
            args.putLong(ParamKey.POSITION_ID.getKey(), positionId);
            args.putInt(ParamKey.PANEL_ID.getKey(), clientPanel.getId());
            PositionModifyFragment fragment = new PositionModifyFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
