/*
 * Binds the action buttons of an order row. bindCloseButtons sets visibility from the chart
 * setting and two boolean resources, without looking at any order. bindOrderActions and
 * bindOrderVisibility look up the order's symbol and account in the executor caches, run the order
 * checks in OrderRestrictionChecker, map the results through AlertQuoteMapper and pass them with
 * the account name to CustomAlertButton.showErrorsWithMessage. Visibility and error lists are
 * separate properties, so the visibility call and the error calls do not overwrite each other.
 */
package com.lorrerel.utils.adapter;

import android.view.View;

import kotlin.collections.CollectionsKt;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderSwipeBinder
{
    /**
     * Two buttons share each flag: show_order_modify_button drives btnSwipe0 and btnModify, and
     * show_order_cancel_button drives btnSwipe1 and btnClose. Any button missing from the layout
     * is skipped.
     */
    public final void bindCloseButtons(View view)
    {
        CustomAlertButton btnSwipeChart = view.findViewById(R.id.btnSwipeChart);
        if(btnSwipeChart != null) btnSwipeChart.setVisibility(ViewExtensionsKt.isChartEnabled() ? View.VISIBLE : View.GONE);

        CustomAlertButton btnSwipeNew = view.findViewById(R.id.btnSwipe0);
        if(btnSwipeNew != null) btnSwipeNew.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_order_modify_button) ? View.VISIBLE : View.GONE);

        CustomAlertButton btnNew = view.findViewById(R.id.btnModify);
        if(btnNew != null) btnNew.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_order_modify_button) ? View.VISIBLE : View.GONE);

        CustomAlertButton btnSwipeCancel = view.findViewById(R.id.btnSwipe1);
        if(btnSwipeCancel != null) btnSwipeCancel.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_order_cancel_button) ? View.VISIBLE : View.GONE);

        CustomAlertButton btnCancel = view.findViewById(R.id.btnClose);
        if(btnCancel != null) btnCancel.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_order_cancel_button) ? View.VISIBLE : View.GONE);
    }

    public final void bindOrderActions(View view, Order order)
    {
        // A missing symbol or account ends the method before any button is touched, so the buttons
        // keep whatever error state they had.
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getSymbolCache().getSymbols().get(order.getSymbolId());
        if(symbolInfo == null) return;

        Account account = ServerApi.Instance.getExecutor().getAccounts().findAccount(order.getAccountId());
        if(account == null) return;

        // The result of checkOrderModify is given to btnSwipe1 and btnClose, and the result of
        // checkOrderCancel below to btnSwipe0 and btnModify.
        Iterable<AlertQuote> restrictions = OrderRestrictionChecker.INSTANCE.checkOrderModify(order, symbolInfo, account, false);
        Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }

        List eventList = (List) destination;

        CustomAlertButton btnSwipeCancel = view.findViewById(R.id.btnSwipe1);
        if(btnSwipeCancel != null) btnSwipeCancel.showErrorsWithMessage(eventList, account.getName());
        CustomAlertButton btnCancel = view.findViewById(R.id.btnClose);
        if(btnCancel != null) btnCancel.showErrorsWithMessage(eventList, account.getName());

        // The fourth argument is true exactly when the order is not good-till-cancel; the product
        // type and the two trailing false flags are passed through.
        restrictions = OrderRestrictionChecker.INSTANCE.checkOrderCancel(order, symbolInfo, account, !order.isGoodTillCancel(), order.getProductType(), false, false);
        destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }

        eventList = (List) destination;
        CustomAlertButton btnSwipeNew = view.findViewById(R.id.btnSwipe0);
        if(btnSwipeNew != null) btnSwipeNew.showErrorsWithMessage(eventList, account.getName());
        CustomAlertButton btnNew = view.findViewById(R.id.btnModify);
        if(btnNew != null) btnNew.showErrorsWithMessage(eventList, account.getName());
    }

    /**
     * Unlike bindOrderActions, the view's own visibility is set first from
     * show_order_cancel_button, so it applies even when the symbol or account lookup fails and the
     * method returns early.
     */
    public final void bindOrderVisibility(View view, Order order)
    {
        view.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_order_cancel_button) ? View.VISIBLE : View.GONE);

        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getSymbolCache().getSymbols().get(order.getSymbolId());
        if(symbolInfo == null) return;

        Account account = ServerApi.Instance.getExecutor().getAccounts().findAccount(order.getAccountId());
        if(account == null) return;

        Iterable<AlertQuote> restrictions = OrderRestrictionChecker.INSTANCE.checkOrderModify(order, symbolInfo, account, false);
        Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }

        List eventList = (List) destination;

        // Errors are shown only when the passed view is itself a CustomAlertButton; for any other
        // view type the computed list is dropped.
        CustomAlertButton errorButton = view instanceof CustomAlertButton ? (CustomAlertButton) view : null;
        if(errorButton != null) errorButton.showErrorsWithMessage(eventList, account.getName());
    }
}
