/*
 * Builds the rows of the defaults settings section. Each private factory method creates one
 * ViewObject row and attaches lambdas that read the current value from AppSettings, decide whether
 * the row is enabled, and write the user's choice back. getItems picks a row set by the previous
 * app type and keeps only the rows whose enabled lambda returns true. It builds new row objects on
 * every call. The constructor loads code lists, column sets and English resources once, and the
 * row lambdas read these fields later. Setters built with this object and a row report each change
 * to SnapshotManager, using the row's onClick value builder and this section's English title.
 */
package com.lorrerel.view.main.settings2;

import android.content.Context;
import android.content.res.Resources;

import com.lorrerel.core.items.SettingValue;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.symbolinfo.SymbolColumn;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DefaultSettingsItems implements SettingsSection {
    /**
     * Used at construction for the resource arrays, and later by the enabled lambdas, which read a
     * boolean resource each time they run.
     */
    private final Context context;
    /**
     * Integer codes in R.array.tifCode order. The tif row's titles are mapped from this list one
     * for one, so title i labels code i.
     */
    private final List tifCodes;
    /**
     * Codes offered by the order-type row, in resource order, paired by position with the labels
     * built in OrderTypeTitlesGetter.
     */
    private final List ordersTypeCodes;
    /**
     * Codes offered by the investing order-type row. Only the INVESTING_APP branch of getItems
     * uses them.
     */
    private final List investingOrdersTypeCodes;
    /**
     * Codes offered by the offset-type row, labelled one for one through
     * TradeLabels.getOffsetTypeLabel.
     */
    private final List offsetTypeCodes;
    /**
     * One entry per row of R.array.settings_wl_columns_data, each a list of SymbolColumn. The wl
     * columns row offers whole sets as its choices.
     */
    private final List wlColumns;
    /**
     * Titles for the wl columns row. They come from their own string array instead of being mapped
     * from wlColumns, so they line up with the sets only by position.
     */
    private final List wlColumnTitles;
    /**
     * Resources fixed to the en locale. The snapshot titles and the section caption built from
     * them stay English whatever the device language, while on-screen labels come from
     * ResourceStrings.
     */
    private final Resources localResources;
    /**
     * ASK then BID. The four trigger-price rows share this list both as their choices and, through
     * toLabel, as their titles.
     */
    private final List priceSides;
    /**
     * English caption read once in the constructor and returned by getTitle. Setters pass it to
     * SnapshotManager as the section name.
     */
    private final String defaultsCaption;

    /**
     * Check row for the amount-in-lots flag. The onClick slot holds a SettingValue builder, an
     * English title plus "true" or "false". QuantityInLotsSetter reads that builder back after
     * storing a change. The row is enabled only while the show_amount_in_lots boolean resource is
     * true.
     */
    private final ViewObject.CheckObject quantityInLotsItem() {
        ViewObject.CheckObject itemQtyInLots = new ViewObject.CheckObject(R.id.id_default_settings_qty_in_lots, ResourceStrings.instance.getString(R.string.settings_label_quantity_in_lots), (Function0) QuantityInLotsGetter.INSTANCE, null, 8, null);
        final class QuantityInLotsValueGetter extends Lambda implements Function0 {
            QuantityInLotsValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_label_quantity_in_lots);
                // String.valueOf turns the stored flag into "true" or "false". That text is the
                // value recorded in the snapshot.
                String value = String.valueOf(AppSettings.INSTANCE.isAmountInLots());
                return new SettingValue(title, value);
            }
        }
        final class QuantityInLotsEnabledGetter extends Lambda implements Function0 {
            QuantityInLotsEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return context.getResources().getBoolean(R.bool.show_amount_in_lots);
            }
        }
        // The onClick builder is set before the listener because the setter fetches it through
        // getOnClick. If it were absent, the setter would report a null value.
        Function0 getter = (Function0) new QuantityInLotsValueGetter();
        itemQtyInLots.setOnClick(getter);
        getter = (Function0) new QuantityInLotsEnabledGetter();
        itemQtyInLots.setEnabled(getter);
        // The setter keeps this row and this section so that, on change, it can call the row's
        // onClick builder and getTitle.
        Function1 listener = (Function1) (new QuantityInLotsSetter(itemQtyInLots, this));
        itemQtyInLots.setOnValueChanged(listener);
        return itemQtyInLots;
    }

    /**
     * Check row for the sl-tp offset flag, wired like quantityInLotsItem. SlTpOffsetSetter stores
     * the change and reports it through the onClick builder.
     */
    private final ViewObject.CheckObject slTpOffsetItem() {
        ViewObject.CheckObject itemSlTpOffset = new ViewObject.CheckObject(R.id.id_default_settings_sl_tp_in_offset, ResourceStrings.instance.getString(R.string.settings_label_sl_tp_offset), (Function0) SlTpOffsetGetter.INSTANCE, null, 8, null);
        final class SlTpOffsetValueGetter extends Lambda implements Function0 {
            SlTpOffsetValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_label_sl_tp_offset);
                String value = String.valueOf(AppSettings.INSTANCE.isSlTpInOffset());
                return new SettingValue(title, value);
            }
        }
        final class SlTpOffsetEnabledGetter extends Lambda implements Function0 {
            SlTpOffsetEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                // Both conditions must hold. For example, show_sl_tp true with isOffsetsDisabled
                // true gives false, and getItems then leaves the row out.
                return context.getResources().getBoolean(R.bool.show_sl_tp)
                        && !ServerApi.Instance.getExecutor().getServerSettings().isOffsetsDisabled();
            }
        }
        Function0 getter = (Function0) new SlTpOffsetValueGetter();
        itemSlTpOffset.setOnClick(getter);
        getter = (Function0) new SlTpOffsetEnabledGetter();
        itemSlTpOffset.setEnabled(getter);
        Function1 listener = (Function1) (new SlTpOffsetSetter(itemSlTpOffset, this));
        itemSlTpOffset.setOnValueChanged(listener);
        return itemSlTpOffset;
    }

    /**
     * Check row for the stop-limit flag. Its setter also posts a SettingsChangedEvent. The same
     * flag, read through UseStopLimitGetter, is the visibility lambda of limitOffsetItem.
     */
    private final ViewObject.CheckObject useStopLimitItem() {
        ViewObject.CheckObject itemUseStoplimit = new ViewObject.CheckObject(R.id.id_default_settings_use_stop_limit, ResourceStrings.instance.getString(R.string.settings_label_use_stop_limit), (Function0) StopLimitFlagGetter.INSTANCE, null, 8, null);
        final class StopLimitValueGetter extends Lambda implements Function0 {
            StopLimitValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_label_use_stop_limit);
                String value = String.valueOf(AppSettings.INSTANCE.isUseStopLimit());
                return new SettingValue(title, value);
            }
        }
        final class StopLimitEnabledGetter extends Lambda implements Function0 {
            StopLimitEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                // Uses the same show_stop_limit_instead_stop resource as limitOffsetItem, so
                // getItems keeps or drops the two rows together.
                return context.getResources().getBoolean(R.bool.show_stop_limit_instead_stop);
            }
        }
        Function0 getter = (Function0) new StopLimitValueGetter();
        itemUseStoplimit.setOnClick(getter);
        getter = (Function0) new StopLimitEnabledGetter();
        itemUseStoplimit.setEnabled(getter);
        Function1 listener = (Function1) (new StopLimitSetter(itemUseStoplimit, this));
        itemUseStoplimit.setOnValueChanged(listener);
        return itemUseStoplimit;
    }

    /**
     * Input row showing the stored limit offset as text, with filters from
     * LimitOffsetFiltersGetter. No onClick builder is set, and LimitOffsetSetter makes no snapshot
     * report.
     */
    private final ViewObject.InputObject limitOffsetItem() {
        ViewObject.InputObject itemUseInvestingStops = new ViewObject.InputObject(R.id.id_default_settings_limit_offset, ResourceStrings.instance.getString(R.string.settings_label_limit_offset), null, (Function0) LimitOffsetGetter.INSTANCE, null, null, null, null, null, (Function0) LimitOffsetFiltersGetter.INSTANCE, 500, null);
        final class LimitOffsetEnabledGetter extends Lambda implements Function0 {
            LimitOffsetEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return context.getResources().getBoolean(R.bool.show_stop_limit_instead_stop);
            }
        }
        Function0 getter = (Function0) new LimitOffsetEnabledGetter();
        // getItems filters on enabled only. The row therefore stays in the list whenever the
        // resource is true, and its visibility follows the stop-limit flag set below.
        itemUseInvestingStops.setEnabled(getter);
        getter = (Function0) UseStopLimitGetter.INSTANCE;
        itemUseInvestingStops.setVisible(getter);
        // The listener parses the text as a whole number and stores 1 when parsing fails.
        Function1 listener = (Function1) LimitOffsetSetter.INSTANCE;
        itemUseInvestingStops.setOnValueChanged(listener);
        return itemUseInvestingStops;
    }

    /**
     * List row over tifCodes. Titles are TradeLabels tif labels, the current value comes from
     * TifGetter, and NullTifGetter fills the next slot. TifSetter stores a choice without a
     * snapshot report.
     */
    private final ViewObject.ListObject tifItem() {
        final class TifTitlesGetter extends Lambda implements Function0 {
            TifTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable codes = tifCodes;
                // collectionSizeOrDefault presizes to the list's size, using 10 only for a
                // non-collection iterable. titles ends with one label per code, in code order.
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (Number code : (Iterable<Number>) codes) {
                    titles.add(TradeLabels.Companion.getTifLabel(code.intValue()));
                }
                return titles;
            }
        }
        final class TifCodesGetter extends Lambda implements Function0 {
            TifCodesGetter() {
                super(0);
            }

            @Override
            public List<Integer> invoke() {
                return tifCodes;
            }
        }
        ViewObject.ListObject itemTif = new ViewObject.ListObject(R.id.id_default_settings_tif, ResourceStrings.instance.getString(R.string.settings_label_tif), null, (Function0) (new TifTitlesGetter()), (Function0) (new TifCodesGetter()), (Function0) TifGetter.INSTANCE, (Function0) NullTifGetter.INSTANCE, null, null, 388, null);
        Function1 listener = (Function1) TifSetter.INSTANCE;
        itemTif.setOnValueChanged(listener);
        return itemTif;
    }

    /**
     * List row over ordersTypeCodes, built like tifItem. Labels come from getOrderTypeLabel with
     * false as its second argument, and the choice is stored by OrderTypeSetter.
     */
    private final ViewObject.ListObject orderTypeItem() {
        final class OrderTypeTitlesGetter extends Lambda implements Function0 {
            OrderTypeTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable codes = ordersTypeCodes;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (Number code : (Iterable<Number>) codes) {
                    titles.add(TradeLabels.Companion.getOrderTypeLabel(code.intValue(), false));
                }
                return titles;
            }
        }
        final class OrderTypesGetter extends Lambda implements Function0 {
            OrderTypesGetter() {
                super(0);
            }

            @Override
            public List<Integer> invoke() {
                return ordersTypeCodes;
            }
        }
        ViewObject.ListObject itemOrderType = new ViewObject.ListObject(R.id.id_default_settings_order_type, ResourceStrings.instance.getString(R.string.settings_label_order_type), null, (Function0) (new OrderTypeTitlesGetter()), (Function0) (new OrderTypesGetter()), (Function0) OrderTypeGetter.INSTANCE, (Function0) NullOrderTypeGetter.INSTANCE, null, null, 388, null);
        Function1 listener = (Function1) OrderTypeSetter.INSTANCE;
        itemOrderType.setOnValueChanged(listener);
        return itemOrderType;
    }

    /**
     * Investing version of the order-type row. It reads and writes the investing settings order
     * type and reuses the order-type view id. getItems never puts it in the same list as
     * orderTypeItem, so the two ids never meet.
     */
    private final ViewObject.ListObject investingOrderTypeItem() {
        final class InvestingOrderTypeTitlesGetter extends Lambda implements Function0 {
            InvestingOrderTypeTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable codes = investingOrdersTypeCodes;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (Number code : (Iterable<Number>) codes) {
                    titles.add(TradeLabels.Companion.getOrderTypeLabel(code.intValue(), false));
                }
                return titles;
            }
        }
        final class InvestingOrderTypesGetter extends Lambda implements Function0 {
            InvestingOrderTypesGetter() {
                super(0);
            }

            @Override
            public List<Integer> invoke() {
                return investingOrdersTypeCodes;
            }
        }
        ViewObject.ListObject itemOrderType = new ViewObject.ListObject(R.id.id_default_settings_order_type, ResourceStrings.instance.getString(R.string.settings_label_order_type), null, (Function0) (new InvestingOrderTypeTitlesGetter()), (Function0) (new InvestingOrderTypesGetter()), (Function0) OrderTypeSettingGetter.INSTANCE, (Function0) NullInvestingOrderTypeGetter.INSTANCE, null, null, 388, null);
        Function1 listener = (Function1) InvestingOrderTypeSetter.INSTANCE;
        itemOrderType.setOnValueChanged(listener);
        return itemOrderType;
    }

    /**
     * Reads the session's product types on every call and maps each int through
     * ProductType.fromValue, keeping order and duplicates. Nothing is cached, so the row follows
     * whatever the current session reports.
     */
    private final List loadProductTypes() {
        Iterable typeValues = (Iterable) ServerApi.Instance.getExecutor().getSession().getProductTypes();
        Collection types = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(typeValues, 10)));
        Iterator iterator = typeValues.iterator();

        while (iterator.hasNext()) {
            Object typeValue = iterator.next();
            int value = ((Number) typeValue).intValue();
            types.add(ProductType.Companion.fromValue(value));
        }

        return (List) types;
    }

    private final ViewObject.ListObject productTypeItem() {
        final class ProductTypeTitlesGetter extends Lambda implements Function0 {
            ProductTypeTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                // Every type is labelled with AssetClass.GENERAL as the instrument type.
                Iterable types = loadProductTypes();
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
                for (ProductType type : (Iterable<ProductType>) types) {
                    titles.add(TradeLabels.Companion.getProductTypeLabel(type, AssetClass.GENERAL));
                }
                return titles;
            }
        }
        final class ProductTypesGetter extends Lambda implements Function0 {
            ProductTypesGetter() {
                super(0);
            }

            @Override
            public List<ProductType> invoke() {
                return loadProductTypes();
            }
        }
        // The row's choices are ProductType values, not ints. ProductTypeSetter stores the chosen
        // one by its enum ordinal.
        ViewObject.ListObject itemProductType = new ViewObject.ListObject(R.id.id_default_settings_product_type, ResourceStrings.instance.getString(R.string.settings_label_product_type), null, (Function0) (new ProductTypeTitlesGetter()), (Function0) (new ProductTypesGetter()), (Function0) ProductTypeGetter.INSTANCE, (Function0) NullProductTypeGetter.INSTANCE, null, null, 388, null);
        // hidden when the only available product type is GENERAL
        final class ProductTypeEnabledGetter extends Lambda implements Function0 {
            ProductTypeEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                // Example: session types [GENERAL] give size 1 and contain GENERAL, so the result
                // is false. Two types give size 2, so true, and a single non-GENERAL type also
                // gives true. loadProductTypes runs twice here and reads the session each time.
                return loadProductTypes().size() != 1 || !loadProductTypes().contains(ProductType.GENERAL);
            }
        }
        Function0 getter = (Function0) new ProductTypeEnabledGetter();
        itemProductType.setEnabled(getter);
        Function1 listener = (Function1) ProductTypeSetter.INSTANCE;
        itemProductType.setOnValueChanged(listener);
        return itemProductType;
    }

    /**
     * List row over offsetTypeCodes. Its onClick builder labels the stored offset type, and
     * OffsetTypeSetter reports changes through it.
     */
    private final ViewObject.ListObject offsetTypeItem() {
        final class OffsetTypeTitlesGetter extends Lambda implements Function0 {
            OffsetTypeTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable codes = offsetTypeCodes;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (Number code : (Iterable<Number>) codes) {
                    titles.add(TradeLabels.Companion.getOffsetTypeLabel(code.intValue()));
                }
                return titles;
            }
        }
        final class OffsetTypesGetter extends Lambda implements Function0 {
            OffsetTypesGetter() {
                super(0);
            }

            @Override
            public List<Integer> invoke() {
                return offsetTypeCodes;
            }
        }
        ViewObject.ListObject itemOffsetType = new ViewObject.ListObject(R.id.id_default_settings_offset_type, ResourceStrings.instance.getString(R.string.settings_label_show_offset_in), null, (Function0) (new OffsetTypeTitlesGetter()), (Function0) (new OffsetTypesGetter()), (Function0) OffsetTypeGetter.INSTANCE, (Function0) NullOffsetGetter.INSTANCE, null, null, 388, null);
        final class OffsetTypeValueGetter extends Lambda implements Function0 {
            OffsetTypeValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_label_show_offset_in);
                // The snapshot records the label of the stored code, not the raw number. Because
                // the setter stores before calling this, the label is the new one.
                String value = TradeLabels.Companion.getOffsetTypeLabel(AppSettings.INSTANCE.getOffsetType());
                return new SettingValue(title, value);
            }
        }
        final class OffsetTypeEnabledGetter extends Lambda implements Function0 {
            OffsetTypeEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                // Needs both the show_offset_change resource and offsets not disabled in the
                // server settings. This is the same server check slTpOffsetItem uses.
                return context.getResources().getBoolean(R.bool.show_offset_change)
                        && !ServerApi.Instance.getExecutor().getServerSettings().isOffsetsDisabled();
            }
        }
        Function0 getter = (Function0) new OffsetTypeValueGetter();
        itemOffsetType.setOnClick(getter);
        getter = (Function0) new OffsetTypeEnabledGetter();
        itemOffsetType.setEnabled(getter);
        Function1 listener = (Function1) (new OffsetTypeSetter(itemOffsetType, this));
        itemOffsetType.setOnValueChanged(listener);
        return itemOffsetType;
    }

    /**
     * List row whose choices are whole column sets. WlColumnsGetter supplies the current set and
     * WlColumnsSetter stores the chosen set without a snapshot report. Enabled only while
     * show_setting_wl_columns is true.
     */
    private final ViewObject.ListObject wlColumnsItem() {
        final class WlColumnTitlesGetter extends Lambda implements Function0 {
            WlColumnTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                return wlColumnTitles;
            }
        }
        final class WlColumnsListGetter extends Lambda implements Function0 {
            WlColumnsListGetter() {
                super(0);
            }

            @Override
            public List<List<SymbolColumn>> invoke() {
                return wlColumns;
            }
        }
        ViewObject.ListObject itemWlColumns = new ViewObject.ListObject(R.id.id_default_settings_wl_columns, ResourceStrings.instance.getString(R.string.settings_label_wl_columns), null, (Function0) (new WlColumnTitlesGetter()), (Function0) (new WlColumnsListGetter()), (Function0) WlColumnsGetter.INSTANCE, (Function0) NullWlColumnsGetter.INSTANCE, null, null, 388, null);
        final class WlColumnsEnabledGetter extends Lambda implements Function0 {
            WlColumnsEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return context.getResources().getBoolean(R.bool.show_setting_wl_columns);
            }
        }
        Function0 getter = (Function0) new WlColumnsEnabledGetter();
        itemWlColumns.setEnabled(getter);
        Function1 listener = (Function1) WlColumnsSetter.INSTANCE;
        itemWlColumns.setOnValueChanged(listener);
        return itemWlColumns;
    }

    /**
     * Check row for the aggregation flag, gated by the show_setting_aggregate_positions resource.
     * Its setter writes straight to AppSettings with no snapshot report.
     */
    private final ViewObject.CheckObject aggregatePositionsItem() {
        ViewObject.CheckObject itemAggregatePosition = new ViewObject.CheckObject(R.id.id_default_settings_aggregate_positions, ResourceStrings.instance.getString(R.string.settings_label_aggregate_positions), (Function0) AggregatePositionsGetter.INSTANCE, null, 8, null);
        final class AggregatePositionsEnabledGetter extends Lambda implements Function0 {
            AggregatePositionsEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return context.getResources().getBoolean(R.bool.show_setting_aggregate_positions);
            }
        }
        Function0 getter = (Function0) new AggregatePositionsEnabledGetter();
        itemAggregatePosition.setEnabled(getter);
        Function1 listener = (Function1) AggregatePositionsSetter.INSTANCE;
        itemAggregatePosition.setOnValueChanged(listener);
        return itemAggregatePosition;
    }

    /**
     * Check row for the advanced position view flag, gated by its own boolean resource.
     * AdvancedPositionViewSetter stores changes with no snapshot report.
     */
    private final ViewObject.CheckObject advancedPositionViewItem() {
        ViewObject.CheckObject itemAdvancedPositionView = new ViewObject.CheckObject(R.id.id_default_settings_advanced_position_view, ResourceStrings.instance.getString(R.string.settings_label_advanced_position_view), (Function0) AdvancedPositionViewGetter.INSTANCE, null, 8, null);
        final class AdvancedPositionViewEnabledGetter extends Lambda implements Function0 {
            AdvancedPositionViewEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return context.getResources().getBoolean(R.bool.show_setting_advanced_position_view);
            }
        }
        Function0 getter = (Function0) new AdvancedPositionViewEnabledGetter();
        itemAdvancedPositionView.setEnabled(getter);
        Function1 listener = (Function1) AdvancedPositionViewSetter.INSTANCE;
        itemAdvancedPositionView.setOnValueChanged(listener);
        return itemAdvancedPositionView;
    }

    /**
     * Check row for the sl-tp trigger-price flag, reported to the snapshot through its onClick
     * builder. Enabled only when the session account's settings allow orders. With no account
     * loaded the row is dropped.
     */
    private final ViewObject.CheckObject selectSlTpTriggerPriceItem() {
        ViewObject.CheckObject item = new ViewObject.CheckObject(R.id.id_default_settings_select_sl_tp_trigger_price, ResourceStrings.instance.getString(R.string.settings_select_sl_tp_trigger_price), (Function0) SlTpTriggerPriceFlagGetter.INSTANCE, null, 8, null);
        final class SelectSlTpValueGetter extends Lambda implements Function0 {
            SelectSlTpValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_select_sl_tp_trigger_price);
                String value = String.valueOf(AppSettings.INSTANCE.isSlTpTriggerPriceFlag());
                return new SettingValue(title, value);
            }
        }
        Function0 getter = (Function0) new SelectSlTpValueGetter();
        item.setOnClick(getter);
        getter = (Function0) SelectSlTpFlagGetter.INSTANCE;
        item.setEnabled(getter);
        Function1 listener = (Function1) (new SlTpTriggerPriceSetter(item, this));
        item.setOnValueChanged(listener);
        return item;
    }

    /**
     * List row choosing ASK or BID for the buy tp trigger price. The snapshot value is the label
     * of the side just stored. Enabled by the same account allow-orders check as the other
     * trigger-price rows.
     */
    private final ViewObject.ListObject buyTpTriggerPriceItem() {
        final class BuyTpTitlesGetter extends Lambda implements Function0 {
            BuyTpTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                // Titles follow priceSides order, so index 0 labels ASK and index 1 labels BID,
                // matching the values from BuyTpListGetter.
                Iterable sides = priceSides;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
                for (OrderSide side : (Iterable<OrderSide>) sides) {
                    titles.add(EnumLabelsKt.toLabel(side));
                }
                return titles;
            }
        }
        final class BuyTpListGetter extends Lambda implements Function0 {
            BuyTpListGetter() {
                super(0);
            }

            @Override
            public List<OrderSide> invoke() {
                return priceSides;
            }
        }
        ViewObject.ListObject itemBuyTp = new ViewObject.ListObject(R.id.id_default_settings_buy_tp_trigger_price, ResourceStrings.instance.getString(R.string.settings_buy_tp_trigger_price), null, (Function0) (new BuyTpTitlesGetter()), (Function0) (new BuyTpListGetter()), (Function0) BuyTpTriggerPriceValueGetter.INSTANCE, (Function0) NullBuyTpGetter.INSTANCE, null, null, 388, null);
        final class BuyTpValueGetter extends Lambda implements Function0 {
            BuyTpValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_buy_tp_trigger_price);
                String value = EnumLabelsKt.toLabel(AppSettings.INSTANCE.getBuyTpTriggerPrice());
                return new SettingValue(title, value);
            }
        }
        Function0 getter = (Function0) new BuyTpValueGetter();
        itemBuyTp.setOnClick(getter);
        getter = (Function0) BuyTpFlagGetter.INSTANCE;
        itemBuyTp.setEnabled(getter);
        Function1 listener = (Function1) (new BuyTpTriggerPriceSetter(itemBuyTp, this));
        itemBuyTp.setOnValueChanged(listener);
        return itemBuyTp;
    }

    /**
     * Sell tp version of buyTpTriggerPriceItem. It reads the sell tp side, stores through
     * SellTpTriggerPriceSetter, and is enabled by SellTpFlagGetter.
     */
    private final ViewObject.ListObject sellTpTriggerPriceItem() {
        final class SellTpTitlesGetter extends Lambda implements Function0 {
            SellTpTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable sides = priceSides;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
                for (OrderSide side : (Iterable<OrderSide>) sides) {
                    titles.add(EnumLabelsKt.toLabel(side));
                }
                return titles;
            }
        }
        final class SellTpListGetter extends Lambda implements Function0 {
            SellTpListGetter() {
                super(0);
            }

            @Override
            public List<OrderSide> invoke() {
                return priceSides;
            }
        }
        ViewObject.ListObject itemSellTp = new ViewObject.ListObject(R.id.id_default_settings_sell_tp_trigger_price, ResourceStrings.instance.getString(R.string.settings_sell_tp_trigger_price), null, (Function0) (new SellTpTitlesGetter()), (Function0) (new SellTpListGetter()), (Function0) SellTpTriggerPriceGetter.INSTANCE, (Function0) NullSellTpGetter.INSTANCE, null, null, 388, null);
        final class SellTpValueGetter extends Lambda implements Function0 {
            SellTpValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_sell_tp_trigger_price);
                String value = EnumLabelsKt.toLabel(AppSettings.INSTANCE.getSellTpTriggerPrice());
                return new SettingValue(title, value);
            }
        }
        Function0 getter = (Function0) new SellTpValueGetter();
        itemSellTp.setOnClick(getter);
        getter = (Function0) SellTpFlagGetter.INSTANCE;
        itemSellTp.setEnabled(getter);
        Function1 listener = (Function1) (new SellTpTriggerPriceSetter(itemSellTp, this));
        itemSellTp.setOnValueChanged(listener);
        return itemSellTp;
    }

    /**
     * Buy sl version of the trigger-price row. BuySlTriggerPriceSetter stores the side and then
     * reports the label produced by BuySlValueGetter.
     */
    private final ViewObject.ListObject buySlTriggerPriceItem() {
        final class BuySlTitlesGetter extends Lambda implements Function0 {
            BuySlTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable sides = priceSides;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
                for (OrderSide side : (Iterable<OrderSide>) sides) {
                    titles.add(EnumLabelsKt.toLabel(side));
                }
                return titles;
            }
        }
        final class BuySlListGetter extends Lambda implements Function0 {
            BuySlListGetter() {
                super(0);
            }

            @Override
            public List<OrderSide> invoke() {
                return priceSides;
            }
        }
        ViewObject.ListObject itemBuySl = new ViewObject.ListObject(R.id.id_default_settings_buy_sl_trigger_price, ResourceStrings.instance.getString(R.string.settings_buy_sl_trigger_price), null, (Function0) (new BuySlTitlesGetter()), (Function0) (new BuySlListGetter()), (Function0) BuySlTriggerPriceValueGetter.INSTANCE, (Function0) NullBuySlGetter.INSTANCE, null, null, 388, null);
        final class BuySlValueGetter extends Lambda implements Function0 {
            BuySlValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_buy_sl_trigger_price);
                String value = EnumLabelsKt.toLabel(AppSettings.INSTANCE.getBuySlTriggerPrice());
                return new SettingValue(title, value);
            }
        }
        Function0 getter = (Function0) new BuySlValueGetter();
        itemBuySl.setOnClick(getter);
        getter = (Function0) BuySlFlagGetter.INSTANCE;
        itemBuySl.setEnabled(getter);
        Function1 listener = (Function1) (new BuySlTriggerPriceSetter(itemBuySl, this));
        itemBuySl.setOnValueChanged(listener);
        return itemBuySl;
    }

    /**
     * Sell sl version of the trigger-price row, with its own value getter, enabled flag and
     * snapshot-reporting setter.
     */
    private final ViewObject.ListObject sellSlTriggerPriceItem() {
        final class SellSlTitlesGetter extends Lambda implements Function0 {
            SellSlTitlesGetter() {
                super(0);
            }

            @Override
            public List<String> invoke() {
                Iterable sides = priceSides;
                List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
                for (OrderSide side : (Iterable<OrderSide>) sides) {
                    titles.add(EnumLabelsKt.toLabel(side));
                }
                return titles;
            }
        }
        final class SellSlListGetter extends Lambda implements Function0 {
            SellSlListGetter() {
                super(0);
            }

            @Override
            public List<OrderSide> invoke() {
                return priceSides;
            }
        }
        ViewObject.ListObject itemSellSl = new ViewObject.ListObject(R.id.id_default_settings_sell_sl_trigger_price, ResourceStrings.instance.getString(R.string.settings_sell_sl_trigger_price), null, (Function0) (new SellSlTitlesGetter()), (Function0) (new SellSlListGetter()), (Function0) SellSlTriggerPriceValueGetter.INSTANCE, (Function0) NullSellSlTriggerGetter.INSTANCE, null, null, 388, null);
        final class SellSlValueGetter extends Lambda implements Function0 {
            SellSlValueGetter() {
                super(0);
            }

            @Override
            public SettingValue invoke() {
                String title = localResources.getString(R.string.settings_sell_sl_trigger_price);
                String value = EnumLabelsKt.toLabel(AppSettings.INSTANCE.getSellSlTriggerPrice());
                return new SettingValue(title, value);
            }
        }
        Function0 getter = (Function0) new SellSlValueGetter();
        itemSellSl.setOnClick(getter);
        getter = (Function0) SellSlFlagGetter.INSTANCE;
        itemSellSl.setEnabled(getter);
        Function1 listener = (Function1) (new SellSlTriggerPriceSetter(itemSellSl, this));
        itemSellSl.setOnValueChanged(listener);
        return itemSellSl;
    }

    /**
     * Check row that shows as on only when both INTRO and LOGOUT are in the disabled sounds.
     * Toggling it adds or removes both together.
     */
    private final ViewObject.CheckObject disableStartEndSoundsItem() {
        ViewObject.CheckObject itemStartEndSounds = new ViewObject.CheckObject(R.id.id_default_settings_disable_start_end_sounds, ResourceStrings.instance.getString(R.string.settings_label_disable_start_end_sounds), (Function0) DisableStartEndSoundsGetter.INSTANCE, null, 8, null);
        final class DisableStartEndSoundsEnabledGetter extends Lambda implements Function0 {
            DisableStartEndSoundsEnabledGetter() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return context.getResources().getBoolean(R.bool.show_setting_disable_start_end_sounds);
            }
        }
        Function0 getter = (Function0) new DisableStartEndSoundsEnabledGetter();
        itemStartEndSounds.setEnabled(getter);
        Function1 listener = (Function1) DisableStartEndSoundsSetter.INSTANCE;
        itemStartEndSounds.setOnValueChanged(listener);
        return itemStartEndSounds;
    }

    /**
     * Returns the English caption fixed at construction, not a string resolved again per call.
     */
    @Override
    public String getTitle() {
        return this.defaultsCaption;
    }

    /**
     * The header text is resolved through CaptionGetter and ResourceStrings each time, so it can
     * be in a different language from getTitle.
     */
    @Override
    public ViewObject.TextObject getHeader() {
        return new ViewObject.TextObject(R.id.id_default_setting_header, (Function0) CaptionGetter.INSTANCE, 0, null, null, 0, 60, null);
    }

    /**
     * Builds new rows on each call, so every lambda reads current settings. Each row's enabled
     * lambda runs once here, and rows returning false are left out. Example: in TRADING_APP with
     * show_sl_tp false, slTpOffsetItem is dropped and the other rows keep their relative order.
     */
    @Override
    public List getItems() {
        Iterable allItems;
        Collection visibleItems;
        Iterator iterator;
        Object element;
        // The previous app type chooses the row set: two rows for INVESTING_APP, seventeen for
        // TRADING_APP, and an empty list for any other value.
        switch (AppSettings.INSTANCE.getAppTypePrevious()) {
            case INVESTING_APP:
                allItems = (Iterable) CollectionsKt.listOf(new ViewObject[]{(ViewObject) this.investingOrderTypeItem(), (ViewObject) this.quantityInLotsItem()});
                break;
            case TRADING_APP:
                allItems = (Iterable) CollectionsKt.listOf(new ViewObject[]{(ViewObject) this.tifItem(), (ViewObject) this.orderTypeItem(), (ViewObject) this.productTypeItem(), (ViewObject) this.quantityInLotsItem(), (ViewObject) this.slTpOffsetItem(), (ViewObject) this.offsetTypeItem(), (ViewObject) this.useStopLimitItem(), (ViewObject) this.limitOffsetItem(), (ViewObject) this.wlColumnsItem(), (ViewObject) this.aggregatePositionsItem(), (ViewObject) this.advancedPositionViewItem(), (ViewObject) this.disableStartEndSoundsItem(), (ViewObject) this.buyTpTriggerPriceItem(), (ViewObject) this.sellTpTriggerPriceItem(), (ViewObject) this.buySlTriggerPriceItem(), (ViewObject) this.sellSlTriggerPriceItem(), (ViewObject) this.selectSlTpTriggerPriceItem()});
                break;
            default:
                allItems = (Iterable) CollectionsKt.emptyList();
        }

        visibleItems = (Collection) (new ArrayList());
        iterator = allItems.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            // Filtering keeps the order of allItems and is the only step between building the rows
            // and returning them.
            if ((Boolean) ((ViewObject) element).getEnabled().invoke()) {
                visibleItems.add(element);
            }
        }

        // Copies the filtered rows into the list that is returned.
        return CollectionsKt.toList((Iterable) (List) visibleItems);
    }

    @Override
    public boolean isVisible() {
        // Uses the SettingsSection default implementation unchanged.
        return SettingsSection.DefaultImpls.isVisible(this);
    }

    /**
     * Loads everything the row lambdas read. Code lists keep resource order, and the wl column
     * data is parsed once here rather than per getItems call.
     */
    public DefaultSettingsItems(Context context) {
        this.context = context;
        // en locale resources, so the caption below and the snapshot titles built later are
        // English.
        this.localResources = ContextUtilsKt.getLocalizedResources(context, new Locale("en"));
        String caption = this.localResources.getString(R.string.settings_caption_defaults);
        this.defaultsCaption = caption;
        this.tifCodes = ArraysKt.toList(context.getResources().getIntArray(R.array.tifCode));
        this.ordersTypeCodes = ArraysKt.toList(context.getResources().getIntArray(R.array.ordersTypeCode));
        this.investingOrdersTypeCodes = ArraysKt.toList(context.getResources().getIntArray(R.array.investingOrdersTypeCode));
        this.offsetTypeCodes = ArraysKt.toList(context.getResources().getIntArray(R.array.offsetTypeCode));

        // each row holds column names separated by '|'; unknown names are skipped
        String[] columnRows = context.getResources().getStringArray(R.array.settings_wl_columns_data);
        Collection columnSets = (Collection) (new ArrayList());
        // Example: a row of three names where one has no SymbolColumn gives a two-column set. A
        // row with no known names still adds an empty set, so wlColumns keeps one entry per
        // resource row.
        for (String row : columnRows) {
            // Splits on the literal "|", case-sensitive, with no limit on the number of parts.
            Iterable columnNames = (Iterable) StringsKt.split(row, new String[]{"|"}, false, 0);
            Collection columns = (Collection) (new ArrayList());
            for (Object columnName : columnNames) {
                SymbolColumn column = SymbolColumn.Companion.fromName((String) columnName);
                if (column != null) {
                    columns.add(column);
                }
            }
            List columnSet = CollectionsKt.toList(columns);
            if (columnSet != null) {
                columnSets.add(columnSet);
            }
        }

        this.wlColumns = CollectionsKt.toList((Iterable) (List) columnSets);
        this.wlColumnTitles = ArraysKt.toList((Object[]) this.context.getResources().getStringArray(R.array.settings_wl_columns_title));
        // ASK first, BID second. This is the order the four trigger-price rows list.
        this.priceSides = CollectionsKt.listOf(new OrderSide[]{OrderSide.ASK, OrderSide.BID});
    }
}
