/*
 * Renders a RecyclerView row for an InputQuantityObject, with a title, a numeric input and an
 * image button, and reports input values, focus changes and button presses through the item's
 * function properties. createViewHolder attaches all listeners once per holder, and they read the
 * bound item through getInnerItem when they fire. A full bind sets every view from the item.
 * Payload binds refresh only the value, or the title color plus the value, and skip the value
 * while the input has focus. When a refreshed value differs from the text shown, the input can
 * play a scale animation that recolors its text.
 */
package com.lorrerel.view.listitems;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject.InputQuantityObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.AnimationExtensionsKt;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.InputBinder;
import com.lorrerel.view.customViews.NumberInputText;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EditRowDelegate implements AdapterDelegate {
    /**
     * These three resource ids are assigned only in the constructor. The two color fields hold
     * theme attribute ids, which bindValue's animation callbacks resolve against the input's
     * context when they run.
     */
    private int activeTextColor;

    private int changeTextColor;
    private final int layoutId;
    private int scaleAnimation;


    public EditRowDelegate(int layoutId) {
        this.layoutId = layoutId;
        this.scaleAnimation = R.anim.scale_animation;
        this.changeTextColor = R.attr.color_input_change_text;
        this.activeTextColor = R.attr.color_input_active_text;
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // All listeners are wired here once and fetch the current item at event time, so a
        // recycled holder needs no rewiring.
        final EditRowHolder editRowHolder = new EditRowHolder(viewGroup);
        InputBinder.setOnValueChangeListener(editRowHolder.getValueInput(), (Function1) new EditRowValueListener(editRowHolder));
        editRowHolder.getValueInput().setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(editRowHolder, view, hasFocus));
        // Editor action 6 clears the input's focus, which reaches onFocusChanged with hasFocus
        // false.
        EditTextExtensionsKt.setOnEditorDoneListener((EditText) editRowHolder.getValueInput(), 6, (Function0) new EditRowFocusListener(editRowHolder));
        editRowHolder.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onButtonClick(editRowHolder, view);
            }
        });
        return (RecyclerView.ViewHolder) editRowHolder;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(obj, "item");
        ((EditRowHolder) holder).bind((InputQuantityObject) obj);
    }

    /**
     * Only the first payload is examined, and only a boxed Integer -2 selects the value-only path.
     * Any other first payload runs bindColors, never the full bind.
     */
    @Override
    public void bindPayloads(RecyclerView.ViewHolder viewholder, Object obj, List<Object> list) {
        Intrinsics.checkParameterIsNotNull(viewholder, "holder");
        Intrinsics.checkParameterIsNotNull(obj, "item");
        Intrinsics.checkParameterIsNotNull(list, "payloads");
        final EditRowHolder editRowHolder = (EditRowHolder) viewholder;
        // payload -2 refreshes only the value of the row
        if (Intrinsics.areEqual(list.get(0), -2)) {
            // bindIfUnfocused does not store the item, so the listeners keep reading the item from
            // the last bind or bindColors call.
            editRowHolder.bindIfUnfocused((InputQuantityObject) obj);
        } else {
            editRowHolder.bindColors((InputQuantityObject) obj);
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class EditRowHolder extends RecyclerView.ViewHolder {
        private final ImageButton actionButton;
        /**
         * Item from the last bind or bindColors call, and null before either runs. Until then
         * getInnerItem throws, so the listeners work only after a bind.
         */
        public InputQuantityObject innerItem;
        private final ConstraintLayout rowContainer;
        private final TextView titleView;
        private final NumberInputText valueInput;

        public EditRowHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            View findViewById = itemView.findViewById(R.id.txtTitle);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txtTitle)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.edText);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.edText)");
            this.valueInput = (NumberInputText) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.btnFun);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.btnFun)");
            this.actionButton = (ImageButton) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.container);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.container)");
            this.rowContainer = (ConstraintLayout) findViewById4;
        }

        public final ImageButton getActionButton() {
            return this.actionButton;
        }

        public final InputQuantityObject getInnerItem() {
            InputQuantityObject inputQuantityObject = this.innerItem;
            if (inputQuantityObject != null) {
                return inputQuantityObject;
            }
            Intrinsics.throwUninitializedPropertyAccessException("innerItem");
            return null;
        }

        public final void setInnerItem(InputQuantityObject inputQuantityObject) {
            Intrinsics.checkParameterIsNotNull(inputQuantityObject, "<set-?>");
            this.innerItem = inputQuantityObject;
        }

        public final NumberInputText getValueInput() {
            return this.valueInput;
        }

        /**
         * Value-only refresh, skipped entirely while the user is editing the input so typed text
         * is not overwritten.
         */
        public final void bindIfUnfocused(InputQuantityObject inputPlusProfitObject) {
            Intrinsics.checkParameterIsNotNull(inputPlusProfitObject, "item");
            if (this.valueInput.isFocused()) {
                return;
            }
            bindValue(inputPlusProfitObject);
        }

        /**
         * Full rebind. Unlike the payload paths, it sets the text even when the input has focus.
         * It also refreshes the filters, the button image and tint, and the editable state.
         */
        public final void bind(InputQuantityObject inputQuantityObject) {
            Intrinsics.checkParameterIsNotNull(inputQuantityObject, "item");
            setInnerItem(inputQuantityObject);
            this.titleView.setText((CharSequence) inputQuantityObject.getTitle());
            Function0<Integer> titleColor = inputQuantityObject.getTitleColor();
            if (titleColor != null) {
                int color = ((Number) titleColor.invoke()).intValue();
                if (this.titleView.getCurrentTextColor() != color) {
                    this.titleView.setTextColor(color);
                }
            }
            Function0<Integer> quantityListener = inputQuantityObject.getQuantityListener();
            if (quantityListener != null) {
                // The provider's int becomes the button's tint. With no provider, any tint set
                // earlier on this holder is left in place.
                this.actionButton.setImageTintList(ColorStateList.valueOf(((Number) quantityListener.invoke()).intValue()));
            }
            InputFilter[] inputFilterArr = inputQuantityObject.getInputFilter().invoke();
            if (inputFilterArr != null) {
                this.valueInput.setInputFilters(inputFilterArr);
            }
            Function0<Integer> textColor = inputQuantityObject.getTextColorProvider();
            if (textColor != null) {
                this.valueInput.setTextColor(textColor.invoke());
            }
            this.valueInput.setText((CharSequence) inputQuantityObject.getValue().invoke());
            this.rowContainer.setId(inputQuantityObject.getId());
            // GONE takes the button out of the layout when getIsVisibleButton returns false.
            this.actionButton.setVisibility(!inputQuantityObject.getIsVisibleButton().invoke().booleanValue() ? View.GONE : View.VISIBLE);
            Integer buttonImage = inputQuantityObject.getButtonResId();
            // The button's image and view id change only when the item names an image resource;
            // otherwise both keep their earlier values.
            if (buttonImage != null) {
                int intValue = ((Number) buttonImage).intValue();
                this.actionButton.setImageResource(intValue);
                this.actionButton.setId(inputQuantityObject.getButtonViewId());
            }
            this.valueInput.setEnabled(inputQuantityObject.getIsEditable().invoke().booleanValue());
            this.valueInput.setFocusable(inputQuantityObject.getIsEditable().invoke().booleanValue());
            this.valueInput.setFocusableInTouchMode(inputQuantityObject.getIsEditable().invoke().booleanValue());
            // Both branches set alpha, so a recycled holder that was dimmed for a read-only item
            // returns to full opacity for an editable one.
            if (inputQuantityObject.getIsEditable().invoke().booleanValue()) {
                this.titleView.setAlpha(1.0f);
                this.valueInput.setAlpha(1.0f);
                return;
            }
            this.titleView.setAlpha(0.5f);
            this.valueInput.setAlpha(0.5f);
        }

        /**
         * Payload refresh: stores the item and updates the title color only if it changed. The
         * value is refreshed only when the input is not focused. Filters, the button and the
         * editable state are untouched.
         */
        public final void bindColors(InputQuantityObject inputQuantityObject) {
            Intrinsics.checkParameterIsNotNull(inputQuantityObject, "item");
            setInnerItem(inputQuantityObject);
            Function0<Integer> titleColor = inputQuantityObject.getTitleColor();
            if (titleColor != null) {
                int color = ((Number) titleColor.invoke()).intValue();
                if (this.titleView.getCurrentTextColor() != color) {
                    this.titleView.setTextColor(color);
                }
            }
            if (this.valueInput.isFocused()) {
                return;
            }
            bindValue(inputQuantityObject);
        }

        /**
         * Replaces the input text with the item's value. It runs the scale animation only when the
         * text changed and getShouldAnimateChange returns true.
         */
        public final void bindValue(InputQuantityObject item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            // Read before setText so the old and new text can be compared. The comparison is on
            // strings: "3" to "4" animates, and so does "3" to "3.0", while "3" to "3" does not.
            String newText = String.valueOf(this.valueInput.getText());
            String text = item.getValue().invoke();
            this.valueInput.setText((CharSequence) text);
            if (!Intrinsics.areEqual((Object) newText, (Object) text) && item.getShouldAnimateChange().invoke().booleanValue()) {
                // Of the two callbacks given to startAnimation, this one paints the input in the
                // color resolved from changeTextColor and the other in the one from
                // activeTextColor. startAnimation decides when each runs.
                Function0<Unit> changeCallback = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        NumberInputText numberInputText = EditRowHolder.this.getValueInput();
                        Context context = EditRowHolder.this.getValueInput().getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "edText.context");
                        numberInputText.setTextColor(ContextUtilsKt.resolveAttributeData$default(context, changeTextColor, null, false, 6, null));
                        return Unit.INSTANCE;
                    }
                };
                AnimationExtensionsKt.startAnimation$default((View) this.valueInput, scaleAnimation, null, null, null, changeCallback, (Function0) new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        NumberInputText numberInputText = EditRowHolder.this.getValueInput();
                        Context context = EditRowHolder.this.getValueInput().getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "edText.context");
                        numberInputText.setTextColor(ContextUtilsKt.resolveAttributeData$default(context, activeTextColor, null, false, 6, null));
                        return Unit.INSTANCE;
                    }
                }, 14, null);
            }
        }
    }

    /**
     * Forwards the focus flag, true on gain and false on loss, to the item's
     * getOnValueChangedListener callback.
     */
    private static void onFocusChanged(EditRowHolder editRowHolder, View view, boolean hasFocus) {
        Intrinsics.checkParameterIsNotNull(editRowHolder, "$this_apply");
        editRowHolder.getInnerItem().getOnValueChangedListener().invoke(Boolean.valueOf(hasFocus));
    }


    /**
     * Button handler. Clearing focus on the root view drops it from whichever descendant holds it,
     * so an input being edited reports its focus loss before onButtonPress runs. The tint is then
     * read again, so the button shows the color the provider gives after the press.
     */
    private static void onButtonClick(EditRowHolder editRowHolder, View view) {
        Intrinsics.checkParameterIsNotNull(editRowHolder, "$this_apply");
        editRowHolder.getActionButton().getRootView().clearFocus();
        editRowHolder.getInnerItem().getOnButtonPress().invoke();
        Function0<Integer> quantityListener = editRowHolder.getInnerItem().getQuantityListener();
        if (quantityListener != null) {
            int color = ((Number) quantityListener.invoke()).intValue();
            editRowHolder.getActionButton().setImageTintList(ColorStateList.valueOf(color));
        }
    }
}
