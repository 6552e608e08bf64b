/*
 * Immutable value describing one tab: a required name plus an optional AlgorithmFilter and an
 * optional icon. Equality, hashing and the text form are all built from these three fields.
 */
package com.lorrerel.investing.tabs;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.trading.AlgorithmFilter;

/** Filtre d'onglet : un nom, un AlgorithmFilter et une icône optionnels */
public final class TabFilter {
  public final String getName() {
    return this.name;
  }

  public final AlgorithmFilter getFilter() {
    return this.filter;
  }

  public final Integer getIcon() {
    return this.icon;
  }

  public TabFilter(String name, AlgorithmFilter filter, Integer icon) {
    // Only name is checked for null; filter and icon may be null.
    Intrinsics.checkNotNullParameter(name, "name");
    this.name = name;
    this.filter = filter;
    this.icon = icon;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof TabFilter)) return false;
    TabFilter other = (TabFilter) object;
    // Intrinsics.areEqual treats two nulls as equal, so tabs without a filter or icon can still
    // match.
    if (!Intrinsics.areEqual((Object)this.name, (Object)other.name)) return false;
    if (!Intrinsics.areEqual(this.filter, other.filter)) return false;
    if (!Intrinsics.areEqual(this.icon, other.icon)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31, and a null field adds 0, so TabFilter("A", null, null) hashes to
    // "A".hashCode() * 961.
    int result = this.name.hashCode();
    result = result * 31 + (this.filter == null ? 0 : this.filter.hashCode());
    result = result * 31 + (this.icon == null ? 0 : this.icon.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "TabFilter(name=" + this.name + ", filter=" + this.filter + ", icon=" + this.icon + ")";
  }

  private final String name;
  private final AlgorithmFilter filter;
  private final Integer icon;
}
