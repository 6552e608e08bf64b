/*
 * Zero-argument callback that, when invoked, asks the trading system repository behind the server
 * API to confirm the trading system held in the captured entry, identified by its id.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.BoundEntry;

final class ConfirmTradingSystemAction extends Lambda implements Function0 {
   final BoundEntry entry;

   ConfirmTradingSystemAction(BoundEntry entry) {
      super(0);
      this.entry = entry;
   }

   public final void confirmTradingSystem() {
      Long tradingSystemId = this.entry.getId();
      // An entry with a null id is skipped silently, so the callback then does nothing and no
      // confirm request is made.
      if (tradingSystemId != null) {
         long id = tradingSystemId;
         ServerApi.Instance.getRepositoryManager().getTradingSystemRepository().confirm(id);
      }

   }

   @Override
   public Object invoke() {
      confirmTradingSystem();
      return Unit.INSTANCE;
   }
}
