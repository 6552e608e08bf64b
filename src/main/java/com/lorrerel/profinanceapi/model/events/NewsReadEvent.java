package com.lorrerel.profinanceapi.model.events;

/** Posted when news items were marked read, so the news list shows them so. */
public final class NewsReadEvent {
}
