package com.lorrerel.view.main.alert;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject.MessageObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import java.util.List;

/**
 * Adapter delegate for the alert form's message row (MessageObject): a text input with the item's
 * input type and filters, editable while the item says so. Each edit goes to the item's
 * onValueChanged. The layout must contain txtTitle (hidden: the row has no title), edText and
 * container.
 */
public final class AlertMessageRowDelegate implements AdapterDelegate {
    private final int layoutId;

    public AlertMessageRowDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((MessageHolder) holder).bind((MessageObject) item);
    }

    @Override
    public void bindPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        // A refresh leaves the input alone while the user is typing in it.
        MessageHolder messageHolder = (MessageHolder) holder;
        if (!messageHolder.input.isFocused()) {
            messageHolder.bind((MessageObject) item);
        }
    }

    static final class MessageHolder extends RecyclerView.ViewHolder {
        private final EditText input;
        private final View container;
        private MessageObject item;
        // set while bind writes the text, so that the watcher does not report it as an edit
        private boolean binding;

        MessageHolder(View view) {
            super(view);
            input = view.findViewById(R.id.edText);
            container = view.findViewById(R.id.container);
            // the message row has no title
            view.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            input.addTextChangedListener(new TextWatcher() {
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
        }

        void bind(MessageObject message) {
            item = message;
            binding = true;
            input.setInputType(message.getInputType());
            input.setFilters(message.getInputFilter().invoke());
            input.setText(message.getValue().invoke());
            binding = false;
            boolean editable = message.getIsEditable().invoke();
            input.setEnabled(editable);
            input.setAlpha(editable ? 1.0f : 0.5f);
            container.setId(message.getId());
        }
    }
}
