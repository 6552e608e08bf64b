/*
 * Marker view contract for the forgot-password screen, adding nothing to MvpView.
 */
package com.lorrerel.view.login.forgot;

import com.lorrerel.mvp.MvpView;

public interface ForgotView extends MvpView {
}
