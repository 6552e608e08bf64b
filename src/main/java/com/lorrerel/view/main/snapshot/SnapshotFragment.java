/*
 * A dialog fragment that shows one symbol's snapshot quote through SnapshotRequestPresenter. The
 * symbol id travels as a string in the arguments and is rebuilt when the view is created. The
 * presenter is built lazily from the scope's WatchlistStore. Once the request button is wired, the
 * presenter is bound to the symbol, and it is disposed when the view goes away. Each view setter
 * writes one field by id and does nothing while there is no view.
 */
package com.lorrerel.view.main.snapshot;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.WatchlistStore;
import com.lorrerel.core.ui.model.PriceCell;
import com.lorrerel.mvp.BaseMvpDialogFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.velocity.R;

/**
 * The snapshot quote dialog (MainNavigator.showSnapshot): one requested quote of a symbol whose
 * prices are not streamed, with the time it was taken, the requests left and a button that asks
 * for a new one. SnapshotRequestPresenter sends the requests and fills the fields.
 */
public final class SnapshotFragment extends BaseMvpDialogFragment implements SnapshotRequestView {
    /**
     * This is the argument key under which the symbol id's string form is kept.
     */
    private static final String ARG_SYMBOL_ID = "symbolId";

    public static final class Companion {
        private Companion() {
        }

        /**
         * The id is saved with toString and rebuilt through SymbolId's string constructor in
         * onViewCreated, so both must round-trip the same id.
         */
        public final SnapshotFragment newInstance(SymbolId symbolID) {
            SnapshotFragment fragment = new SnapshotFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_SYMBOL_ID, symbolID.toString());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * The lazy delegate defers the scope lookup from the constructor to the first call of
     * getSnapshotPresenter. Later calls get the same presenter.
     */
    private final Lazy<SnapshotRequestPresenter> snapshotPresenterDelegate;

    public SnapshotFragment() {
        super(R.layout.fragment_snapshot);
        this.snapshotPresenterDelegate = LazyKt.lazy(() -> new SnapshotRequestPresenter((WatchlistStore) getScope()
                .get(Reflection.getOrCreateKotlinClass(WatchlistStore.class), null, null)));
    }

    private SnapshotRequestPresenter getSnapshotPresenter() {
        return this.snapshotPresenterDelegate.getValue();
    }

    /**
     * The base dialog receives the same lazily built presenter that the button and the setters
     * use.
     */
    @Override
    public Presenter getPresenter() {
        return getSnapshotPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is wired before the symbol is bound, so it is live as soon as the view
        // exists.
        view.findViewById(R.id.btnSnapshot).setOnClickListener(v -> getSnapshotPresenter().requestSnapshot());
        // requireArguments throws if the fragment was created without newInstance.
        getSnapshotPresenter().bindSymbol(new SymbolId(requireArguments().getString(ARG_SYMBOL_ID)));
    }

    @Override
    public void onDestroyView() {
        // The presenter is disposed before the base class tears the view down, so pending work
        // stops first.
        getSnapshotPresenter().dispose();
        super.onDestroyView();
    }

    /**
     * This shows a price cell's text and colour in the field with that id. A call arriving while
     * no view exists is dropped.
     */
    private void showCell(int viewId, PriceCell priceCell) {
        View root = getView();
        if (root == null) {
            return;
        }
        // The id is expected to be in the snapshot layout, because the lookup result is not
        // checked.
        TextView textView = root.findViewById(viewId);
        textView.setText(priceCell.getText());
        textView.setTextColor(priceCell.getColor());
    }

    private void showText(int viewId, String text) {
        View root = getView();
        if (root != null) {
            ((TextView) root.findViewById(viewId)).setText(text);
        }
    }

    @Override
    public void setBidPrice(PriceCell priceCell) {
        showCell(R.id.txtSnapshotBid, priceCell);
    }

    @Override
    public void setAskPrice(PriceCell priceCell) {
        showCell(R.id.txtSnapshotAsk, priceCell);
    }

    @Override
    public void setLastPrice(PriceCell priceCell) {
        showCell(R.id.txtSnapshotLast, priceCell);
    }

    @Override
    public void setBidSize(PriceCell priceCell) {
        showCell(R.id.txtSnapshotBidSize, priceCell);
    }

    @Override
    public void setAskSize(PriceCell priceCell) {
        showCell(R.id.txtSnapshotAskSize, priceCell);
    }

    @Override
    public void setLastSize(PriceCell priceCell) {
        showCell(R.id.txtSnapshotLastSize, priceCell);
    }

    @Override
    public void setChangeValue(PriceCell priceCell) {
        showCell(R.id.txtSnapshotChange, priceCell);
    }

    @Override
    public void setChangePercent(PriceCell priceCell) {
        showCell(R.id.txtSnapshotChangePercent, priceCell);
    }

    @Override
    public void setHighPrice(PriceCell priceCell) {
        showCell(R.id.txtSnapshotHigh, priceCell);
    }

    @Override
    public void setLowPrice(PriceCell priceCell) {
        showCell(R.id.txtSnapshotLow, priceCell);
    }

    @Override
    public void setVolume(PriceCell priceCell) {
        showCell(R.id.txtSnapshotVolume, priceCell);
    }

    @Override
    public void setUpdatedTime(String timestamp) {
        showText(R.id.txtSnapshotUpdated, timestamp);
    }

    @Override
    public void setSnapshotTimestamp(String snapshotLimit) {
        // A null text leaves the field empty, and the check below hides it along with its row.
        showText(R.id.txtSnapshotCount, snapshotLimit);
        View root = getView();
        if (root != null) {
            // no count (no limit): its row, with its name, is not shown
            ((View) root.findViewById(R.id.txtSnapshotCount).getParent()).setVisibility(snapshotLimit == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setRealtimeVisible(boolean visibility) {
        View root = getView();
        if (root != null) {
            // Only the request button is affected here: false removes it from the layout (GONE)
            // rather than leaving a blank space.
            root.findViewById(R.id.btnSnapshot).setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoading(boolean status) {
        View root = getView();
        if (root != null) {
            // The progress indicator is shown while status is true and fully removed otherwise.
            root.findViewById(R.id.progressSnapshot).setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }
}
