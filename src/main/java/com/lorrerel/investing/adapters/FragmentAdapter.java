/*
 * Hosts a fragment inside each row. bind gives the row's container the item's id. On attach, the
 * item's fragment is placed into that container by a transaction tagged with the resource name of
 * the id. On detach, the same tag is looked up and the fragment is removed. bind must run before
 * attach or detach, since both read the item through getItem, and the id must name a resource
 * because getResourceName resolves it on both paths.
 */
package com.lorrerel.investing.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.MarketOperationFragmentBinding;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.lang.ref.WeakReference;
import java.util.List;

public final class FragmentAdapter implements AdapterDelegate {

    /**
     * May be null, in which case attach and detach do nothing.
     */
    private final FragmentManager fragmentManager;

    public FragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MarketOperationFragmentBinding binding = MarketOperationFragmentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        return new FragmentHolder(binding);
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        // The item holds its fragment only weakly. If the item supplies no reference, or the
        // fragment has already been collected, attach does nothing.
        WeakReference<Fragment> fragmentRef = fragmentHolder.getItem().getFragment();
        if (fragmentRef != null) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                FragmentManager manager = fragmentManager;
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (transaction != null) {
                        // The fragment is tagged with the resource name of its container id
                        FragmentTransaction replaced = transaction.replace(fragmentHolder.getItem().getId(), fragment,
                                fragmentHolder.getBinding().container.getContext().getResources().getResourceName(fragmentHolder.getItem().getId()));
                        if (replaced != null) {
                            // commitAllowingStateLoss lets the transaction go ahead even after the
                            // host's state has been saved. The transaction is scheduled rather
                            // than executed during this call.
                            replaced.commitAllowingStateLoss();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((FragmentHolder) holder).bind((ViewObject.FragmentObject) item);
    }

    /**
     * Payloads are ignored; this repeats bind, which only reassigns the item and the container id.
     */
    @Override
    public void bindWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((FragmentHolder) holder).bind((ViewObject.FragmentObject) item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        FragmentManager manager = fragmentManager;
        if (manager != null) {
            // The tag is rebuilt from the holder's current item id, so it finds the fragment added
            // on attach only if that id has not changed since.
            Fragment fragment = manager.findFragmentByTag(fragmentHolder.getBinding().container.getContext().getResources().getResourceName(fragmentHolder.getItem().getId()));
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public final class FragmentHolder extends RecyclerView.ViewHolder {

        private final MarketOperationFragmentBinding binding;
        /**
         * Null until bind runs; getItem throws in that state, so attaching or detaching an unbound
         * holder fails.
         */
        public ViewObject.FragmentObject item;

        public FragmentHolder(MarketOperationFragmentBinding binding) {
            super((View) binding.getRootLayout());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final MarketOperationFragmentBinding getBinding() {
            return binding;
        }

        public final void setItem(ViewObject.FragmentObject fragmentObject) {
            Intrinsics.checkNotNullParameter(fragmentObject, "<set-?>");
            this.item = fragmentObject;
        }

        public final ViewObject.FragmentObject getItem() {
            ViewObject.FragmentObject fragmentObject = this.item;
            if (fragmentObject != null) {
                return fragmentObject;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        public final void bind(ViewObject.FragmentObject item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            // replace on attach uses this id as its container view id, so the id set here decides
            // where the fragment lands.
            binding.container.setId(item.getId());
        }

    }
}
