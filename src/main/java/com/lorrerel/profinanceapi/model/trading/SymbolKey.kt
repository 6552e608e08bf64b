package com.lorrerel.profinanceapi.model.trading

/**
 * The key an algorithm files its quotes under, per ranking (AlgorithmItem.subTypeMap); Cache is
 * the quotes of the instruments the session holds.
 */
sealed class SymbolKey {

    class Cache : SymbolKey() {
        override fun equals(other: Any?): Boolean = other is Cache

        override fun hashCode(): Int = Cache::class.java.name.hashCode()
    }
}
