/*
 * Caches values by index in a fixed-size array, creating each with the shared factory on its first
 * request; the method is synchronized, so concurrent callers see one stored value per slot.
 */
package com.lorrerel.utils.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazySlots<T> {
   private Object[] slots;
   private final int size;
   private final Function0<T> factory;

   public LazySlots(int size, Function0<? extends T> create) {
      Intrinsics.checkNotNullParameter(create, "create");
      this.size = size;
      this.factory = (Function0<T>)create;
      this.slots = (Object[])((Object)(new Object[size]));
   }

   public final synchronized T getOrCreate(int index) {
      Object value = this.slots[index];
      // A null factory result leaves the slot empty, so the factory runs again on the next call
      // for that index.
      if (value == null) {
         T created = this.factory.invoke();
         this.slots[index] = created;
         return created;
      }
      return (T)value;
   }
}
