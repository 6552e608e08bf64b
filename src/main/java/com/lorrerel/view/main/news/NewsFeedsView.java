package com.lorrerel.view.main.news;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.NewsFeed;

import java.util.List;

public interface NewsFeedsView extends MvpView {
    void insertItems(int count);

    void refreshFeedMenu();

    void refreshList();

    void setEmptyState(boolean isEmpty);

    void showFeedSelection(List<NewsFeed> feeds, NewsFeed selectedFeed);

    void showUnreadCounts(int totalCount, int feedCount);
}
