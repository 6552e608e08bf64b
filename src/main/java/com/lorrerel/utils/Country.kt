package com.lorrerel.utils

import com.lorrerel.velocity.R

/**
 * A country by its ISO 3166-1 numeric id: the id the server gives a product's IPO and dividend
 * conditions and an instrument's country, its three-letter code (a tab's name) and its flag.
 */
enum class Country(val id: Int, val alpha3: String, val flagImage: Int = R.drawable.investing_ic_flag) {
    AUSTRALIA(36, "AUS"),
    AUSTRIA(40, "AUT"),
    BELGIUM(56, "BEL"),
    BRAZIL(76, "BRA"),
    CANADA(124, "CAN"),
    CHINA(156, "CHN"),
    DENMARK(208, "DNK"),
    FINLAND(246, "FIN"),
    FRANCE(250, "FRA"),
    GERMANY(276, "DEU"),
    GREECE(300, "GRC"),
    HONG_KONG(344, "HKG"),
    INDIA(356, "IND"),
    IRELAND(372, "IRL"),
    ISRAEL(376, "ISR"),
    ITALY(380, "ITA"),
    JAPAN(392, "JPN"),
    LUXEMBOURG(442, "LUX"),
    NETHERLANDS(528, "NLD"),
    NORWAY(578, "NOR"),
    POLAND(616, "POL"),
    PORTUGAL(620, "PRT"),
    RUSSIA(643, "RUS"),
    SINGAPORE(702, "SGP"),
    SOUTH_AFRICA(710, "ZAF"),
    SPAIN(724, "ESP"),
    SWEDEN(752, "SWE"),
    SWITZERLAND(756, "CHE"),
    TURKEY(792, "TUR"),
    UNITED_ARAB_EMIRATES(784, "ARE"),
    UNITED_KINGDOM(826, "GBR"),
    UNITED_STATES(840, "USA");

    companion object {
        /** The country of this id, null for an id no country has. */
        @JvmStatic
        fun fromId(id: Int): Country? = values().firstOrNull { it.id == id }

        /** The flag of the country of this id, 0 when there is none. */
        @JvmStatic
        fun getFlagResId(id: Int): Int = fromId(id)?.flagImage ?: 0
    }
}
