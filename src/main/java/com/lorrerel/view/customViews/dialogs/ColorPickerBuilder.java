/*
 * Runs a colour-choosing dialog: show() runs the init block, reads the starting colour, and builds
 * a new dialog with a four-column grid of palette swatches and a 0–255 opacity seek bar. Swatch
 * clicks and seek-bar drags both pass through change(), which updates the shared color field and
 * notifies onColorChanged. Because both edit the same field, a swatch keeps the current opacity
 * and the seek bar keeps the current RGB. The OK button dismisses the dialog and reports the last
 * value.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.lorrerel.binding.DialogColorPickerBinding;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

/**
 * Picks a colour from the palette and its opacity. Each change is reported to onColorChanged; OK
 * reports the colour to onColorSelected.
 */
public final class ColorPickerBuilder implements PopupDialog {
    private final Function1<? super ColorPickerBuilder, ?> init;
    private Function1<? super PopupDialog, Integer> currentColor;
    private Function1<? super Integer, ?> onColorChanged;
    private Function1<? super Integer, ?> onColorSelected;
    private Dialog dialog;
    private int color;

    public ColorPickerBuilder(Function1<? super ColorPickerBuilder, ?> init) {
        this.init = init;
    }

    public final void setCurrentColor(Function1<? super PopupDialog, Integer> currentColor) {
        this.currentColor = currentColor;
    }

    public final void currentColor(Function1<? super PopupDialog, Integer> currentColor) {
        setCurrentColor(currentColor);
    }

    public final void setOnColorChanged(Function1<? super Integer, ?> listener) {
        this.onColorChanged = listener;
    }

    public final void setOnColorSelected(Function1<? super Integer, ?> listener) {
        this.onColorSelected = listener;
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        // init runs on every show() rather than in the constructor, so setters it calls take
        // effect here, and showing again reruns it and resets the colour.
        this.init.invoke(this);
        // Without a currentColor supplier the start is opaque black (alpha 255), so the seek bar
        // begins at its maximum.
        this.color = this.currentColor != null ? this.currentColor.invoke(this) : Color.BLACK;
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogColorPickerBinding binding = DialogColorPickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView((View) binding.getRoot());
        // Each entry must be a string Color.parseColor accepts, such as "#RRGGBB", or both the
        // adapter and the click handler throw.
        String[] palette = context.getResources().getStringArray(R.array.investing_palette_chart);
        binding.colorPickerList.setNumColumns(4);
        binding.colorPickerList.setAdapter(new PaletteAdapter(palette));
        // & binds tighter than |, so the swatch's RGB is joined to the current alpha: "#FF0000"
        // parses to 0xFFFF0000, masks to 0x00FF0000, and with color 0x80000000 gives 0x80FF0000.
        binding.colorPickerList.setOnItemClickListener((parent, view, position, id) ->
                change(Color.parseColor(palette[position]) & 0x00FFFFFF | (this.color & 0xFF000000)));
        binding.alphaPick.setMax(255);
        binding.alphaPick.setProgress(Color.alpha(this.color));
        binding.alphaPick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user count, so changes made in code do not fire
                // onColorChanged.
                if (fromUser) {
                    // progress 128 shifts to 0x80000000, which is then joined to the current RGB
                    // bits.
                    change(progress << 24 | (ColorPickerBuilder.this.color & 0x00FFFFFF));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (this.onColorSelected != null) {
                this.onColorSelected.invoke(this.color);
            }
        });
        // Cancel only closes the dialog; colours already sent to onColorChanged stay sent, and
        // color keeps the last value.
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        // The field is stored so dismiss() and isShowing() act on the most recently shown dialog.
        this.dialog = dialog;
        dialog.show();
    }

    private void change(int newColor) {
        this.color = newColor;
        if (this.onColorChanged != null) {
            this.onColorChanged.invoke(newColor);
        }
    }

    @Override
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        // This is false before the first show().
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    private static final class PaletteAdapter extends BaseAdapter {
        private final String[] colors;

        PaletteAdapter(String[] colors) {
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return this.colors.length;
        }

        @Override
        public Object getItem(int position) {
            return this.colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View swatch = convertView != null ? convertView : new View(parent.getContext());
            // This makes a 40dp square in pixels; at density 2.0 it is 80 px.
            int size = Math.round(40 * parent.getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
            swatch.setBackgroundColor(Color.parseColor(this.colors[position]));
            return swatch;
        }
    }
}
