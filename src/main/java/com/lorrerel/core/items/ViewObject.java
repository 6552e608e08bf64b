/*
 * Models the rows of an item list as plain data objects. The abstract base keeps per-row providers
 * and callbacks: visibility, enabled state, value change, click, press, and the colour and text
 * providers of form rows. Each nested final class adds the fields for one kind of row, such as a
 * group, button, symbol, input, choice list, text, divider, fragment or key/value row. Nearly
 * every displayed value is a Function0 provider, so whoever binds a row invokes it and gets the
 * current state, not a snapshot taken at construction. A second constructor in each class takes a
 * bit mask and a marker, fills in defaults for the arguments whose bits are set, and calls the
 * full constructor. Equality and hashing use the id and the constructor fields, comparing
 * providers by their own equals (identity for plain lambdas); fields that only setters reach stay
 * out of both.
 */
package com.lorrerel.core.items;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.MarketOperationSide;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * [ViewObject] Common parameters for item list items
 */
public abstract class ViewObject<T> {

    /**
     * Free label for the row, null until setTag is called. No equals, hashCode or toString in this
     * file reads it, so two rows that differ only in tag still compare equal.
     */
    private String tag = null;

    /**
     * Reachable only through the marker constructor below, which every nested class calls as
     * super(null). The base therefore always starts with the default providers from its field
     * initializers: visible and enabled answer true, and the value-change and press callbacks are
     * no-ops.
     */
    private ViewObject() {
    }

    /**
     * The argument is never read; every nested class in this file passes null.
     */
    public ViewObject(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * ItemList: Object visibility checker
     */
    private Function0<Boolean> visible = (Function0<Boolean>) () -> true;

    /**
     * Replaces the provider the list asks for this row's visibility; by default it always answers
     * true. GroupObject, ButtonObject, SymbolObject and InputAccountRiskObject override this pair
     * with their own field, so on those rows the base field is not the one returned.
     */
    public void setVisible(@NotNull Function0<Boolean> function0) {
        // Throws before the field changes when given null, so the stored provider is never null
        // and callers may invoke getVisible() without a null check. The other non-null setters in
        // this file follow the same rule.
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        visible = function0;
    }

    @NotNull
    public Function0<Boolean> getVisible() {
        // Hands back the provider itself, not its answer. The caller must invoke it, and two
        // invocations may answer differently if the state it reads has changed in between.
        return this.visible;
    }

    /**
     * ItemList: Object enable checker
     */
    private Function0<Boolean> enabled = (Function0<Boolean>) () -> true;

    /**
     * Same pattern as visibility: the provider is evaluated on demand and defaults to always
     * enabled. InputObject's isEnabled() does not read this field; it returns the row's own
     * isEditable provider.
     */
    public void setEnabled(@NotNull Function0<Boolean> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        enabled = function0;
    }

    @NotNull
    public Function0<Boolean> getEnabled() {
        return this.enabled;
    }

    /**
     * Getter: Object id
     */
    @NonNull
    abstract public int getId();

    /**
     * ItemList: Callback on object [T] value change
     */
    private Function1<? super T, Unit> onValueChanged = (Function1<T, Unit>) (it) -> Unit.INSTANCE;

    /**
     * The wildcard accepts a handler written for any supertype of T, for example a
     * Function1<Object, Unit> on a ListObject<String>. A later call, including one made through
     * setOnItemSelected, replaces the handler.
     */
    public void setOnValueChanged(Function1<? super T, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        onValueChanged = function1;
    }

    /**
     * Stores the label as given; null is allowed and clears it.
     */
    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    /**
     * ItemList: Callback on object click
     */
    @Nullable
    private Function0<SettingValue> onClick;

    /**
     * Unlike the other callbacks this one has no default. It stays null until set and may be set
     * back to null, so whoever reads getOnClick must check for null before invoking it.
     */
    public void setOnClick(@Nullable Function0<SettingValue> onClick) {
        this.onClick = onClick;
    }

    @Nullable
    public Function0<SettingValue> getOnClick() {
        return onClick;
    }

    /**
     * ItemList: Callback on object [T] value change
     */
    @NotNull
    public Function1<T, Unit> getOnValueChanged() {
        // The unchecked cast holds in use: a handler that accepts any supertype of T also accepts
        // a T, so callers can invoke the result with a value of the row's own type.
        return (Function1<T, Unit>) (onValueChanged);
    }

    /**
     * ItemList: Press callback
     */
    @NotNull
    private Function0<Unit> onPress = (Function0<Unit>) () -> Unit.INSTANCE;

    /**
     * Replaces the press callback. Until this is called, a press runs a no-op that returns
     * Unit.INSTANCE.
     */
    public void setOnPress(@NotNull Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        onPress = function0;
    }

    @NotNull
    public Function0<Unit> getOnPress() {
        return onPress;
    }

    /**
     * The parts of a form row the position-size section sets beside the row's own fields: text,
     * end icon, suffix and info colours, hint and title texts, the commit, help and end-icon
     * actions, the info formatter and the selected-item provider. Each is kept as given; none takes
     * part in equality.
     */
    @Nullable
    private Function0<Integer> textColorProvider;
    @Nullable
    private Function0<Integer> endIconColorProvider;
    @Nullable
    private Function0<Integer> suffixColorProvider;
    @Nullable
    private Function0<Integer> infoColorProvider;
    @Nullable
    private Function0<String> hintProvider;
    @Nullable
    private Function0<String> titleProvider;
    /**
     * Takes the committed value as Object, so the row's value type T is not enforced for this
     * callback.
     */
    @Nullable
    private Function1<Object, Unit> onValueCommitted;
    @Nullable
    private Function0<Unit> onHelpClick;
    @Nullable
    private Function0<Unit> onEndIconClick;
    /**
     * Maps a Double to an InfoRow. The wildcard lets a formatter written for any supertype of
     * Double be stored.
     */
    @Nullable
    private Function1<? super Double, InfoRow> infoFormatter;
    /**
     * Typed with a wildcard, so whatever it returns reaches its reader as an unknown type and must
     * be cast there.
     */
    @Nullable
    private Function0<?> selectedItemProvider;

    /**
     * Stores the provider as given without a null check; null removes it. getTextColorProvider
     * then returns null, so readers must handle that case.
     */
    public void setTextColorProvider(@Nullable Function0<Integer> provider) {
        this.textColorProvider = provider;
    }

    /** The input's text colour; the input rows (EditRowDelegate, CheckRowDelegate) paint their value in it. */
    @Nullable
    public Function0<Integer> getTextColorProvider() {
        return textColorProvider;
    }

    /**
     * This setter and the ones after it, down to setSelectedItemProvider, store their argument
     * unchecked. Passing null removes that part of the row, and none of them affects equals or
     * hashCode.
     */
    public void setEndIconColorProvider(@Nullable Function0<Integer> provider) {
        this.endIconColorProvider = provider;
    }

    public void setSuffixColorProvider(@Nullable Function0<Integer> provider) {
        this.suffixColorProvider = provider;
    }

    public void setInfoColorProvider(@Nullable Function0<Integer> provider) {
        this.infoColorProvider = provider;
    }

    public void setHintProvider(@Nullable Function0<String> provider) {
        this.hintProvider = provider;
    }

    public void setTitleProvider(@Nullable Function0<String> provider) {
        this.titleProvider = provider;
    }

    public void setOnValueCommitted(@Nullable Function1<Object, Unit> action) {
        this.onValueCommitted = action;
    }

    public void setOnHelpClick(@Nullable Function0<Unit> action) {
        this.onHelpClick = action;
    }

    public void setOnEndIconClick(@Nullable Function0<Unit> action) {
        this.onEndIconClick = action;
    }

    public void setInfoFormatter(@Nullable Function1<? super Double, InfoRow> formatter) {
        this.infoFormatter = formatter;
    }

    public void setSelectedItemProvider(@Nullable Function0<?> provider) {
        this.selectedItemProvider = provider;
    }

    /**
     * A selection is a value change: the handler becomes this row's onValueChanged.
     */
    public void setOnItemSelected(@NotNull Function1<Object, Unit> action) {
        // Because the handler becomes onValueChanged, this method and setOnValueChanged overwrite
        // one another, and whichever runs last wins. The Object parameter lets one handler serve
        // rows of any value type.
        setOnValueChanged(action);
    }

    /**
     * GroupObject group of items, visible while it contains items
     *
     * @property id
     * @property dynamicObjects
     */
    static final public class GroupObject extends ViewObject<Object> {

        /**
         * Set at construction and never changed afterwards. The marker constructor puts -1 here
         * when bit 1 of its mask is set.
         */
        private @NonNull int itemId;

        /**
         * Keeps the very list the caller passed, not a copy. Later changes the caller makes to a
         * mutable list show up in the default visibility check, in equals and in hashCode.
         */
        @NonNull
        private List<? extends ViewObject<?>> dynamicObjects;

        /**
         * Shadows the base visibility field; the overridden getter and setter below read and write
         * this one instead.
         */
        @NonNull
        private Function0<Boolean> visible;

        public GroupObject(@NonNull int id,
                           @NotNull List<? extends ViewObject<?>> dynamicObjects) {
            super(null);
            Intrinsics.checkNotNullParameter(dynamicObjects, "dynamicObjects");
            this.itemId = id;
            this.dynamicObjects = dynamicObjects;
            // The default re-reads the list on every call. An empty list gives false, so a group
            // with no children hides itself, and it shows again as soon as the same list gains an
            // element. For example, [] gives false, and after one row is added to that list it
            // gives true.
            this.visible = (Function0<Boolean>) () -> !getDynamicObjects().isEmpty();
        }

        /**
         * Only the id has a default. With i = 1 the id becomes -1 whatever was passed; with i = 0
         * the passed id is kept. The child list is always taken as passed.
         */
        public GroupObject(int id, List dynamicObjects, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? -1 : id, dynamicObjects);
        }

        @NonNull
        public int getId() {
            return itemId;
        }

        @Override
        public void setVisible(@NotNull Function0<Boolean> function0) {
            // Replacing the provider drops the empty-list check, so a group given () -> true shows
            // even when it has no children.
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.visible = function0;
        }

        @Override
        public @NonNull Function0<Boolean> getVisible() {
            return this.visible;
        }

        final public @NotNull List<ViewObject<?>> getDynamicObjects() {
            // Casts through the raw List to present the wildcard element type as ViewObject<?>.
            // The stored list itself is returned, so a caller that modifies it modifies the
            // group's contents.
            return (List<ViewObject<?>>) (List) this.dynamicObjects;
        }

        @NotNull
        @Override
        public String toString() {
            // Prints the child list through its own toString, which includes each child's
            // toString, so a large group gives a long string.
            return "GroupObject(id=" + getId() + ", dynamicObjects=" + dynamicObjects + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            // The hash follows the list's hash, which follows its elements. With id 3 and an empty
            // list (whose hash is 1 under the List contract) the result is 3 * 31 + 1 = 94. Adding
            // a child changes the hash, so a group whose list changes cannot be found again in a
            // hash-based set or map it was stored in.
            result = result * 31 + dynamicObjects.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof GroupObject)) return false;

            GroupObject otherGroupObject = (GroupObject) other;
            // The visibility provider is not compared, so two groups with the same id and equal
            // child lists are equal whatever they currently show.
            if (this.getId() != otherGroupObject.getId()) return false;
            if (!Intrinsics.areEqual(this.dynamicObjects, otherGroupObject.dynamicObjects)) return false;

