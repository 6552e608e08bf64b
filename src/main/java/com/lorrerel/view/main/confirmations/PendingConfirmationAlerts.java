/*
 * Scans the cached trading systems and opens one confirmation alert per system whose status is
 * NEED_CONFIRMATION. The shared INSTANCE is a zero-argument callback, and each invocation reads
 * the cache afresh, so calling it twice while the statuses are unchanged creates the same alerts
 * again.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;
import com.lorrerel.profinanceapi.c.assets.BoundEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class PendingConfirmationAlerts extends Lambda implements Function0 {
   public static final PendingConfirmationAlerts INSTANCE = new PendingConfirmationAlerts();

   PendingConfirmationAlerts() {
      super(0);
   }

   // Shows a risk disclosure alert for every trading system that still needs confirmation.
   public final void showPendingConfirmations() {
      Collection tradingSystems = ServerApi.Instance.getRepositoryManager().getCache().getTradingSystems().values();
      Intrinsics.checkNotNullExpressionValue(tradingSystems, "ServerApi.repositoryMana\u2026che.tradingSystems.values");
      Iterable entries = tradingSystems;
      Collection pending = (Collection)(new ArrayList());
      Iterator iterator = entries.iterator();

      Object element;
      while(iterator.hasNext()) {
         element = iterator.next();
         // Only the exact NEED_CONFIRMATION status passes; every other status, including null, is
         // dropped.
         if (((BoundEntry)element).getStatus() == SubscriptionStatus.NEED_CONFIRMATION) {
            pending.add(element);
         }
      }

      // Example: three cached systems of which two need confirmation yield two alerts, created in
      // the order the cache's values iterate.
      List notConfirmedEntries = CollectionsKt.toMutableList(pending);
      // With no pending systems, no alert is created at all.
      if (!notConfirmedEntries.isEmpty()) {
         iterator = notConfirmedEntries.iterator();

         while(iterator.hasNext()) {
            element = iterator.next();
            BoundEntry entry = (BoundEntry)element;
            DialogManager.instance.createAlert((Function1)(new ConfirmationAlertBuilder(entry)));
         }
      }

   }

   @Override
   public Object invoke() {
      showPendingConfirmations();
      return Unit.INSTANCE;
   }
}
