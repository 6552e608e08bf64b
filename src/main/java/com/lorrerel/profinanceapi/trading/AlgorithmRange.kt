package com.lorrerel.profinanceapi.trading

/**
 * A range an algorithm list is cut by (its tabs above the list); All is the whole list.
 */
sealed class AlgorithmRange {

    class All : AlgorithmRange() {
        override fun equals(other: Any?): Boolean = other is All

        override fun hashCode(): Int = All::class.java.name.hashCode()
    }
}
