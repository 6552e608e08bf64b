/*
 * Marker view contract for the password-reset screen, adding nothing to MvpView.
 */
package com.lorrerel.view.login.recover;

import com.lorrerel.mvp.MvpView;

public interface RecoverView extends MvpView {
}
