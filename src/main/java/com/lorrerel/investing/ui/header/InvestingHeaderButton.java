/*
 * Value object describing one header button: an icon resource, tint and block-update flags, an
 * optional error-text supplier and an id. It also carries three suppliers that consumers call when
 * needed: the badge count, visibility and the press action. Equality, hashing and `toString` cover
 * all eight fields, including the function objects. The mask constructor fills omitted arguments
 * with fixed values and the shared default singletons.
 */
package com.lorrerel.investing.ui.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InvestingHeaderButton {
    /**
     * Supplies the badge number; it is exposed as `getBudgetCount`.
     */
    private Function0<Integer> budgeCount;
    /**
     * The only function field that may be null: it is not null-checked, it defaults to null, and
     * `hashCode` counts null as 0.
     */
    private final Function0<String> error;
    private final int iconResId;
    private final int id;
    private final Function0<Unit> onPress;
    /**
     * Read by consumers to decide whether to show the button; `toString` prints it as `isVisible`.
     */
    private final Function0<Boolean> visible;
    private final boolean withBlockUpdate;
    private final boolean withTint;

    public InvestingHeaderButton(int iconResId, boolean withTint, boolean withBlockUpdate, Function0<String> error, int id, Function0<Integer> budgeCount, Function0<Boolean> isVisible, Function0<Unit> onPress) {
        Intrinsics.checkNotNullParameter(budgeCount, "budgeCount");
        Intrinsics.checkNotNullParameter(isVisible, "isVisible");
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.iconResId = iconResId;
        this.withTint = withTint;
        this.withBlockUpdate = withBlockUpdate;
        this.error = error;
        this.id = id;
        this.budgeCount = budgeCount;
        this.visible = isVisible;
        this.onPress = onPress;
    }

    // Default-arguments constructor: each mask bit selects the default for one parameter
    public InvestingHeaderButton(int i, boolean z, boolean z2, Function0 function0, int i2, Function0 function02, Function0 function03, Function0 function04, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 is never tested, so the icon is always taken as passed. For example, a mask
        // of 224 (32+64+128) keeps the first five arguments and uses the three default singletons.
        this(i, (i3 & 2) != 0 ? true : z, (i3 & 4) != 0 ? false : z2, (i3 & 8) != 0 ? null : function0, (i3 & 16) != 0 ? 0 : i2, (i3 & 32) != 0 ? DefaultBudgetCount.INSTANCE : function02, (i3 & 64) != 0 ? DefaultIsVisible.INSTANCE : function03, (i3 & 128) != 0 ? DefaultOnPress.INSTANCE : function04);
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final boolean getWithTint() {
        return this.withTint;
    }

    public final boolean getWithBlockUpdate() {
        return this.withBlockUpdate;
    }

    public final Function0<String> getError() {
        return this.error;
    }

    public final int getId() {
        return this.id;
    }

    public final Function0<Integer> getBudgetCount() {
        return this.budgeCount;
    }

    public final Function0<Boolean> getVisible() {
        return this.visible;
    }

    public final Function0<Unit> getOnPress() {
        return this.onPress;
    }

    /**
     * Function fields are compared with `equals`, so two buttons built with the same default
     * singletons match on those fields.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvestingHeaderButton)) {
            return false;
        }
        InvestingHeaderButton investingHeaderButton = (InvestingHeaderButton) other;
        return this.iconResId == investingHeaderButton.iconResId && this.withTint == investingHeaderButton.withTint && this.withBlockUpdate == investingHeaderButton.withBlockUpdate && Intrinsics.areEqual(this.error, investingHeaderButton.error) && this.id == investingHeaderButton.id && Intrinsics.areEqual(this.budgeCount, investingHeaderButton.budgeCount) && Intrinsics.areEqual(this.visible, investingHeaderButton.visible) && Intrinsics.areEqual(this.onPress, investingHeaderButton.onPress);
    }

    /**
     * Each field is added and the total multiplied by 31, in int arithmetic that wraps silently on
     * overflow. For example, icon 5, tint true and block false give 5*31=155, then
     * (155+1)*31=4836, then (4836+0)*31=149916 before the error hash is added.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.iconResId) * 31;
        result = (result + (this.withTint ? 1 : 0)) * 31;
        result = (result + (this.withBlockUpdate ? 1 : 0)) * 31;
        Function0<String> function0 = this.error;
        return (((((result + (function0 == null ? 0 : function0.hashCode())) * 31 + Integer.hashCode(this.id)) * 31 + this.budgeCount.hashCode()) * 31 + this.visible.hashCode()) * 31) + this.onPress.hashCode();
    }

    public String toString() {
        return "InvestingHeaderButton(iconResId=" + this.iconResId + ", withTint=" + this.withTint + ", withBlockUpdate=" + this.withBlockUpdate + ", error=" + this.error + ", id=" + this.id + ", budgeCount=" + this.budgeCount + ", isVisible=" + this.visible + ", onPress=" + this.onPress + ')';
    }
}
