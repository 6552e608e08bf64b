package com.lorrerel.view.listitems;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject.InputObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate for an InputObject row: a title and a text input. The layout must contain
 * txtTitle, edText and container. Each edit the user makes goes to the item's onValueChanged as
 * text; focus changes go to its onValueChangedListener.
 */
public final class InputTextViewFactory implements AdapterDelegate {
    private final int layoutId;

    public InputTextViewFactory(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new InputTextHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((InputTextHolder) holder).bind((InputObject) item);
    }

    @Override
    public void bindPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        // A refresh leaves the input alone while the user is typing in it.
        InputTextHolder inputHolder = (InputTextHolder) holder;
        if (!inputHolder.valueInput.isFocused()) {
            inputHolder.bind((InputObject) item);
        }
    }

    public static final class InputTextHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final EditText valueInput;
        private final View container;
        private InputObject item;
        // set while bind writes the text, so that the watcher does not report it as an edit
        private boolean binding;

        InputTextHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            valueInput = view.findViewById(R.id.edText);
            container = view.findViewById(R.id.container);
            valueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!binding && item != null) {
                        item.getOnValueChanged().invoke(s.toString());
                    }
                }
            });
            valueInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (item != null) {
                    item.getOnValueChangedListener().invoke(hasFocus);
                }
            });
        }

        void bind(InputObject inputObject) {
            item = inputObject;
            titleView.setText(inputObject.getTitle());
            Function0<Integer> titleColor = inputObject.getTitleColor();
            if (titleColor != null) {
                titleView.setTextColor(titleColor.invoke());
            }
            // a field given no hint of its own (the alert form's value) shows its title in the box, so the box says what it asks
            String hint = inputObject.getHint().invoke();
            valueInput.setHint(hint == null || hint.isEmpty() ? inputObject.getTitle() : hint);
            Function0<Integer> hintColor = inputObject.getHintColor();
            if (hintColor != null) {
                valueInput.setHintTextColor(hintColor.invoke());
            }
            InputFilter[] filters = inputObject.getInputFilter().invoke();
            if (filters != null) {
                valueInput.setFilters(filters);
            }
            String text = inputObject.getValue().invoke();
            binding = true;
            valueInput.setText(text);
            binding = false;
            container.setId(inputObject.getId());
            boolean editable = inputObject.getIsEditable().invoke();
            valueInput.setEnabled(editable);
            // a row that cannot be edited is dimmed, as the other input rows are
            valueInput.setAlpha(editable ? 1.0f : 0.5f);
            titleView.setAlpha(editable ? 1.0f : 0.5f);
        }
    }
}
