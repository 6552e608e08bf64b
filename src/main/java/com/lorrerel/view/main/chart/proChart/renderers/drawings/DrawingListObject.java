/*
 * Describes a single-choice list option for a drawing's settings: a name, suppliers for the
 * display titles, the selectable items and the current selection, and a callback that receives the
 * chosen item. All three lists and the selection are read through suppliers, so each call reflects
 * their state at that moment. Nothing here ties the titles list to the items list by position or
 * length; any such pairing depends entirely on the suppliers passed in.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DrawingListObject<T>
{
    private final String name;
    /**
     * Wildcard field types let callers pass suppliers of subtypes; the getters below cast them
     * back to exact generic types.
     */
    private Function0<? extends List<String>> itemTitleList;
    private Function0<? extends List<? extends T>> itemList;
    private Function0<? extends T> itemSelected;
    private Function1<? super T, Unit> onChange;
    
    public DrawingListObject(final String name, final Function0<? extends List<String>> itemTitleList, final Function0<? extends List<? extends T>> itemList, final Function0<? extends T> itemSelected, final Function1<? super T, Unit> onChange) {
        this.name = name;
        this.itemTitleList = itemTitleList;
        this.itemList = itemList;
        this.itemSelected = itemSelected;
        this.onChange = onChange;
    }
    
    public final String getName() {
        return this.name;
    }
    
    /**
     * Unchecked cast from the wildcard type; it only changes the static type, because the supplier
     * is only ever read from.
     */
    public final Function0<List<String>> getItemTitleList() {
        return (Function0<List<String>>)this.itemTitleList;
    }
    
    public final Function0<List<T>> getItemList() {
        return (Function0<List<T>>)this.itemList;
    }
    
    public final Function0<T> getItemSelected() {
        return (Function0<T>)this.itemSelected;
    }
    
    /**
     * A consumer of some supertype of T can take any T, so calling the cast function with T values
     * works.
     */
    public final Function1<T, Unit> getOnChange() {
        return (Function1<T, Unit>)this.onChange;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof DrawingListObject)) {
                return false;
            }
            final DrawingListObject drawingListObject = (DrawingListObject)o;
            // All five fields must match; the function fields use their own equals, so instances
            // built from separately created lambdas are unequal unless those objects define
            // equality.
            if (!Intrinsics.areEqual(this.name, drawingListObject.name) || !Intrinsics.areEqual(this.itemTitleList, drawingListObject.itemTitleList) || !Intrinsics.areEqual(this.itemList, drawingListObject.itemList) || !Intrinsics.areEqual(this.itemSelected, drawingListObject.itemSelected) || !Intrinsics.areEqual(this.onChange, drawingListObject.onChange)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the five hashes in field order with the 31 multiplier; every field must be
        // non-null, otherwise this throws.
        return (((this.name.hashCode() * 31 + this.itemTitleList.hashCode()) * 31 + this.itemList.hashCode()) * 31 + this.itemSelected.hashCode()) * 31 + this.onChange.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DrawingListObject(name=");
        sb.append(this.name);
        sb.append(", itemTitleList=");
        sb.append((Object)this.itemTitleList);
        sb.append(", itemList=");
        sb.append((Object)this.itemList);
        sb.append(", itemSelected=");
        sb.append((Object)this.itemSelected);
        sb.append(", onChange=");
        sb.append((Object)this.onChange);
        sb.append(')');
        return sb.toString();
    }
}