            return true;
        }
    }

    /**
     * ButtonObject button for [itemList]
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     */
    static final public class ButtonObject extends ViewObject<Unit> {

        /**
         * Fixed at construction; ButtonObject has no setId.
         */
        private @NonNull int itemId;

        @NonNull
        final private String title;

        /**
         * Nullable and has no setter here, so a button keeps the colour provider it was built
         * with.
         */
        @Nullable
        private Function0<Integer> titleColor;

        /**
         * The button's value text, produced anew each time the provider is invoked. It can be
         * replaced through setValue.
         */
        @NonNull
        private Function0<String> value;

        /**
         * The button's own visibility field, used through the override below; it defaults to
         * always visible and stays out of equality.
         */
        @NonNull
        private Function0<Boolean> visible = (Function0<Boolean>) () -> true;

        @Override
        public void setVisible(@NotNull Function0<Boolean> function01) {
            Intrinsics.checkNotNullParameter(function01, "<set-?>");
            this.visible = function01;
        }

        @Override
        public @NonNull Function0<Boolean> getVisible() {
            return this.visible;
        }

        /**
         * Swapping the provider changes equals and hashCode, because value takes part in both.
         */
        final public void setValue(@NotNull Function0<String> function02) {
            Intrinsics.checkNotNullParameter(function02, "<set-?>");
            this.value = function02;
        }

        final public @NotNull
        Function0<String> getValue() {
            return this.value;
        }

        @NonNull
        public int getId() {
            return itemId;
        }

        public ButtonObject(@NonNull int id,
                            @NotNull String title,
                            @Nullable  Function0<Integer> titleColor,
                            @NotNull Function0<String> value) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
        }

        public ButtonObject(int id, String title, Function0 titleColor, Function0 value, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 marks the third argument, titleColor, as omitted and replaces it with null.
            // The id, title and value have no defaults. With i = 4 the passed colour is ignored;
            // with i = 0 it is kept.
            this(id, title, (i & 4) != 0 ? null : titleColor, value);
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        @NotNull
        @Override
        public String toString() {
            return "ButtonObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + value + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            // A null colour provider adds 0 at this step instead of throwing, so buttons without a
            // title colour still hash.
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ButtonObject)) return false;

            ButtonObject otherButtonObject = (ButtonObject) other;
            if (this.getId() != otherButtonObject.getId()) return false;
            // Providers are compared through Intrinsics.areEqual, which is null-aware and
            // otherwise calls equals. Two buttons built from separate lambdas with the same body
            // are therefore not equal, since a plain lambda's equals is identity.
            if (!Intrinsics.areEqual(this.title, otherButtonObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherButtonObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.value, otherButtonObject.value)) return false;

            return true;
        }
    }

    /**
     * SymbolObject symbol button for [itemList]
     *
     * @property id
     * @property title
     * @property titleColor
     * @property symbol
     */
    static final public class SymbolObject extends ViewObject<Unit> {

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        /**
         * Provider of the symbol's SymbolInfo. The wildcard accepts a provider typed for any
         * subtype of SymbolInfo.
         */
        @NonNull
        private Function0<? extends SymbolInfo> symbol;

        @NonNull
        private Function0<Boolean> visible = (Function0<Boolean>) () -> true;

        @Override
        public void setVisible(@NotNull Function0<Boolean> function01) {
            Intrinsics.checkNotNullParameter(function01, "<set-?>");
            this.visible = function01;
        }

        @Override
        public @NonNull Function0<Boolean> getVisible() {
            return this.visible;
        }

        @NonNull
        public int getId() {
            return itemId;
        }

        public SymbolObject(@NonNull int id,
                            @NotNull String title,
                            @Nullable  Function0<Integer> titleColor,
                            @NotNull Function0<? extends SymbolInfo> symbol) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(symbol, "symbol");
            itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.symbol = symbol;
        }

        public SymbolObject(int id, String title, Function0 titleColor, Function0 symbol, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Same default rule as ButtonObject: bit 4 stands for titleColor and replaces it with
            // null, and every other argument is required.
            this(id, title, (i & 4) != 0 ? null : titleColor, symbol);
        }

        /**
         * Unlike ButtonObject, this row's title colour can be swapped after construction. Doing so
         * changes equals and hashCode, because titleColor takes part in both.
         */
        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public void setSymbol(@NotNull Function0<? extends SymbolInfo> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.symbol = function0;
        }

        final public @NotNull
        Function0<SymbolInfo> getSymbol() {
            // The unchecked cast only relaxes the wildcard; anything the stored provider returns
            // is a SymbolInfo.
            return (Function0<SymbolInfo>) (this.symbol);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        @NotNull
        @Override
        public String toString() {
            return "SymbolObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", symbol=" + symbol + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            // The provider's own hash is used, not that of the SymbolInfo it returns, so the hash
            // stays the same when the symbol behind the provider changes.
            result = result * 31 + symbol.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof SymbolObject)) return false;

            SymbolObject otherSymbolObject = (SymbolObject) other;
            if (this.getId() != otherSymbolObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherSymbolObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherSymbolObject.titleColor))
                return false;
            if (!Intrinsics.areEqual(this.symbol, otherSymbolObject.symbol)) return false;

            return true;
        }
    }

    /**
     * ButtonWithInfoObject button with info for [itemList]
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     * @property infoViewId
     */
    static final public class ButtonWithInfoObject extends ViewObject<Unit> {

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        @NonNull
        private Function0<String> value;

        /**
         * An always-true provider with no setter, so getInfoEnabled answers true for every
         * ButtonWithInfoObject. It is not part of equality.
         */
        @NonNull
        private Function0<Boolean> infoEnabled = (Function0<Boolean>) () -> true;

        @NonNull
        public int getId() {
            return itemId;
        }

        private int infoViewId;

        final public void setValue(@NotNull Function0<String> function02) {
            Intrinsics.checkNotNullParameter(function02, "<set-?>");
            this.value = function02;
        }

        final public @NotNull Function0<String> getValue() {
            return this.value;
        }

        public ButtonWithInfoObject(@NonNull int id,
                                    @NotNull String title,
                                    @Nullable Function0<Integer> titleColor,
                                    @NotNull Function0<String> value,
                                    @IdRes int infoViewId) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
            this.infoViewId = infoViewId;
        }

        public ButtonWithInfoObject(int id, String title, Function0 titleColor, Function0 value, int infoViewId, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 defaults titleColor to null. The info view id has no default bit and is always
            // taken as passed.
            this(id, title, (i & 4) != 0 ? null : titleColor, value, infoViewId);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        final public @NotNull Function0<Boolean> getInfoEnabled() {
            return this.infoEnabled;
        }

        @NotNull
        @Override
        public String toString() {
            return "ButtonWithInfoObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + value + ", infoViewID=" + infoViewId + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            result = result * 31 + infoViewId;
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ButtonWithInfoObject)) return false;

            ButtonWithInfoObject otherButtonWithInfoObject = (ButtonWithInfoObject) other;
            if (this.getId() != otherButtonWithInfoObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherButtonWithInfoObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherButtonWithInfoObject.titleColor))
                return false;
            if (!Intrinsics.areEqual(this.value, otherButtonWithInfoObject.value)) return false;
            if (this.infoViewId != otherButtonWithInfoObject.infoViewId) return false;

            return true;
        }
    }

    /**
     * ButtonOEWithInfoObject button with value and value info for [itemList]
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     * @property valueInfo
     * @property infoViewId
     */
    static final public class ButtonOEWithInfoObject extends ViewObject<Unit> {

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        @NonNull
        private Function0<String> value;

        /**
         * Second text for the value, read on demand. It can be replaced through setValueInfo,
         * which changes equals and hashCode.
         */
        @NonNull
        private Function0<String> valueInfo;

        /**
         * Defaults to always visible and is not part of equality, so toggling it leaves the row
         * equal to how it was before.
         */
        @NonNull
        private Function0<Boolean> infoVisible = (Function0<Boolean>) () -> true;

        public @NonNull int getId() {
            return itemId;
        }

        private int infoViewId;

        final public void setValueInfo(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.valueInfo = function0;
        }

        final public @NotNull Function0<String> getValueInfo() {
            return this.valueInfo;
        }

        final public void setInfoVisible(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.infoVisible = function0;
        }

        final public @NotNull Function0<Boolean> getInfoVisible() {
            return this.infoVisible;
        }

        public ButtonOEWithInfoObject(@NonNull int id,
                                      @NotNull String title,
                                      @Nullable Function0<Integer> titleColor,
                                      @NotNull Function0<String> value,
                                      @NotNull Function0<String> valueInfo,
                                      @IdRes int infoViewId) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(valueInfo, "valueInfo");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
            this.valueInfo = valueInfo;
            this.infoViewId = infoViewId;
        }

        public ButtonOEWithInfoObject(int id, String title, Function0 titleColor, Function0 value, Function0 valueInfo, int infoViewId, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 defaults titleColor to null. The value, valueInfo and infoViewId arguments are
            // always taken as passed.
            this(id, title, (i & 4) != 0 ? null : titleColor, value, valueInfo, infoViewId);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        final public @NotNull Function0<String> getValue() {
            return this.value;
        }

        @NotNull
        @Override
        public String toString() {
            return "ButtonOEWithInfoObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + value + ", valueInfo=" + valueInfo + ", infoViewID=" + infoViewId + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            result = result * 31 + valueInfo.hashCode();
            result = result * 31 + infoViewId;
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ButtonOEWithInfoObject)) return false;

            ButtonOEWithInfoObject otherButtonOEWithInfoObject = (ButtonOEWithInfoObject) other;
            if (this.getId() != otherButtonOEWithInfoObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherButtonOEWithInfoObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherButtonOEWithInfoObject.titleColor))
                return false;
            if (!Intrinsics.areEqual(this.value, otherButtonOEWithInfoObject.value)) return false;
            if (!Intrinsics.areEqual(this.valueInfo, otherButtonOEWithInfoObject.valueInfo))
                return false;
            if (this.infoViewId != otherButtonOEWithInfoObject.infoViewId) return false;

            return true;
        }
    }

    /**
     * MessageObject message input item
     *
     * @property id
     * @property value
     * @property keyListener
     * @property inputType
     * @property isEditable
     * @property inputFilter
     */
    static final public class MessageObject extends ViewObject<String> {

        private @NonNull int itemId;

        @NotNull
        private Function0<String> value;

        /**
         * Optional key listener; null means none was given. It has no setter, so it stays as
         * constructed.
         */
        @Nullable
        private DigitsKeyListener keyListener;

        /**
         * An android.text.InputType flag combination. The marker constructor supplies
         * TYPE_CLASS_TEXT when bit 8 is set.
         */
        private int inputType;

        @Nullable
        private Function0<Boolean> enabledCheck = (Function0<Boolean>) () -> true;

        /**
         * Defaults to a no-op. getOnEditableChanged exposes it as Function1<Boolean, Unit>, by the
         * same supertype reasoning as getOnValueChanged.
         */
        @NonNull
        private Function1<? super Boolean, Unit> onEditableChanged = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        /**
         * Decides whether the field accepts edits. It is evaluated by whoever binds the row, not
         * cached here, and has no setter.
         */
        @NotNull
        private Function0<Boolean> isEditable;

        /**
         * Provider of the filter array applied to the input. An empty array, the default, applies
         * no filters.
         */
        @NotNull
        private Function0<InputFilter[]> inputFilter;

        public @NonNull int getId() {
            return itemId;
        }

        /**
         * Replacing the value provider changes equals and hashCode, because value takes part in
         * both.
         */
        final public void setValue(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.value = function0;
        }

        final public @NotNull Function0<String> getValue() {
            return this.value;
        }

        final public int getInputType() {
            return this.inputType;
        }

        final public @NotNull Function0<Boolean> getIsEditable() {
            return this.isEditable;
        }

        final public @NotNull Function1<Boolean, Unit> getOnEditableChanged() {
            return (Function1<Boolean, Unit>) (this.onEditableChanged);
        }

        final public @NotNull Function0<InputFilter[]> getInputFilter() {
            return this.inputFilter;
        }

        public MessageObject(@NonNull int id,
                             @NotNull Function0<String> value,
                             @Nullable DigitsKeyListener keyListener,
                             int inputType,
                             @NotNull Function0<Boolean> isEditable,
                             @NotNull Function0<InputFilter[]> inputFilter) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(isEditable, "isEditable");
            Intrinsics.checkNotNullParameter(inputFilter, "inputFilter");
            this.itemId = id;
            this.value = value;
            this.keyListener = keyListener;
            this.inputType = inputType;
            this.isEditable = isEditable;
            this.inputFilter = inputFilter;
        }

        public MessageObject(int id, Function0 value, DigitsKeyListener keyListener, int inputType, Function0 isEditable, Function0 inputFilter, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults by bit: 4 sets keyListener to null and 8 sets inputType to TYPE_CLASS_TEXT.
            // 16 sets isEditable to false, and 32 sets inputFilter to a provider returning a new
            // empty array on every call. With i = 60 all four are defaulted, so the field is not
            // editable unless isEditable is passed.
            this(id, value, (i & 4) != 0 ? null : keyListener, (i & 8) != 0 ? InputType.TYPE_CLASS_TEXT : inputType, (i & 16) != 0 ? (Function0) (() -> false) : isEditable, (i & 32) != 0 ? (Function0) (() -> new InputFilter[0]) : inputFilter);
        }

        @NotNull
        @Override
        public String toString() {
            return "MessageObject(id=" + getId() + ", value=" + value + ", keyListener=" + keyListener + ", inputType=" + inputType + ", isEditable=" + isEditable + ", inputFilter=" + inputFilter + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + value.hashCode();
            // A null key listener adds 0 at this step, so rows without one still hash.
            result = result * 31 + (keyListener == null ? 0 : keyListener.hashCode());
            result = result * 31 + inputType;
            result = result * 31 + (this.isEditable.hashCode());
            result = result * 31 + (inputFilter.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MessageObject)) return false;

            MessageObject otherMessageObject = (MessageObject) other;
            if (this.getId() != otherMessageObject.getId()) return false;
            if (!Intrinsics.areEqual(this.value, otherMessageObject.value)) return false;
            if (!Intrinsics.areEqual(this.keyListener, otherMessageObject.keyListener)) return false;
            if (this.inputType != otherMessageObject.inputType) return false;
            if (!Intrinsics.areEqual(this.isEditable, otherMessageObject.isEditable)) return false;
            if (!Intrinsics.areEqual(inputFilter, otherMessageObject.inputFilter)) return false;

            return true;
        }
    }

    /**
     * ColorPickObject color picker item
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     */
    static final public class ColorPickObject extends ViewObject<Integer> {

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        /**
         * Provider of the current colour as an Integer, matching the row's value type.
         * onValueChanged handlers and this provider therefore deal in the same type.
         */
        @NonNull
        private Function0<Integer> value;

        public @NonNull int getId() {
            return itemId;
        }

        public ColorPickObject(@NonNull int id,
                               @NotNull String title,
                               @Nullable Function0<Integer> titleColor,
                               @NotNull Function0<Integer> value) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
        }

        public ColorPickObject(int id, String title, Function0 titleColor, Function0 value, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 defaults titleColor to null; id, title and value must be passed.
            this(id, title, (i & 4) != 0 ? null : titleColor, value);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        @NotNull
        public final Function0<Integer> getValue() {
            return this.value;
        }

        @NotNull
        @Override
        public String toString() {
            return "ColorPickObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + this.value + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ColorPickObject)) return false;

            ColorPickObject otherColorPickObject = (ColorPickObject) other;
            if (this.getId() != otherColorPickObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherColorPickObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherColorPickObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.value, otherColorPickObject.value)) return false;

            return true;
        }
    }

    /**
     * SliderSideObject side slider item
     *
     * @property id
     * @property titleColor
     * @property value
     */
    static final public class SliderSideObject extends ViewObject<MarketOperationSide> {

        public @NonNull int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        /**
         * Can be replaced through setTitleColor; null leaves the row without a colour provider and
         * adds 0 to its hash.
         */
        @Nullable
        private Function0<Integer> titleColor;

        /**
         * An Integer provider, while the row's value type is MarketOperationSide. onValueChanged
         * handlers receive a MarketOperationSide, but getValue reports an Integer.
         */
        @NonNull
        private Function0<Integer> value;

        public SliderSideObject(@NonNull int id,
                                @Nullable Function0<Integer> titleColor,
                                @NotNull Function0<Integer> value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            this.itemId = id;
            this.titleColor = titleColor;
            this.value = value;
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        /**
         * Changes equals and hashCode, since value takes part in both.
         */
        final public void setValue(@NotNull Function0<Integer> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.value = function0;
        }

        @NotNull
        final public Function0<Integer> getValue() {
            return this.value;
        }

        public SliderSideObject(int id, Function0 titleColor, Function0 value, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Here titleColor is the second argument, so its default flag is bit 2 rather than 4.
            // With i = 2 it becomes null, and value is always required.
            this(id, (i & 2) != 0 ? null : titleColor, value);
        }

        @NotNull
        @Override
        public String toString() {
            return "SliderSideObject(id=" + getId() + ", titleColor=" + titleColor + ", value=" + this.value + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof SliderSideObject)) return false;

            SliderSideObject otherSliderSideObject = (SliderSideObject) other;
            if (this.getId() != otherSliderSideObject.getId()) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherSliderSideObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.value, otherSliderSideObject.value)) return false;

            return true;
        }
    }
    /**
     * TextObject custom text in item list
     *
     * @property id
     * @property value
     * @property size
     * @property marginTop
     * @property marginBottom
     * @property color
     */
    final static public class TextObject extends ViewObject<Object> {

        public @NonNull int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        /**
         * Provider of the text itself; setValue replaces it and so changes equality.
         */
        @NotNull
        private Function0<String> value;

        /**
         * Text size as given. It is 0 when defaulted; nothing here checks the range.
         */
        private int size;

        /**
         * An Integer rather than an int, so an unset margin (null, the default) stays distinct
         * from a margin of 0.
         */
        @Nullable
        private Integer marginTop;

        @Nullable
        private Integer marginBottom;

        private int color;

        final public void setValue(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.value = function0;
        }

        @NotNull
        final public Function0<String> getValue() {
            return this.value;
        }

        final public int getSize() {
            return this.size;
        }

        final public @Nullable Integer getMarginTop() {
            return this.marginTop;
        }

        final public @Nullable Integer getMarginBottom() {
            return this.marginBottom;
        }

        final public int getColor() {
            return this.color;
        }

        public TextObject(@NonNull int id,
                          @NotNull Function0<String> value,
                          int size,
                          @Nullable Integer marginTop,
                          @Nullable Integer marginBottom,
                          @ColorInt int color) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            this.itemId = id;
            this.value = value;
            this.size = size;
            this.marginTop = marginTop;
            this.marginBottom = marginBottom;
            this.color = color;
        }

        public TextObject(int id, Function0 value, int size, Integer marginTop, Integer marginBottom, int color, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 4, 8, 16 and 32 default size, marginTop, marginBottom and color to 0, null,
            // null and 0. With i = 60 (4 + 8 + 16 + 32) only id and value come from the arguments.
            this(id, value, (i & 4) != 0 ? 0 : size, (i & 8) != 0 ? null : marginTop, (i & 16) != 0 ? null : marginBottom, (i & 32) != 0 ? 0 : color);
        }

        @NotNull
        @Override
        public String toString() {
            return "TextObject(id=" + getId() + ", value=" + value + ", size=" + size + ", marginTop=" + marginTop + ", marginBottom=" + marginBottom + ", color=" + color + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + value.hashCode();
            result = result * 31 + size;
            // A null margin adds 0 here, and so does a margin of 0, because Integer 0 hashes to 0.
            // The two still differ in equals, where Intrinsics.areEqual(null, 0) is false.
            result = result * 31 + (marginTop == null ? 0 : marginTop.hashCode());
            result = result * 31 + (marginBottom == null ? 0 : marginBottom.hashCode());
            result = result * 31 + color;
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof TextObject)) return false;

            TextObject otherTextObject = (TextObject) other;
            if (this.getId() != otherTextObject.getId()) return false;
            if (!Intrinsics.areEqual(this.value, otherTextObject.value)) return false;
            if (this.size != otherTextObject.size) return false;
            if (!Intrinsics.areEqual(this.marginTop, otherTextObject.marginTop)) return false;
            if (!Intrinsics.areEqual(this.marginBottom, otherTextObject.marginBottom)) return false;
            if (this.color != otherTextObject.color) return false;

            return true;
        }
    }
    /**
     * CheckObject check box item
     *
     * @property id
     * @property title
     * @property value
     * @property titleColor
     */
    static final public class CheckObject extends ViewObject<Boolean> {
        /** A second line under the title (e.g. the product's symbol); null shows none. */
        private String description;

        public final String getDescription() {
            return description;
        }

        /**
         * Not checked for null and not part of equals, hashCode or toString, so changing it leaves
         * the row equal to how it was before.
         */
        public final void setDescription(String description) {
            this.description = description;
        }


        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        /**
         * Provider of the check state, read each bind; it has no setter.
         */
        @NonNull
        private Function0<Boolean> value;

        /**
         * Nullable colour provider with no setter or getter in this class; it still takes part in
         * equals and hashCode.
         */
        @Nullable
        private Function0<Integer> titleColor;

        final public @NotNull Function0<Boolean> getValue() {
            return this.value;
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        public CheckObject(@NonNull int id,
                           @NotNull String title,
                           @NotNull Function0<Boolean> value,
                           @Nullable Function0<Integer> titleColor) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            this.itemId = id;
            this.title = title;
            this.value = value;
            this.titleColor = titleColor;
        }

        public CheckObject(int id, String title, Function0 value, Function0 titleColor, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // The colour is the fourth argument here, so bit 8 is its default flag. With i = 8 it
            // becomes null, while id, title and value are always required.
            this(id, title, value, (i & 8) != 0 ? null : titleColor);
        }

        @NotNull
        @Override
        public String toString() {
            return "CheckObject(id=" + getId() + ", title=" + title + ", value=" + value + ", titleColor=" + titleColor + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + value.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof CheckObject)) return false;

            CheckObject otherCheckObject = (CheckObject) other;
            if (this.getId() != otherCheckObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherCheckObject.title)) return false;
            if (!Intrinsics.areEqual(this.value, otherCheckObject.value)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherCheckObject.titleColor)) return false;

            return true;
        }
    }

    /**
     * EyeObject show/hide toggle item
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     */
    static final public class EyeObject extends ViewObject<Boolean> {

        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        /**
         * Provider of the show/hide state; it has no setter, so only the provider's own answer
         * changes.
         */
        @NonNull
        private Function0<Boolean> value;

        final public @NotNull Function0<Boolean> getValue() {
            return this.value;
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        public EyeObject(@NonNull int id,
                         @NotNull String title,
                         @Nullable Function0<Integer> titleColor,
                         @NotNull Function0<Boolean> value) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
        }

        public EyeObject(int id, String title, Function0 titleColor, Function0 value, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 defaults titleColor, the third argument, to null.
            this(id, title, (i & 4) != 0 ? null : titleColor, value);
        }

        @NotNull
        @Override
        public String toString() {
            return "EyeObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + value + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof EyeObject)) return false;

            EyeObject otherEyeObject = (EyeObject) other;
            if (this.getId() != otherEyeObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherEyeObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherEyeObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.value, otherEyeObject.value)) return false;

            return true;
        }
    }
    /**
     * ListObject dropdown list item
     *
     * @property id
     * @property title
     * @property titleColor
     * @property itemTitleList
     * @property itemList
     * @property itemSelected
     * @property overrideItemTitle
     * @property itemSelectedColor
     * @property any
     */
    static final public class ListObject<T> extends ViewObject<T> {

        public @NonNull int getId() {
            return this.itemId;
        }

        /**
         * Unlike the other rows, a list row's id can change after construction. Since the id feeds
         * equals and hashCode, changing it while the row sits in a hash-based set or map leaves it
         * filed under its old hash.
         */
        public void setId(@NonNull int n) {
            this.itemId = n;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        /**
         * Provider of the choice labels. getItems and getItemTitles return this same provider.
         */
        @NonNull
        private Function0<? extends List<String>> itemTitleList;

        /**
         * Provider of the choice values, typed to T through the wildcard. getItemValues returns
         * the same provider.
         */
        @NonNull
        private Function0<? extends List<? extends T>> itemList;

        /**
         * Provider of the currently selected value. getSelected and getSelectedValue return this
         * same provider.
         */
        @NonNull
        private Function0<? extends T> itemSelected;

        /**
         * Returned to the choice rows through getDisplayText; setOverrideItemTitle swaps it and so
         * also changes equality.
         */
        @NonNull
        private Function0<String> overrideItemTitle;

        /**
         * Nullable colour for the selected item. It can be set after construction and takes part
         * in equals and hashCode.
         */
        @Nullable
        private Integer itemSelectedColor;

        /**
         * Extra provider of any type, nullable, settable through setAny and compared in equals.
         */
        @Nullable
        private Function0<? extends Object> any;

        /**
         * Whether a selection may be made; it defaults to true and is also returned by
         * isSelectable. Neither this nor isListEnabled is part of equality.
         */
        @NonNull
        private Function0<Boolean> isSelectionEnabled = (Function0<Boolean>) () -> true;

        final public @NotNull Function0<Boolean> getIsSelectionEnabled() {
            return this.isSelectionEnabled;
        }

        final public void setIsSelectionEnabled(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.isSelectionEnabled = function0;
        }

        @NonNull
        private Function0<Boolean> isListEnabled = (Function0<Boolean>) () -> true;

        final public void setIsListEnabled(@NotNull Function0<Boolean> function01) {
            Intrinsics.checkNotNullParameter(function01, "<set-?>");
            this.isListEnabled = function01;
        }

        final public @NotNull Function0<Boolean> getIsListEnabled() {
            return this.isListEnabled;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public void setItemSelectedColor(@Nullable Integer n) {
            this.itemSelectedColor = n;
        }

        final public @Nullable Integer getItemSelectedColor() {
            return this.itemSelectedColor;
        }

        final public @NotNull Function0<List<String>> getItemTitleList() {
            // The cast relaxes the wildcard; the stored provider's lists hold Strings either way.
            return (Function0<List<String>>) (this.itemTitleList);
        }

        public final @NotNull Function0<List<T>> getItemList() {
            return (Function0<List<T>>)(this.itemList);
        }

        public final @NotNull Function0<T> getItemSelected() {
            return (Function0<T>) (this.itemSelected);
        }

        // The names the choice rows read the same values by (ChoiceAdapter).
        public final @NotNull Function0<String> getDisplayText() {
            // Returns the overrideItemTitle provider itself, so setOverrideItemTitle changes what
            // getDisplayText returns too.
            return getOverrideItemTitle();
        }

        public final @NotNull Function0<List<String>> getItems() {
            // getItems, getItemTitles and getItemTitleList all return the one stored labels
            // provider, so setItemTitleList updates all of them at once.
            return getItemTitleList();
        }

        public final @NotNull Function0<List<T>> getItemValues() {
            // Returns the same provider as getItemList, so setItemList updates this too.
            return getItemList();
        }

        /** The labels under the name the settings list's choice dialog reads. */
        public final @NotNull Function0<List<String>> getItemTitles() {
            return getItemTitleList();
        }

        /** The selected value under the name the settings list's choice dialog reads. */
        public final @NotNull Function0<T> getSelected() {
            return getItemSelected();
        }

        public final @NotNull Function0<T> getSelectedValue() {
            // getSelected, getSelectedValue and getItemSelected return one provider, so replacing
            // it through setItemSelected updates all three.
            return getItemSelected();
        }

        public final @NotNull Function0<Boolean> isSelectable() {
            // Returns the provider, not a boolean; callers invoke it to learn whether a selection
            // is allowed.
            return getIsSelectionEnabled();
        }

        final public @NotNull Function0<String> getOverrideItemTitle() {
            return this.overrideItemTitle;
        }

        final public @Nullable Function0<Object> getAny() {
            return (Function0<Object>) (this.any);
        }

        public ListObject(@NonNull int id,
                          @NotNull String title,
                          @Nullable  Function0<Integer> titleColor,
                          @NotNull Function0<? extends List<String>> itemTitleList,
                          @NotNull Function0<? extends List<? extends T>> itemList,
                          @NotNull Function0<? extends T> itemSelected,
                          @NonNull Function0<String> overrideItemTitle,
                          @Nullable Integer itemSelectedColor,
                          @Nullable Function0<? extends Object> any) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(itemTitleList, "itemTitleList");
            Intrinsics.checkNotNullParameter(itemList, "itemList");
            Intrinsics.checkNotNullParameter(itemSelected, "itemSelected");
            Intrinsics.checkNotNullParameter(overrideItemTitle, "overrideItemTitle");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.itemTitleList = itemTitleList;
            this.itemList = itemList;
            this.itemSelected = itemSelected;
            this.overrideItemTitle = overrideItemTitle;
            this.itemSelectedColor = itemSelectedColor;
            this.any = any;
        }

        public ListObject(int id, String title, Function0 titleColor, Function0 itemTitleList, Function0 itemList, Function0 itemSelected, Function0 overrideItemTitle, Integer itemSelectedColor, Function0 any, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults cover titleColor (bit 4), itemSelectedColor (bit 128) and any (bit 256),
            // each becoming null. With i = 388 all three are null, and the six other arguments are
            // always taken as passed.
            this(id, title, (i & 4) != 0 ? null : titleColor, itemTitleList, itemList, itemSelected, overrideItemTitle, (i & 128) != 0 ? null : itemSelectedColor, (i & 256) != 0 ? null : any);
        }

        @NotNull
        final public String getTitle() {
            return this.title;
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public void setItemTitleList(@NotNull Function0<? extends List<String>> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemTitleList = function0;
        }

        final public void setItemList(@NotNull Function0<? extends List<? extends T>> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemList = function0;
        }

        final public void setItemSelected(@NotNull Function0<? extends T> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemSelected = function0;
        }

        final public void setOverrideItemTitle(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.overrideItemTitle = function0;
        }

        final public void setAny(@Nullable Function0<? extends Object> function0) {
            this.any = function0;
        }

        @NotNull
        @Override
        public String toString() {
            return "ListObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", itemTitleList=" + itemTitleList + ", itemList=" + itemList + ", itemSelected=" + itemSelected + ", overrideItemTitle=" + overrideItemTitle + ", itemSelectedColor=" + itemSelectedColor + ", any=" + any + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + itemTitleList.hashCode();
            result = result * 31 + itemList.hashCode();
            result = result * 31 + itemSelected.hashCode();
            result = result * 31 + overrideItemTitle.hashCode();
            result = result * 31 + (itemSelectedColor == null ? 0 : itemSelectedColor.hashCode());
            // Null optional parts add 0 at their step, so a list row without a selected colour or
            // extra provider still hashes.
            result = result * 31 + (any == null ? 0 : any.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // The type argument is not checked, so a ListObject<String> and a ListObject<Integer>
            // with identical fields compare equal.
            if (!(other instanceof ListObject)) return false;

            ListObject otherListObject = (ListObject) other;
            if (this.getId() != otherListObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherListObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherListObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.itemTitleList, otherListObject.itemTitleList)) return false;
            if (!Intrinsics.areEqual(this.itemList, otherListObject.itemList)) return false;
            if (!Intrinsics.areEqual(this.itemSelected, otherListObject.itemSelected)) return false;
            if (!Intrinsics.areEqual(this.overrideItemTitle, otherListObject.overrideItemTitle))
                return false;
            if (!Intrinsics.areEqual(this.itemSelectedColor, otherListObject.itemSelectedColor))
                return false;
            if (!Intrinsics.areEqual(this.any, otherListObject.any)) return false;

            return true;
        }
    }

    /**
     * ListWithInfoObject dropdown list item with info view
     *
     * @property id
     * @property title
     * @property titleColor
     * @property itemTitleList
     * @property itemList
     * @property itemSelected
     * @property overrideItemTitle
     * @property infoViewId
     */
    static final public class ListWithInfoObject<T> extends ViewObject<T> {

        public @NonNull int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        @NonNull
        private Function0<? extends List<String>> itemTitleList;

        @NonNull
        private Function0<? extends List<? extends T>> itemList;

        @NonNull
        private Function0<? extends T> itemSelected;

        @NonNull
        private Function0<String> overrideItemTitle;

        /**
         * Resource id of the info view, fixed at construction and compared in equals and hashCode.
         */
        private int infoViewIdValue;

        /**
         * Defaults to always visible; it is not part of equality.
         */
        @NonNull
        private Function0<Boolean> infoVisible = (Function0<Boolean>) () -> true;

        final public void setInfoVisible(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.infoVisible = function0;
        }

        final public @NotNull Function0<Boolean> getInfoVisible() {
            return this.infoVisible;
        }

        public ListWithInfoObject(@NonNull int id,
                                  @NotNull String title,
                                  @Nullable Function0<Integer> titleColor,
                                  @NotNull Function0<? extends List<String>> itemTitleList,
                                  @NotNull Function0<? extends List<? extends T>> itemList,
                                  @NotNull Function0<? extends T> itemSelected,
                                  @NotNull Function0<String> overrideItemTitle,
                                  @IdRes int infoViewId) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(itemTitleList, "itemTitleList");
            Intrinsics.checkNotNullParameter(itemList, "itemList");
            Intrinsics.checkNotNullParameter(itemSelected, "itemSelected");
            Intrinsics.checkNotNullParameter(overrideItemTitle, "overrideItemTitle");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.itemTitleList = itemTitleList;
            this.itemList = itemList;
            this.itemSelected = itemSelected;
            this.overrideItemTitle = overrideItemTitle;
            this.infoViewIdValue = infoViewId;
        }

        public ListWithInfoObject(int id, String title, Function0 titleColor, Function0 itemTitleList, Function0 itemList, Function0 itemSelected, Function0 overrideItemTitle, int infoViewId, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Only titleColor has a default: bit 4 sets it to null.
            this(id, title, (i & 4) != 0 ? null : titleColor, itemTitleList, itemList, itemSelected, overrideItemTitle, infoViewId);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public void setItemTitleList(@NotNull Function0<? extends List<String>> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemTitleList = function0;
        }

        final public void setItemList(@NotNull Function0<? extends List<? extends T>> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemList = function0;
        }

        final public void setItemSelected(@NotNull Function0<? extends T> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemSelected = function0;
        }

        final public @NotNull Function0<List<String>> getItemTitleList() {
            return (Function0<List<String>>) (this.itemTitleList);
        }

        public final @NotNull Function0<List<T>> getItemList() {
            return (Function0<List<T>>)(this.itemList);
        }

        public final @NotNull Function0<T> getItemSelected() {
            return (Function0<T>) (this.itemSelected);
        }

        final public @NotNull Function0<String> getOverrideItemTitle() {
            return this.overrideItemTitle;
        }

        @NotNull
        @Override
        public String toString() {
            return "ListWithInfoObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", itemTitleList=" + itemTitleList + ", itemList=" + itemList + ", itemSelected=" + itemSelected + ", overrideItemTitle=" + overrideItemTitle + ", infoViewID=" + infoViewIdValue + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + itemTitleList.hashCode();
            result = result * 31 + itemList.hashCode();
            result = result * 31 + (itemSelected.hashCode());
            result = result * 31 + (overrideItemTitle.hashCode());
            result = result * 31 + infoViewIdValue;
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ListWithInfoObject)) return false;

            ListWithInfoObject otherListWithInfoObject = (ListWithInfoObject) other;
            if (this.getId() != otherListWithInfoObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherListWithInfoObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherListWithInfoObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.itemTitleList, otherListWithInfoObject.itemTitleList))
                return false;
            if (!Intrinsics.areEqual(this.itemList, otherListWithInfoObject.itemList)) return false;
            if (!Intrinsics.areEqual(this.itemSelected, otherListWithInfoObject.itemSelected))
                return false;
            if (!Intrinsics.areEqual(this.overrideItemTitle, otherListWithInfoObject.overrideItemTitle))
                return false;
            if (this.infoViewIdValue != otherListWithInfoObject.infoViewIdValue) return false;

            return true;
        }
    }

    /**
     * ListWithCheckObject list item with multiple selection
     *
     * @property id
     * @property title
     * @property titleColor
     * @property itemTitleList
     * @property itemList
     * @property itemsSelected
     */
    static final public class ListWithCheckObject<T> extends ViewObject<List<? extends T>> {

        public @NonNull int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        @NonNull
        private Function0<? extends List<String>> itemTitleList;

        @NonNull
        private Function0<? extends List<? extends T>> itemList;

        /**
         * Provider of the selected values. The row's value type is itself a list, so
         * onValueChanged handlers receive the new selection as a list.
         */
        @NonNull
        private Function0<? extends List<? extends T>> itemsSelected;

        final public @NotNull Function0<List<T>> getItemsSelected() {
            // The cast relaxes the wildcard; the lists the provider returns hold T values either
            // way.
            return (Function0<List<T>>)(this.itemsSelected);
        }

        final public void setItemsSelected(@NotNull Function0<? extends List<? extends T>> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            itemsSelected = function0;
        }

        public ListWithCheckObject(@NonNull int id,
                                   @NotNull String title,
                                   @Nullable Function0<Integer> titleColor,
                                   @NotNull Function0<? extends List<String>> itemTitleList,
                                   @NotNull Function0<? extends List<? extends T>> itemList,
                                   @NotNull Function0<? extends List<? extends T>> itemsSelected) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(itemTitleList, "itemTitleList");
            Intrinsics.checkNotNullParameter(itemList, "itemList");
            Intrinsics.checkNotNullParameter(itemsSelected, "itemsSelected");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.itemTitleList = itemTitleList;
            this.itemList = itemList;
            this.itemsSelected = itemsSelected;
        }

        public ListWithCheckObject(int id, String title, Function0 titleColor, Function0 itemTitleList, Function0 itemList, Function0 itemsSelected, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 defaults titleColor to null; the three list providers are always required.
            this(id, title, (i & 4) != 0 ? null : titleColor, itemTitleList, itemList, itemsSelected);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        public final @NotNull Function0<List<String>> getItemTitleList() {
            return (Function0<List<String>>)(this.itemTitleList);
        }

        public final @NotNull Function0<List<T>> getItemList() {
            return (Function0<List<T>>)(this.itemList);
        }

        @NotNull
        @Override
        public String toString() {
            return "ListWithCheckObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", itemTitleList=" + itemTitleList + ", itemList=" + itemList + ", itemsSelected=" + itemsSelected + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + (itemTitleList.hashCode());
            result = result * 31 + (itemList.hashCode());
            result = result * 31 + (itemsSelected.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ListWithCheckObject)) return false;

            ListWithCheckObject otherListWithCheckObject = (ListWithCheckObject) other;
            if (this.getId() != otherListWithCheckObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherListWithCheckObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherListWithCheckObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.itemTitleList, otherListWithCheckObject.itemTitleList))
                return false;
            if (!Intrinsics.areEqual(this.itemList, otherListWithCheckObject.itemList)) return false;
            if (!Intrinsics.areEqual(this.itemsSelected, otherListWithCheckObject.itemsSelected))
                return false;

            return true;
        }
    }


    /**
     * ItemsObject horizontal list of items
     *
     * @property id
     * @property itemList
     * @property valueColor
     */
    static final public class ItemsObject<T> extends ViewObject<Object> {

        private @NonNull int itemId;

        /**
         * Provider of the items shown in a row; setItemList swaps it and changes equality.
         */
        @NonNull
        private Function0<? extends List<? extends T>> itemList;

        @Nullable
        private Integer valueColor;

        public ItemsObject(@NonNull int id,
                           @NotNull Function0<? extends List<? extends T>> itemList,
                           @Nullable @ColorInt Integer valueColor) {
            super(null);
            Intrinsics.checkNotNullParameter(itemList, "itemList");
            this.itemId = id;
            this.itemList = itemList;
            this.valueColor = valueColor;
        }

        public ItemsObject(int id, Function0 itemList, Integer valueColor, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 gives id -1 and bit 4 a null valueColor. With i = 5 both are defaulted, and
            // the item provider is always required.
            this((i & 1) != 0 ? -1 : id, itemList, (i & 4) != 0 ? null : valueColor);
        }

        final public @NotNull Function0<List<T>> getItemList() {
            return (Function0<List<T>>)(this.itemList);
        }

        final public void setItemList(@NotNull Function0<? extends List<? extends T>> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.itemList = function0;
        }

        public @NonNull int getId() {
            return this.itemId;
        }

        @NotNull
        @Override
        public String toString() {
            return "ItemsObject(id=" + getId() + ", itemList=" + itemList + ", valueColor=" + valueColor + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + itemList.hashCode();
            result = result * 31 + (valueColor == null ? 0 : valueColor.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ItemsObject)) return false;

            ItemsObject otherItemsObject = (ItemsObject) other;
            if (this.getId() != otherItemsObject.getId()) return false;
            if (!Intrinsics.areEqual(this.itemList, otherItemsObject.itemList)) return false;
            if (!Intrinsics.areEqual(this.valueColor, otherItemsObject.valueColor)) return false;

            return true;
        }
    }

    /**
     * DividerObject spacer item for [itemList]
     *
     * @property id
     */
    static final public class DividerObject extends ViewObject<Object> {

        public @NonNull int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        public DividerObject() {
            // Passes mask 1, so the 0 is discarded and the divider gets id -1.
            this(0, 1, null);
        }

        public DividerObject(@NonNull int id) {
            super(null);
            this.itemId = id;
        }

        public DividerObject(int id, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? -1 : id);
        }

        @NotNull
        @Override
        public String toString() {
            return "DividerObject(id=" + getId() + ")";
        }

        @Override
        public int hashCode() {
            // The hash is the id alone, so every divider built with the no-argument constructor
            // hashes to -1 and equals every other such divider.
            return getId();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof DividerObject)) return false;

            return this.getId() == ((DividerObject) other).getId();
        }
    }

    /**
     * FragmentObject item holding a fragment reference
     *
     * @property id
     * @property fragment
     */
    static final public class FragmentObject extends ViewObject<Object> {

        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        /**
         * A weak reference, so the row does not keep the fragment reachable by itself. get() may
         * return null once the fragment is collected, and the field itself may also be null.
         */
        @Nullable
        private WeakReference<Fragment> fragment;

        final public @Nullable WeakReference<Fragment> getFragment() {
            return this.fragment;
        }

        public FragmentObject(@NonNull int id,
                              @Nullable WeakReference<Fragment> fragment) {
            super(null);
            this.itemId = id;
            this.fragment = fragment;
        }

        @NotNull
        @Override
        public String toString() {
            return "FragmentObject(id=" + getId() + ", fragment=" + fragment + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + (fragment == null ? 0 : fragment.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof FragmentObject)) return false;

            FragmentObject otherFragmentObject = (FragmentObject) other;
            if (this.getId() != otherFragmentObject.getId()) return false;
            // WeakReference does not override equals, so two rows holding distinct references to
            // the same fragment are unequal. Only a shared reference object, or two nulls, compare
            // equal.
            if (!Intrinsics.areEqual(this.fragment, otherFragmentObject.fragment)) return false;

            return true;
        }
    }

    /**
     * InputPlusProfitObject input with profit row and check box
     *
     * @property id
     * @property title
     * @property titleColor
     * @property profit
     * @property keyListener
     * @property isChecked
     * @property inputType
     * @property inputFilter
     * @property isEditable
     * @property isVisibleCheckBox
     */
    static final public class InputPlusProfitObject extends ViewObject<String> {

        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        /**
         * A title provider, unlike most rows, where the title is a fixed String, so this title can
         * change between binds.
         */
        @NonNull
        private Function0<String> title;

        @Nullable
        private Function0<Integer> titleColor;

        /**
         * Provider of the row's InfoRow, read on demand. setProfit replaces it and changes
         * equality.
         */
        @NonNull
        private Function0<InfoRow> profit;

        @Nullable
        private DigitsKeyListener keyListener;

        /**
         * Check-state provider; setIsChecked replaces it, which changes equals and hashCode.
         */
        @NonNull
        private Function0<Boolean> isChecked;

        private int inputType;

        @NonNull
        private Function0<InputFilter[]> inputFilter;

        @NonNull
        private Function0<Boolean> isEditable;

        /**
         * Fixed at construction, since there is no setter, and read through isCheckBoxVisible. It
         * defaults to true when bit 512 is set.
         */
        private boolean isVisibleCheckBox;

        /**
         * Reachable only through setExtraColor and its getter, and not part of equality.
         */
        @Nullable
        private Function0<Integer> extraColor;

        /**
         * Two separate Boolean callbacks, this one and onCheckBoxChanged, each defaulting to a
         * no-op and each replaced only through its own setter.
         */
        @NonNull
        private Function1<? super Boolean, Unit> onCheckedChanged = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        @NonNull
        private Function1<? super Boolean, Unit> onCheckBoxChanged = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        /**
         * Defaults to a provider of the empty string, so getValue and getOnValueTextChanged return
         * "" until setOnValueTextChanged runs.
         */
        @NonNull
        private Function0<String> onValueTextChanged = (Function0<String>) () -> "";

        final public void setOnCheckedChanged(@NotNull Function1<? super Boolean, Unit> function1) {
            Intrinsics.checkNotNullParameter(function1, "<set-?>");
            this.onCheckedChanged = function1;
        }

        final public @NotNull
        Function1<Boolean, Unit> getOnCheckedChanged() {
            return (Function1<Boolean, Unit>) (this.onCheckedChanged);
        }

        final public void setOnCheckBoxChanged(@NotNull Function1<? super Boolean, Unit> function1) {
            Intrinsics.checkNotNullParameter(function1, "<set-?>");
            this.onCheckBoxChanged = function1;
        }

        final public @NotNull
        Function1<Boolean, Unit> getOnCheckBoxChanged() {
            return (Function1<Boolean, Unit>) (this.onCheckBoxChanged);
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public void setProfit(@NotNull Function0<InfoRow> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.profit = function0;
        }

        final public @NotNull
        Function0<InfoRow> getProfit() {
            return this.profit;
        }

        final public void setIsChecked(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.isChecked = function0;
        }

        final public @NotNull
        Function0<Boolean> getIsChecked() {
            return this.isChecked;
        }

        final public void setInputFilter(@NotNull Function0<InputFilter[]> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.inputFilter = function0;
        }

        /**
         * One filter that its owner reconfigures (precision, sign) and that every bind reads anew.
         */
        final public void setInputFilterProvider(@NotNull Function0<? extends InputFilter> provider) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            // Each invocation of the stored provider builds a new one-element array from what the
            // given provider returns at that moment, null included. The wrapper is a new lambda,
            // so the row no longer equals copies that hold the old filter provider.
            this.inputFilter = () -> new InputFilter[]{provider.invoke()};
        }

        final public @NotNull
        Function0<InputFilter[]> getInputFilter() {
            return this.inputFilter;
        }

        final public void setIsEditable(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.isEditable = function0;
        }

        final public @NotNull
        Function0<Boolean> getIsEditable() {
            return this.isEditable;
        }

        final public @NotNull
        Function0<String> getTitle() {
            return this.title;
        }

        final public boolean isCheckBoxVisible() {
            return this.isVisibleCheckBox;
        }

        final public void setExtraColor(@Nullable Function0<Integer> function0) {
            this.extraColor = function0;
        }

        final public @Nullable Function0<Integer> getExtraColor() {
            return this.extraColor;
        }

        public InputPlusProfitObject(@NonNull int id,
                                     @NotNull Function0<String> title,
                                     @Nullable  Function0<Integer> titleColor,
                                     @NotNull Function0<InfoRow> profit,
                                     @Nullable DigitsKeyListener keyListener,
                                     @NotNull Function0<Boolean> isChecked,
                                     int inputType,
                                     @NotNull Function0<InputFilter[]> inputFilter,
                                     @NotNull Function0<Boolean> isEditable,
                                     boolean isVisibleCheckBox) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(profit, "profit");
            Intrinsics.checkNotNullParameter(isChecked, "isChecked");
            Intrinsics.checkNotNullParameter(inputFilter, "inputFilter");
            Intrinsics.checkNotNullParameter(isEditable, "isEditable");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.profit = profit;
            this.keyListener = keyListener;
            this.isChecked = isChecked;
            this.inputType = inputType;
            this.inputFilter = inputFilter;
            this.isEditable = isEditable;
            this.isVisibleCheckBox = isVisibleCheckBox;
        }

        public InputPlusProfitObject(int id, Function0 title, Function0 titleColor, Function0 profit, DigitsKeyListener keyListener, Function0 isChecked, int inputType, Function0 inputFilter, Function0 isEditable, boolean isVisibleCheckBox, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults by bit: 4 sets titleColor to null, 16 sets keyListener to null and 32 sets
            // isChecked to false. 64 sets inputType to TYPE_CLASS_TEXT, and 128 sets inputFilter to
            // a new empty array per call. 256 sets isEditable to false, and 512 sets
            // isVisibleCheckBox to true. title (bit 1) and profit (bit 3) never default.
            this(id, title, (i & 4) != 0 ? null : titleColor, profit, (i & 16) != 0 ? null : keyListener, (i & 32) != 0 ? (Function0) (() -> false) : isChecked, (i & 64) != 0 ? InputType.TYPE_CLASS_TEXT : inputType, (i & 128) != 0 ? (Function0) (() -> new InputFilter[0]) : inputFilter, (i & 256) != 0 ? (Function0) (() -> false) : isEditable, (i & 512) != 0 ? true : isVisibleCheckBox);
        }

        final public @NotNull Function0<String> getOnValueTextChanged() {
            return this.onValueTextChanged;
        }

        /** The value the row's input shows: the provider setOnValueTextChanged keeps. */
        final public @NotNull Function0<String> getValue() {
            // Returns the same object as getOnValueTextChanged, so both names follow
            // setOnValueTextChanged.
            return this.onValueTextChanged;
        }

        /**
         * Null until set; neither its getter nor its setter checks for null.
         */
        private Function0<Integer> checkBoxDrawable;

        /** The check box's own drawable; null keeps the theme's. */
        final public Function0<Integer> getCheckBoxDrawable() {
            return this.checkBoxDrawable;
        }

        final public void setCheckBoxDrawable(Function0<Integer> checkBoxDrawable) {
            this.checkBoxDrawable = checkBoxDrawable;
        }

        private Function1<? super Boolean, Unit> onFocusChanged = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        /** Told when the row's input gains or loses focus. */
        final public @NotNull Function1<Boolean, Unit> getOnFocusChanged() {
            return (Function1<Boolean, Unit>) this.onFocusChanged;
        }

        final public void setOnFocusChanged(@NotNull Function1<? super Boolean, Unit> onFocusChanged) {
            // Unlike the other setters, this one skips the null check, so null can be stored and
            // getOnFocusChanged then returns null.
            this.onFocusChanged = onFocusChanged;
        }

        // Stores the new provider and invokes it once right away
        final public void setOnValueTextChanged(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "value");
            this.onValueTextChanged = function0;
            // The result is discarded, so this call only runs the provider's side effects now. If
            // the provider throws, the new provider has already been stored.
            function0.invoke();
        }

        @NotNull
        @Override
        public String toString() {
            return "InputPlusProfitObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", profit=" + profit + ", keyListener=" + keyListener + ", isChecked=" + isChecked + ", inputType=" + inputType + ", inputFilter=" + inputFilter + ", isEditable=" + isEditable + ", isVisibleCheckBox=" + isVisibleCheckBox + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + profit.hashCode();
            result = result * 31 + (keyListener == null ? 0 : keyListener.hashCode());
            result = result * 31 + isChecked.hashCode();
            result = result * 31 + inputType;
            result = result * 31 + inputFilter.hashCode();
            result = result * 31 + isEditable.hashCode();
            // The flag adds 1 when the check box is visible and 0 when not.
            result = result * 31 + (isVisibleCheckBox ? 1 : 0);
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof InputPlusProfitObject)) return false;

            InputPlusProfitObject otherInputPlusProfitObject = (InputPlusProfitObject) other;
            if (this.getId() != otherInputPlusProfitObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherInputPlusProfitObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherInputPlusProfitObject.titleColor))
                return false;
            if (!Intrinsics.areEqual(this.profit, otherInputPlusProfitObject.profit)) return false;
            if (!Intrinsics.areEqual(this.keyListener, otherInputPlusProfitObject.keyListener))
                return false;
            if (!Intrinsics.areEqual(this.isChecked, otherInputPlusProfitObject.isChecked)) return false;
            if (this.inputType != otherInputPlusProfitObject.inputType) return false;
            if (!Intrinsics.areEqual(this.inputFilter, otherInputPlusProfitObject.inputFilter))
                return false;
            if (!Intrinsics.areEqual(this.isEditable, otherInputPlusProfitObject.isEditable))
                return false;
            if (this.isVisibleCheckBox != otherInputPlusProfitObject.isVisibleCheckBox) return false;

            return true;
        }
    }

    /**
     * InputQuantityObject input with optional button
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     * @property isEditable
     * @property inputFilter
     * @property isVisibleButton
     * @property buttonViewID
     * @property buttonResID
     * @property onPress
     */
    static final public class InputQuantityObject extends ViewObject<String> {

        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        /**
         * Provider of the input's text; setValue replaces it and changes equality.
         */
        @NonNull
        private Function0<String> value;

        /**
         * Whether the input accepts edits. It defaults to false when bit 16 of the marker
         * constructor is set.
         */
        @NonNull
        private Function0<Boolean> isEditable;

        /**
         * Set at construction, or by setInputFilter when the filters follow the instrument.
         */
        @NonNull
        private Function0<InputFilter[]> inputFilter;

        /**
         * Decides whether the row's button shows; the marker default is always true.
         */
        @NonNull
        private Function0<Boolean> isVisibleButton;

        /**
         * View id of the button; the marker constructor puts -1 here when bit 128 is set.
         */
        @IdRes
        final private int buttonViewId;

        /**
         * Drawable resource for the button, or null when none is given.
         */
        @DrawableRes
        @Nullable
        final private Integer buttonResId;

        /**
         * Press callback for this row's own button, kept apart from the base onPress. toString
         * labels it onPress, but only getOnButtonPress and setOnButtonPress reach it.
         */
        @NonNull
        private Function0<Unit> onPress2;

        /**
         * Nullable Integer provider reachable only through its setter and getter; it is not part
         * of equality.
         */
        @Nullable
        private Function0<Integer> quantityListener;

        /**
         * Defaults to true and sits beside isVisibleButton as a second visibility provider. Only
         * isVisibleButton takes part in equality.
         */
        @NonNull
        private Function0<Boolean> onButtonVisible = (Function0<Boolean>) () -> true;

        @NonNull
        private Function0<Boolean> buttonVisibilityCheck = (Function0<Boolean>) () -> true;

        /**
         * Takes a Boolean, not the row's String value, defaults to a no-op, and is not part of
         * equality.
         */
        @NonNull
        private Function1<? super Boolean, Unit> onValueChangedListener = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        final public @NotNull
        Function1<Boolean, Unit> getOnValueChangedListener() {
            return (Function1<Boolean, Unit>) (this.onValueChangedListener);
        }

        final public void setOnValueChangedListener(@NotNull Function1<? super Boolean, Unit> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onValueChangedListener = function0;
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public void setValue(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.value = function0;
        }

        final public @NotNull
        Function0<String> getValue() {
            return this.value;
        }

        final public void setIsEditable(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.isEditable = function0;
        }

        final public @NotNull
        Function0<Boolean> getIsEditable() {
            return this.isEditable;
        }

        final public @NotNull
        Function0<InputFilter[]> getInputFilter() {
            return this.inputFilter;
        }

        final public void setInputFilter(@NotNull Function0<InputFilter[]> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.inputFilter = function0;
        }

        /**
         * One filter that its owner reconfigures (precision, sign) and that every bind reads anew.
         */
        final public void setInputFilterProvider(@NotNull Function0<? extends InputFilter> provider) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            // Same wrapping as in InputPlusProfitObject: a fresh one-element array is built on
            // each invocation. The new wrapper provider makes the row unequal to copies that hold
            // the old one.
            this.inputFilter = () -> new InputFilter[]{provider.invoke()};
        }

        final public @NotNull
        Function0<Boolean> getIsVisibleButton() {
            return this.isVisibleButton;
        }

        final public void setIsVisibleButton(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.isVisibleButton = function0;
        }

        /** Whether a changed value is shown with the change animation: always. */
        private final Function0<Boolean> shouldAnimateChange = (Function0<Boolean>) () -> true;

        final public Function0<Boolean> getShouldAnimateChange() {
            return this.shouldAnimateChange;
        }

        final public int getButtonViewId() {
            return this.buttonViewId;
        }

        final public @Nullable Integer getButtonResId() {
            return this.buttonResId;
        }

        final public @NotNull
        Function0<Unit> getOnButtonPress() {
            return this.onPress2;
        }

        /**
         * Replacing the button callback changes equals and hashCode, since onPress2 takes part in
         * both.
         */
        final public void setOnButtonPress(@NotNull Function0<Unit> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onPress2 = function0;
        }

        final public @Nullable Function0<Integer> getQuantityListener() {
            return this.quantityListener;
        }

        final public void setQuantityListener(@Nullable Function0<Integer> function0) {
            this.quantityListener = function0;
        }

        final public @NotNull
        Function0<Boolean> getOnButtonVisible() {
            return this.onButtonVisible;
        }

        final public void setOnButtonVisible(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onButtonVisible = function0;
        }

        public InputQuantityObject(@NonNull int id,
                                   @NotNull String title,
                                   @Nullable Function0<Integer> titleColor,
                                   @NotNull Function0<String> value,
                                   @NotNull Function0<Boolean> isEditable,
                                   @NotNull Function0<InputFilter[]> inputFilter,
                                   @NotNull Function0<Boolean> isVisibleButton,
                                   @IdRes int buttonViewId,
                                   @Nullable Integer buttonResId,
                                   @NotNull Function0<Unit> onPress) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(isEditable, "isEditable");
            Intrinsics.checkNotNullParameter(inputFilter, "inputFilter");
            Intrinsics.checkNotNullParameter(isVisibleButton, "isVisibleButton");
            Intrinsics.checkNotNullParameter(onPress, "onPress");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
            this.isEditable = isEditable;
            this.inputFilter = inputFilter;
            this.isVisibleButton = isVisibleButton;
            this.buttonViewId = buttonViewId;
            this.buttonResId = buttonResId;
            this.onPress2 = onPress;
        }

        public InputQuantityObject(int id, String title, Function0 titleColor, Function0 value, Function0 isEditable, Function0 inputFilter, Function0 isVisibleButton, int buttonViewId, Integer buttonResId, Function0 onPress, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 4, 16, 32, 64, 128, 256 and 512 default titleColor, isEditable, inputFilter,
            // isVisibleButton, buttonViewId, buttonResId and onPress to null, false, an empty
            // array, true, -1, null and a no-op. The id, title and value (bits 1, 2, 8) are always
            // taken as passed. With i = 1012 all seven defaults apply.
            this(id, title, (i & 4) != 0 ? null : titleColor, value, (i & 16) != 0 ? (Function0) (() -> false) : isEditable, (i & 32) != 0 ? (Function0) (() -> new InputFilter[0]) : inputFilter, (i & 64) != 0 ? (Function0) (() -> true) : isVisibleButton, (i & 128) != 0 ? -1 : buttonViewId, (i & 256) != 0 ? null : buttonResId, (i & 512) != 0 ? (Function0) (() -> Unit.INSTANCE) : onPress);
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        @NotNull
        @Override
        public String toString() {
            return "InputQuantityObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + value + ", isEditable=" + isEditable + ", inputFilter=" + inputFilter + ", isVisibleButton=" + isVisibleButton + ", buttonViewID=" + buttonViewId + ", buttonResID=" + buttonResId + ", onPress=" + onPress2 + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            result = result * 31 + isEditable.hashCode();
            result = result * 31 + inputFilter.hashCode();
            result = result * 31 + isVisibleButton.hashCode();
            result = result * 31 + buttonViewId;
            result = result * 31 + (buttonResId == null ? 0 : buttonResId.hashCode());
            result = result * 31 + onPress2.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof InputQuantityObject)) return false;

            InputQuantityObject otherInputQuantityObject = (InputQuantityObject) other;
            if (this.getId() != otherInputQuantityObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherInputQuantityObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherInputQuantityObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.value, otherInputQuantityObject.value)) return false;
            if (!Intrinsics.areEqual(this.isEditable, otherInputQuantityObject.isEditable)) return false;
            if (!Intrinsics.areEqual(this.inputFilter, otherInputQuantityObject.inputFilter)) return false;
            if (!Intrinsics.areEqual(this.isVisibleButton, otherInputQuantityObject.isVisibleButton))
                return false;
            if (this.buttonViewId != otherInputQuantityObject.buttonViewId) return false;
            if (!Intrinsics.areEqual(this.buttonResId, otherInputQuantityObject.buttonResId))
                return false;
            if (!Intrinsics.areEqual(this.onPress2, otherInputQuantityObject.onPress2)) return false;

            return true;
        }
    }

    /**
     * InputAccountRiskObject input with calculated value
     *
     * @property id
     * @property title
     * @property titleColor
     * @property calcValueViewId
     * @property value
     * @property calcValue
     * @property isChecked
     * @property inputFilter
     */
    static final public class InputAccountRiskObject extends ViewObject<Object> {

        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        @NonNull
        private Function0<String> value;

        /**
         * View id of the calculated value, fixed at construction and compared in equals.
         */
        private int calcValueViewIdInt;

        /**
         * Provider of the calculated value; setCalcValue replaces it and changes equality.
         */
        @NonNull
        private Function0<String> calcValue;

        /**
         * Optional note provider, null until setNote is called; it is not part of equality.
         */
        @Nullable
        private Function0<String> note;

        /**
         * Plain nullable text, not a provider, so it holds whatever was last set until it is set
         * again.
         */
        @Nullable
        private String text;

        /**
         * This row's visibility provider. The setVisible and getVisible overrides below read and
         * write it, so it defaults to visible.
         */
        @NonNull
        private Function0<Boolean> isEnabledLabel = (Function0<Boolean>) () -> true;

        /**
         * Final with no setter, so the check-state provider stays as constructed.
         */
        @NonNull
        final private Function0<Boolean> isChecked;

        @NonNull
        private Function0<InputFilter[]> inputFilter;

        /**
         * Receives the calculated value as a String; it defaults to a no-op and is not part of
         * equality.
         */
        @NonNull
        private Function1<? super String, Unit> onCalcValueChanged = (Function1<String, Unit>) (it) -> Unit.INSTANCE;

        @Override
        public void setVisible(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            // Stores into isEnabledLabel, not the base field, so the base visibility provider is
            // never consulted for this row.
            this.isEnabledLabel = function0;
        }

        @Override
        public  @NotNull
        Function0<Boolean> getVisible() {
            return this.isEnabledLabel;
        }

        final public void setOnCheckedChanged(@NotNull Function1<? super Boolean, Unit> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onCheckedChanged = function0;
        }

        final public @NotNull
        Function1<Boolean, Unit> getOnCheckedChanged() {
            return (Function1<Boolean, Unit>) (this.onCheckedChanged);
        }

        /**
         * Declared after its accessors, but all field initializers run during construction, so the
         * no-op default is in place before any method can be called. The same holds for
         * onCalcPress below.
         */
        @NonNull
        private Function1<? super Boolean, Unit> onCheckedChanged = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        final public void setOnCalcValueChanged(@NotNull Function1<? super String, Unit> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onCalcValueChanged = function0;
        }

        final public @NotNull
        Function1<String, Unit> getOnCalcValueChanged() {
            return (Function1<String, Unit>) (this.onCalcValueChanged);
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public @NotNull
        String getTitle() {
            return this.title;
        }

        final public void setValue(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.value = function0;
        }

        final public @NotNull Function0<String> getValue() {
            return this.value;
        }

        final public void setCalcValue(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.calcValue = function0;
        }

        final public @NotNull Function0<String> getCalcValue() {
            return this.calcValue;
        }

        final public int getCalcValueViewId() {
            return this.calcValueViewIdInt;
        }

        final public void setNote(@Nullable Function0<String> function0) {
            this.note = function0;
        }

        final public @Nullable Function0<String> getNote() {
            return this.note;
        }

        final public void setText(@Nullable String text) {
            this.text = text;
        }

        final public @Nullable String getText() {
            return this.text;
        }

        final public void setInputFilter(@NotNull Function0<InputFilter[]> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.inputFilter = function0;
        }

        /**
         * One filter that its owner reconfigures (precision, sign) and that every bind reads anew.
         */
        final public void setInputFilterProvider(@NotNull Function0<? extends InputFilter> provider) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            // Same wrapping as the other input rows: each invocation yields a new one-element
            // array built from the provider's current filter.
            this.inputFilter = () -> new InputFilter[]{provider.invoke()};
        }

        final public @NotNull
        Function0<InputFilter[]> getInputFilter() {
            return this.inputFilter;
        }

        final public void setOnCalcPress(@NotNull Function0<Unit> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onCalcPress = function0;
        }

        final public @NotNull
        Function0<Unit> getOnCalcPress() {
            return this.onCalcPress;
        }

        @NonNull
        private Function0<Unit> onCalcPress = (Function0<Unit>) () -> Unit.INSTANCE;

        public InputAccountRiskObject(@NonNull int id,
                                      @NotNull String title,
                                      @Nullable Function0<Integer> titleColor,
                                      @IdRes int calcValueViewId,
                                      @NotNull Function0<String> value,
                                      @NotNull Function0<String> calcValue,
                                      @NotNull Function0<Boolean> isChecked,
                                      @NotNull Function0<InputFilter[]> inputFilter) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(calcValue, "calcValue");
            Intrinsics.checkNotNullParameter(isChecked, "isChecked");
            Intrinsics.checkNotNullParameter(inputFilter, "inputFilter");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.calcValueViewIdInt = calcValueViewId;
            this.value = value;
            this.calcValue = calcValue;
            this.isChecked = isChecked;
            this.inputFilter = inputFilter;
        }

        public InputAccountRiskObject(int id, String title, Function0 titleColor, int calcValueViewId, Function0 value, Function0 calcValue, Function0 isChecked, Function0 inputFilter, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 4, 64 and 128 default titleColor to null, isChecked to false and inputFilter to
            // an empty array. calcValueViewId, value and calcValue (bits 8, 16 and 32) are always
            // taken as passed. With i = 196 all three defaults apply.
            this(id, title, (i & 4) != 0 ? null : titleColor, calcValueViewId, value, calcValue, (i & 64) != 0 ? (Function0) (() -> false) : isChecked, (i & 128) != 0 ? (Function0) (() -> new InputFilter[0]) : inputFilter);
        }

        @NotNull
        @Override
        public String toString() {
            return "InputAccountRiskObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", calcValueViewID=" + calcValueViewIdInt + ", value=" + value + ", calcValue=" + calcValue + ", isChecked=" + isChecked + ", inputFilter=" + inputFilter + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + calcValueViewIdInt;
            result = result * 31 + value.hashCode();
            result = result * 31 + calcValue.hashCode();
            result = result * 31 + isChecked.hashCode();
            result = result * 31 + inputFilter.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof InputAccountRiskObject)) return false;

            InputAccountRiskObject otherInputAccountRiskObject = (InputAccountRiskObject) other;
            if (this.getId() != otherInputAccountRiskObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherInputAccountRiskObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherInputAccountRiskObject.titleColor))
                return false;
            if (this.calcValueViewIdInt != otherInputAccountRiskObject.calcValueViewIdInt)
                return false;
            if (!Intrinsics.areEqual(this.value, otherInputAccountRiskObject.value)) return false;
            if (!Intrinsics.areEqual(this.calcValue, otherInputAccountRiskObject.calcValue)) return false;
            if (!Intrinsics.areEqual(this.isChecked, otherInputAccountRiskObject.isChecked)) return false;
            if (!Intrinsics.areEqual(this.inputFilter, otherInputAccountRiskObject.inputFilter))
                return false;

            return true;
        }
    }

    /**
     * InputObject text input item
     *
     * @property id
     * @property title
     * @property titleColor
     * @property value
     * @property prefix
     * @property postfix
     * @property hint
     * @property hintColor
     * @property isEditable
     * @property inputFilter
     */
    static final public class InputObject extends ViewObject<String> {

        @NonNull
        public int getId() {
            return this.itemId;
        }

        private @NonNull int itemId;

        @NonNull
        final private String title;

        @Nullable
        private Function0<Integer> titleColor;

        @NonNull
        private Function0<String> value;

        /**
         * Prefix, postfix and hint are non-null providers of text; each defaults to a provider of
         * the empty string and can be replaced, which changes equality.
         */
        @NonNull
        private Function0<String> prefix;

        @NonNull
        private Function0<String> postfix;

        @NonNull
        private Function0<String> hint;

        /**
         * Nullable colour for the hint; it is null when bit 128 of the marker constructor is set.
         */
        @Nullable
        private Function0<Integer> hintColor;

        @NonNull
        private Function0<Boolean> isEditable;

        @NonNull
        private Function0<InputFilter[]> inputFilter;

        /**
         * Takes a Boolean, not the row's String value, defaults to a no-op, and is not part of
         * equality.
         */
        @NonNull
        private Function1<? super Boolean, Unit> onValueChangedListener = (Function1<Boolean, Unit>) (it) -> Unit.INSTANCE;

        final public @NotNull
        Function1<Boolean, Unit> getOnValueChangedListener() {
            return (Function1<Boolean, Unit>) (this.onValueChangedListener);
        }

        final public void setOnValueChangedListener(@NotNull Function1<? super Boolean, Unit> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.onValueChangedListener = function0;
        }

        final public void setTitleColor(@Nullable Function0<Integer> function0) {
            this.titleColor = function0;
        }

        final public @Nullable Function0<Integer> getTitleColor() {
            return this.titleColor;
        }

        final public void setValue(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.value = function0;
        }

        final public @NotNull
        Function0<String> getValue() {
            return this.value;
        }

        final public void setPrefix(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.prefix = function0;
        }

        final public @NotNull
        Function0<String> getPrefix() {
            return this.prefix;
        }

        final public void setPostfix(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.postfix = function0;
        }

        final public @NotNull
        Function0<String> getPostfix() {
            return this.postfix;
        }

        final public void setHint(@NotNull Function0<String> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.hint = function0;
        }

        final public @NotNull
        Function0<String> getHint() {
            return this.hint;
        }

        final public void setHintColor(@Nullable Function0<Integer> function0) {
            this.hintColor = function0;
        }

        final public @Nullable Function0<Integer> getHintColor() {
            return this.hintColor;
        }

        final public void setIsEditable(@NotNull Function0<Boolean> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.isEditable = function0;
        }

        final public @NotNull
        Function0<Boolean> getIsEditable() {
            return this.isEditable;
        }

        final public void setInputFilter(@NotNull Function0<InputFilter[]> function0) {
            Intrinsics.checkNotNullParameter(function0, "<set-?>");
            this.inputFilter = function0;
        }

        /**
         * One filter that its owner reconfigures (precision, sign) and that every bind reads anew.
         */
        final public void setInputFilterProvider(@NotNull Function0<? extends InputFilter> provider) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            // Same wrapping as the other input rows: a fresh one-element array is built on each
            // invocation, and the new wrapper breaks equality with copies holding the old
            // provider.
            this.inputFilter = () -> new InputFilter[]{provider.invoke()};
        }

        final public @NotNull
        Function0<InputFilter[]> getInputFilter() {
            return this.inputFilter;
        }

        // The names the number rows read the same values by (NumberInputAdapter).
        final public @NotNull Function0<InputFilter[]> getInputFilters() {
            // Returns the same provider as getInputFilter, so setInputFilter and
            // setInputFilterProvider also change what this returns.
            return getInputFilter();
        }

        final public @NotNull Function0<Boolean> isEnabled() {
            // Returns isEditable, not the base class's enabled provider, so setEnabled has no
            // effect on what the number rows read here.
            return getIsEditable();
        }

        final public @Nullable Function0<Integer> getTextColor() {
            // Returns the titleColor provider, so setTitleColor also changes this.
            return getTitleColor();
        }

        final public @NotNull String getTitle() {
            return this.title;
        }

        public InputObject(@NonNull int id,
                           @NotNull String title,
                           @Nullable Function0<Integer> titleColor,
                           @NotNull Function0<String> value,
                           @NotNull Function0<String> prefix,
                           @NotNull Function0<String> postfix,
                           @NotNull Function0<String> hint,
                           @Nullable Function0<Integer> hintColor,
                           @NotNull Function0<Boolean> isEditable,
                           @NotNull Function0<InputFilter[]> inputFilter) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            Intrinsics.checkNotNullParameter(postfix, "postfix");
            Intrinsics.checkNotNullParameter(hint, "hint");
            Intrinsics.checkNotNullParameter(isEditable, "isEditable");
            Intrinsics.checkNotNullParameter(inputFilter, "inputFilter");
            this.itemId = id;
            this.title = title;
            this.titleColor = titleColor;
            this.value = value;
            this.prefix = prefix;
            this.postfix = postfix;
            this.hint = hint;
            this.hintColor = hintColor;
            this.isEditable = isEditable;
            this.inputFilter = inputFilter;
        }

        public InputObject(int id, String title, Function0 titleColor, Function0 value, Function0 prefix, Function0 postfix, Function0 hint, Function0 hintColor, Function0 isEditable, Function0 inputFilter, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults are: bit 4 titleColor null, 16 prefix "", 32 postfix "", 64 hint "", 128
            // hintColor null, 256 isEditable true, and 512 an empty filter array. Unlike
            // MessageObject and InputQuantityObject, a defaulted InputObject is editable.
            this(id, title, (i & 4) != 0 ? null : titleColor, value, (i & 16) != 0 ? (Function0) (() -> "") : prefix, (i & 32) != 0 ? (Function0) (() -> "") : postfix, (i & 64) != 0 ? (Function0) (() -> "") : hint, (i & 128) != 0 ? null : hintColor, (i & 256) != 0 ? (Function0) (() -> true) : isEditable, (i & 512) != 0 ? (Function0) (() -> new InputFilter[0]) : inputFilter);
        }

        @NotNull
        @Override
        public String toString() {
            return "InputObject(id=" + getId() + ", title=" + title + ", titleColor=" + titleColor + ", value=" + value + ", prefix=" + prefix + ", postfix=" + postfix + ", hint=" + hint + ", hintColor=" + hintColor + ", isEditable=" + isEditable + ", inputFilter=" + inputFilter + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + title.hashCode();
            result = result * 31 + (titleColor == null ? 0 : titleColor.hashCode());
            result = result * 31 + value.hashCode();
            result = result * 31 + prefix.hashCode();
            result = result * 31 + postfix.hashCode();
            result = result * 31 + hint.hashCode();
            result = result * 31 + (hintColor == null ? 0 : hintColor.hashCode());
            result = result * 31 + isEditable.hashCode();
            result = result * 31 + inputFilter.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof InputObject)) return false;

            InputObject otherInputObject = (InputObject) other;
            if (this.getId() != otherInputObject.getId()) return false;
            if (!Intrinsics.areEqual(this.title, otherInputObject.title)) return false;
            if (!Intrinsics.areEqual(this.titleColor, otherInputObject.titleColor)) return false;
            if (!Intrinsics.areEqual(this.value, otherInputObject.value)) return false;
            if (!Intrinsics.areEqual(this.prefix, otherInputObject.prefix)) return false;
            if (!Intrinsics.areEqual(this.postfix, otherInputObject.postfix)) return false;
            if (!Intrinsics.areEqual(this.hint, otherInputObject.hint)) return false;
            if (!Intrinsics.areEqual(this.hintColor, otherInputObject.hintColor)) return false;
            if (!Intrinsics.areEqual(this.isEditable, otherInputObject.isEditable)) return false;
            if (!Intrinsics.areEqual(this.inputFilter, otherInputObject.inputFilter)) return false;

            return true;
        }
    }

    /**
     * KeyItemObject key/value row item
     *
     * @property id
     * @property keyItem
     * @property keySize
     * @property keyBolt
     * @property valueSize
     * @property valueBolt
     * @property color
     */
    static final public class KeyItemObject extends ViewObject<Object> {

        private @NonNull int itemId;

        /**
         * Provider of the OrderField the row shows. The marker default provider returns null, so
         * readers must handle a null key item.
         */
        @NonNull
        private Function0<? extends OrderField> keyItem;

        /**
         * Nullable sizes for key and value, null when defaulted. Each can be set later and takes
         * part in equality.
         */
        @Nullable
        private Integer keySize;

        /**
         * Plain flags for key and value, false by default. Each has a setter and takes part in
         * equals and hashCode.
         */
        private boolean keyBolt;

        @Nullable
        private Integer valueSize;

        private boolean valueBolt;

        /**
         * Nullable colour, null when defaulted. It has no setter, so it stays as constructed.
         */
        @Nullable
        private Integer color;

        public @NonNull
        int getId() {
            return this.itemId;
        }

        final public void setKeySize(@Nullable Integer n) {
            this.keySize = n;
        }

        final public @Nullable Integer getKeySize() {
            return this.keySize;
        }

        final public void setKeyBolt(boolean z) {
            this.keyBolt = z;
        }

        final public boolean isKeyBolt() {
            return this.keyBolt;
        }

        final public void setValueSize(@Nullable Integer n) {
            this.valueSize = n;
        }

        final public @Nullable Integer getValueSize() {
            return this.valueSize;
        }

        final public void setValueBolt(boolean z) {
            this.valueBolt = z;
        }

        final public boolean isValueBolt() {
            return this.valueBolt;
        }

        final public void setKeyItem(@NotNull Function0<? extends OrderField> kFunction0) {
            Intrinsics.checkNotNullParameter(kFunction0, "<set-?>");
            this.keyItem = kFunction0;
        }

        final public @NotNull
        Function0<OrderField> getKeyItem() {
            return (Function0<OrderField>)(this.keyItem);
        }

        final public @Nullable Integer getColor() {
            return this.color;
        }

        public KeyItemObject() {
            // Mask 127 sets bits 1 through 64, which covers all seven arguments, so every value
            // passed here is ignored. The row gets id -1, a keyItem provider that returns null,
            // null sizes and colour, and false flags.
            this(0, null, null, false, null, false, null, 127, null);
        }

        public KeyItemObject(@NonNull int id,
                             @NotNull Function0<? extends OrderField> keyItem,
                             @Nullable Integer keySize,
                             boolean keyBolt,
                             @Nullable Integer valueSize,
                             boolean valueBolt,
                             @Nullable Integer color) {
            super(null);
            Intrinsics.checkNotNullParameter(keyItem, "keyItem");
            this.itemId = id;
            this.keyItem = keyItem;
            this.keySize = keySize;
            this.keyBolt = keyBolt;
            this.valueSize = valueSize;
            this.valueBolt = valueBolt;
            this.color = color;
        }

        public KeyItemObject(int id, Function0 keyItem, Integer keySize, boolean keyBolt, Integer valueSize, boolean valueBolt, Integer color, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Each bit from 1 to 64 defaults one argument in order: id -1, a null-returning
            // keyItem provider, null keySize, false keyBolt, null valueSize, false valueBolt and
            // null color.
            this((i & 1) != 0 ? -1 : id, (i & 2) != 0 ? (Function0) (() -> null) : keyItem, (i & 4) != 0 ? null : keySize, (i & 8) != 0 ? false : keyBolt, (i & 16) != 0 ? null : valueSize, (i & 32) != 0 ? false : valueBolt, (i & 64) != 0 ? null : color);
        }

        @NotNull
        @Override
        public String toString() {
            return "KeyItemObject(id=" + getId() + ", keyItem=" + keyItem + ", keySize=" + keySize + ", keyBolt=" + keyBolt + ", valueSize=" + valueSize + ", valueBolt=" + valueBolt + ", color=" + color + ")";
        }

        @Override
        public int hashCode() {
            int result = getId();
            result = result * 31 + (keyItem.hashCode());
            result = result * 31 + (keySize == null ? 0 : keySize.hashCode());
            // The flags add 1 when true and 0 when false, so rows differing only in boldness hash
            // differently.
            result = result * 31 + (keyBolt ? 1 : 0);
            result = result * 31 + (valueSize == null ? 0 : valueSize.hashCode());
            result = result * 31 + (valueBolt ? 1 : 0);
            result = result * 31 + (color == null ? 0 : color.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof KeyItemObject)) return false;

            KeyItemObject otherKeyItemObject = (KeyItemObject) other;
            if (this.getId() != otherKeyItemObject.getId()) return false;
            if (!Intrinsics.areEqual(this.keyItem, otherKeyItemObject.keyItem)) return false;
            if (!Intrinsics.areEqual(this.keySize, otherKeyItemObject.keySize)) return false;
            if (this.keyBolt != otherKeyItemObject.keyBolt) return false;
            if (!Intrinsics.areEqual(this.valueSize, otherKeyItemObject.valueSize)) return false;
            if (this.valueBolt != otherKeyItemObject.valueBolt) return false;
            if (!Intrinsics.areEqual(this.color, otherKeyItemObject.color)) return false;

            return true;
        }
    }
}
