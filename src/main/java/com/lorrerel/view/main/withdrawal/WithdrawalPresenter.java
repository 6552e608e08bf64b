/*
 * Runs a withdrawal form in which the user types either the amount to withdraw or the balance that
 * should remain, and the other value, the fee and the total are derived and pushed to a
 * DetailsView. The selected account and asset group are read from AppSettings on every access.
 * Rates, fee settings and balances come from ServerApi caches. Every input path (typing, dialog
 * choices, event-bus events) ends in updateValues. That method refreshes the balance, derives the
 * non-focused field, redraws fee and total, and then validates. submit sends a negative-valued
 * request and resets the form to zero.
 */
package com.lorrerel.view.main.withdrawal;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.errorlog.ErrorLogger;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.data.events.ListSizeEvent;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.entities.AssetAccount;
import com.lorrerel.profinanceapi.request.RequestSender;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.c.assets.GroupEntry;
import com.lorrerel.profinanceapi.protocol.fieldmapping.FeeType;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Presenter for the withdrawal screen. Callers should call loadAccountsAndRefresh before the
 * dialogs or submit, because mAccountList and selectedAccountType are only filled there.
 * subscribeEvents should be paired with disposeSubscriptions.
 */
public final class WithdrawalPresenter extends BasePresenter<DetailsView> {
    private final Context context;
    private final CompositeDisposable disposables;
    /**
     * Decides which field is the input: AMOUNT derives the remainder from the amount, REMAINS
     * derives the amount from the remainder.
     */
    private FocusedField focusedField;
    /**
     * Fee settings of the selected account's group, looked up by group id in loadData. When the
     * lookup finds nothing it stays null, and every fee and remainder calculation then returns 0.
     */
    private GroupEntry selectedAccountType;
    private double balance;
    private double remainder;
    private int scale;
    /**
     * Accounts sorted by name. Both the titles and the values of the account dialog come from this
     * one list, so their indexes line up.
     */
    private List<Account> mAccountList;
    private double amount;

    public WithdrawalPresenter(Context context) {
        this.focusedField = FocusedField.AMOUNT;

        this.disposables = new CompositeDisposable();

        // Default number of decimals until updateAssetGroup replaces it with the selected asset's
        // decimals. It is used for every truncation and every formatted number.
        this.scale = 2;
        this.context = context;
    }

    // Amount that can be withdrawn so that the requested remainder stays after the fee.
    private final double calculateWithdrawalAmount(byte feeType, double fixedFee, double rate, double percentFee, double maxFee, double minFee) {
        // The percentage is stored as a whole number, so a value of 1 becomes the factor 0.01.
        double percentageFee = percentFee / 100.0;

        double afterFixedFee;
        double withdrawalAmount;
        double additionalFee;
        // Fixed fee: the fee converted by rate is subtracted once. For example, balance 100,
        // remainder 10, fixed fee 2 and rate 1 give 90 - 2 = 88.
        if (feeType == FeeType.FIXED_FEE.getType()) {
            afterFixedFee = this.balance - this.remainder;
            withdrawalAmount = afterFixedFee - NumberExtensionsKt.truncate(fixedFee * rate, this.scale);
        } else if (feeType == FeeType.PERCENTAGE.getType()) {
            afterFixedFee = this.balance - this.remainder;
            withdrawalAmount = afterFixedFee / ((double) 1.0F + percentageFee);
        } else {
            afterFixedFee = this.balance - this.remainder;
            additionalFee = NumberExtensionsKt.truncate(fixedFee * rate, this.scale);
            withdrawalAmount = (afterFixedFee - additionalFee) / ((double) 1.0F + percentageFee);
        }

        // Recomputes the fee that the first estimate implies: balance minus amount minus
        // remainder. The minimum and maximum are then checked against it.
        afterFixedFee = this.balance - withdrawalAmount;
        double totalAmount = afterFixedFee - this.remainder;
        // The max and min fee limits are also given in the fee asset, so they are converted by
        // rate and truncated like the fixed fee.
        additionalFee = NumberExtensionsKt.truncate(maxFee * rate, this.scale);
        double minimalFee = NumberExtensionsKt.truncate(minFee * rate, this.scale);

        // A maxFee of 0 means no cap. For example, balance 100, remainder 10 and 1% give about
        // 89.11 with a fee of about 0.89. A cap of 0.5 then yields 100 - 10 - 0.5 = 89.5.
        if (totalAmount > additionalFee && (maxFee != (double) 0.0F && maxFee != (double) 0)) {
            withdrawalAmount = this.balance - this.remainder - additionalFee;
        } else if (totalAmount < minimalFee) {
            withdrawalAmount = this.balance - this.remainder - minimalFee;
        }

        return withdrawalAmount;
    }

