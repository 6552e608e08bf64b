/*
 * Builds the calculations part of the settings screen as a SettingsSection with a header and up to
 * two rows: an interest-rate input and a choice of which price to use for implied-volatility
 * calculation. Row values are read from and written to AppSettings' option-master settings through
 * shared getter and setter objects, so this class keeps no setting state of its own. The price
 * choices and their labels come from two lazily built lists whose entries pair up by index: ASK
 * with the ask label, BID with bid, TRADE with last.
 */
package com.lorrerel.view.main.optionmaster.settings;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.items.ViewObject.InputObject;
import com.lorrerel.core.items.ViewObject.ListObject;
import com.lorrerel.core.items.ViewObject.TextObject;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.settings2.SettingsSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalculationsSettingSection implements SettingsSection {
    private final Context appContext;
    private final String name;
    /**
     * Built on first access by PriceLabelListGetter and then reused, so the label strings are
     * resolved once per section instance rather than on each read.
     */
    private final Lazy<List<String>> priceLabels;
    /**
     * Built on first access and reused; its order must stay in step with priceLabels, since index
     * i of each list describes the same choice.
     */
    private final Lazy<List<PriceType>> priceTypes;

    public CalculationsSettingSection(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
        this.name = "Calculations";
        this.priceTypes = LazyKt.lazy(PriceTypeListGetter.INSTANCE);
        this.priceLabels = LazyKt.lazy(PriceLabelListGetter.INSTANCE);
    }

    private final List<PriceType> getPriceTypes() {
        return this.priceTypes.getValue();
    }

    private final List<String> getPriceLabels() {
        return this.priceLabels.getValue();
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public TextObject getHeader() {
        return new TextObject(R.id.id_option_master_setting_calculations_header, CalculationsHeaderGetter.INSTANCE, 0, null, null, 0, 60, null);
    }

    @Override
    public List<ViewObject<?>> getItems() {
        // Rows are rebuilt on every call, so their titles pick up the current resource strings;
        // only the lazy price lists persist between calls.
        Iterable<ViewObject<?>> settings = CollectionsKt.listOf(new ViewObject<?>[]{buildInterestRateSetting(), buildIvCalculationPriceSetting()});
        Collection<ViewObject<?>> enabledSettings = new ArrayList<>();
        for (ViewObject<?> setting : settings) {
            // Rows whose enabled function returns false are left out; with both disabled the
            // section has no items.
            if (setting.getEnabled().invoke()) {
                enabledSettings.add(setting);
            }
        }
        return (List<ViewObject<?>>) enabledSettings;
    }

    @Override
    public boolean isVisible() {
        return SettingsSection.DefaultImpls.isVisible(this);
    }

    private final InputObject buildInterestRateSetting() {
        String string = ResourceStrings.instance.getString(R.string.fragment_option_master_interest_rate);
        // The rate row shows the stored fraction as a percentage via InterestRateTextGetter and
        // stores typed text back as a fraction via InterestRateSetter, e.g. typing 5 stores 0.05.
        InputObject inputObject = new InputObject(R.id.id_option_master_setting_interest_rate, string, null, InterestRateTextGetter.INSTANCE, null, null, null, null, null, InterestRateFilters.INSTANCE, 500, null);
        inputObject.setOnValueChanged(InterestRateSetter.INSTANCE);
        return inputObject;
    }

    private final class PriceLabelsGetter extends Lambda<List<String>> implements Function0<List<String>> {
        PriceLabelsGetter() {
            super(0);
        }

        /**
         * Delegates to the lazy list, so the first invoke from any caller triggers the resource
         * lookups.
         */
        public final List<String> invoke() {
            return CalculationsSettingSection.this.getPriceLabels();
        }
    }

    private final class PriceTypesGetter extends Lambda<List<PriceType>> implements Function0<List<PriceType>> {
        PriceTypesGetter() {
            super(0);
        }

        public final List<PriceType> invoke() {
            return CalculationsSettingSection.this.getPriceTypes();
        }
    }

    /**
     * The IV price row: choices come from the lazy lists, the current choice from the stored price
     * source, the next getter yields null, and changes are saved through IvPriceTypeSetter.
     */
    private final ListObject<PriceType> buildIvCalculationPriceSetting() {
        String string = ResourceStrings.instance.getString(R.string.fragment_option_master_iv_calculation_price);
        PriceLabelsGetter labelsGetter = new PriceLabelsGetter();
        // 388 is the mask of the constructor arguments left at their defaults
        ListObject<PriceType> listObject = new ListObject<>(R.id.id_option_master_setting_iv_calculation_price, string, null, labelsGetter, new PriceTypesGetter(), IvPriceTypeGetter.INSTANCE, NullSubtitleGetter.INSTANCE, null, null, 388, null);
        listObject.setOnValueChanged(IvPriceTypeSetter.INSTANCE);
        return listObject;
    }
}
