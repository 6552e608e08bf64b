/*
 * Runs the login screen: it lets the user pick a language, forwards navigation to the router, and
 * turns event-bus messages into alert dialogs or theme work. attachView must run before anything
 * else, because it passes the view's context to the shared DialogManager and the activity and
 * fragment manager to the router. subscribeEvents adds three bus subscriptions to one composite,
 * and dispose drops them all together. Language state comes from two parallel resource arrays,
 * localeNames holding locale codes and langNames holding display names, which are matched by
 * index.
 */
package com.lorrerel.view.login;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.menu.cells.LocaleChangedEvent;
import com.lorrerel.core.cells.LocaleHelper;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.c.assets.ErrorInfo;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.models.messages.ErrorEvent;
import com.lorrerel.profinanceapi.events.FileEvent;
import com.lorrerel.profinanceapi.b.format.ErrorCode;
import com.lorrerel.utils.ConnectionErrorMessagesKt;
import com.lorrerel.utils.extension.ErrorInfoExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.DialogScope;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.login.presenter.ThemePresenter;

import java.util.ArrayList;

public final class LoginPresenter extends BasePresenter<LoginView> {
    private final Context context;
    private final LoginRouter router;
    private final ThemePresenter themePresenter;

    /**
     * Locale codes that are looked up by position together with langNames, so the two resource
     * arrays must line up entry for entry.
     */
    private final String[] localeNames;
    /**
     * Display names, copied into a list because the dialog's titles take a list and get(position)
     * reads them back.
     */
    private final ArrayList<String> langNames;

