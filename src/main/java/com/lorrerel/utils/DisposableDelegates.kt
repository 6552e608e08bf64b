package com.lorrerel.utils

/** A value built on first read and kept until the bag is cleared (a property delegate). */
fun <T> delegate(bag: DisposableBag, initializer: () -> T): AdapterDelegate<T> =
    AdapterDelegateFactory.create(bag, initializer)
