package com.lorrerel.profinanceapi.trading

import java.io.Serializable

/**
 * Which instruments an algorithm list, an IPO list or a dividend calendar shows: all of them
 * (DefaultAlgorithmFilter) or those of one country or group id (Id; -1 stands for all countries).
 * It travels in fragment arguments, so it is Serializable.
 */
sealed class AlgorithmFilter : Serializable {

    data class Id(val id: Int) : AlgorithmFilter() {
        // The dividend calendar's name for the id.
        fun value(): Int = id
    }

    class DefaultAlgorithmFilter : AlgorithmFilter() {
        override fun equals(other: Any?): Boolean = other is DefaultAlgorithmFilter

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "DefaultAlgorithmFilter"
    }
}
