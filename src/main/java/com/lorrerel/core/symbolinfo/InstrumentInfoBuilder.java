/*
 * Turns a DividendRecord into one display row per DividendField. buildRow sends each field to a
 * builder that creates a new InfoRow with a value string and a theme color. It then sets the
 * field's title and its key and value resource ids on the row and attaches the record. When data
 * is missing, the row shows the no_value_one string. Dates use DatePattern.ddMMyyyy. The per-share
 * amount is formatted by its unit, and the percent goes through the percent_placeholder format.
 * Theme colors are resolved with the context kept by InstrumentInfoFormatter.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.trading.DividendRecord;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DatePattern;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public class InstrumentInfoBuilder extends InstrumentInfoFormatter {

  public static final Companion Companion = new Companion();

  public InstrumentInfoBuilder(Context context) {
    super(context);
  }

  /**
   * A null field yields a blank row with no title, ids or data. The field's default color is used
   * only when the row's color is still -1 after its builder has run.
   */
  public final InfoRow buildRow(DividendField field, DividendRecord info) {
    if (field == null) {
      return new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    } else {
      InfoRow row;
      switch (field) {
        case FULL_SYMBOL_NAME:
          row = buildFullNameRow(info);
          break;
        case DESCRIPTION:
          row = buildDescriptionRow(info);
          break;
        case RECORD_DATE:
          row = buildRecordDateRow(info);
          break;
        case PER_SHARE:
          row = buildPerShareRow(info);
          break;
        case EXCHANGE:
          row = buildExchangeRow(info);
          break;
        case DECLARATION_DATE:
          row = buildDeclarationDateRow(info);
          break;
        case ANNOUNCEMENT_DATE:
          row = buildAnnouncementDateRow(info);
          break;
        case EX_DIV_DATE:
          row = buildExDivDateRow(info);
          break;
        case TAXATION_DETAIL_RATE:
          row = buildPercentRow(info);
          break;
        case PAYMENT_DATE:
          row = buildPaymentDateRow(info);
          break;
        default:
          // Reached only by a DividendField constant with no case above, so each new constant
          // needs a builder here.
          throw new NoWhenBranchMatchedException();
      }

      row.setTitle(ResourceStrings.instance.getString(field.getStrResId()));
      row.setKeyResId(field.getKeyResId());
      row.setValueResId(field.getValueResId());
      row.setData(info);

      if (row.getColor() == -1) {
        row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), field.getDefaultColorResId(), null, false, 6, null));
      }

      return row;
    }
  }

  /**
   * Shows the symbol's bracketed name. Falls back to no_value_one when the record has no
   * SymbolInfo or the name is null.
   */
  private final InfoRow buildFullNameRow(DividendRecord record) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    SymbolInfo symbolInfo = record.getSymbolInfo();
    String data = symbolInfo != null ? symbolInfo.getBracketedName() : null;
    if (data == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    }
    row.setValue(data);
    return row;
  }

  /**
   * Falls back in order from the SymbolInfo display name to the record's own name, then to
   * no_value_one.
   */
  private final InfoRow buildDescriptionRow(DividendRecord record) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    SymbolInfo symbolInfo = record.getSymbolInfo();
    String data = symbolInfo != null ? symbolInfo.getDisplayName() : null;
    if (data == null) {
      data = record.getName();
      if (data == null) {
        data = ResourceStrings.instance.getString(R.string.no_value_one);
      }
    }
    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * A null percent shows no_value_one. Otherwise formatNumberWithMode formats the number with 2
   * decimals, and the result is the single argument of the percent_placeholder format string.
   */
  private final InfoRow buildPercentRow(DividendRecord record) {
    Double percent = record.getPercent();
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    String data;
    if (percent == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    } else {
      String format = ResourceStrings.instance.getString(R.string.percent_placeholder);
      Object[] args = new Object[]{NumberExtensionsKt.formatNumberWithMode(percent.doubleValue(), 2, null, null)};
      data = String.format(format, Arrays.copyOf(args, 1));
    }

    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * The unit decides the label. The literal unit "shares" is replaced by the investing_pcs string.
   * Any other unit, or an empty string when the unit is null, is passed on as the currency.
   */
  private final InfoRow buildPerShareRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    boolean isShare = Intrinsics.areEqual(info.getUnit(), "shares");
    String unit = info.getUnit();
    if (unit == null) {
      unit = "";
    }
    String currency = isShare ? null : unit;
    if (currency == null) {
      currency = ResourceStrings.instance.getString(R.string.investing_pcs);
    }

    Double amountPerShare = info.getAmountPerShare();
    // The Double is read through its String form so the amount keeps its short decimal text: 0.1
    // becomes exactly 0.1, not the binary expansion. stripTrailingZeros then turns "2.0" into 2. A
    // null amount becomes zero.
    BigDecimal amount = amountPerShare != null ? (new BigDecimal(String.valueOf(amountPerShare.doubleValue()))).stripTrailingZeros() : null;
    if (amount == null) {
      amount = BigDecimal.ZERO;
    }

    // The label is looked up by name among the symbol registry's asset types. For shares the label
    // is the pcs string, and a match supplies its decimal places.
    AssetType assetType = ServerApi.Instance.getExecutor().getSymbolRegistry().getAssetTypesByName().get(currency);
    int decimalPlaces;
    if (assetType != null) {
      decimalPlaces = assetType.getDecimalPlaces();
    } else {
      // Shares keep the amount's own precision; other units fall back to two decimals.
      Integer amountDecimals = NumberFormatter.getDecimalPlaces(amount);
      // With no matching asset, shares use the amount's own decimal count from NumberFormatter.
      // Other units, or a null count, use 2 places.
      if (!isShare) {
        amountDecimals = null;
      }
      decimalPlaces = amountDecimals != null ? amountDecimals.intValue() : 2;
    }

    String price = CurrencyFormatter.formatValue(NumberExtensionsKt.formatBigDecimal(amount, decimalPlaces, null), currency, DetailLevel.SIMPLE);
    // When formatValue returns null, no_value_one is shown. This row always uses the
    // positive-number color, not the primary text color.
    row.setValue(price == null ? ResourceStrings.instance.getString(R.string.no_value_one) : price);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_number_positive, null, false, 6, null));
    return row;
  }

  /**
   * Shows the exchange string as given, or no_value_one when it is null.
   */
  private final InfoRow buildExchangeRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    String exchange = info.getExchange();
    row.setValue(exchange == null ? ResourceStrings.instance.getString(R.string.no_value_one) : exchange);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * The date rows below all work this way: a null date, or a null formatting result, falls back to
   * no_value_one, and a present date is formatted with DatePattern.ddMMyyyy.
   */
  private final InfoRow buildExDivDateRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    Date date = info.getExDivDate();
    String data = null;
    if (date != null) {
      data = DateUtilsKt.formatWithPattern$default(date, DatePattern.ddMMyyyy, null, null, 6, null);
    }

    if (data == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    }

    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * Same as the ex-dividend row, but reads getAnnouncementDate.
   */
  private final InfoRow buildAnnouncementDateRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    Date date = info.getAnnouncementDate();
    String data = null;
    if (date != null) {
      data = DateUtilsKt.formatWithPattern$default(date, DatePattern.ddMMyyyy, null, null, 6, null);
    }

    if (data == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    }

    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * Same as the ex-dividend row, but reads getDeclarationDate.
   */
  private final InfoRow buildDeclarationDateRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    Date date = info.getDeclarationDate();
    String data = null;
    if (date != null) {
      data = DateUtilsKt.formatWithPattern$default(date, DatePattern.ddMMyyyy, null, null, 6, null);
    }

    if (data == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    }

    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * Same as the ex-dividend row, but reads getRecordDate.
   */
  private final InfoRow buildRecordDateRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    Date date = info.getRecordDate();
    String data = null;
    if (date != null) {
      data = DateUtilsKt.formatWithPattern$default(date, DatePattern.ddMMyyyy, null, null, 6, null);
    }

    if (data == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    }

    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  /**
   * Same as the ex-dividend row, but reads getPaymentDate.
   */
  private final InfoRow buildPaymentDateRow(DividendRecord info) {
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    Date date = info.getPaymentDate();
    String data = null;
    if (date != null) {
      data = DateUtilsKt.formatWithPattern$default(date, DatePattern.ddMMyyyy, null, null, 6, null);
    }

    if (data == null) {
      data = ResourceStrings.instance.getString(R.string.no_value_one);
    }

    row.setValue(data);
    row.setColor(ContextUtilsKt.resolveAttributeData$default(getContext(), R.attr.color_primary_text, null, false, 6, null));
    return row;
  }

  public static final class Companion {
  private Companion() {
    }
  }

}
