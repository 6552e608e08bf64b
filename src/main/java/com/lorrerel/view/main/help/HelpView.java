/*
 * The single call HelpPresenter makes on its view: handing over the list of help screens to page
 * through.
 */
package com.lorrerel.view.main.help;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.utils.enums.ImageResProvider;

import java.util.List;

public abstract interface HelpView
  extends MvpView
{
  public abstract void showScreens(List<ImageResProvider> paramList);
}
