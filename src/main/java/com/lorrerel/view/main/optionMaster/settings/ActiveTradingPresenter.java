package com.lorrerel.view.main.optionMaster.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.util.List;

import kotlin.Unit;

/**
 * The option master's order settings (ActiveTradingSettingDialog): the legs of the papers
 * presenter, the account they are placed on, and Apply, which sends every leg and closes the
 * dialog. While resumed, each papers state change refreshes the legs.
 */
public final class ActiveTradingPresenter {

    public interface Event {
        final class Close implements Event {
            public static final Close INSTANCE = new Close();

            private Close() {
            }
        }

        final class ShowAccount implements Event {
            private final String accountName;

            public ShowAccount(String accountName) {
                this.accountName = accountName;
            }

            public final String getAccountName() {
                return this.accountName;
            }
        }

        final class HideAccount implements Event {
            public static final HideAccount INSTANCE = new HideAccount();

            private HideAccount() {
            }
        }
    }

    private final OptionsMasterPapersPresenter papers;
    private final MutableLiveData<List<OptionMasterItem>> items = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Event> events = new MutableLiveData<>();
    private final Observer<OptionsMasterPapersPresenter.ViewState> papersObserver = state -> refreshItems();

    public ActiveTradingPresenter(OptionsMasterPapersPresenter papers) {
        this.papers = papers;
    }

    public final LiveData<OptionsMasterPapersPresenter.ViewState> getPapersState() {
        return this.papers.getState();
    }

    public final LiveData<List<OptionMasterItem>> getItems() {
        return this.items;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final LiveData<Event> getEvents() {
        return this.events;
    }

    /**
     * Shows the legs, and the account row with the default account only when there is more than
     * one account to choose from. The presenter outlives the sheet: a sheet opened again starts
     * without the error of an earlier Apply, which its Apply button would show instead of applying.
     */
    public final void start() {
        this.errorMessage.setValue(null);
        refreshItems();
        List<Account> accounts = ServerApi.Instance.getExecutor().getAccountStorage().getAccounts();
        if (accounts.size() > 1) {
            this.events.setValue(new Event.ShowAccount(AppSettings.INSTANCE.getAccountSettings().getDefaultAccount().getName()));
        } else {
            this.events.setValue(Event.HideAccount.INSTANCE);
        }
    }

    public final void resume() {
        this.papers.getState().observeForever(this.papersObserver);
    }

    public final void pause() {
        this.papers.getState().removeObserver(this.papersObserver);
    }

    public final void destroy() {
        this.papers.getState().removeObserver(this.papersObserver);
    }

    /** Every leg is placed on the chosen account. */
    public final void onAccountSelected(Account account) {
        for (OptionMasterItem item : this.papers.getSortedOrders()) {
            item.setAccount(account);
        }
        refreshItems();
    }

    /** A tapped leg opens its order form. */
    public final void onItemClick(OptionMasterItem item) {
        item.show();
        refreshItems();
    }

    /**
     * Without legs the error is shown and the dialog stays; otherwise the legs' orders are sent and
     * the dialog closes.
     */
    public final void submit() {
        if (this.papers.hasNoOrders()) {
            this.errorMessage.setValue(ResourceStrings.instance.getString(R.string.fragment_option_master_legs_should_be_selected));
            return;
        }
        this.errorMessage.setValue(null);
        send(this.papers.getSortedOrders(), 0);
        this.events.setValue(Event.Close.INSTANCE);
    }

    /**
     * A leg's order is sent by OptionMasterItem.hide (its editor's send, asking the place
     * confirmation; a new confirmation replaces one still shown), so the next leg goes once this
     * one is sent: its close listener, which the editor calls after sending. A declined
     * confirmation leaves the rest unsent.
     */
    private void send(List<OptionMasterItem> legs, int index) {
        if (index == legs.size()) {
            return;
        }
        OptionMasterItem item = legs.get(index);
        item.setOnCloseListener(() -> {
            item.submit();
            send(legs, index + 1);
            return Unit.INSTANCE;
        });
        item.hide();
    }

    private void refreshItems() {
        this.items.setValue(this.papers.getSortedOrders());
    }
}
