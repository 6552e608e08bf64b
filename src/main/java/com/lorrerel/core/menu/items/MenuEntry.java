package com.lorrerel.core.menu.items;

import android.graphics.Bitmap;

import com.lorrerel.core.cells.SliderItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One entry of the side menu. getItemId is the entry's view id, getStableId the id the list keeps
 * it under; an entry shows while isVisible holds (for most entries, the account's permission).
 */
public abstract class MenuEntry {

    public abstract int getItemId();

    public abstract long getStableId();

    public abstract boolean isVisible();

    public boolean isSelected() {
        return false;
    }

    /** The investing menu's name for the view id. */
    public int getId() {
        return getItemId();
    }

    public void setSelected(boolean selected) {
    }

    /** An entry that is not repeatable runs its repeat action after each click (none by default). */
    public boolean isRepeatable() {
        return false;
    }

    public Function0<Unit> getRepeatAction() {
        return () -> Unit.INSTANCE;
    }

    /** A hint shown in place of the action; none by default. */
    public Function0<String> getHint() {
        return () -> null;
    }

    public Function0<Unit> getAction() {
        return () -> Unit.INSTANCE;
    }

    /** The entry's text in a list (the account widget's chooser): an action's title, a link's title. */
    public String getLabel() {
        if (this instanceof ActionEntry) {
            return com.lorrerel.core.resources.ResourceStrings.instance.getString(((ActionEntry) this).getTitleRes());
        }
        return this instanceof LinkEntry ? ((LinkEntry) this).getTitle() : "";
    }

    /** An entry shown greyed out: an action that cannot be pressed. */
    public boolean isDisabled() {
        return this instanceof ActionEntry && !((ActionEntry) this).isEnabled();
    }

    /** An entry that runs an action when pressed; the count provider gives its badge. */
    public abstract static class ActionEntry extends MenuEntry {

        public abstract int getTitleRes();

        public abstract int getIconRes();

        public abstract Function0<Unit> getOnPress();

        @Override
        public Function0<Unit> getAction() {
            return getOnPress();
        }

        /** Why the entry is disabled; none by default. */
        public Function0<String> getDisabledReason() {
            return () -> null;
        }

        /** An entry that does not say otherwise can be pressed. */
        public boolean isEnabled() {
            return true;
        }

        public boolean isHighlighted() {
            return false;
        }

        public abstract Function0<Integer> getCountProvider();

        public abstract void setCountProvider(Function0<Integer> countProvider);
    }

    /** An entry that opens a link, given with its own title, icon and subtitle. */
    public abstract static class LinkEntry extends MenuEntry {

        public abstract Function0<Unit> getOnPress();

        public abstract MenuCategory getCategory();

        public abstract String getTitle();

        public abstract Bitmap getIcon();

        public abstract String getSubtitle();

        public abstract boolean isExternal();

        @Override
        public Function0<Unit> getAction() {
            return getOnPress();
        }

        /** The page the link opens. */
        public abstract String getTarget();

        public String getLabel() {
            return getTitle();
        }

        /** Whether the page opens inside the app. */
        public boolean getOptions() {
            return !isExternal();
        }
    }

    /** An entry that switches between items, showing the selected one. */
    public abstract static class SelectionEntry extends MenuEntry {

        public abstract Function1<SliderItem, Unit> getOnChange();

        public abstract Function0<List<SliderItem>> getItems();

        public abstract Function0<SliderItem> getDefaultItem();
    }

    /** An entry that groups others under a header. */
    public abstract static class GroupEntry extends MenuEntry {
    }
}
