package com.lorrerel.view.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.enums.Screen;

// Default pre-action for handleIntent; does nothing with the screen
final class MainMenuRouter$NoOpAction extends Lambda implements Function1 {
	/**
	 * Shared single instance that handleIntent$default substitutes when bit 2 of the mask is set.
	 */
	public static final MainMenuRouter$NoOpAction INSTANCE = new MainMenuRouter$NoOpAction();
	
	MainMenuRouter$NoOpAction() {
		super(1);
	}
	
	@Override
	public Object invoke(Object screen) {
		this.invoke((Screen) screen);
		return Unit.INSTANCE;
	}
	
	public final void invoke(Screen it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}
}
