/*
 * Keeps the full metric list and a filtered copy for the lookup dialog, and turns search text into
 * filter results. attachView loads both lists from PortfolioMetricsPresenter. onSearchTextChanged
 * pushes text into a subject, and observeSearch debounces that text and filters on the main
 * thread, writing the matches into the filtered list and asking the view to redraw. Checking or
 * unchecking sets the metric's flag and forwards the metric to MetricsPresenter. observeSearch and
 * dispose pair with the view's resume and pause.
 */
package com.lorrerel.view.main.portfoliometrics;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.lorrerel.core.cells.MetricHeader;
import com.lorrerel.core.portfolio.metrics.PortfolioMetricsPresenter;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.view.main.portfolio.metrics.MetricsPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PortfolioMetricsLookupPresenter extends BasePresenter<PortfolioMetricsLookupView> {
    public static final Companion Companion = new Companion(null);
    /**
     * Source for every filter pass; it is filled only in attachView.
     */
    private final List<MetricHeader> allMetrics = new ArrayList();
    private final CompositeDisposable disposables;
    /**
     * The dialog's adapter holds this same list object, so the field is final and only the list's
     * contents are replaced.
     */
    private final List<MetricHeader> filteredMetrics;
    private final MetricsPresenter presenterMetrics;
    private final PortfolioMetricsPresenter prepareMetricsFields;
    /**
     * Carries raw search text. A PublishSubject replays nothing, so text sent while no
     * subscription is active is dropped.
     */
    private final io.reactivex.subjects.PublishSubject<String> searchSubject;

    public PortfolioMetricsLookupPresenter(PortfolioMetricsPresenter prepareMetricsFields, MetricsPresenter presenterMetrics) {
        Intrinsics.checkNotNullParameter(prepareMetricsFields, "prepareMetricsFields");
        Intrinsics.checkNotNullParameter(presenterMetrics, "presenterMetrics");
        this.prepareMetricsFields = prepareMetricsFields;
        this.presenterMetrics = presenterMetrics;
        this.filteredMetrics = new ArrayList();
        io.reactivex.subjects.PublishSubject<String> create = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.searchSubject = create;
        this.disposables = new CompositeDisposable();
    }

    public final List<MetricHeader> getFilteredMetrics() {
        return this.filteredMetrics;
    }

    @Override
    public void attachView(PortfolioMetricsLookupView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Each list gets its own mutable copy, so filtering the second one leaves the first one
        // whole.
        ListUtilsKt.replaceAllItems(this.allMetrics, CollectionsKt.toMutableList((Collection) this.prepareMetricsFields.getAllMetrics()));
        ListUtilsKt.replaceAllItems(this.filteredMetrics, CollectionsKt.toMutableList((Collection) this.prepareMetricsFields.getAllMetrics()));
        view.showPlaceholder(this.filteredMetrics.isEmpty());
    }

    public final void onMetricChecked(MetricHeader metric) {
        Intrinsics.checkNotNullParameter(metric, "metric");
        // The flag is set before forwarding, so the adapter's next bind shows the same state as
        // the checkbox.
        metric.setChecked(true);
        this.presenterMetrics.addItem(metric);
    }

    public final void onMetricUnchecked(MetricHeader metric) {
        Intrinsics.checkNotNullParameter(metric, "metric");
        metric.setChecked(false);
        this.presenterMetrics.onItemRemoved(metric);
    }

    public final void onSearchTextChanged(String searchText) {
        Intrinsics.checkNotNullParameter(searchText, "searchText");
        // Only emits the text; filtering happens in the subscriber that observeSearch sets up.
        this.searchSubject.onNext(searchText);
    }

    public final void dispose() {
        // clear disposes the current subscriptions, but the CompositeDisposable stays usable, so
        // observeSearch can add a new subscription on the next resume.
        this.disposables.clear();
    }

    private static final void invokeSearchHandler(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    public final void observeSearch() {
        CompositeDisposable compositeDisposable = this.disposables;
        // For example, typing "s", "sh" and "sha" within 300 ms gives one filter pass, with "sha".
        // distinctUntilChanged then skips a value equal to the previous one.
        Observable<String> debounce = this.searchSubject.debounce(300L, TimeUnit.MILLISECONDS);
        Disposable disposable = null;
        Observable<String> distinctUntilChanged = debounce != null ? debounce.distinctUntilChanged() : null;
        // Results are delivered on the main thread because the handler changes the list behind the
        // adapter and updates views.
        Observable<String> observeOn = distinctUntilChanged != null ? distinctUntilChanged.observeOn(AndroidSchedulers.mainThread()) : null;
        if (observeOn != null) {
            // Filters all metrics by title against the trimmed search text, ignoring case
            Function1<String, Unit> function1 = searchString -> {
                List<MetricHeader> list = getFilteredMetrics();
                Collection<MetricHeader> collection = new ArrayList<>();
                for (MetricHeader metric : this.allMetrics) {
                    CharSequence title = metric.getTitle();
                    Intrinsics.checkNotNullExpressionValue(searchString, "searchString");
                    // For example, " RET " is trimmed to "RET" and matches a title "Return",
                    // because case is ignored. Text made only of spaces trims to empty, which
                    // every title contains, so the full list comes back.
                    if (StringsKt.contains(title, StringsKt.trim(searchString).toString(), true)) {
                        collection.add(metric);
                    }
                }
                ListUtilsKt.replaceAllItems(list, CollectionsKt.toMutableList(collection));
                PortfolioMetricsLookupView view = getView();
                if (view != null) {
                    // The rows are redrawn first; the placeholder is then shown only if no metric
                    // matched.
                    view.refreshList();
                }
                PortfolioMetricsLookupView view2 = getView();
                if (view2 != null) {
                    view2.showPlaceholder(getFilteredMetrics().isEmpty());
                }
                return Unit.INSTANCE;
            };
            disposable = observeOn.subscribe(obj -> {
                invokeSearchHandler(function1, obj);
            });
        }
        compositeDisposable.add(disposable);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
