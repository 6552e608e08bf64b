/*
 * Renders a RecyclerView row for an InputPlusProfitObject, with a check box, a title, a numeric
 * input and an optional profit label, and reports user actions back through the item's function
 * properties. createViewHolder inflates the row and attaches the input's value, editor-done and
 * focus listeners once per holder. bindViewHolder and bindPayloads then push an item into the
 * holder, which keeps it as innerItem. The listeners read innerItem when they fire, so a holder
 * must be bound before its input raises events. Every displayed value comes from a provider
 * function on the item, so each rebind reads the item's current state.
 */
package com.lorrerel.view.listitems;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.items.ViewObject.InputPlusProfitObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.InputBinder;
import com.lorrerel.view.customViews.NumberInputText;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckRowDelegate implements AdapterDelegate {
    /**
     * Layout inflated for every holder. It must contain txtTitle, chkField, edValue as a
     * NumberInputText and container as a ConstraintLayout; txtProfit may be absent.
     */
    private final int layoutId;

    public CheckRowDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Listeners are attached here, once per holder, not in bind. They look up the item through
        // getInnerItem when they fire, so a recycled holder bound to another item needs no
        // rewiring.
        final CheckRowHolder checkowHolder = new CheckRowHolder(viewGroup);
        InputBinder.setOnValueChangeListener(checkowHolder.getValueInput(), (Function1) new CheckRowValueListener(checkowHolder));
        // The editor action passed as 6 clears the input's focus. If the input held focus, this
        // reaches handleFocusChange with hasFocus false.
        EditTextExtensionsKt.setOnEditorDoneListener((EditText) checkowHolder.getValueInput(), 6, (Function0) new CheckRowFocusListener(checkowHolder));
        checkowHolder.getValueInput().setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(checkowHolder, view, hasFocus));
        return (RecyclerView.ViewHolder) checkowHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(obj, "item");
        ((CheckRowHolder) holder).bind((InputPlusProfitObject) obj);
    }

    /**
     * Only the first payload decides the path, and later ones are ignored. The match is against a
     * boxed Integer -2, so any other value or type, such as a Long -2, falls through to the full
     * bind.
     */
    @Override
    public void bindPayloads(RecyclerView.ViewHolder viewholder, Object obj, List<Object> list) {
        Intrinsics.checkParameterIsNotNull(viewholder, "holder");
        Intrinsics.checkParameterIsNotNull(obj, "item");
        Intrinsics.checkParameterIsNotNull(list, "payloads");
        CheckRowHolder fvh = (CheckRowHolder) viewholder;
        // payload -2 refreshes only the profit part of the row
        if (Intrinsics.areEqual(list.get(0), -2)) {
            fvh.bindProfit((InputPlusProfitObject) obj);
        } else {
            fvh.bind((InputPlusProfitObject) obj);
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class CheckRowHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        /**
         * Item from the last bind, and null until then. The listeners built in createViewHolder
         * read it through getInnerItem.
         */
        public InputPlusProfitObject innerItem;
        private final ConstraintLayout rowContainer;
        /**
         * Looked up without a null check, so every use tests it first. A layout without txtProfit
         * simply shows no profit.
         */
        private final TextView profitView;
        private final TextView titleView;
        private final NumberInputText valueInput;

        public CheckRowHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            View findViewById = itemView.findViewById(R.id.txtTitle);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txtTitle)");
            this.titleView = (TextView) findViewById;
            this.profitView = (TextView) itemView.findViewById(R.id.txtProfit);
            View findViewById2 = itemView.findViewById(R.id.chkField);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.chkField)");
            this.checkBox = (CheckBox) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.edValue);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.edValue)");
            this.valueInput = (NumberInputText) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.container);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.container)");
            this.rowContainer = (ConstraintLayout) findViewById4;
        }

        public final NumberInputText getValueInput() {
            return this.valueInput;
        }

        /**
         * Throws UninitializedPropertyAccessException while no item has been bound, so the return
         * null after it never runs.
         */
        public final InputPlusProfitObject getInnerItem() {
            InputPlusProfitObject inputPlusProfitObject = this.innerItem;
            if (inputPlusProfitObject != null) {
                return inputPlusProfitObject;
            }
            Intrinsics.throwUninitializedPropertyAccessException("innerItem");
            return null;
        }

        public final void setInnerItem(InputPlusProfitObject item) {
            Intrinsics.checkParameterIsNotNull(item, "<set-?>");
            this.innerItem = item;
        }

        public final CheckBox getCheckBox() {
            return this.checkBox;
        }

        /**
         * Refreshes only the profit label, which lets bindPayloads update it without touching the
         * check box or an input the user may be editing.
         */
        public final void bindProfit(InputPlusProfitObject item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            InfoRow profit = item.getProfit().invoke();
            // With no InfoRow, the label shows the placeholder string in the theme's zero-number
            // color. Otherwise it takes both its text and its color from the InfoRow.
            if (profit == null) {
                TextView textView = this.profitView;
                if (textView != null) {
                    Context context = textView.getContext();
                    if (context != null) {
                        textView.setText(context.getString(R.string.no_value_three));
                    }
                }
                TextView textView2 = this.profitView;
                if (textView2 != null) {
                    Context context = textView2.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "txtProfit.context");
                    textView2.setTextColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_zero, null, false, 6, null));
                }
            } else {
                TextView textView3 = this.profitView;
                if (textView3 != null) {
                    textView3.setText((CharSequence) profit.getText());
                }
                TextView textView4 = this.profitView;
                if (textView4 != null) {
                    textView4.setTextColor(profit.getColor());
                }
            }
        }

        /**
         * Full rebind from the item. The check box listener is removed before its state is set and
         * is reinstalled afterwards. The input's filters, text and editable state are left alone
         * while it has focus.
         */
        public final void bind(final InputPlusProfitObject inputPlusProfitObject) {
            Intrinsics.checkParameterIsNotNull(inputPlusProfitObject, "item");
            setInnerItem(inputPlusProfitObject);
            final CheckRowHolder checkRowHolder = this;
            // Without this, setChecked below would fire the listener left from the previous item
            // and report a check change the user never made.
            this.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            this.checkBox.setChecked(inputPlusProfitObject.getIsChecked().invoke().booleanValue());
            this.checkBox.setVisibility(!inputPlusProfitObject.isCheckBoxVisible() ? View.INVISIBLE : View.VISIBLE);
            Function0<Integer> checkBoxDrawable = inputPlusProfitObject.getCheckBoxDrawable();
            if (checkBoxDrawable != null) {
                this.checkBox.setButtonDrawable(((Number) checkBoxDrawable.invoke()).intValue());
            }
            this.rowContainer.setId(inputPlusProfitObject.getId());
            this.titleView.setText((CharSequence) inputPlusProfitObject.getTitle().invoke());
            Function0<Integer> titleColor = inputPlusProfitObject.getTitleColor();
            if (titleColor != null) {
                // The color is applied only when it differs from the current one, which avoids a
                // needless text color update on each rebind.
                int color = ((Number) titleColor.invoke()).intValue();
                if (this.titleView.getCurrentTextColor() != color) {
                    this.titleView.setTextColor(color);
                }
            }
            TextView textView = this.profitView;
            if (textView != null) {
                // The profit label shows only for checked rows, using the state just taken from
                // getIsChecked.
                textView.setVisibility(this.checkBox.isChecked() ? View.VISIBLE : View.GONE);
            }
            bindProfit(inputPlusProfitObject);
            // The non-short-circuit | evaluates both sides. Full opacity needs a row that is both
            // editable and checked; for example, an editable but unchecked row gets 0.5.
            if (!(!inputPlusProfitObject.getIsEditable().invoke().booleanValue() | !this.checkBox.isChecked())) {
                this.titleView.setAlpha(1.0f);
                this.valueInput.setAlpha(1.0f);
                bindProfit(inputPlusProfitObject);
            } else {
                this.titleView.setAlpha(0.5f);
                this.valueInput.setAlpha(0.5f);
            }
            // Set after all state is applied, so the changes made in this bind do not reach the
            // item's callback.
            this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    CheckRowHolder.this.onCheckedChanged(inputPlusProfitObject, checkRowHolder, compoundButton, isChecked);
                }
            });
            // Returning while the input is focused keeps typed text and the cursor from being
            // replaced by setText. The check box listener is already installed above, so it stays
            // wired either way.
            if (this.valueInput.isFocused()) {
                return;
            }
            InputFilter[] inputFilterArr = inputPlusProfitObject.getInputFilter().invoke();
            if (inputFilterArr != null) {
                this.valueInput.setInputFilters(inputFilterArr);
            }
            Function0<Integer> textColor = inputPlusProfitObject.getTextColorProvider();
            if (textColor != null) {
                this.valueInput.setTextColor(textColor.invoke());
            }
            this.valueInput.setText((CharSequence) inputPlusProfitObject.getValue().invoke());
            this.valueInput.setEnabled(inputPlusProfitObject.getIsEditable().invoke().booleanValue());
            this.valueInput.setFocusable(inputPlusProfitObject.getIsEditable().invoke().booleanValue());
            this.valueInput.setFocusableInTouchMode(inputPlusProfitObject.getIsEditable().invoke().booleanValue());
        }

        /**
         * Handles a check box change by reporting the new state to the item first, and then
         * adjusting the keyboard and focus.
         */
        private final void onCheckedChanged(InputPlusProfitObject inputPlusProfitObject, CheckRowHolder checkRowHolder, CompoundButton compoundButton, boolean isChecked) {
            Intrinsics.checkParameterIsNotNull(inputPlusProfitObject, "$item");
            Intrinsics.checkParameterIsNotNull(checkRowHolder, "this$0");
            inputPlusProfitObject.getOnCheckedChanged().invoke(Boolean.valueOf(isChecked));
            if (isChecked) {
                EditTextExtensionsKt.showKeyboard((EditText) checkRowHolder.valueInput);
                // Checking a row reports the text already in the input as its value; for example,
                // a row whose input reads 25 sends "25".
                inputPlusProfitObject.getOnValueChanged().invoke(String.valueOf(checkRowHolder.valueInput.getText()));
                return;
            }
            // Unchecking hides the keyboard and drops focus, which reaches handleFocusChange with
            // hasFocus false if the input was focused.
            ViewExtensions.hideKeyboard((View) checkRowHolder.valueInput);
            checkRowHolder.valueInput.clearFocus();
        }
    }

    /**
     * Focus listener for the input. Gaining focus on an unchecked row reports a check to the item,
     * since hasFocus is true on that path, without touching the CheckBox view, and then reports
     * the current text as the value. Every focus change, gained or lost, then goes to
     * onFocusChanged.
     */
    private static void handleFocusChange(CheckRowHolder checkRowHolder, View view, boolean hasFocus) {
        Intrinsics.checkParameterIsNotNull(checkRowHolder, "$this_apply");
        if (hasFocus) {
            if (!checkRowHolder.getCheckBox().isChecked()) {
                checkRowHolder.getInnerItem().getOnCheckedChanged().invoke(Boolean.valueOf(hasFocus));
            }
            checkRowHolder.getInnerItem().getOnValueChanged().invoke(String.valueOf(checkRowHolder.getValueInput().getText()));
        }
        checkRowHolder.getInnerItem().getOnFocusChanged().invoke(Boolean.valueOf(hasFocus));
    }
}
