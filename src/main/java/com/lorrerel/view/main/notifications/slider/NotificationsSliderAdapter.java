/*
 * Feeds notifications to a ViewPager2, one page fragment per notification, keyed by notification
 * id. submitItems diffs the incoming list against the held one with DiffCallback, replaces the
 * contents and dispatches the changes. The stable ids from getItemId and the lookup in
 * containsItem let FragmentStateAdapter match its existing fragments to items after each update.
 */
package com.lorrerel.view.main.notifications.slider;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorrerel.profinanceapi.trading.Notification;
import com.lorrerel.view.main.notifications.detail.page.PageFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public final class NotificationsSliderAdapter extends FragmentStateAdapter {
    private final List<Notification> items = new ArrayList<>();

    public final class DiffCallback extends DiffUtil.Callback {
        private final List<Notification> newList;
        private final List<Notification> oldList;

        public DiffCallback(List<Notification> oldList, List<Notification> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int i, int i2) {
            return true;
        }

        @Override
        public boolean areItemsTheSame(int i, int i2) {
            // Items match when their hash codes are equal, and areContentsTheSame then treats
            // every matched pair as having the same contents.
            Notification oldItem = this.oldList.get(i);
            Notification newItem = this.newList.get(i2);
            return oldItem.hashCode() == newItem.hashCode();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }
    }

    public NotificationsSliderAdapter(Fragment fm) {
        super(fm);
    }

    @Override
    public Fragment createFragment(int i) {
        // Each page is built only from the notification's id, looked up at position i in the held
        // list.
        return PageFragmentFactory.Companion.newInstance(this.items.get(i).getNotificationId());
    }

    public final void submitItems(List<Notification> list) {
        // The callback holds this same items list, so the diff must be computed before the list is
        // cleared and refilled; computing it afterwards would compare the new list with itself.
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DiffCallback(this.items, list));
        this.items.clear();
        this.items.addAll(list);
        calculateDiff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // The notification id doubles as the stable item id, and containsItem must agree with it
        // so that saved fragments can be matched to items that still exist.
        return this.items.get(i).getNotificationId();
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan over the held items; an empty list yields false.
        for (Notification item : this.items) {
            if (item.getNotificationId() == itemId) {
                return true;
            }
        }
        return false;
    }
}
