/*
 * Runs a screen whose layout, toolbar, language button and back button are wired to a
 * LoginPresenter that Koin supplies lazily on the first getPresenter call. Lifecycle events go to
 * that presenter in pairs: onResume subscribes to events, onPause disposes them, and onDestroy
 * resets it. Back presses either go to the presenter, when more than one fragment is stacked, or
 * need a second press within 2000 ms to close the screen. Launching with the inactivity extra set
 * to true shows an alert, and on Android 13 or later a denied notification permission is
 * requested.
 */
package com.lorrerel.view.login;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.scope.ComponentActivityExtKt;
import org.koin.androidx.scope.LifecycleScopeDelegate;
import org.koin.core.scope.Scope;

import com.lorrerel.MainApp;
import com.lorrerel.binding.LoginActivityBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.cells.LocaleHelper;
import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.mvp.BaseMvpActivity;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.ActivityExtKt;
import com.lorrerel.utils.extension.ScreenExtKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

public final class LoginActivity extends BaseMvpActivity implements LoginView {

	/**
	 * Holds the property reference that getScope passes to scopeHolder; index 0 is the scope
	 * property.
	 */
	static final KProperty<Object>[] delegatedProperties = new KProperty[]{
			Reflection.property1(new PropertyReference1Impl(LoginActivity.class, "scope",
					"getScope()Lorg/koin/core/scope/Scope;", 0))};
	public static final Companion Companion = new Companion(null);
	/**
	 * Set by the first back press at the root level and cleared by resetBackPressed 2000 ms later.
	 */
	private boolean backPressedOnce;
	/**
	 * Whatever this holds is what shouldDestroyPresenter reports to the base class.
	 */
	private boolean disconnected;
	private final LifecycleScopeDelegate scopeHolder;
	/**
	 * The SYNCHRONIZED mode lets Koin resolve the presenter only once, even if several threads
	 * read it, and every later read returns that same instance.
	 */
	private final Lazy presenterDelegate;
	public LoginActivityBinding binding;

