/*
 * Binds a show/hide settings row. The eye is shown at full opacity while the item's value is on
 * and at 0.3 while it is off. A tap asks the item's callback for the opposite value and then
 * redraws the eye from whatever value the item holds after the callback.
 */
package com.lorrerel.view.adapter.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A settings row that shows or hides something (ViewObject.EyeObject): its title and an eye that is
 * lit while the value is on; a tap flips the value through the item's onValueChanged.
 */
public final class EyeDelegate implements AdapterDelegate {
    private final int layoutId;

    public EyeDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((Holder) holder).bind((ViewObject.EyeObject) item);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView eye;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            eye = view.findViewById(R.id.imgIcon);
        }

        void bind(ViewObject.EyeObject item) {
            title.setText(item.getTitle());
            boolean shown = item.getValue().invoke();
            // Full opacity means on and 0.3 means off.
            eye.setAlpha(shown ? 1.0f : 0.3f);
            itemView.setOnClickListener(v -> {
                // The value is read again at tap time instead of using the one from bind. This
                // way, taps made without a rebind in between still flip the value each time.
                boolean value = !item.getValue().invoke();
                Function1<Boolean, Unit> onChanged = item.getOnValueChanged();
                if (onChanged != null) {
                    onChanged.invoke(value);
                }
                // The eye follows the item's state after the callback, not the value that was
                // requested. For example, if the value is true, false is passed on; the eye dims
                // to 0.3 only if the callback actually stored false. With no callback, the eye
                // stays as it was.
                eye.setAlpha(item.getValue().invoke() ? 1.0f : 0.3f);
            });
        }
    }
}
