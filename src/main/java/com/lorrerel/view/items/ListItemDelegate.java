/*
 * Renders a RecyclerView row for a multi-select setting: a title plus a comma-separated summary of
 * the selected values, dimmed when the item is not visible. bind stores the item, fills the views
 * and installs a new click listener that captures that item. Clicking an enabled row asks
 * DialogManager for a multiple-choice dialog whose lists are read from the item. On confirm, the
 * item's value-changed callback gets the new selection and the row text is refreshed through
 * formatValues. Clicking a disabled row runs the item's press action instead.
 */
package com.lorrerel.view.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.utils.ValueFormatter;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.MultiChoiceDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListItemDelegate implements AdapterDelegate {
  /**
   * Layout inflated for each holder; it must contain txtTitle, listValue and container views of
   * the types the holder casts them to.
   */
  private final int layoutId;

  public ListItemDelegate(int layoutId) {
    this.layoutId = layoutId;
  }

  public static final int getLayoutId(ListItemDelegate delegate) {
    return delegate.layoutId;
  }

  /**
   * Static bridge that lets the holder and the dialog callback reach the private formatter.
   */
  public static final String formatValues(ListItemDelegate delegate, List values) {
    return delegate.formatValues(values);
  }

  // Joins the formatted values of the list, skipping entries of other types
  private final String formatValues(List<? extends Object> values) {
    // Collects one formatted string per AlertNotificationChannel, each produced by ValueFormatter.
    List formatted = (List) (new ArrayList());
    Iterator iterator = values.iterator();

    Object value;
    while (iterator.hasNext()) {
      value = iterator.next();
      // An empty list, or one with no AlertNotificationChannel entries, gives an empty string.
      if (value instanceof AlertNotificationChannel) {
        formatted.add(ValueFormatter.INSTANCE.format((AlertNotificationChannel) value));
      }
    }

    // Joins with ", " and no prefix or postfix. A limit of -1 means no truncation, so the "..."
    // marker is never added. Two channels that format as A and B give "A, B".
    return CollectionsKt.joinToString((Iterable) formatted, (CharSequence) ", ", (CharSequence) "", (CharSequence) "", -1, (CharSequence) "...", (Function1) null);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    // No listener is set here; each bind installs its own, capturing the item being bound.
    return (RecyclerView.ViewHolder) (new ListItemDelegate.ListItemHolder(parent));
  }

  @Override
  public void onViewAttached(RecyclerView.ViewHolder v) {
    AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, v);
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    ((ListItemDelegate.ListItemHolder) holder).bind((ViewObject.ListWithCheckObject) item);
  }

  /**
   * Payloads are ignored; the row is fully rebound.
   */
  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
    ((ListItemDelegate.ListItemHolder) holder).bind((ViewObject.ListWithCheckObject) item);
  }

  @Override
  public void onViewDetached(RecyclerView.ViewHolder v) {
    AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, v);
  }

  public final class ListItemHolder extends RecyclerView.ViewHolder {
    /**
     * The item last bound; the dialog callback compares it by reference with the clicked item.
     */
    public ViewObject.ListWithCheckObject<Object> innerItem;
    private final TextView titleView;
    private final TextView valueView;
    private final ConstraintLayout containerLayout;

    public ListItemHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(ListItemDelegate.getLayoutId(ListItemDelegate.this), parent, false));
      View view = this.itemView.findViewById(R.id.txtTitle);
      this.titleView = (TextView) view;
      view = this.itemView.findViewById(R.id.listValue);
      this.valueView = (TextView) view;
      view = this.itemView.findViewById(R.id.container);
      this.containerLayout = (ConstraintLayout) view;
    }

    // Enabled rows open the multiple choice dialog, disabled ones run the press action
    private void onRowClick(ViewObject.ListWithCheckObject item, ListItemDelegate.ListItemHolder holder, ListItemDelegate delegate, View view) {
      // Only the visible flag decides here; unlike ChoiceItemDelegate, the size of the item list
      // is not checked.
      if (((Boolean) item.getVisible().invoke()).booleanValue()) {
        // The dialog suppliers read the clicked item when they run, so a rebind of the holder
        // while the dialog is open does not change which item they see.
        DialogManager.instance.createMultipleChoiceItem((Function1) (new Function1() {
          public final void configure(final MultiChoiceDialog<Object> dialog) {
            dialog.itemsDefault((Function1) (new Function1() {
              public final List getItems(PopupDialog popup) {
                // The dialog's default list is the item's current selection, while the title and
                // value lists below supply the choices.
                return (List) item.getItemsSelected().invoke();
              }

              @Override
              public Object invoke(Object value) {
                return this.getItems((PopupDialog) value);
              }
            }));
            dialog.itemsTitleValue((Function1) (new Function1() {
              public final List getTitles(PopupDialog popup) {
                return (List) item.getItemTitleList().invoke();
              }

              @Override
              public Object invoke(Object value) {
                return this.getTitles((PopupDialog) value);
              }
            }));
            dialog.itemsValue((Function1) (new Function1() {
              public final List getValues(PopupDialog popup) {
                return (List) item.getItemList().invoke();
              }

              @Override
              public Object invoke(Object value) {
                return this.getValues((PopupDialog) value);
              }
            }));
            dialog.setOnSelected((Function1) (new Function1() {
              public final void onSelected(List it) {
                // The item is told first, then, if the holder still shows it, the shown text is
                // set straight from the selected list without waiting for a rebind.
                item.getOnValueChanged().invoke(it);
                // Reference comparison: if the holder was recycled to another item while the
                // dialog was open, the text is left alone. getInnerItem cannot throw here, because
                // the listener only exists after bind has set the item.
                if (holder.getInnerItem() == item) {
                  holder.getValueView().setText((CharSequence) ListItemDelegate.formatValues(delegate, it));
                }
              }

              @Override
              public Object invoke(Object value) {
                this.onSelected((List) value);
                return Unit.INSTANCE;
              }
            }));
          }

          @Override
          public Object invoke(Object value) {
            this.configure((MultiChoiceDialog) value);
            return Unit.INSTANCE;
          }
        }));
      } else {
        item.getOnPress().invoke();
      }
    }

    public final TextView getValueView() {
      return this.valueView;
    }

    public final void setInnerItem(ViewObject.ListWithCheckObject<Object> innerItem) {
      this.innerItem = innerItem;
    }

    public final ViewObject.ListWithCheckObject<Object> getInnerItem() {
      ViewObject.ListWithCheckObject<Object> innerItem = this.innerItem;
      if (innerItem != null) {
        return innerItem;
      } else {
        // Throws when bind has not run yet, so the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("innerItem");
        return innerItem;
      }
    }

    public final void bind(ViewObject.ListWithCheckObject<Object> item) {
      this.setInnerItem(item);
      this.titleView.setText((CharSequence) item.getTitle());
      // Formats the selected list with the same formatter the dialog callback uses, so the text
      // set after a confirm matches a later rebind.
      this.valueView.setText((CharSequence) ListItemDelegate.formatValues(ListItemDelegate.this, (List) item.getItemsSelected().invoke()));
      ConstraintLayout container;
      float alpha;
      if (item.getVisible().invoke().booleanValue()) {
        container = this.containerLayout;
        alpha = 1.0F;
      } else {
        container = this.containerLayout;
        alpha = 0.5F;
      }

      container.setAlpha(alpha);
      // Replaced on every bind so that a recycled holder's listener refers to the newly bound
      // item, not an earlier one.
      this.containerLayout.setOnClickListener((OnClickListener) (new OnClickListener() {
        @Override
        public final void onClick(View it) {
          ListItemHolder.this.onRowClick(item, ListItemHolder.this, ListItemDelegate.this, it);
        }
      }));
    }
  }
}
