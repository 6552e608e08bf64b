package com.lorrerel.view.customViews.swipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open/closed and locked state of the swipe rows of a list by item key, so that a
 * recycled row shows the state of the item it is bound to. With single-open on, opening a row
 * closes the others.
 */
public final class SwipeBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openedKeys = new HashSet<>();
    private final Set<String> lockedKeys = new HashSet<>();
    private boolean openOnlyOne;
    private boolean swipeEnabled = true;

    public void bind(SwipeRevealLayout layout, String key) {
        // A recycled row stops standing for the key it had.
        for (String oldKey : new ArrayList<>(this.layouts.keySet())) {
            if (this.layouts.get(oldKey) == layout) {
                this.layouts.remove(oldKey);
            }
        }
        this.layouts.put(key, layout);
        layout.setStateListener((view, opened) -> onStateChanged(key, opened));
        if (this.openedKeys.contains(key)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setLockDrag(!this.swipeEnabled || this.lockedKeys.contains(key));
    }

    public void bindLayout(SwipeRevealLayout layout, String key) {
        bind(layout, key);
    }

    public void bindSwipeLayout(SwipeRevealLayout layout, String key) {
        bind(layout, key);
    }

    public void bindSwipeState(SwipeRevealLayout layout, String key) {
        bind(layout, key);
    }

    private void onStateChanged(String key, boolean opened) {
        if (!opened) {
            this.openedKeys.remove(key);
            return;
        }
        if (this.openOnlyOne) {
            for (String other : new ArrayList<>(this.openedKeys)) {
                if (!other.equals(key)) {
                    closeLayout(other);
                }
            }
        }
        this.openedKeys.add(key);
    }

    public void openLayout(String key) {
        SwipeRevealLayout layout = this.layouts.get(key);
        if (layout != null) {
            layout.open(true);
        } else {
            onStateChanged(key, true);
        }
    }

    public void closeLayout(String key) {
        this.openedKeys.remove(key);
        SwipeRevealLayout layout = this.layouts.get(key);
        if (layout != null) {
            layout.close(true);
        }
    }

    public void close(String key) {
        closeLayout(key);
    }

    public void closeItem(String key) {
        closeLayout(key);
    }

    public void setKey(String key) {
        closeLayout(key);
    }

    public void setOpenedId(String key) {
        closeLayout(key);
    }

    public void selectSymbol(String key) {
        closeLayout(key);
    }

    /** The item is gone: its row closes and its state is forgotten. */
    public void remove(String key) {
        closeLayout(key);
        this.layouts.remove(key);
        this.lockedKeys.remove(key);
    }

    public void closeAll() {
        for (String key : new ArrayList<>(this.openedKeys)) {
            closeLayout(key);
        }
    }

    /** How many rows are open. */
    public int getOpenState() {
        return this.openedKeys.size();
    }

    public int getOpenedCount() {
        return getOpenState();
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void setSingleOpen(boolean singleOpen) {
        setOpenOnlyOne(singleOpen);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        for (Map.Entry<String, SwipeRevealLayout> entry : this.layouts.entrySet()) {
            entry.getValue().setLockDrag(!enabled || this.lockedKeys.contains(entry.getKey()));
        }
    }

    public void lockSwipe(String... keys) {
        for (String key : keys) {
            this.lockedKeys.add(key);
            SwipeRevealLayout layout = this.layouts.get(key);
            if (layout != null) {
                layout.setLockDrag(true);
            }
        }
    }

    public void unlockSwipe(String... keys) {
        for (String key : keys) {
            this.lockedKeys.remove(key);
            SwipeRevealLayout layout = this.layouts.get(key);
            if (layout != null) {
                layout.setLockDrag(!this.swipeEnabled);
            }
        }
    }

    /** The rows back to swiping (their caller's list has no mutual-close selection). */
    public void lockItems(String... keys) {
        unlockSwipe(keys);
    }

    /** The rows held still (while a mutual-close selection takes taps on them). */
    public void unlockItems(String... keys) {
        lockSwipe(keys);
    }
}
