/*
 * Lists the sections of the account details screen, each with a string key and a title string
 * resource, and keeps each section's collapsed flag in the map held by AppSettings.INSTANCE.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.velocity.R;

import java.util.Map;

public enum AccountSection {
  ACCOUNT_SUMMARY("ACCOUNT_SUMMARY", R.string.acc_section_account_summary),
  MARGIN("MARGIN", R.string.acc_section_margin),
  ACCOUNT_ACTIVITY("ACCOUNT_ACTIVITY", R.string.acc_section_account_activity),
  TODAY_RESULT("TODAY_RESULT", R.string.acc_section_today_result),
  RISK_MANAGEMENT("RISK_MANAGEMENT", R.string.acc_section_risk_management);

  private final String key;
  private final int strResId;

  private AccountSection(String key, int strResId) {
    this.key = key;
    this.strResId = strResId;
  }

  public final String getKey() {
    return this.key;
  }

  public final int getStrResId() {
    return this.strResId;
  }

  /**
   * A section with no stored entry reads as expanded (false).
   */
  public final boolean isCollapsed() {
    Boolean collapsed = AppSettings.INSTANCE.getAccountDetailsGroupCollapsedState().get(this);
    return collapsed != null ? collapsed.booleanValue() : false;
  }

  public final void setCollapsed(boolean value) {
    AppSettings settings = AppSettings.INSTANCE;
    // The map is changed in place and then handed back to setAccountDetailsGroupCollapsedState, so
    // the new flag goes through the settings setter and not only into the map.
    Map<AccountSection, Boolean> states = AppSettings.INSTANCE.getAccountDetailsGroupCollapsedState();
    states.put(this, value);
    settings.setAccountDetailsGroupCollapsedState(states);
  }

}
