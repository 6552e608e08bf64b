/*
 * Binds an InputObject to a numeric text field with prefix and postfix labels, and sends edits and
 * focus changes to callbacks on the bound item. The two listeners installed in createViewHolder
 * look up the item through getItem when an event fires, so a recycled holder always reports to its
 * latest item. A full bind sets filters, text, hint, colors, id and enabled state. Payload binds
 * apply only parts: 1 refreshes text unless the field has focus, 3 refreshes colors, and 4 hides
 * the keyboard.
 */
package com.lorrerel.investing.adapters;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.NumberBinding;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.view.customViews.NumberInputText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class NumberInputAdapter implements AdapterDelegate {

    /**
     * Passes the new focus flag to the item's getOnValueChangedListener callback; getItem throws
     * if focus changes before any bind.
     */
    private static final void onFocusChanged(NumberInputHolder numberInputHolder, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(numberInputHolder, "$this_apply");
        numberInputHolder.getItem().getOnValueChangedListener().invoke(hasFocus);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        NumberBinding binding = NumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        NumberInputHolder holder = new NumberInputHolder(binding);
        NumberInputText numberInput = holder.getBinding().numberInput;
        Intrinsics.checkNotNullExpressionValue(numberInput, "this.binding.edNumber");
        // The listener keeps the holder, not an item, because no item is bound yet at this point;
        // it resolves the item on each change.
        TextViewExtensionsKt.setOnTextChanged((TextView) numberInput, (Function1) new TextChangeListener(holder));
        holder.getBinding().numberInput.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(holder, view, hasFocus));
        return holder;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, holder);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((NumberInputHolder) holder).bind((ViewObject.InputObject) item);
    }

    @Override
    public void bindWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        NumberInputHolder numberHolder = (NumberInputHolder) holder;
        // Non-Integer payloads are dropped before dispatch.
        Iterable<Object> iterable = (Iterable) payloads;
        Collection collection = (Collection) new ArrayList();
        for (Object o : iterable) {
            if (o instanceof Integer) {
                collection.add(o);
            }
        }
        // Integer payloads are handled in sorted order
        for (Iterator iterator = ((Iterable) CollectionsKt.sortedWith((Iterable) (List) collection, (Comparator) new PayloadOrderComparator())).iterator(); iterator.hasNext();) {
            // Each kept code is handled once per occurrence. For example, payloads [3, "x", 1]
            // keep [3, 1], which are then dispatched in the order PayloadOrderComparator defines.
            Number number = (Number) iterator.next();
            int intValue = number.intValue();
            // 1 runs bindTextIfUnfocused, 3 runs bindColors and 4 hides the keyboard; any other
            // integer is skipped.
            if (intValue != 1) {
                if (intValue != 3) {
                    if (intValue != 4) {
                        continue;
                    }
                    NumberInputText numberInput = numberHolder.getBinding().numberInput;
                    Intrinsics.checkNotNullExpressionValue(numberInput, "holder.binding.edNumber");
                    ViewExtensions.hideKeyboard((View) numberInput);
                    continue;
                }
                numberHolder.bindColors((ViewObject.InputObject) item);
                continue;
            }
            numberHolder.bindTextIfUnfocused((ViewObject.InputObject) item);
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
    }

    public final class NumberInputHolder extends RecyclerView.ViewHolder {

        private final NumberBinding binding;
        /**
         * Null until a bind call sets it; getItem, and therefore both listeners, throw before
         * that.
         */
        public ViewObject.InputObject item;

        public NumberInputHolder(NumberBinding binding) {
            super((View) binding.getRootLayout());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final NumberBinding getBinding() {
            return binding;
        }

        public final void setItem(ViewObject.InputObject inputObject) {
            Intrinsics.checkNotNullParameter(inputObject, "<set-?>");
            this.item = inputObject;
        }

        public final ViewObject.InputObject getItem() {
            ViewObject.InputObject inputObject = this.item;
            if (inputObject != null) {
                return inputObject;
            }
            Intrinsics.throwUninitializedPropertyAccessException("innerItem");
            return null;
        }

        public final void bind(ViewObject.InputObject item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            // Filters are replaced only when supplied. A null result keeps the field's existing
            // filters, possibly ones set for an earlier item.
            InputFilter[] filters = item.getInputFilters().invoke();
            if (filters != null) {
                binding.numberInput.setInputFilters(filters);
            }
            binding.numberInput.setText((CharSequence) item.getValue().invoke());
            binding.prefix.setText((CharSequence) item.getPrefix().invoke());
            binding.postfix.setText((CharSequence) item.getPostfix().invoke());
            binding.numberInput.setHint((CharSequence) item.getHint().invoke());
            Function0<Integer> hintColor = item.getHintColor();
            if (hintColor != null) {
                int hintValue = ((Number) hintColor.invoke()).intValue();
                binding.numberInput.setHintTextColor(hintValue);
            }
            Function0<Integer> textColor = item.getTextColor();
            // Here the text color goes to the input and both labels, while bindColors updates only
            // the input.
            if (textColor != null) {
                int textValue = ((Number) textColor.invoke()).intValue();
                binding.numberInput.setTextColor(textValue);
                binding.postfix.setTextColor(textValue);
                binding.prefix.setTextColor(textValue);
            }
            binding.numberInput.setId(item.getId());
            // The enabled flag is read four times and drives enabled, focusable,
            // focusable-in-touch-mode and alpha together: an enabled field gets alpha 1.0, a
            // disabled one 0.5.
            binding.numberInput.setEnabled(item.isEnabled().invoke().booleanValue());
            binding.numberInput.setFocusable(item.isEnabled().invoke().booleanValue());
            binding.numberInput.setFocusableInTouchMode(item.isEnabled().invoke().booleanValue());
            NumberInputText numberInput;
            float alpha;
            if (item.isEnabled().invoke().booleanValue()) {
                numberInput = binding.numberInput;
                alpha = 1.0F;
            } else {
                numberInput = binding.numberInput;
                alpha = 0.5F;
            }
            numberInput.setAlpha(alpha);
        }

        /**
         * The hint always updates. Text, prefix and postfix are written only while the field lacks
         * focus, so an incoming value never replaces what the user is typing.
         */
        public final void bindTextIfUnfocused(ViewObject.InputObject item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            binding.numberInput.setHint((CharSequence) item.getHint().invoke());
            if (!binding.numberInput.isFocused()) {
                binding.numberInput.setText((CharSequence) item.getValue().invoke());
                binding.prefix.setText((CharSequence) item.getPrefix().invoke());
                binding.postfix.setText((CharSequence) item.getPostfix().invoke());
            }
        }

        /**
         * Updates only the hint color and the input's text color; prefix and postfix keep the
         * colors from the last full bind.
         */
        public final void bindColors(ViewObject.InputObject item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            Function0<Integer> hintColor = item.getHintColor();
            if (hintColor != null) {
                int hintValue = ((Number) hintColor.invoke()).intValue();
                binding.numberInput.setHintTextColor(hintValue);
            }
            Function0<Integer> textColor = item.getTextColor();
            if (textColor != null) {
                int textValue = ((Number) textColor.invoke()).intValue();
                binding.numberInput.setTextColor(textValue);
            }
        }
    }
}
