package com.lorrerel.mvp;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import c.g.b.Intrinsics;

public interface MvpView {

    void setupToolbar();

    void startObserving();

    /**
     * getContext2 and getActivity2 let presenters reach the host without knowing whether it is an
     * activity or a fragment.
     */
    Context getContext2();

    FragmentActivity getActivity2();

    void showProgress();

    void hideProgress();

    void showTitle(String title);

    void setTitle(int titleRes);

    /**
     * These are the shared default bodies that BaseMvpActivity and MvpBottomSheet delegate to.
     * Each does only the Intrinsics.e call, so every hook here is a no-op until a subclass
     * overrides it.
     */
    final class MvpViewKt {

        public static void startObserving(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }

        public static void setupListeners(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }

        public static void setupViews(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }

        public static void setupToolbar(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }

        public static void injectDependencies(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }

        public static void showProgress(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }

        public static void hideProgress(MvpView mvpView) {
            Intrinsics.e(mvpView, "this");
        }
    }
}
