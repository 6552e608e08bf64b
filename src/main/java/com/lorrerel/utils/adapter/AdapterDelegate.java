package com.lorrerel.utils.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Creates and binds the view holders of one kind of list item; a delegating adapter hands each
 * item to its delegate. Binding with payloads rebinds the whole item unless a delegate does more.
 * The attach, detach and recycle callbacks do nothing unless a delegate needs them.
 */
public interface AdapterDelegate {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(RecyclerView.ViewHolder holder, Object item);

    default void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindViewHolder(holder, item);
    }

    default void bindPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindViewHolder(holder, item, payloads);
    }

    default void onViewAttached(RecyclerView.ViewHolder holder) {
    }

    default void onViewDetached(RecyclerView.ViewHolder holder) {
    }

    default void onViewRecycled(RecyclerView.ViewHolder holder) {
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
