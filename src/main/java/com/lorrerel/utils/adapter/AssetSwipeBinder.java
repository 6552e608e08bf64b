/*
 * Binds an asset row's action buttons by looking up the asset's account, mapping the asset
 * restrictions from OrderRestrictionChecker through AlertQuoteMapper, and handing that one list
 * with the account name to every CustomAlertButton it finds. Visibility comes from the chart
 * setting for the chart button and from one boolean resource for the rest.
 */
package com.lorrerel.utils.adapter;

import android.view.View;

import kotlin.collections.CollectionsKt;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AssetSwipeBinder
{
    /**
     * Returns without touching any button when no account matches the asset's account id; each
     * findViewById may return null, so a layout can omit any button.
     */
    public final void bindAssetButtons(View view, Asset asset)
    {
        Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(asset.getAccountId());
        if(account == null) return;

        // This one flag drives btnSwipe0, btnSwipeSell and btnSell alike, and false hides all
        // three with GONE so they take no layout space.
        boolean defaultButton = view.getContext().getResources().getBoolean(R.bool.default_asset_visible_sell_button);
        Iterable<AlertQuote> restrictions = OrderRestrictionChecker.INSTANCE.getAssetRestrictions(asset);
        // collectionSizeOrDefault sizes the list to the restriction count when the result is a
        // Collection and otherwise starts at 10; mapping keeps the restriction order.
        Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }
        List eventList = (List) destination;

        CustomAlertButton btnCharts = view.findViewById(R.id.btnSwipeChart);
        if(btnCharts != null)
        {
            btnCharts.setVisibility(ViewExtensionsKt.isChartEnabled() ? View.VISIBLE : View.GONE);
            btnCharts.showErrorsWithMessage(eventList, account.getName());
        }

        CustomAlertButton btnSwipeNew = view.findViewById(R.id.btnSwipe0);
        if(btnSwipeNew != null)
        {
            btnSwipeNew.setVisibility(defaultButton ? View.VISIBLE : View.GONE);
            btnSwipeNew.showErrorsWithMessage(eventList, account.getName());
        }

        CustomAlertButton btnSwipeSell = view.findViewById(R.id.btnSwipeSell);
        if(btnSwipeSell != null)
        {
            btnSwipeSell.setVisibility(defaultButton ? View.VISIBLE : View.GONE);
            btnSwipeSell.showErrorsWithMessage(eventList, account.getName());
        }

        CustomAlertButton btnNewTrade = view.findViewById(R.id.btnSell);
        if(btnNewTrade != null)
        {
            btnNewTrade.setVisibility(defaultButton ? View.VISIBLE : View.GONE);
            btnNewTrade.showErrorsWithMessage(eventList, account.getName());
        }
    }
}
