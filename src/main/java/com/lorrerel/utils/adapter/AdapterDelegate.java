package com.lorrerel.utils.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Creates and binds the view holders of one kind of list item; a delegating adapter hands each
 * item to its delegate. The app's delegates and adapters use two names for each step
 * (createViewHolder or onCreateViewHolder, bindViewHolder, onBindViewHolder or bind, bindWithPayloads ...): each name
 * hands on to the other, so a delegate implements one of them. Binding with payloads goes down
 * the payload names in turn and, unless a delegate does more, rebinds the whole item. The attach,
 * detach and recycle callbacks do nothing unless a delegate needs them.
 */
public interface AdapterDelegate {

    default RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    default RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    default void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        onBindViewHolder(holder, item);
    }

    default void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bind(holder, item);
    }

    default void bind(RecyclerView.ViewHolder holder, Object item) {
        bindViewHolder(holder, item);
    }

    default void bindPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindViewHolder(holder, item, payloads);
    }

    default void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        onBindViewHolder(holder, item, payloads);
    }

    default void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bind(holder, item, payloads);
    }

    default void bind(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        onBindViewHolderWithPayloads(holder, item, payloads);
    }

    default void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindViewHolderWithPayloads(holder, item, payloads);
    }

    default void bindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindWithPayloads(holder, item, payloads);
    }

    default void bindWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindViewHolder(holder, item);
    }

    default void onViewAttached(RecyclerView.ViewHolder holder) {
    }

    default void onViewDetached(RecyclerView.ViewHolder holder) {
    }

    default void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    default void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    default void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    /** The default bodies, as the implementations call them. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void bindViewHolder(AdapterDelegate delegate, RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
            delegate.bindViewHolder(holder, item);
        }

        public static void onViewAttached(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewDetached(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewRecycled(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewAttachedToWindow(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewDetachedFromWindow(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }
    }

    /** The same defaults under the other name the implementations use. */
    final class AdapterDelegateDefaults {
        private AdapterDelegateDefaults() {
        }

        public static void onViewAttached(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewDetached(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewRecycled(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewAttachedToWindow(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }

        public static void onViewDetachedFromWindow(AdapterDelegate delegate, RecyclerView.ViewHolder holder) {
        }
    }
}
