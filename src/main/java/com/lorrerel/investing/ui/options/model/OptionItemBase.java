/*
 * Holds the mutable state behind OptionItem: a selection flag, a nesting level and three
 * replaceable lambdas for visibility, selection and value. Each lambda starts at a shared
 * stateless default. The behaviour methods forward to OptionItem.OptionItemDefaults, so subclasses
 * inherit one implementation of clicking, copying and matching.
 */
package com.lorrerel.investing.ui.options.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public abstract class OptionItemBase implements OptionItem {

    /**
     * Kept for callers through getLevel and setLevel, and nothing in this class reads it.
     */
    private int level;
    /**
     * Starts false. The default matching step can only keep this flag or set it, so an item stays
     * selected until setSelected(false) or a copy from another item.
     */
    private boolean selected = false;

    /*
    decides whether the item is included in the matching results
     */
    private Function0<Boolean> visibilityCondition = AlwaysTrue.INSTANCE;

    /*
    returns a value associated with the instance
     */
    private Function0<?> valueProvider = AlwaysNull.INSTANCE;

    /*
    when it holds, a matching item gets selected
     */
    private Function0<Boolean> selectionCondition = AlwaysFalse.INSTANCE;

    /**
     * With the defaults, a new item shows up in matching results and is never selected by that
     * step. computeValue marks it selected and returns null.
     */
    private OptionItemBase() {
    }

    /**
     * The only visible constructor: subclasses pass null, and the marker carries nothing.
     */
    public OptionItemBase(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Like the other lambda setters this rejects null, so each condition always holds a callable.
     */
    public void setSelectionCondition(Function0<Boolean> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.selectionCondition = function0;
    }

    @Override
    public Function0<Object> getValueProvider() {
        // Unchecked cast from the wildcard type, and callers only get Object back.
        return (Function0<Object>) valueProvider;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean value) {
        this.selected = value;
    }

    @Override
    public Function0<Boolean> getSelectionCondition() {
        return this.selectionCondition;
    }

    @Override
    public Function0<Boolean> getVisibilityCondition() {
        return this.visibilityCondition;
    }

    /**
     * Not part of the OptionItem interface, and the series and underlier click handlers go through
     * it.
     */
    public Object computeValue() {
        return OptionItem.OptionItemDefaults.computeValue(this);
    }

    @Override
    public void copySelectionFrom(OptionItem other) {
        OptionItem.OptionItemDefaults.copySelectionFrom(this, other);
    }

    @Override
    public void clearFilter(String filterText) {
        OptionItem.OptionItemDefaults.clearFilter(this, filterText);
    }

    /**
     * Does nothing by default, because the shared applyFilter body is empty.
     */
    public void applyFilter(String filterText) {
        OptionItem.OptionItemDefaults.applyFilter(this, filterText);
    }

    @Override
    public List<OptionItem> getMatchingChildren(String filterText) {
        return OptionItem.OptionItemDefaults.getMatchingChildren(this, filterText);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVisibilityCondition(Function0<Boolean> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.visibilityCondition = function0;
    }

    public void setValueProvider(Function0<?> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.valueProvider = function0;
    }

    /**
     * AlwaysTrue, AlwaysFalse and AlwaysNull are stateless, so every item shares the single
     * INSTANCE of each.
     */
    static final class AlwaysTrue extends Lambda implements Function0 {
        public static final AlwaysTrue INSTANCE = new AlwaysTrue();

        AlwaysTrue() {
            super(0);
        }

        public final Boolean evaluate() {
            return true;
        }

        public Object invoke() {
            return evaluate();
        }
    }

    static final class AlwaysFalse extends Lambda implements Function0 {
        public static final AlwaysFalse INSTANCE = new AlwaysFalse();

        AlwaysFalse() {
            super(0);
        }

        public final Boolean evaluate() {
            return false;
        }

        public Object invoke() {
            return evaluate();
        }
    }

    static final class AlwaysNull extends Lambda implements Function0 {
        public static final AlwaysNull INSTANCE = new AlwaysNull();

        AlwaysNull() {
            super(0);
        }

        public final Void evaluate() {
            return null;
        }

        public Object invoke() {
            return evaluate();
        }
    }
}
