/*
 * Builds the display rows for commission fields. createRow picks a builder by CommissionField,
 * then fills in the title and the key and value resource ids, and sets the zero-number color if
 * the color is still -1. Fee rows come from the Commission's per-type map or its total. Swap rows
 * come from the first order in the list with a matching operation type. Every value is formatted
 * with the account asset's decimal places, or 0 when the account has no asset type. When a builder
 * has nothing to show it returns null, and createRow then returns null as well.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.Commission;
import com.lorrerel.utils.cache.LazySlots;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.Iterator;
import java.util.List;

public class CommissionBuilder {

  public static final Companion Companion = new Companion();

  private final Context context;
  // One reusable row per commission field, indexed by the field's ordinal.
  private final LazySlots<InfoRow> rowPool = new LazySlots<>(CommissionField.values().length, EmptyRowFactory.INSTANCE);

  public CommissionBuilder(Context context) {
    this.context = context;
  }

  /**
   * Callers must handle a null result. Any field other than TOTAL_FEE, SWAP_BUY and SWAP_SELL goes
   * to buildCommissionRow, which depends only on the field's commission type.
   */
  public final OrderField createRow(CommissionField commissionField, AccountAsset account, Commission commission, List<OrderMessage> orders) {
    InfoRow row = null;
    switch (commissionField) {
      case TOTAL_FEE:
        row = buildTotalFeeRow(account, commission);
        break;
      case SWAP_BUY:
        row = buildSwapBuyRow(account, orders);
        break;
      case SWAP_SELL:
        row = buildSwapSellRow(account, orders);
        break;
      default:
        row = buildCommissionRow(commissionField, account, commission);
        break;
    }
    // A row still at -1 gets the theme's color_number_zero attribute. The title and resource ids
    // are then set on every non-null row, whichever builder produced it.
    if (row != null && row.getColor() == -1) {
      row.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_zero, null, false, 6, null));
    }
    if (row != null) {
      row.setTitle(ResourceStrings.instance.getString(commissionField.getStrResId()));
    }
    if (row != null) {
      row.setResIds(commissionField.getKeyResId(), commissionField.getValueResId());
    }
    return row;
  }

  /**
   * Returns null when the field has no commission type, or when that type is missing from the
   * Commission's per-type map.
   */
  private InfoRow buildCommissionRow(CommissionField commissionField, AccountAsset account, Commission commission){
    CommissionType commissionType = commissionField.getCommissionType();
    if (commissionType != null) {
      Double commissionValue = commission.getCommissionsByType().get(commissionType);
      if (commissionValue != null) {
        double commissionVal = commissionValue;
        // The row comes from the pool slot at this field's ordinal instead of being created on
        // each call.
        InfoRow row = rowPool.getOrCreate(commissionField.ordinal());
        AssetType assetType = account.getAssetType();
        row.setValue(NumberExtensionsKt.formatNumber(commissionVal, assetType != null ? assetType.getDecimalPlaces() : 0, null));
        return row;
      }
    }
    return null;
  }

  private InfoRow buildTotalFeeRow(AccountAsset account, Commission commission){
    InfoRow row = rowPool.getOrCreate(CommissionField.TOTAL_FEE.ordinal());
    // A total is only shown when there is more than one commission type.
    if (commission.getCommissionsByType().size() < 2) {
      return null;
    }
    // The sum comes from getTotalCommission and is not added up from the map here.
    double totalCommission = commission.getTotalCommission();
    AssetType assetType = account.getAssetType();
    row.setValue(NumberExtensionsKt.formatNumber(totalCommission, assetType != null ? assetType.getDecimalPlaces() : 0, null));
    return row;
  }

  /**
   * Shows getSwapBuy of the first order whose operation type is 0. A null list, no such order or a
   * null swap value gives null. This row is built fresh on each call and does not come from the
   * pool.
   */
  private InfoRow buildSwapBuyRow(AccountAsset account, List<OrderMessage> orders){
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    if (orders != null) {
      Iterator<?> iterator = orders.iterator();
      OrderMessage buyOrder;
      do {
        if (!iterator.hasNext()) {
          buyOrder = null;
          break;
        }
        buyOrder = (OrderMessage) iterator.next();
      } while (buyOrder.getOperationType() != 0);
      if (buyOrder != null) {
        Double swapVal = buyOrder.getSwapBuy();
        if (swapVal != null) {
          double buy = swapVal;
          AssetType assetType = account.getAssetType();
          row.setValue(NumberExtensionsKt.formatNumber(buy, assetType != null ? assetType.getDecimalPlaces() : 0, null));
          return row;
        }
      }
    }
    return null;
  }

  /**
   * Works like buildSwapBuyRow but uses operation type 1 and getSwapSell, with the same null
   * cases.
   */
  private InfoRow buildSwapSellRow(AccountAsset account, List<OrderMessage> orders){
    InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
    if (orders != null) {
      Iterator<?> iterator = orders.iterator();
      OrderMessage order;
      do {
        if (!iterator.hasNext()) {
          order = null;
          break;
        }
        order = (OrderMessage)iterator.next();
      } while (order.getOperationType() != 1);
      if (order != null) {
        Double swapVal = order.getSwapSell();
        if (swapVal != null) {
          double sell = swapVal;
          AssetType assetType = account.getAssetType();
          row.setValue(NumberExtensionsKt.formatNumber(sell, assetType != null ? assetType.getDecimalPlaces() : 0, null));
          return row;
        }
      }
    }
    return null;
  }

  public static final class Companion {
  private Companion() {
    }
  }

}
