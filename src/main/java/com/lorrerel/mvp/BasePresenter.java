package com.lorrerel.mvp;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import com.lorrerel.utils.ThreadUtilsKt;

/**
 * Base {@link Presenter} that keeps the attached {@link MvpView} and serves as a coroutine scope.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V>, CoroutineScope {

    /**
     * attachView replaces this with a fresh job every time. detachView hands the current one to
     * job.cancel.
     */
    private CompletableJob job = JobKt.Job((Job) null);
    private CoroutineContext coroutineContext = job.plus(Dispatchers.getMain());

    private V view;
    private boolean viewAttachedOnce;

    /**
     * @return the current attached View or null
     */
    protected final V getView() {
        // This is null before the first attachView and after every detachView.
        return view;
    }

    /** Runs the action on the main thread: at once when called there, else posted to it. */
    protected final void postToView(Function0<Unit> action) {
        ThreadUtilsKt.runOnMainThread(action);
    }

    /** Like postToView, but the action is skipped when no view is attached by the time it runs. */
    protected final void postToViewIfAttached(Function0<Unit> action) {
        ThreadUtilsKt.runOnMainThread(() -> {
            if (view != null) {
                action.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public void onStop() {
        PresenterKt.onStop(this);
    }

    @Override
    public void onStart() {
        PresenterKt.onStart(this);
    }

    @Override
    public void onDestroyed() {
        PresenterKt.onDestroyed(this);
    }

    /**
     * Attach a view to the Presenter. If the Presenter is already attached to a view, the view is replaced.
     */
    @Override
    public void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Attaching twice without a detach drops the earlier job without passing it to detachView.
        job = JobKt.Job((Job) null);
        coroutineContext = job.plus(Dispatchers.getMain());
        this.view = view;
        if (!viewAttachedOnce) {
            viewAttachedOnce = true;
            onFirstViewAttach();
        }
    }

    /** Called once, when the first view is attached to this presenter. */
    public void onFirstViewAttach() {
    }

    /** Called when its screen is shown again after the screen opened over it has closed. */
    public void onReturn() {
    }

    @Override
    public void detachView() {
        // The view is cleared first, so getView returns null while the job is being handled.
        this.view = null;
        job.cancel(null);
    }

}
