/*
 * Binds the action buttons of a position row in three steps. bindPositionVisibility decides which
 * buttons show from resource flags, the chart setting, the position's pending-change and confirmed
 * state, and whether its symbol is an American option. bindPositionActions attaches mapped
 * restriction lists from OrderRestrictionChecker to the close, modify and exercise buttons, and
 * bindExerciseLabels switches the exercise buttons between exercise and cancel-exercise. The last
 * two read the exercise buttons' current visibility, so bindPositionVisibility has to run before
 * them for their result to match this position.
 */
package com.lorrerel.utils.adapter;

import android.view.View;

import kotlin.collections.CollectionsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.OptionStyle;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.PositionExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PositionSwipeBinder
{
    public final void bindPositionActions(View view, Position position)
    {
        // If the symbol or the account is missing, the method returns before any button gets an
        // error list.
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getSymbolCache().getSymbols().get(position.getSymbolId());
        if(symbolInfo == null) return;

        Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(position.getAccountId());
        if(account == null) return;

        // Close restrictions go to btnSwipeClose and btnClose; the offset restrictions below go to
        // btnSwipeModify and btnModify.
        Iterable<AlertQuote> restrictions = OrderRestrictionChecker.INSTANCE.getPositionCloseRestrictions(position, symbolInfo, account, false);
        Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }
        // Each mapped list is built fresh, so one button pair's errors never include another
        // pair's.
        List eventList = (List) destination;
        CustomAlertButton btnSwipeCancel = view.findViewById(R.id.btnSwipeClose);
        if(btnSwipeCancel != null) btnSwipeCancel.showErrorsWithMessage(eventList, account.getName());
        CustomAlertButton btnCancel = view.findViewById(R.id.btnClose);
        if(btnCancel != null) btnCancel.showErrorsWithMessage(eventList, account.getName());

        restrictions = OrderRestrictionChecker.INSTANCE.getPositionOffsetRestrictions(position, symbolInfo, account, false);
        destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }
        eventList = (List) destination;
        CustomAlertButton btnSwipeNew = view.findViewById(R.id.btnSwipeModify);
        if(btnSwipeNew != null) btnSwipeNew.showErrorsWithMessage(eventList, account.getName());
        CustomAlertButton btnNew = view.findViewById(R.id.btnModify);
        if(btnNew != null) btnNew.showErrorsWithMessage(eventList, account.getName());

        // Symbol restrictions are computed with the last flag true and are used only for the
        // exercise buttons.
        restrictions = OrderRestrictionChecker.INSTANCE.getSymbolRestrictions(symbolInfo, account, true);
        destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
        for(AlertQuote it : restrictions)
        {
            destination.add(AlertQuoteMapper.map(it));
        }
        eventList = (List) destination;

        // Exercise buttons get errors only if at least one of them is already VISIBLE; when both
        // are hidden or absent, the method returns without updating either.
        boolean shouldDisplay = false;
        CustomAlertButton swipeButton = view.findViewById(R.id.btnSwipeExercise);
        if(swipeButton != null && swipeButton.getVisibility() == View.VISIBLE)
        {
            shouldDisplay = true;
        }
        else
        {
            CustomAlertButton exerciseButton = view.findViewById(R.id.btnExercise);
            if(exerciseButton != null && exerciseButton.getVisibility() == View.VISIBLE) shouldDisplay = true;
        }
        if(!shouldDisplay) return;

        // Both exercise buttons are looked up again, and each one present receives the symbol
        // list, including a hidden one whose sibling is visible.
        CustomAlertButton btnSwipeStop = view.findViewById(R.id.btnSwipeExercise);
        if(btnSwipeStop != null) btnSwipeStop.showErrorsWithMessage(eventList, account.getName());
        CustomAlertButton btnStop = view.findViewById(R.id.btnExercise);
        if(btnStop != null) btnStop.showErrorsWithMessage(eventList, account.getName());
    }

    public final void bindPositionVisibility(View view, Position position)
    {
        boolean showOffsetSwipeBtn;
        // With a pending change, the modify buttons show only when show_position_modify_button is
        // true and the symbol reports both an intraday and a delivery position. For example, flag
        // true, intraday true and delivery false gives GONE, and a null symbol info also hides
        // them. Without a pending change, the flag alone decides.
        if(position.hasPendingChange())
        {
            showOffsetSwipeBtn = false;
            if(view.getContext().getResources().getBoolean(R.bool.show_position_modify_button))
            {
                SymbolInfo symbolInfo = position.getSymbolInfo();
                if(symbolInfo != null && InstrumentExtensionsKt.hasIntradayPosition(symbolInfo))
                {
                    SymbolInfo symbolInfo2 = position.getSymbolInfo();
                    showOffsetSwipeBtn = symbolInfo2 != null && InstrumentExtensionsKt.hasDeliveryPosition(symbolInfo2);
                }
            }
        }
        else
        {
            showOffsetSwipeBtn = view.getContext().getResources().getBoolean(R.bool.show_position_modify_button);
        }
        CustomAlertButton btnSwipeMutualClose = view.findViewById(R.id.btnSwipeMutualClose);
        // Mutual close follows isOffsettable alone; the chart button needs both the chart setting
        // and a confirmed position.
        if(btnSwipeMutualClose != null) btnSwipeMutualClose.setVisibility(PositionExtensionsKt.isOffsettable(position) ? View.VISIBLE : View.GONE);

        CustomAlertButton btnSwipeChart = view.findViewById(R.id.btnSwipeChart);
        if(btnSwipeChart != null) btnSwipeChart.setVisibility(ViewExtensionsKt.isChartEnabled() && position.isConfirmed() ? View.VISIBLE : View.GONE);

        CustomAlertButton btnSwipeNew = view.findViewById(R.id.btnSwipeModify);
        if(btnSwipeNew != null) btnSwipeNew.setVisibility(showOffsetSwipeBtn ? View.VISIBLE : View.GONE);

        CustomAlertButton btnNew = view.findViewById(R.id.btnModify);
        if(btnNew != null) btnNew.setVisibility(showOffsetSwipeBtn ? View.VISIBLE : View.GONE);

        CustomAlertButton btnSwipeCancel = view.findViewById(R.id.btnSwipeClose);
        // Both close buttons follow show_position_close_button whatever the position's state.
        if(btnSwipeCancel != null) btnSwipeCancel.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_position_close_button) ? View.VISIBLE : View.GONE);

        CustomAlertButton btnCancel = view.findViewById(R.id.btnClose);
        if(btnCancel != null) btnCancel.setVisibility(view.getContext().getResources().getBoolean(R.bool.show_position_close_button) ? View.VISIBLE : View.GONE);

        // Exercise is valid only for an options symbol whose instrument option style is AMERICAN.
        // A null symbol info, a null instrument, a null style or any other style makes the check
        // false.
        SymbolInfo localSymbolInfo = position.getSymbolInfo();
        boolean isValidPosition = localSymbolInfo != null && localSymbolInfo.isOptions();
        OptionStyle optionStyle = null;
        localSymbolInfo = position.getSymbolInfo();
        if(localSymbolInfo != null)
        {
            Instrument instrument = localSymbolInfo.getInstrument();
            if(instrument != null) optionStyle = instrument.getOptionStyle();
        }
        isValidPosition &= optionStyle == OptionStyle.AMERICAN;

        // Both branches set each exercise button explicitly, so a recycled row never keeps the
        // exercise visibility of a previous position.
        if(position.isConfirmed() && isValidPosition)
        {
            CustomAlertButton btnSwipeStop = view.findViewById(R.id.btnSwipeExercise);
            if(btnSwipeStop != null) btnSwipeStop.setVisibility(View.VISIBLE);

            CustomAlertButton btnStop = view.findViewById(R.id.btnExercise);
            if(btnStop != null) btnStop.setVisibility(View.VISIBLE);
        }
        else
        {
            CustomAlertButton btnSwipeStop = view.findViewById(R.id.btnSwipeExercise);
            if(btnSwipeStop != null) btnSwipeStop.setVisibility(View.GONE);

            CustomAlertButton btnStop = view.findViewById(R.id.btnExercise);
            if(btnStop != null) btnStop.setVisibility(View.GONE);
        }
    }

    public final void bindExerciseLabels(View view, Position position)
    {
        // Uses the same visible-button check as bindPositionActions, so labels change only when an
        // exercise button is showing.
        boolean shouldDisplay = false;
        CustomAlertButton swipeButton = view.findViewById(R.id.btnSwipeExercise);
        if(swipeButton != null && swipeButton.getVisibility() == View.VISIBLE)
        {
            shouldDisplay = true;
        }
        else
        {
            CustomAlertButton exerciseButton = view.findViewById(R.id.btnExercise);
            if(exerciseButton != null && exerciseButton.getVisibility() == View.VISIBLE) shouldDisplay = true;
        }
        if(!shouldDisplay) return;

        // PENDING_EXERCISE switches to the cancel-exercise icon and text, and any other status to
        // the exercise ones. btnSwipeExercise gets both icon and text, while btnExercise gets only
        // text.
        if(position.getStatus() == OrderStatus.PENDING_EXERCISE)
        {
            CustomAlertButton btnSwipeStop = view.findViewById(R.id.btnSwipeExercise);
            if(btnSwipeStop != null)
            {
                btnSwipeStop.setIconResId(R.drawable.ic_cancel_exercise);
                btnSwipeStop.setText(ResourceStrings.instance.getString(R.string.list_btn_cancel_exercise));
            }
            CustomAlertButton btnStop = view.findViewById(R.id.btnExercise);
            if(btnStop == null) return;
            btnStop.setText(ResourceStrings.instance.getString(R.string.list_btn_cancel_exercise));
        }
        else
        {
            CustomAlertButton btnSwipeStop = view.findViewById(R.id.btnSwipeExercise);
            if(btnSwipeStop != null)
            {
                btnSwipeStop.setIconResId(R.drawable.ic_exercise);
                btnSwipeStop.setText(ResourceStrings.instance.getString(R.string.list_btn_exercise));
            }
            CustomAlertButton btnStop = view.findViewById(R.id.btnExercise);
            if(btnStop == null) return;
            btnStop.setText(ResourceStrings.instance.getString(R.string.list_btn_exercise));
        }
    }
}