	public LoginActivity() {
		ComponentCallbacks callbacks = this;
		this.scopeHolder = ComponentActivityExtKt.activityScope(this);
		this.presenterDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<LoginPresenter>() {
			@Override
			public LoginPresenter invoke() {
				return (LoginPresenter) ComponentCallbackExtKt.getKoin(callbacks)
						.get(Reflection.getOrCreateKotlinClass(LoginPresenter.class), null, null);
			}
		});
	}

	/**
	 * Runs on the Handler 2000 ms after a root-level back press and ends the window for a second
	 * press.
	 */
	private static final void resetBackPressed(LoginActivity activity) {
		activity.backPressedOnce = false;
	}

	private static final void onLanguageClick(LoginActivity activity, View view) {
		((LoginPresenter)activity.getPresenter()).showLocaleChooser();
	}

	private static final void onBackClick(LoginActivity activity, View view) {
		((LoginPresenter)activity.getPresenter()).onBack();
	}

	/**
	 * The message text comes from a function, so the string resource is read only when the dialog
	 * calls it.
	 */
	private void showDisconnectDialog() {
		DialogManager.instance.createAlert(new Function1<ConfirmationDialog, Unit>() {
			@Override
			public Unit invoke(ConfirmationDialog dialog) {
				ConfirmationDialog.appendMessage$default(dialog, false, new Function1<PopupDialog, String>() {
					@Override
					public String invoke(PopupDialog popup) {
						return LoginActivity.this.getString(com.lorrerel.velocity.R.string.message_disconnect_due_to_inactivity);
					}
				}, 1, null);
				return Unit.INSTANCE;
			}
		});
	}

	@Override
	public Scope getScope() {
		return this.scopeHolder.getValue(this, delegatedProperties[0]);
	}

	@Override
	public void showCurrentLanguage(String lang) {
		// Unlike showSelectedLanguage, this also makes the button visible, so it suits the first
		// display of the language.
		this.getBinding().includedLogin.langButton.setText((CharSequence)lang);
		Button button = this.getBinding().includedLogin.langButton;
		ViewExtensionsKt.show((View)button);
	}

	@Override
	public void showSelectedLanguage(String lang) {
		this.getBinding().includedLogin.langButton.setText((CharSequence)lang);
	}

	/**
	 * Fails with an uninitialized-property exception if called before onCreate sets the binding;
	 * the null return after the throw is never reached.
	 */
	public final LoginActivityBinding getBinding() {
		LoginActivityBinding binding = this.binding;
		if(binding != null) {
			return binding;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		return null;
	}

	public final void setBinding(LoginActivityBinding binding) {
		this.binding = binding;
	}

	protected LoginPresenter getLoginPresenter() {
		return (LoginPresenter) this.presenterDelegate.getValue();
	}

	@Override
	public boolean shouldDestroyPresenter() {
		return this.disconnected;
	}

	@Override
	public void onBackPressed() {
		// A count above one means the presenter can step back a page. Otherwise the first press
		// sets the flag and shows a toast, and a second press within 2000 ms calls onStart on the
		// presenter and then finish.
		if(this.getSupportFragmentManager().getBackStackEntryCount() > 1) {
			((LoginPresenter)this.getPresenter()).onBack();
		} else {
			// A second press within the delay below closes the screen
			if(this.backPressedOnce) {
				((LoginPresenter)this.getPresenter()).onStart();
				this.finish();
			}

			this.backPressedOnce = true;
			Toast.makeText(this, this.getString(com.lorrerel.velocity.R.string.login_back_to_exit), Toast.LENGTH_SHORT).show();
			LoginActivity activity = this;
			(new Handler()).postDelayed(() -> resetBackPressed(activity), 2000L);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The theme goes on the application context before super.onCreate, so it is in place
		// before any view is built.
		this.getApplicationContext().setTheme(com.lorrerel.velocity.R.style.LorreRelDark);
		super.onCreate(bundle);
		// With FLAG_SECURE set, the window content is blocked from screenshots and from displays
		// that are not secure.
		if(AppSettings.INSTANCE.isUseFlagSecure()) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		Activity activity = this;
		ActivityExtKt.setOrientationLocked(activity, ScreenExtKt.screenOrientation$default(null, 1, null));
		MainApp.Companion.setCurrentScreen("LoginActivity");
		// Translucent navigation and status bars
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The saved locale is applied before the layout is inflated, so the inflated views use it.
		LocaleHelper.instance.applySavedLocale(this.getContext2());
		LoginActivityBinding inflated = LoginActivityBinding.inflate(this.getLayoutInflater());
		this.setBinding(inflated);
		this.setContentView(this.getBinding().getRoot());
		ConstraintLayout root = this.getBinding().getRoot();
		// This observer is captured for the listener, but it can stop being alive; the listener
		// then removes itself through the root's current observer instead.
		ViewTreeObserver observer = ((View)root).getViewTreeObserver();
		// Records the root size once after the first layout pass
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Measured sizes are only valid once layout has run, which is why they are read in
				// the listener and not right after setContentView.
				ScreenTracker.INSTANCE.setWidth(LoginActivity.this.getBinding().getRoot().getMeasuredWidth());
				ScreenTracker.INSTANCE.setHeight(LoginActivity.this.getBinding().getRoot().getMeasuredHeight());
				if(observer.isAlive()) {
					// removeOnGlobalLayoutListener exists only from Jelly Bean onward; older
					// devices use the older name.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						observer.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
					} else {
						observer.removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
					}
				} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					root.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
				} else {
					root.getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
				}

			}
		});
		// A null bundle means a fresh start rather than a recreation, so the sign-in page is
		// requested only once and not again after, for example, a rotation.
		if(bundle == null) {
			((LoginPresenter)this.getPresenter()).onShowSignIn();
		}

		Toolbar toolbar = this.getBinding().includedLogin.toolbar;
		this.setActionToolbar(toolbar);
		TextView toolbarText = this.getBinding().includedLogin.toolbarText;
		this.setToolbarTitle(toolbarText);
		// setActionToolbar must run before this line, because getActionToolbar reads the value it
		// stores.
		this.setSupportActionBar(this.getActionToolbar());
		// the toolbar's own title (the activity's label) stays hidden: pages show theirs in toolbarText
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		((LoginPresenter)this.getPresenter()).updateSelectedLocale();
		LoginActivity self = this;
		this.getBinding().includedLogin.langButton.setOnClickListener(view -> onLanguageClick(self, view));
		this.getBinding().includedLogin.backButton.setOnClickListener(view -> onBackClick(self, view));
		// The extra is read by this exact key and defaults to false, so a launch without it shows
		// no alert.
		if(this.getIntent().getBooleanExtra("Disconnect due to inactivity", false)) {
			showDisconnectDialog();
		}

		// POST_NOTIFICATIONS is a runtime permission only on API 33 (Tiramisu) and later; request
		// code 1 identifies this request in the result callback.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
		}

	}

	@Override
	protected void onDestroy() {
		// Each onDestroy resets the presenter, and the lazy delegate keeps the same instance for
		// this activity.
		super.onDestroy();
		((LoginPresenter)this.getPresenter()).onReset();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent still returns the launch intent; the new intent is only attached to it as its
		// selector.
		this.getIntent().setSelector(intent);
	}

	@Override
	protected void onPause() {
		// Disposing here pairs with subscribeEvents in onResume, so events reach the presenter
		// only while the screen is in the foreground.
		super.onPause();
		((LoginPresenter)this.getPresenter()).dispose();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((LoginPresenter)this.getPresenter()).subscribeEvents();
	}

	@Override
	public Presenter getPresenter() {
		// Reading the presenter through this method is what triggers the lazy Koin lookup on first
		// use.
		return (Presenter) getLoginPresenter();
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
