/*
 * Gives an activity a presenter that it attaches itself to as the view. onCreate runs
 * injectDependencies, setupListeners and setupViews, then attaches, so a subclass must be able to
 * return its presenter by then. onDestroy detaches and, only when shouldDestroyPresenter returns
 * true, also destroys the presenter. Subclasses must set the toolbar fields before any title call.
 */
package com.lorrerel.mvp;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection unchecked*/
@SuppressWarnings("unchecked")
public abstract class BaseMvpActivity<V extends MvpView, T extends Presenter<? super V>>
        extends AppCompatActivity implements MvpView, org.koin.android.scope.AndroidScopeComponent {

    protected TextView toolbarTitle;
    protected Toolbar actionToolbar;

    protected final void setToolbarTitle(TextView toolbarTitle) {
        Intrinsics.checkNotNullParameter(toolbarTitle, "<set-?>");
        this.toolbarTitle = toolbarTitle;
    }

    protected final void setActionToolbar(Toolbar actionToolbar) {
        Intrinsics.checkNotNullParameter(actionToolbar, "<set-?>");
        this.actionToolbar = actionToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        setupListeners();
        setupViews();

        // Unchecked cast: the subclass must itself implement V.
        getPresenter().attachView((V) this);
    }

    @Override
    public void showTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Throws if setToolbarTitle was never called.
        getToolbarTitle().setText(title);
    }

    @Override
    public void setTitle(int titleRes) {
        getToolbarTitle().setText(titleRes);
    }

    @Override
    public void setupToolbar() {
        MvpView.MvpViewKt.setupToolbar(this);
    }

    public abstract boolean shouldDestroyPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().detachView();
        // Returning false keeps the presenter alive after detaching.
        if (shouldDestroyPresenter()) {
            getPresenter().onDestroyed();
        }
    }

    protected abstract T getPresenter();

    public void setupListeners() {
        MvpView.MvpViewKt.setupListeners(this);
    }

    protected final Toolbar getActionToolbar() {
        Toolbar toolbar = actionToolbar;
        if (toolbar != null) {
            return toolbar;
        }
        // Throws UninitializedPropertyAccessException, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("actionToolbar");
        return null;
    }

    protected final TextView getToolbarTitle() {
        TextView textView = toolbarTitle;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbarTitle");
        return null;
    }

    @Override
    public void showProgress() {
        MvpView.MvpViewKt.showProgress(this);
    }

    @Override
    public Context getContext2() {
        return (Context) this;
    }

    @Override
    public FragmentActivity getActivity2() {
        return (FragmentActivity) this;
    }

    public void injectDependencies() {
        MvpView.MvpViewKt.injectDependencies(this);
    }

    public void setupViews() {
        MvpView.MvpViewKt.setupViews(this);
    }

    @Override
    public void hideProgress() {
        MvpView.MvpViewKt.hideProgress(this);
    }

    @Override
    public void startObserving() {
        MvpView.MvpViewKt.startObserving(this);
    }
}
