/*
 * Keeps one browser screen in step with app-wide events. The fragment passes a title and a link id
 * through setParams, and onStart pushes the title to the header. Each onResume subscribes on the
 * EventBus to link updates and instrument removals whose link id equals the selected id. A
 * matching update reloads the view with the event's URL and a matching removal navigates back.
 * onPause clears both subscriptions, so each resume starts from none.
 */
package com.lorrerel.investing.ui.browser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.model.event.LinkUpdateEvent;
import com.lorrerel.profinanceapi.models.messages.InstrumentRemovedEvent;

public final class BrowserPresenter extends BasePresenter<BrowserView> {
    private final InvestingRouter router;
    private final InvestingHeader presenterHeader;
    /**
     * Cleared, not disposed, on pause, so the same container can take new subscriptions on the
     * next resume.
     */
    private final CompositeDisposable disposables;
    /**
     * Null means no event matches, since both filters require a non-null id.
     */
    private Long selectedId;
    private String title;

    public final void onPause() {
        this.disposables.clear();
    }

    /**
     * Only stores the values. The title reaches the header at the next onStart, and the filters
     * read the id whenever an event arrives.
     */
    public final void setParams(String title, Long selectedId) {
        this.title = title;
        this.selectedId = selectedId;
    }

    public final void navigateBack() {
        // Goes back through the router. The removal subscription below also ends up here.
        FragmentNavigator.back$default((FragmentNavigator)this.router, 1, 0, 2, (Object)null);
    }

    public final void onResume() {
        // Each call adds two subscriptions, so it relies on onPause clearing them in between;
        // otherwise each event would be handled twice.
        CompositeDisposable composite = this.disposables;
        final class AddedSelectedTest extends Lambda implements Function1 {
            AddedSelectedTest() {
                super(1);
            }

            public final Boolean invoke(LinkUpdateEvent event) {
                long id = event.getLink().getId();
                Long selected = BrowserPresenter.this.selectedId;
                // Reads the id current when the event arrives, not when the subscription was made.
                // Example: with selectedId 42, an event for link 42 passes; link 7, or any link
                // while selectedId is null, is dropped.
                return selected != null && id == selected.longValue();
            }

            @Override
            public Object invoke(Object o) {
                return this.invoke((LinkUpdateEvent)o);
            }
        }
        Function1 addedSelectedTest = new AddedSelectedTest();
        Observable events = EventBus.INSTANCE.observe(LinkUpdateEvent.class);
        // Matches are moved to the main thread because the subscriber touches the view.
        Observable addedSelected = events.filter((Predicate<Object>)(o -> (Boolean)addedSelectedTest.invoke(o))).observeOn(AndroidSchedulers.mainThread());
        final class AddedSelectedAccept extends Lambda implements Function1 {
            AddedSelectedAccept() {
                super(1);
            }

            public final void invoke(LinkUpdateEvent event) {
                BrowserView view = BrowserPresenter.this.getView();
                // getView can return null by the time the event is delivered, and then the update
                // is skipped.
                if (view != null) {
                    view.showUrl(event.getLink().getUrl());
                }
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((LinkUpdateEvent)o);
                return Unit.INSTANCE;
            }
        }
        Function1 addedSelectedAccept = new AddedSelectedAccept();
        composite.add(addedSelected.subscribe(o -> {
            addedSelectedAccept.invoke(o);
        }));
        composite = this.disposables;
        final class RemovedSelectedTest extends Lambda implements Function1 {
            RemovedSelectedTest() {
                super(1);
            }

            public final Boolean invoke(InstrumentRemovedEvent event) {
                long id = event.getLink().getId();
                Long selected = BrowserPresenter.this.selectedId;
                // Same test as for link updates, applied to the removed instrument's link.
                return selected != null && id == selected.longValue();
            }

            @Override
            public Object invoke(Object o) {
                return this.invoke((InstrumentRemovedEvent)o);
            }
        }
        Function1 removedSelectedTest = new RemovedSelectedTest();
        events = EventBus.INSTANCE.observe(InstrumentRemovedEvent.class);
        Observable removedSelected = events.filter((Predicate<Object>)(o -> (Boolean)removedSelectedTest.invoke(o))).observeOn(AndroidSchedulers.mainThread());
        final class RemovedSelectedAccept extends Lambda implements Function1 {
            RemovedSelectedAccept() {
                super(1);
            }

            public final void invoke(InstrumentRemovedEvent event) {
                // Leaves the screen once its link is reported removed.
                BrowserPresenter.this.navigateBack();
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((InstrumentRemovedEvent)o);
                return Unit.INSTANCE;
            }
        }
        Function1 removedSelectedAccept = new RemovedSelectedAccept();
        composite.add(removedSelected.subscribe(o -> {
            removedSelectedAccept.invoke(o);
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is "" until setParams runs, so a start before that sets an empty header title.
        this.presenterHeader.setTitle(this.title);
    }

    public BrowserPresenter(InvestingRouter router, InvestingHeader presenterHeader) {
        super();
        this.router = router;
        this.presenterHeader = presenterHeader;
        this.disposables = new CompositeDisposable();
        this.title = "";
    }
}
