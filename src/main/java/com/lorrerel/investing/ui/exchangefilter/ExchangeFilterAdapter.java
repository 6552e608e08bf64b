/*
 * Backs the checkbox list of exchanges in the exchange filter. reloadExchanges builds the rows
 * from the sorted exchange names in the data cache, led by a blank row that stands for all
 * exchanges when there are two or more. The selection is a set handed in by the owner and edited
 * in place by the click handler, which uses the marker "ALL" to record that every exchange is
 * ticked. It then rebinds the whole list so the all row and the single rows agree. Row icons take
 * palette colours cycled by position.
 */
package com.lorrerel.investing.ui.exchangefilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.lorrerel.binding.FilterElementBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.LetterIcon;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ExchangeFilterAdapter extends RecyclerView.Adapter<ExchangeFilterAdapter.ExchangeViewHolder> {

    public static final Companion Companion = new Companion();

    private Context context;
    /**
     * Shared with the owner by reference, so each tick reaches it at once; it holds exchange names
     * plus the "ALL" marker.
     */
    private final Set<String> selectedExchanges;
    private final List<String> exchangeItems;
    /**
     * Built on first use from the palette string array, each entry parsed with Color.parseColor;
     * it reads context, so it can only load after onCreateViewHolder has set that field.
     */
    private final Lazy<List<Integer>> paletteColors;

    public ExchangeFilterAdapter(Set<String> resultExchangeOrdinal) {
        selectedExchanges = resultExchangeOrdinal;
        exchangeItems = new ArrayList<>();
        paletteColors = LazyKt.lazy(() -> {
            String[] stringArray = context.getResources()
                    .getStringArray(R.array.investing_palette_exchange);
            List<Integer> colors = new ArrayList<>(stringArray.length);
            for (String color : stringArray) {
                colors.add(Color.parseColor(color));
            }
            return colors;
        });
        // reloadExchanges reads only the data cache, not context, so it can run here before any
        // view exists.
        reloadExchanges();
    }

    private List<Integer> getPaletteColors() {
        return paletteColors.getValue();
    }

    public static final class ExchangeViewHolder extends RecyclerView.ViewHolder {
        private final FilterElementBinding binding;

        public ExchangeViewHolder(FilterElementBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final FilterElementBinding getBinding() {
            return binding;
        }
    }

    @Override
    public ExchangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        FilterElementBinding binding = FilterElementBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false);
        ExchangeViewHolder holder = new ExchangeViewHolder(binding);
        // A tap anywhere on the row is forwarded to the checkbox, so both run the listener below,
        // which sees the already toggled state.
        holder.getBinding().container.setOnClickListener(view -> holder.getBinding().chkSelected.performClick());
        holder.getBinding().chkSelected.setOnClickListener(view -> {
            // The empty entry is the "all exchanges" row
            if (exchangeItems.get(holder.getAdapterPosition()).isEmpty()) {
                // Ticking "all" adds "ALL" and every exchange name, but not the empty row value.
                // Unticking it clears the whole selection.
                if (holder.getBinding().chkSelected.isChecked()) {
                    selectedExchanges.add("ALL");
                    selectedExchanges.addAll(exchangeItems);
                    selectedExchanges.remove("");
                } else {
                    selectedExchanges.clear();
                }
            } else {
                if (holder.getBinding().chkSelected.isChecked()) {
                    String exchangeValue = exchangeItems.get(holder.getAdapterPosition());
                    selectedExchanges.add(exchangeValue);
                    // Auto-ticks "ALL" once the set holds as many entries as there are real
                    // exchanges: with rows "", A, B the target is 3 - 1 = 2, so ticking A then B
                    // gives {A, B} and adds "ALL".
                    if (exchangeItems.size() - 1 == selectedExchanges.size()) {
                        selectedExchanges.add("ALL");
                    }
                } else {
                    selectedExchanges.remove(exchangeItems.get(holder.getAdapterPosition()));
                    // Any single untick drops "ALL", so the all row shows unticked after the
                    // rebind.
                    if (selectedExchanges.contains("ALL")) {
                        selectedExchanges.remove("ALL");
                    }
                }
            }
            // One click can change the all row and every exchange row, so all rows are rebound.
            notifyDataSetChanged();
        });
        return holder;
    }

    /**
     * Callers must notify the adapter themselves, as the dialog does. A selection holding "ALL" is
     * rebuilt as every cached exchange plus the marker, e.g. cache LSE, NYSE and set {ALL} give
     * {LSE, NYSE, ALL}.
     */
    public final void reloadExchanges() {
        List<String> filteredExchangeNames = CollectionsKt.sortedWith(
                ServerApi.Instance.getRepositoryManager().getDataCache().getExchanges(),
                new ExchangeNameComparator());
        exchangeItems.clear();
        // An empty entry stands for the "all exchanges" row
        if (filteredExchangeNames.size() > 1) {
            exchangeItems.add("");
        }
        exchangeItems.addAll(filteredExchangeNames);
        if (selectedExchanges.contains("ALL")) {
            selectedExchanges.clear();
            selectedExchanges.addAll(ServerApi.Instance.getRepositoryManager().getDataCache().getExchanges());
            selectedExchanges.add("ALL");
        }
    }

    @Override
    public void onBindViewHolder(ExchangeViewHolder holder, int position) {
        String exchangeTitle = exchangeItems.get(position);
        // Palette colour cycles by position: with 5 colours, row 7 takes index 7 % 5 = 2. The
        // first bind is what loads the palette.
        int colorForOrdinal = getPaletteColors().get(position % getPaletteColors().size());
        // The blank row shows the localized all label and a fixed icon, and is checked only while
        // "ALL" is in the set.
        if (exchangeTitle == null || exchangeTitle.isEmpty()) {
            holder.getBinding().txtTitle.setText(ResourceStrings.instance.getString(R.string.wl_edit_all));
            holder.getBinding().chkSelected.setChecked(selectedExchanges.contains("ALL"));
            holder.getBinding().imgLogo.setImageResource(R.drawable.investing_ic_lookup_filter_all);
        } else {
            holder.getBinding().txtTitle.setText(exchangeItems.get(position).toUpperCase());
            holder.getBinding().chkSelected.setChecked(selectedExchanges.contains(exchangeTitle));
            // Other rows draw a bitmap of the title's first letter on the row colour, sized to the
            // list logo dimension; titles display upper-cased but are matched in their original
            // case.
            Character firstLetter = StringsKt.firstOrNull(exchangeTitle);
            String text = firstLetter == null ? "" : firstLetter.toString();

            LetterIcon.Companion letterIcon = LetterIcon.Companion;
            Context logoContext = holder.getBinding().imgLogo.getContext();
            // Arguments left at their defaults are marked by the mask
            Bitmap iconBitmap = LetterIcon.Companion.createBitmap(
                    letterIcon,
                    text,
                    colorForOrdinal,
                    ContextUtilsKt.resolveAttributeData(logoContext, R.attr.color_symbol_icon_text, null, false, 6,
                            null),
                    holder.getBinding().imgLogo.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.investing_list_logo_size),
                    0.0F,
                    16,
                    null);
            holder.getBinding().imgLogo.setContentDescription(text);
            holder.getBinding().imgLogo.setImageBitmap(iconBitmap);
        }

    }

    @Override
    public int getItemCount() {
        return exchangeItems.size();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
