@file:JvmName("AdapterFormsKt")

package com.lorrerel.utils

// The Kotlin form of AdapterDelegateFactory.create that the screens use as a property delegate:
// `val adapter by adapter(bag) { ... }`.
fun <T> adapter(bag: DisposableBag, initializer: () -> T): AdapterDelegate<T> =
    AdapterDelegateFactory.create(bag, initializer)