    /**
     * Fee for a given amount, all in the selected asset's units. A fixed fee is not clamped.
     * Percentage-based fees are raised to the minimum and then lowered to the maximum when it is
     * non-zero. For example, 1% of 200 is 2, min 1 gives 2, and max 1.5 gives 1.5. Unknown types
     * return the fee argument unchanged.
     */
    private final double calculateFeeAmount(double fee, byte feeType, double fixedFee, double rate, double percentFee, double maxFee, double minFee, double withdrawalAmount) {
        return (feeType == FeeType.FIXED_FEE.getType()
                ? fixedFee * rate
                : (feeType == FeeType.PERCENTAGE.getType()
                ? (maxFee == (double) 0.0F || maxFee == (double) 0
                    ? Math.max(percentFee / (double) 100.0F * withdrawalAmount, minFee * rate)
                    : Math.min(Math.max(percentFee / (double) 100.0F * withdrawalAmount, minFee * rate), maxFee * rate))
                : (feeType == FeeType.FIXED_AND_PERCENTAGE.getType()
                ? (maxFee == (double) 0.0F || maxFee == (double) 0
                ? Math.max(fixedFee * rate + percentFee / (double) 100.0F * withdrawalAmount, minFee * rate)
                : Math.min(Math.max(fixedFee * rate + percentFee / (double) 100.0F * withdrawalAmount, minFee * rate), maxFee * rate))
                : fee)));
    }

    /**
     * Balance, amount and remainder are all stored after truncate at the current scale, so
     * comparisons in validateAmount use the same precision as the display.
     */
    private final void setBalance(double value) {
        this.balance = NumberExtensionsKt.truncate(value, this.scale);
    }

    /**
     * Builds a human-readable description from a string resource: the formatted amount, the asset
     * name (which may be null) and the account name. It falls back to the numeric id when the
     * account is not cached or has no name.
     */
    private final void submitWithdrawal(int accountId, AssetAccount assetAccount, double withdrawalValue, boolean multiAsset) {
        String amountString = NumberFormatter.formatWithCurrency(withdrawalValue, assetAccount.getCurrency(), assetAccount.getCurrency(), true);
        AssetType assetType = assetAccount.getAssetType();
        String assetName = assetType != null ? assetType.getName() : null;
        Account account = ServerApi.Instance.getExecutor().getAccountCache().getAccountById(accountId);
        String accountName;
        if (account == null || (accountName = account.getName()) == null) {
            accountName = String.valueOf(accountId);
        }

        Object[] formatArgs = new Object[]{amountString, assetName, accountName};
        String message = String.format(ResourceStrings.instance.getString(R.string.Withdrawal_from), Arrays.copyOf(formatArgs, formatArgs.length));
        RequestSender sender = ServerApi.Instance.getAccountService();
        int assetAccountId = assetAccount.getId();
        // The request carries the amount negated. BigDecimal.valueOf takes it through
        // Double.toString, so 12.5 is sent as -12.5.
        BigDecimal value = BigDecimal.valueOf(-withdrawalValue);
        sender.sendWithdrawalRequest(accountId, assetAccountId, value, message, multiAsset);
    }

    /**
     * Lets the subscription lambda in subscribeEvents forward each event to the stored Kotlin
     * function object.
     */
    private static final void invokeAction(Function1 function, Object argument) {
        function.invoke(argument);
    }

    private final void storeSelectedAccount(Account account) {
        AppSettings.INSTANCE.getSettingsStore().setSelectedAccount(account);
    }

    private final void storeSelectedAssetGroup(AssetAccount group) {
        AppSettings.INSTANCE.getSettingsStore().setSelectedAssetGroup(group);
    }

    private static final void invokeCallback(Function1 function, Object argument) {
        function.invoke(argument);
    }

    private final void setAmount(double value) {
        this.amount = NumberExtensionsKt.truncate(value, this.scale);
    }

    /**
     * Applies the asset's decimal count to all later truncation and formatting. An asset group
     * without an asset type gets scale 0, which means whole numbers only.
     */
    private final void updateAssetGroup(AssetAccount newGroup) {
        AssetType assetType;
        assetType = newGroup.getAssetType();
        this.scale = assetType != null ? assetType.getDecimals() : 0;

        DetailsView view = this.getView();
        if (view != null) {
            view.setDecimals(this.scale);
        }

    }