    /**
     * Holds every subscription made in subscribeEvents so that dispose can drop them in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter(Context context, LoginRouter router, ThemePresenter themePresenter) {
        super();

        this.context = context;
        this.router = router;
        this.themePresenter = themePresenter;

        localeNames = context.getResources().getStringArray(R.array.localeNames);
        langNames = ArraysKt.toCollection(context.getResources().getStringArray(R.array.langNames), new ArrayList<String>());
    }

    public final void onBack() {
        // Does not pop anything; it only asks the router to re-run setupToolbar on the fragment
        // now in the login container.
        router.refreshCurrentFragment();
    }

    public final void onShowSignIn() {
        // The server theme check is started before the sign-in fragment replaces the current
        // screen.
        themePresenter.checkServerTheme();
        router.showSignInFragment();
    }

    //region Locale

    public final void showLocaleChooser() {
        // Read each time the dialog opens, so the preselected row reflects the latest setting.
        final String currentLocale = AppSettings.INSTANCE.resolveDefaultLocalization();

        DialogManager.instance.showItemList(new Function1<ItemListDialog<Integer>, Unit>() {
            @Override
            public Unit invoke(ItemListDialog<Integer> builder) {

                // Titles are display names, and items are the indices of localeNames. With three
                // locales the items are [0, 1, 2], so the callback receives a position that
                // selectLocale maps back to a code.
                builder.setTitles(b -> langNames);
                builder.setItems(b -> CollectionsKt.toList(ArraysKt.getIndices(localeNames)));
                // indexOf gives -1 when the current code is not in localeNames, and that value is
                // passed to the builder unchanged.
                builder.setSelected(b -> ArraysKt.indexOf(localeNames, currentLocale));
                builder.setOnItemSelected(position -> {
                    selectLocale(position);
                    return Unit.INSTANCE;
                });

                return Unit.INSTANCE;
            }
        });
    }

    public final void updateSelectedLocale() {
        String currentLocale = AppSettings.INSTANCE.resolveDefaultLocalization();
        LoginView view = getView();
        if (view != null) {
            // The resolved locale must be one of localeNames; for example, code "de" at index 1
            // shows langNames[1].
            String langName = langNames.get(ArraysKt.indexOf(localeNames, currentLocale));
            view.showCurrentLanguage(langName);
        }
    }

    private void selectLocale(final int itemPosition) {
        // The position comes from the dialog's item list, which is built from localeNames'
        // indices, so it is in range.
        final String lang = localeNames[itemPosition];
        LoginView view = getView();
        if (view != null) {
            // The language is applied through the view's context only while a view and its context
            // exist; the label update and the event below still run when they do not.
            Context context = view.getContext2();
            if (context != null) {
                LocaleHelper.instance.applyLanguage(context, lang);
            }
        }

        LoginView selectedView = getView();
        if (selectedView != null)
            selectedView.showSelectedLanguage(langNames.get(itemPosition));

        // Posted in every case, so listeners for LocaleChangedEvent refresh even if the view was
        // detached.
        EventBus.INSTANCE.post(new LocaleChangedEvent());
    }

    //endregion

    @Override
    public void attachView(LoginView view) {
        // view.getActivity2() must be non-null here; it is dereferenced for the fragment manager.
        // The router checks these references for null on use, since the activity may be gone.
        super.attachView(view);
        // DialogManager is a shared singleton, so each attach replaces its context; the weak
        // wrapper keeps the view from being held by it.
        DialogManager.instance.setContext(ViewExtensionsKt.toWeakReference(view.getContext2()));
        // Both the activity and fragment manager references must be set before any router
        // navigation, since the router reads them back through its ref getters.
        router.attach(ViewExtensionsKt.toWeakReference(view.getActivity2()), ViewExtensionsKt.toWeakReference(view.getActivity2().getSupportFragmentManager()));
    }

    public final void onStart() {

    }

    public final void onReset() {
        // Stops whatever theme work themePresenter has in progress.
        themePresenter.cancel();
    }

    public final void dispose() {
        // Cleared, not disposed, so subscribeEvents() in the next onResume delivers events again.
        disposables.clear();
    }

    public final void subscribeEvents() {
        // Each stream switches to the main thread before its handler, because every handler shows
        // dialogs or changes the UI.
        disposables.add(EventBus.INSTANCE.observe(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessionEvent -> {
                    handleSessionEvent(sessionEvent);
                }));

        disposables.add(EventBus.INSTANCE.observe(ErrorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorEvent -> {
                    showError(errorEvent.getInfo());
                }));

        disposables.add(EventBus.INSTANCE.observe(FileEvent.class)
                .filter(t -> t.getRequestId() == themePresenter.getThemeIndex())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(theme -> {
                    themePresenter.processThemeScheme(theme.getFile());
                }));
    }

    private void handleSessionEvent(ConnectionEvent sessionEvent) {
        // States other than the four handled cases are ignored.
        switch (sessionEvent.getState()) {
            case CONNECTION_LOST: {
                DialogManager.instance.showAlert(new Function1<ConfirmationDialog, Unit>() {
                    @Override
                    public Unit invoke(ConfirmationDialog confirmationDialog) {
                        confirmationDialog.appendMessage(new Function1<DialogScope, String>() {
                            @Override
                            public String invoke(DialogScope scope) {

                                // The text stays "Error" unless the error is an ErrorCode with a
                                // mapped message. A null or non-ErrorCode error, or an unmapped
                                // code, shows "Error".
                                String error = "Error";
                                Object err = sessionEvent.getError();
                                if (err instanceof ErrorCode) {
                                    error = ConnectionErrorMessagesKt.getConnectionErrorMessage((ErrorCode) err, context);
                                    if (error == null) {
                                        String err_info = "Error";
                                        error = err_info;
                                    }
                                }

                                return error;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
            }
                break;
            // Builds the same alert and message fallback as CONNECTION_LOST.
            case CONNECT_ERROR: {

                DialogManager.instance.showAlert(new Function1<ConfirmationDialog, Unit>() {
                    @Override
                    public Unit invoke(ConfirmationDialog confirmationDialog) {
                        confirmationDialog.appendMessage(new Function1<DialogScope, String>() {
                            @Override
                            public String invoke(DialogScope scope) {

                                String error = "Error";
                                Object err = sessionEvent.getError();
                                if (err instanceof ErrorCode) {
                                    error = ConnectionErrorMessagesKt.getConnectionErrorMessage((ErrorCode) err, context);
                                    if (error == null) {
                                        String err_info = "Error";
                                        error = err_info;
                                    }
                                }

                                return error;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
            }
            break;
            case BRANDING_UPDATED: {
                // Starts a new theme request; its reply arrives as a FileEvent through the
                // filtered subscription in subscribeEvents.
                themePresenter.requestTheme();
            }
            break;
            case INCORRECT_SERVER_VERSION: {
                showIncorrectServerVersionAlert();
            }
        }
    }

    private void showIncorrectServerVersionAlert() {
        DialogManager.instance.showAlert(new Function1<ConfirmationDialog, Unit>() {
            @Override
            public Unit invoke(ConfirmationDialog confirmationDialog) {
                confirmationDialog.appendMessage(new Function1<DialogScope, String>() {
                    @Override
                    public String invoke(DialogScope scope) {
                        // The message is resolved when the dialog builds it, not when the alert is
                        // requested.
                        return ResourceStrings.instance.getString(R.string.IncorrectServerVersion);
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    private void showError(ErrorInfo error) {

        DialogManager.instance.showAlert(new Function1<ConfirmationDialog, Unit>() {
            @Override
            public Unit invoke(ConfirmationDialog alert) {
                alert.appendMessage(new Function1<DialogScope, String>() {
                    @Override
                    public String invoke(DialogScope scope) {
                        // The alert text is whatever toMessage derives from the ErrorInfo carried
                        // by the bus event.
                        return ErrorInfoExtensionsKt.toMessage(error);
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}
