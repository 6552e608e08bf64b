/*
 * Renders a RecyclerView row holding a title and a numeric text field bound to an input item. bind
 * copies the title, filters, value and id into the views, then sets focus and click handling from
 * the item's visible flag. In an enabled row the field can take focus and a container tap opens
 * the keyboard. In a disabled row the field refuses focus and taps on the field or the container
 * run the item's press action. Number changes reported through InputBinder reach the item's
 * value-changed callback as strings.
 */
package com.lorrerel.view.items;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.InputBinder;
import com.lorrerel.view.customViews.NumberInputText;

import java.math.BigDecimal;
import java.util.List;

public final class NumberInputDelegate implements AdapterDelegate {
  private final int layoutId;

  public NumberInputDelegate(int layoutId) {
    this.layoutId = layoutId;
  }

  public final int getLayoutId() {
    return this.layoutId;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    return (RecyclerView.ViewHolder) (new NumberInputHolder(parent));
  }

  @Override
  public void onViewAttached(RecyclerView.ViewHolder v) {
    AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, v);
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    ((NumberInputHolder) holder).bind((ViewObject.InputObject) item);
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
    ((NumberInputHolder) holder).bind((ViewObject.InputObject) item);
  }

  @Override
  public void onViewDetached(RecyclerView.ViewHolder v) {
    AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, v);
  }

  public final class NumberInputHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final NumberInputText inputView;
    private final ConstraintLayout containerLayout;

    public NumberInputHolder(ViewGroup parent) {
      // Reads the outer delegate's layoutId; the layout needs txtTitle, an edText that is a
      // NumberInputText, and a container view.
      super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
      View view = this.itemView.findViewById(R.id.txtTitle);
      this.titleView = (TextView) view;
      view = this.itemView.findViewById(R.id.edText);
      this.inputView = (NumberInputText) view;
      view = this.itemView.findViewById(R.id.container);
      this.containerLayout = (ConstraintLayout) view;
    }

    private void onActionClick(ViewObject.InputObject item, View view) {
      item.getOnPress().invoke();
    }

    private void onInputClick(ViewObject.InputObject item, NumberInputHolder holder, View view) {
      if (item.getVisible().invoke().booleanValue()) {
        EditTextExtensionsKt.showKeyboard((EditText) holder.inputView);
      } else {
        item.getOnPress().invoke();
      }
    }

    public final void bind(ViewObject.InputObject item) {
      this.titleView.setText((CharSequence) item.getTitle());
      InputFilter[] filters = item.getInputFilter().invoke();
      // A null array leaves the field's current filters unchanged.
      if (filters != null) {
        this.inputView.setInputFilters(filters);
      }

      this.inputView.setText((CharSequence) item.getValue().invoke());
      // The field's view id becomes the item's id on every bind.
      this.inputView.setId(item.getId());
      // Cleared first so that an enabled row does not keep the press listener installed by an
      // earlier disabled bind of the same recycled holder.
      this.inputView.setOnClickListener((OnClickListener) null);
      if (item.getVisible().invoke().booleanValue()) {
        this.containerLayout.setAlpha(1.0F);
        this.inputView.setFocusableInTouchMode(true);
        // Focusable but not clickable, so a tap focuses the field for editing instead of firing a
        // click listener.
        this.inputView.setClickable(false);
        this.inputView.setFocusable(true);
      } else {
        // Disabled input: a tap runs the press action instead of editing
        this.containerLayout.setAlpha(0.5F);
        this.inputView.setFocusableInTouchMode(true);
        this.inputView.setClickable(true);
        this.inputView.setFocusable(false);
        this.inputView.setOnClickListener((OnClickListener) (new OnClickListener() {
          @Override
          public final void onClick(View it) {
            onActionClick(item, it);
          }
        }));
      }

      // Uses the same visible test as above: an enabled row shows the keyboard for the field, and
      // a disabled row runs the press action, so a tap on the container acts like a tap on the
      // field.
      containerLayout.setOnClickListener((OnClickListener) (new OnClickListener() {
        @Override
        public final void onClick(View it) {
          onInputClick(item, NumberInputHolder.this, it);
        }
      }));
      InputBinder.setOnNumberChangedListener(inputView, (Function1) (new Function1() {
        public final void onValueChanged(BigDecimal it) {
          Function1 call = item.getOnValueChanged();
          // BigDecimal.toString keeps the scale, so a value of 12.50 is passed on as "12.50", not
          // "12.5".
          String text = it.toString();
          call.invoke(text);
        }

        @Override
        public Object invoke(Object value) {
          this.onValueChanged((BigDecimal) value);
          return Unit.INSTANCE;
        }
      }));
    }
  }
}