    private final void setRemainder(double value) {
        this.remainder = NumberExtensionsKt.truncate(value, this.scale);
    }

    /**
     * Reads the store on each call rather than caching, so a selection stored by the account
     * dialog is seen at once by every later calculation.
     */
    private final Account getMAccountSelect() {
        return AppSettings.INSTANCE.getSettingsStore().getSelectedAccount();
    }

    private final AssetAccount getSelectedAssetGroup() {
        return AppSettings.INSTANCE.getSettingsStore().getSelectedAssetGroup();
    }

    /**
     * Must run before the fee calculations and the account dialog, because it fills mAccountList
     * and selectedAccountType.
     */
    private final void loadData() {
        // Kotlin compareValues orders a null name before any non-null one, so unnamed accounts
        // come first.
        List list = CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) ServerApi.Instance.getExecutor().getAccountCache().getAccounts(), (Comparator) (new WithdrawalPresenter.AccountNameComparator())));
        this.mAccountList = list;
        // With zero or one account there is nothing to choose, so the selector is hidden. It is
        // never shown again here.
        if (list.size() <= 1) {
            DetailsView view = this.getView();
            if (view != null) {
                view.hideAccountSelector();
            }
        }

        DetailsView view = this.getView();
        if (view != null) {
            view.setAccountName(this.getMAccountSelect().getName());
        }

        this.selectedAccountType = ServerApi.Instance.getExecutor().getBuffer().getGroupsById().get(this.getMAccountSelect().getGroupId());
    }

    /**
     * Re-applies the selected asset group after an account change: it updates scale and asset
     * selector, and then recomputes all values.
     */
    private final void refreshAssetGroups() {
        Collection<? extends AssetAccount> groups = this.getMAccountSelect().getAssetAccountGroups().values();
        // The sorted list is used only for its size, which decides whether the asset selector is
        // shown.
        List assetGroups = CollectionsKt.sortedWith((Iterable) groups, (Comparator) (new WithdrawalPresenter.AssetGroupComparator()));
        storeSelectedAssetGroup(AppSettings.INSTANCE.getSettingsStore().getSelectedAssetGroup());
        updateAssetGroup(this.getSelectedAssetGroup());
        // The asset name is pushed only when the selector is visible. With a single group, the
        // name field is not updated here.
        if (assetGroups.size() <= 1) {
            DetailsView view = this.getView();
            if (view != null) {
                view.setAssetSelectorVisible(false);
            }
        } else {
            DetailsView view = this.getView();
            if (view != null) {
                view.setAssetSelectorVisible(true);
            }

            DetailsView assetView = this.getView();
            if (assetView != null) {
                AssetType assetType = this.getSelectedAssetGroup().getAssetType();
                String assetName;
                if (assetType == null || (assetName = assetType.getName()) == null) {
                    assetName = "";
                }
                assetView.setAssetName(assetName);
            }
        }

        // Recomputes everything with the new scale and balance, so values left over from the
        // previous group are replaced.
        this.updateValues();
    }

    /**
     * Checks the current amount, balance and remainder and then shows either an error or an
     * enabled submit button.
     */
    private final void validateAmount() {
        // Treats any amount at or below 1e-11 as zero. Together with the later checks, the form is
        // invalid if it is zero, exceeds the balance, or leaves a negative remainder. The
        // non-short-circuit | evaluates every check.
        boolean isAmmountInValid = this.amount <= 1e-11;
        isAmmountInValid = isAmmountInValid | this.amount > this.balance;
        isAmmountInValid = isAmmountInValid | this.remainder < (double) 0;
        if (isAmmountInValid) {
            DetailsView view = this.getView();
            if (view != null) {
                view.showError(ResourceStrings.instance.getString(R.string.withdrawal_error), this.getMAccountSelect().getName());
            }
        } else {
            DetailsView view = this.getView();
            if (view != null) {
                view.enableSubmitButton();
            }
        }

        // Runs after either branch, so a trading-disabled error or a security warning is shown
        // even for a valid amount.
        this.checkOperationAvailability();
    }

    /**
     * Hides fee and total when the group has fee type NONE. Otherwise it shows the fee for the
     * current amount and a total of amount plus fee. For example, amount 50 and fee 1.5 show a
     * total of 51.5.
     */
    private final void updateFeeDisplay() {
        double feeAmount = this.calculateFee();
        GroupEntry accountType = this.selectedAccountType;
        boolean feeNone;
        // A null group counts as not NONE, so fee and total stay visible and show a fee of 0.
        if (accountType != null && accountType.getType() == FeeType.NONE.getType()) {
            feeNone = true;
        } else {
            feeNone = false;
        }

        DetailsView view;
        if (feeNone) {
            view = this.getView();
            if (view != null) {
                view.setFeeVisible(false);
            }

            view = this.getView();
            if (view != null) {
                view.setTotalVisible(false);
            }
        } else {
            view = this.getView();
            if (view != null) {
                view.setFeeVisible(true);
            }

            view = this.getView();
            if (view != null) {
                view.setTotalVisible(true);
            }

            view = this.getView();
            if (view != null) {
                view.setFeeText(CurrencyFormatter.format(NumberExtensionsKt.formatNumber(feeAmount, this.scale, null), this.getSelectedAssetGroup(), DetailLevel.SIMPLE));
            }

            view = this.getView();
            if (view != null) {
                view.setTotalText(CurrencyFormatter.format(NumberExtensionsKt.formatNumber(this.amount + feeAmount, this.scale, null), this.getSelectedAssetGroup(), DetailLevel.SIMPLE));
            }
        }

    }

    /**
     * Reloads the balance from the selected asset group, so every recompute starts from its
     * current value.
     */
    private final void updateBalanceDisplay() {
        setBalance(this.getSelectedAssetGroup().getBalance());
        DetailsView view = this.getView();
        if (view != null) {
            view.setBalanceText(CurrencyFormatter.format(NumberExtensionsKt.formatNumber(this.balance, this.scale, null), this.getSelectedAssetGroup(), DetailLevel.SIMPLE));
        }
    }

    /**
     * Converts the typed remainder into a withdrawal amount. With fee type NONE that is simply
     * balance minus remainder. For example, 100 - 10 = 90.
     */
    private final double calculateRemains() {
        GroupEntry accountType = this.selectedAccountType;
        double fee;
        boolean feeNone;

        if (accountType == null) {
            return (double) 0.0F;
        }

        byte feeType = accountType.getType();
        DataCache cache = ServerApi.Instance.getExecutor().getDataCache();
        feeNone = feeType == FeeType.NONE.getType();

        if (feeNone) {
            fee = this.balance - this.remainder;
            return fee;
        }

        AssetType assetType;
        String accountAsset;
        // The selected asset's name is the conversion target. A missing asset type or name becomes
        // an empty string.
        assetType = getSelectedAssetGroup().getAssetType();
        if (assetType == null || (accountAsset = assetType.getName()) == null) {
            accountAsset = "";
        }

        // Looks up the asset in which the group's fees are defined. If it is unknown or unnamed,
        // the result is 0.
        assetType = cache.getStatusesById().get(accountType.getAssetId());
        if (assetType != null) {
            String assetName = assetType.getName();
            if (assetName != null) {
                // The rate returned by convert for the fee asset and the selected asset scales
                // every fixed, min and max fee figure into the selected asset's units.
                double rate = ServerApi.Instance.getExecutor().getSymbolSet().convert(assetName, accountAsset);
                return calculateWithdrawalAmount(feeType, accountType.getFixedFee(), rate, accountType.getPercentageFee(), accountType.getMaxFee(), accountType.getMinFee());
            }
        }
        return (double) 0.0F;
    }

    /**
     * Fee for the current amount, following the same lookups as calculateRemains. It returns 0
     * with no group, with fee type NONE, or when the fee asset is unknown.
     */
    private final double calculateFee() {
        GroupEntry accountType = this.selectedAccountType;
        double calculatedRate;
        byte feeType;
        boolean feeNone;

        if (accountType == null) {
            return (double) 0.0F;
        }

        feeType = accountType.getType();
        DataCache cache = ServerApi.Instance.getExecutor().getDataCache();
        feeNone = feeType == FeeType.NONE.getType();

        if (feeNone) {
            calculatedRate = (double) 0.0F;
            return calculatedRate;
        }

        AssetType assetType;
        String accountAsset;
        assetType = getSelectedAssetGroup().getAssetType();
        if (assetType == null || (accountAsset = assetType.getName()) == null) {
            accountAsset = "";
        }

        assetType = cache.getStatusesById().get(accountType.getAssetId());
        if (assetType != null) {
            String assetName = assetType.getName();
            if (assetName != null) {
                double rate = ServerApi.Instance.getExecutor().getSymbolSet().convert(assetName, accountAsset);
                // The fee argument 0 is what calculateFeeAmount returns for a fee type it does not
                // handle.
                return calculateFeeAmount((double) 0.0F, feeType, accountType.getFixedFee(), rate, accountType.getPercentageFee(), accountType.getMaxFee(), accountType.getMinFee(), this.amount);
            }
        }
        return (double) 0.0F;
    }

    /**
     * Runs after validation and on each ListSizeEvent. The trading-disabled error takes
     * precedence, and the hook check runs only for accounts that allow trading.
     */
    private final void checkOperationAvailability() {
        if (!this.getMAccountSelect().isTradingEnabled()) {
            DetailsView view = this.getView();
            if (view != null) {
                view.showError(ResourceStrings.instance.getString(R.string.withdrawal_disable_operation_error), this.getMAccountSelect().getName());
            }
        } else if (this.isDeviceCompromised()) {
            DetailsView view = this.getView();
            if (view != null) {
                // Shows the warning with its optional second argument left at its default.
                DetailsView.DefaultImpls.showWarning$default(view, ResourceStrings.instance.getString(R.string.secure_warning), null, 2, null);
            }
        }

    }

    /**
     * Every input path converges here. It refreshes the balance, derives the non-focused field
     * from the focused one, then redraws fee and total and validates. The validation must come
     * last so that it sees the new values.
     */
    private final void updateValues() {
        this.updateBalanceDisplay();
        FocusedField field = this.focusedField;
        DetailsView view;
        switch (field) {
            case AMOUNT:
                // For example, balance 100, amount 50 and a fee of 1.5 set the remainder to 100 -
                // 51.5 = 48.5. The fee is truncated first so the remainder matches what is
                // displayed.
                this.setRemainder(this.balance - (this.amount + NumberExtensionsKt.truncate(this.calculateFee(), this.scale)));
                view = this.getView();
                if (view != null) {
                    view.setRemainderText(NumberExtensionsKt.formatNumber(this.remainder, this.scale, null));
                }
                break;
            case REMAINS:
                // The amount is derived from the typed remainder, and only the amount text is
                // rewritten, so the remainder the user is typing is left alone.
                this.setAmount(this.calculateRemains());
                view = this.getView();
                if (view != null) {
                    view.setAmountText(NumberExtensionsKt.formatNumber(this.amount, this.scale, null));
                }
                break;
            default:
                break;
        }

        this.updateFeeDisplay();
        this.validateAmount();
    }

    // Looks for Substrate or Xposed frames on the current call stack.
    private final boolean isDeviceCompromised() {
        try {
            // Throwing and catching a new exception is how the current thread's stack trace is
            // obtained.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            // Counts ZygoteInit frames, because a second occurrence in one stack is treated as a
            // sign of Substrate. The loop stops and logs at the first of the four conditions that
            // matches.
            int zygoteCount = 0;
            for (int index = 0; index < stackTrace.length; ++index) {
                StackTraceElement element = stackTrace[index];
                if (Intrinsics.areEqual(element.getClassName(), "com.android.internal.os.ZygoteInit")) {
                    zygoteCount = zygoteCount + 1;
                    if (zygoteCount == 2) {
                        ErrorLogger.Companion logger = ErrorLogger.INSTANCE;
                        String name = this.getClass().getName();
                        logger.log(name, "Substrate is active on the device.");
                        return true;
                    }
                }

                if (Intrinsics.areEqual(element.getClassName(), "com.saurik.substrate.MS$2") && Intrinsics.areEqual(element.getMethodName(), "invoked")) {
                    ErrorLogger.Companion logger = ErrorLogger.INSTANCE;
                    String name = this.getClass().getName();
                    logger.log(name, "A method on the stack trace has been hooked using Substrate.");
                    return true;
                }

                if (Intrinsics.areEqual(element.getClassName(), "de.robv.android.xposed.XposedBridge") && Intrinsics.areEqual(element.getMethodName(), "main")) {
                    ErrorLogger.Companion logger = ErrorLogger.INSTANCE;
                    String name = this.getClass().getName();
                    logger.log(name, "Xposed is active on the device.");
                    return true;
                }

                if (Intrinsics.areEqual(element.getClassName(), "de.robv.android.xposed.XposedBridge") && Intrinsics.areEqual(element.getMethodName(), "handleHookedMethod")) {
                    ErrorLogger.Companion logger = ErrorLogger.INSTANCE;
                    String name = this.getClass().getName();
                    logger.log(name, "A method on the stack trace has been hooked using Xposed.");
                    return true;
                }
            }

            // No frame matched, so nothing is logged.
            return false;
        }
    }

    /**
     * Called by the view when the user moves between the amount and remainder fields. It only
     * changes which field the next updateValues derives.
     */
    public final void setFocusedField(FocusedField lastFocusField) {
        this.focusedField = lastFocusField;
    }

    /**
     * The typed amount is truncated to the current scale before the remainder is derived from it.
     */
    public final void onAmountChanged(BigDecimal value) {
        setAmount(value.doubleValue());
        updateValues();
    }

    /**
     * Full initialisation: it loads accounts and fee settings, applies the asset group, recomputes
     * the values and then writes the amount text, because in AMOUNT mode updateValues writes only
     * the remainder.
     */
    public final void loadAccountsAndRefresh() {
        loadData();
        refreshAssetGroups();
        updateBalanceDisplay();
        updateValues();
        updateFeeDisplay();
        validateAmount();

        DetailsView view = this.getView();
        if (view != null) {
            view.setAmountText(NumberExtensionsKt.formatNumber(this.amount, this.scale, null));
        }

    }

    /**
     * Stores the typed remainder. It becomes the source of the amount only while focusedField is
     * REMAINS. In AMOUNT mode updateValues overwrites it from the amount.
     */
    public final void onRemainderChanged(BigDecimal value) {
        setRemainder(value.doubleValue());
        updateValues();
    }

    /**
     * Opens an account picker configured by AccountChoiceBuilder. mAccountList must already be
     * loaded.
     */
    public final void showAccountChoice() {
        DialogManager.instance.createChoiceItem((Function1) (new WithdrawalPresenter.AccountChoiceBuilder(this)));
    }

    public final void showAssetGroupChoice() {
        Collection<? extends AssetAccount> groups = this.getMAccountSelect().getAssetAccountGroups().values();
        List items = CollectionsKt.sortedWith((Iterable) groups, (Comparator) (new WithdrawalPresenter.AssetGroupNameComparator()));
        // Titles are built from the same sorted list passed as values, so each title sits at the
        // same index as its asset group. A missing name becomes an empty string.
        Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) items, 10));
        for (AssetAccount group : (Iterable<AssetAccount>) items) {
            AssetType assetType = group.getAssetType();
            String name;
            if (assetType == null || (name = assetType.getName()) == null) {
                name = "";
            }
            names.add(name);
        }

        List titles = CollectionsKt.toMutableList(names);
        DialogManager.instance.createChoiceItem((Function1) (new WithdrawalPresenter.AssetChoiceBuilder(titles, items, this)));
    }

    /**
     * Sends the current amount for the selected account and asset group. The multi-asset flag is
     * set by comparing the account type with the ordinal of MULTI_ASSET.
     */
    public final void submit() {
        this.submitWithdrawal(this.getMAccountSelect().getId(), this.getSelectedAssetGroup(), this.amount, this.getMAccountSelect().getAccountType() == AccountType.MULTI_ASSET.ordinal());
        // After the request, amount and remainder are zeroed and the amount is the value kept: updateValues
        // derives the remainder from it, and both texts then show the stored values.
        this.setAmount((double) 0.0F);
        this.setRemainder((double) 0.0F);
        // Switches back to AMOUNT mode, so the zero amount drives the next recompute.
        this.focusedField = FocusedField.AMOUNT;
        this.updateValues();
        DetailsView view = this.getView();
        if (view != null) {
            view.setRemainderText(NumberExtensionsKt.formatNumber(this.remainder, this.scale, null));
        }

        DetailsView amountView = this.getView();
        if (amountView != null) {
            amountView.setAmountText(NumberExtensionsKt.formatNumber(this.amount, this.scale, null));
        }

    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but keeps the container usable,
     * so subscribeEvents can be called again later.
     */
    public final void disposeSubscriptions() {
        this.disposables.clear();
    }

    /**
     * Each call adds two new subscriptions, delivered on the Android main thread. An AppEvent
     * triggers a full recompute, and a ListSizeEvent re-checks only whether the operation is
     * available.
     */
    public final void subscribeEvents() {
        CompositeDisposable appEventDisposables = this.disposables;
        io.reactivex.Observable appEvents = EventBus.INSTANCE.observe(AppEvent.class).observeOn(AndroidSchedulers.mainThread());
        final Function1 appEventObserver = (Function1) (new AppEventObserver());
        appEventDisposables.add(appEvents.subscribe(event -> {
            invokeAction(appEventObserver, event);
        }));

        CompositeDisposable refreshDisposables = this.disposables;
        io.reactivex.Observable listSizeEvents = EventBus.INSTANCE.observe(ListSizeEvent.class).observeOn(AndroidSchedulers.mainThread());
        final Function1 refreshObserver = (Function1) (new RefreshEventObserver());
        refreshDisposables.add(listSizeEvents.subscribe(event -> {
            invokeCallback(refreshObserver, event);
        }));
    }

    /**
     * Orders accounts by name through Kotlin compareValues, with null names first.
     */
    public static final class AccountNameComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T it, T it2) {
            return ComparisonsKt.compareValues(((Account) it).getName(), ((Account) it2).getName());
        }
    }

    /**
     * Orders asset groups by asset name. A group without an asset type compares as a null name and
     * sorts first.
     */
    public static final class AssetGroupComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T it, T it2) {
            AssetType assetType = ((AssetAccount) it).getAssetType();
            String firstName = assetType != null ? assetType.getName() : null;
            assetType = ((AssetAccount) it2).getAssetType();
            return ComparisonsKt.compareValues(firstName, assetType != null ? assetType.getName() : null);
        }
    }

    /**
     * Same ordering as AssetGroupComparator, used to build the asset picker's matching title and
     * value lists.
     */
    public static final class AssetGroupNameComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T it, T it2) {
            AssetType assetType = ((AssetAccount) it).getAssetType();
            String firstName = assetType != null ? assetType.getName() : null;
            assetType = ((AssetAccount) it2).getAssetType();
            return ComparisonsKt.compareValues(firstName, assetType != null ? assetType.getName() : null);
        }
    }

    /**
     * Kotlin-style function object that configures the account dialog: the preselected account,
     * titles, values and the action to run on selection.
     */
    static final class AccountChoiceBuilder extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        public final void invoke(ItemListDialog<Account> dialog) {
            dialog.itemDefault((Function1) (new WithdrawalPresenter.AccountDefaultItem(this.presenter)));
            dialog.itemsTitle((Function1) (new WithdrawalPresenter.AccountTitlesProvider(this.presenter)));
            dialog.itemsValue((Function1) (new WithdrawalPresenter.AccountValuesProvider(this.presenter)));
            dialog.onItemSelected((Function1) (new WithdrawalPresenter.AccountSelectAction(this.presenter)));
        }

        @Override
        public Object invoke(Object o) {
            invoke((ItemListDialog<Account>) o);
            return Unit.INSTANCE;
        }

        AccountChoiceBuilder(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    static final class AccountValuesProvider extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        /**
         * Hands the dialog the presenter's own list, so selections are the same Account objects
         * that loadData sorted.
         */
        public final List<Account> provideAccountValues(PopupDialog dialog) {
            return this.presenter.mAccountList;
        }

        @Override
        public Object invoke(Object o) {
            return provideAccountValues((PopupDialog) o);
        }

        AccountValuesProvider(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    static final class AccountTitlesProvider extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        /**
         * Titles are read in list order so that index i names the value at index i.
         */
        public final List<String> provideAccountTitles(PopupDialog dialog) {
            List<Account> accounts = this.presenter.mAccountList;
            Collection<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(accounts, 10));
            for (Account account : accounts) {
                titles.add(account.getName());
            }

            return (List<String>) titles;
        }

        @Override
        public Object invoke(Object o) {
            return provideAccountTitles((PopupDialog) o);
        }

        AccountTitlesProvider(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    /**
     * Supplies the account currently stored in settings as the dialog's preselected item.
     */
    static final class AccountDefaultItem extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        public final Account provideSelectedAccount(PopupDialog dialog) {
            return this.presenter.getMAccountSelect();
        }

        @Override
        public Object invoke(Object o) {
            return provideSelectedAccount((PopupDialog) o);
        }

        AccountDefaultItem(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    static final class AccountSelectAction extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        /**
         * Stores the choice first, because the name shown and the asset refresh both read the
         * selection back from settings.
         */
        public final void onAccountSelected(Account it) {
            this.presenter.storeSelectedAccount(it);
            DetailsView view = this.presenter.getView();
            if (view != null) {
                view.setAccountName(this.presenter.getMAccountSelect().getName());
            }

            // The asset group, scale and values are recomputed for the newly stored account.
            this.presenter.refreshAssetGroups();
        }

        @Override
        public Object invoke(Object o) {
            onAccountSelected((Account) o);
            return Unit.INSTANCE;
        }

        AccountSelectAction(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    /**
     * Configures the asset dialog with the title and value lists built together in
     * showAssetGroupChoice, so their indexes stay aligned.
     */
    static final class AssetChoiceBuilder extends Lambda implements Function1 {
        final List items;
        final List titles;
        final WithdrawalPresenter presenter;

        public final void configureAssetChoiceItems(ItemListDialog<AssetAccount> dialog) {
            dialog.itemsTitle((Function1) (new WithdrawalPresenter.AssetTitlesProvider(this.titles)));
            dialog.itemsValue((Function1) (new WithdrawalPresenter.AssetValuesProvider(this.items)));
            dialog.itemDefault((Function1) (new WithdrawalPresenter.AssetDefaultItem(this.presenter)));
            dialog.onItemSelected((Function1) (new WithdrawalPresenter.AssetSelectAction(this.presenter)));
        }

        @Override
        public Object invoke(Object o) {
            configureAssetChoiceItems((ItemListDialog<AssetAccount>) o);
            return Unit.INSTANCE;
        }

        AssetChoiceBuilder(List titles, List items, WithdrawalPresenter presenter) {
            super(1);
            this.titles = titles;
            this.items = items;
            this.presenter = presenter;
        }
    }

    /**
     * Returns the prepared asset titles unchanged on each request.
     */
    static final class AssetTitlesProvider extends Lambda implements Function1 {
        final List titles;

        public final List provideAssetTitles(PopupDialog dialog) {
            return titles;
        }

        @Override
        public Object invoke(Object o) {
            return provideAssetTitles((PopupDialog) o);
        }

        AssetTitlesProvider(List titles) {
            super(1);
            this.titles = titles;
        }
    }

    /**
     * Returns the sorted asset groups, which are the objects handed to AssetSelectAction.
     */
    static final class AssetValuesProvider extends Lambda implements Function1 {
        final List items;

        public final List provideAssetValues(PopupDialog dialog) {
            return items;
        }

        @Override
        public Object invoke(Object o) {
            return provideAssetValues((PopupDialog) o);
        }

        AssetValuesProvider(List items) {
            super(1);
            this.items = items;
        }
    }

    /**
     * Preselects the asset group currently stored in settings.
     */
    static final class AssetDefaultItem extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        public final AssetAccount provideDefaultAssetGroup(PopupDialog dialog) {
            return this.presenter.getSelectedAssetGroup();
        }

        @Override
        public Object invoke(Object o) {
            return provideDefaultAssetGroup((PopupDialog) o);
        }

        AssetDefaultItem(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    static final class AssetSelectAction extends Lambda implements Function1 {
        final WithdrawalPresenter presenter;

        /**
         * The group is stored, then the scale is updated from it, and only then is the name shown.
         * The recompute must come after the scale change so that truncation uses the new decimals.
         */
        public final void onAssetGroupSelected(AssetAccount it) {
            this.presenter.storeSelectedAssetGroup(it);
            this.presenter.updateAssetGroup(this.presenter.getSelectedAssetGroup());
            DetailsView view = this.presenter.getView();
            if (view != null) {
                AssetType assetType = this.presenter.getSelectedAssetGroup().getAssetType();
                String assetName;
                if (assetType == null || (assetName = assetType.getName()) == null) {
                    assetName = "";
                }
                view.setAssetName(assetName);
            }

            this.presenter.updateValues();
        }

        @Override
        public Object invoke(Object o) {
            onAssetGroupSelected((AssetAccount) o);
            return Unit.INSTANCE;
        }

        AssetSelectAction(WithdrawalPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    /**
     * Inner class, so it can call the outer presenter's updateValues directly for each AppEvent.
     */
    private final class AppEventObserver extends Lambda implements Function1 {
        AppEventObserver() {
            super(1);
        }

        public final void invoke(AppEvent event) {
            updateValues();
        }

        @Override
        public Object invoke(Object o) {
            invoke((AppEvent) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner class that re-checks operation availability for each ListSizeEvent without recomputing
     * values.
     */
    private final class RefreshEventObserver extends Lambda implements Function1 {
        RefreshEventObserver() {
            super(1);
        }

        public final void invoke(ListSizeEvent refresh) {
            checkOperationAvailability();
        }

        @Override
        public Object invoke(Object o) {
            invoke((ListSizeEvent) o);
            return Unit.INSTANCE;
        }
    }
}
