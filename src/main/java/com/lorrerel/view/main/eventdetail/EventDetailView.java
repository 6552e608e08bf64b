/*
 * The calls EventDetailPresenter makes on its view: a title, the comment text, the item rows, and
 * show/hide switches for the list and the comment.
 */
package com.lorrerel.view.main.eventdetail;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.mvp.MvpView;

import java.util.ArrayList;

public abstract interface EventDetailView
  extends MvpView
{
  public abstract void setCommentVisible(boolean paramBoolean);
  
  public abstract void setListVisible(boolean paramBoolean);
  
  public abstract void showComment(String paramString);
  
  /**
   * Takes an ArrayList of rows; EventDetailFragment passes it straight to the adapter.
   */
  public abstract void showEvents(ArrayList<InfoRow> paramArrayList);
  
  public abstract void showTitle(String paramString);
}
