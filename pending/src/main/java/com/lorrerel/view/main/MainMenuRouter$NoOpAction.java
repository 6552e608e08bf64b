package com.lorrerel.view.main;

import c.Unit;
import c.g.a.Function1;
import c.g.b.Intrinsics;
import c.g.b.Lambda;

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
		return Unit.a;
	}
	
	public final void invoke(Screen it) {
		Intrinsics.e(it, "it");
	}
}
