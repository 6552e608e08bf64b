/*
 * Defines the sortable columns of an IPO offer table and builds a Comparator<IpoOffer> for each
 * column and sort direction. Each constant carries a label string, key and value view ids and a
 * color attribute. Callers can resolve a stored constant name with findByName, then call
 * getComparator to get a new instance of one of the nested comparator classes. Symbol-based keys
 * read the offer's primarySymbol, or fallbackSymbol when that is null. All comparators are
 * stateless and rely on Kotlin's compareValues, so a null key sorts before any non-null one.
 */
package com.lorrerel.core.symbolinfo

import com.lorrerel.profinanceapi.trading.IpoOffer
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.velocity.R
import java.util.Comparator

/**
 * strResId is the column label, keyResId and valueResId are view ids, and defaultColorResId is a
 * theme attribute. No constant passes a fourth argument, so every column gets
 * R.attr.color_primary_text.
 */
enum class IpoColumn(val strResId: Int, val keyResId: Int, val valueResId: Int,
                     val defaultColorResId: Int = R.attr.color_primary_text) {

	/**
	 * Declaration order fixes the order of values(), and therefore the order findByName searches.
	 */
	FULL_SYMBOL_NAME(R.string.investing_symbol, R.id.investing_id_ipo_symbol_key, R.id.investing_id_ipo_symbol_value) {
		// ColumnSortDirection.DOWN gives the Ascending comparator and UP gives the Descending one, and
		// every other value falls to the Default comparator, which ignores this column. The same
		// mapping repeats in every entry below.
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			// The result is a fresh comparator object each call, so callers may cache it without
			// sharing state between columns.
			ColumnSortDirection.DOWN -> FullSymbolNameAscending()
			ColumnSortDirection.UP -> FullSymbolNameDescending()
			else -> FullSymbolNameDefault()
		}
	},
	/**
	 * Description sorts by displayName in both directions, while its Default variant sorts by
	 * bracketedName.
	 */
	DESCRIPTION(R.string.investing_description, R.id.investing_id_ipo_description_key, R.id.investing_id_ipo_description_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> DescriptionAscending()
			ColumnSortDirection.UP -> DescriptionDescending()
			else -> DescriptionDefault()
		}
	},
	/**
	 * Both directions of this column compare lowPrice only, the same key as IPO_MIN.
	 */
	LOW_HIGH_PRICE(R.string.investing_price, R.id.investing_id_ipo_low_high_price_key, R.id.investing_id_ipo_low_high_price_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> LowHighPriceAscending()
			ColumnSortDirection.UP -> LowHighPriceDescending()
			else -> LowHighPriceDefault()
		}
	},
	IPO_MAX(R.string.investing_ipo_max, R.id.investing_id_ipo_high_price_key, R.id.investing_id_ipo_high_price_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> IpoMaxAscending()
			ColumnSortDirection.UP -> IpoMaxDescending()
			else -> IpoMaxDefault()
		}
	},
	IPO_MIN(R.string.investing_ipo_min, R.id.investing_id_ipo_low_price_key, R.id.investing_id_ipo_low_price_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> IpoMinAscending()
			ColumnSortDirection.UP -> IpoMinDescending()
			else -> IpoMinDefault()
		}
	},
	LAST(R.string.investing_last, R.id.investing_id_ipo_last_key, R.id.investing_id_ipo_last_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> LastAscending()
			ColumnSortDirection.UP -> LastDescending()
			else -> LastDefault()
		}
	},
	EXCHANGE(R.string.investing_exchange_name, R.id.investing_id_ipo_exchange_key, R.id.investing_id_ipo_exchange_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> ExchangeAscending()
			ColumnSortDirection.UP -> ExchangeDescending()
			else -> ExchangeDefault()
		}
	},
	/**
	 * Both directions of this column compare highPrice, the same key as IPO_MAX.
	 */
	INITIAL_PRICE(R.string.investing_initial_price, R.id.investing_id_ipo_initial_price_key, R.id.investing_id_ipo_initial_price_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> InitialPriceAscending()
			ColumnSortDirection.UP -> InitialPriceDescending()
			else -> InitialPriceDefault()
		}
	},
	FIRST_DAY_CHANGE(R.string.investing_first_day_change, R.id.investing_id_ipo_first_day_change_key, R.id.investing_id_ipo_first_day_change_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> FirstDayChangeAscending()
			ColumnSortDirection.UP -> FirstDayChangeDescending()
			else -> FirstDayChangeDefault()
		}
	},
	SINCE_IPO(R.string.investing_since_ipo, R.id.investing_id_ipo_since_ipo_key, R.id.investing_id_ipo_since_ipo_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> SinceIpoAscending()
			ColumnSortDirection.UP -> SinceIpoDescending()
			else -> SinceIpoDefault()
		}
	},
	LISTING(R.string.investing_listing, R.id.investing_id_ipo_listing_key, R.id.investing_id_ipo_listing_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> ListingAscending()
			ColumnSortDirection.UP -> ListingDescending()
			else -> ListingDefault()
		}
	},
	CURRENCY(R.string.investing_currency, R.id.investing_id_ipo_currency_key, R.id.investing_id_ipo_currency_value) {
		override fun getComparator(sort: ColumnSortDirection) = when (sort) {
			ColumnSortDirection.DOWN -> CurrencyAscending()
			ColumnSortDirection.UP -> CurrencyDescending()
			else -> CurrencyDefault()
		}
	};

	/**
	 * The default argument DOWN is inherited by every override, so getComparator() with no
	 * argument returns the Ascending comparator.
	 */
	abstract fun getComparator(sort: ColumnSortDirection = ColumnSortDirection.DOWN): Comparator<IpoOffer>
	
	companion object {
		
		// Matches the exact, case-sensitive constant name such as "LAST", not a label text. It
		// returns null instead of throwing when nothing matches, unlike valueOf.
		fun findByName(name: String): IpoColumn? = values().firstOrNull { it.name == name }
	}

	/**
	 * Comparator used to compare {@link IpoOffer} in ascending order.
	 * There are as many comparators as {@link IpoColumn#values()} enum elements.
	 */

	internal class FullSymbolNameAscending : Comparator<IpoOffer> {
		/**
		 * If an offer has neither symbol, its name is null and compareValues places it first. For
		 * example, names "B", null and "A" sort to null, "A", "B".
		 */
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class DescriptionAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.displayName, (o2.primarySymbol ?:
				o2.fallbackSymbol)?.displayName)
	}

	/**
	 * For example, lowPrice values 5, null and 3 sort to null, 3, 5 here, and to 5, 3, null with
	 * LowHighPriceDescending.
	 */
	internal class LowHighPriceAscending : Comparator<IpoOffer> {

		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues(o1.lowPrice, o2.lowPrice)
	}

	internal class IpoMaxAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.highPrice, o2.highPrice)
	}

	internal class IpoMinAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.lowPrice, o2.lowPrice)
	}

	/**
	 * The key is the last value on the chosen symbol's bidSide. A missing symbol or missing
	 * bidSide yields null, which sorts first.
	 */
	internal class LastAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bidSide?.last, (o2.primarySymbol ?:
				o2.fallbackSymbol)?.bidSide?.last)
	}

	internal class ExchangeAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.exchange, o2.exchange)
	}

	internal class InitialPriceAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.highPrice, o2.highPrice)
	}

	/**
	 * Each offer looks up its own firstDayChanges map using the id of its own chosen symbol. When
	 * the symbol, the id or the map entry is absent, the change is null and sorts first.
	 */
	internal class FirstDayChangeAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues(o1.firstDayChanges[(o1.primarySymbol ?: o1.fallbackSymbol)?.symbolId?.id]?.change, o2.firstDayChanges[(o2.primarySymbol
						?: o2.fallbackSymbol)?.symbolId?.id]?.change)
	}

	/**
	 * sinceIpo is compared through its natural ordering, so its type must be Comparable for
	 * compareValues to apply.
	 */
	internal class SinceIpoAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.sinceIpo, o2.sinceIpo)
	}

	internal class ListingAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.listing, o2.listing)
	}

	internal class CurrencyAscending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o1.currency, o2.currency)

	}

	/**
	 * Comparator used to compare {@link IpoOffer} in default order.
	 * There are as many comparators as {@link IpoColumn#values()} enum elements.
	 */
	internal class FullSymbolNameDefault : Comparator<IpoOffer> {
		/**
		 * Every Default comparator has this same body. Whatever the column, it orders offers
		 * ascending by bracketedName, with nameless offers first.
		 */
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	/**
	 * This uses bracketedName, not the displayName that DescriptionAscending and
	 * DescriptionDescending compare.
	 */
	internal class DescriptionDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class LowHighPriceDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class IpoMaxDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class IpoMinDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class LastDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class ExchangeDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class InitialPriceDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	/**
	 * This ignores firstDayChanges entirely and orders by bracketedName, like the other Default
	 * classes.
	 */
	internal class FirstDayChangeDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class SinceIpoDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class ListingDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	internal class CurrencyDefault : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o1.primarySymbol ?: o1.fallbackSymbol)?.bracketedName, (o2.primarySymbol
						?: o2.fallbackSymbol)?.bracketedName)
	}

	/**
	 * Comparator used to compare {@link IpoOffer} in descending order.
	 * There are as many comparators as {@link IpoColumn#values()} enum elements.
	 */

	internal class FullSymbolNameDescending : Comparator<IpoOffer> {
		/**
		 * The descending classes pass the arguments as (o2, o1) rather than negating the result.
		 * This reverses the order of nulls too, so offers without a name sort last.
		 */
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o2.primarySymbol ?: o2.fallbackSymbol)?.bracketedName, (o1.primarySymbol
						?: o1.fallbackSymbol)?.bracketedName)
	}

	/**
	 * This reads displayName, matching DescriptionAscending, so the two directions are exact
	 * mirrors.
	 */
	internal class DescriptionDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o2.primarySymbol ?: o2.fallbackSymbol)?.displayName, (o1.primarySymbol ?:
				o1.fallbackSymbol)?.displayName)
	}

	internal class LowHighPriceDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues(o2.lowPrice, o1.lowPrice)
	}

	internal class IpoMaxDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.highPrice, o1.highPrice)
	}

	internal class IpoMinDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.lowPrice, o1.lowPrice)
	}

	/**
	 * When the last values are equal or both null, the result is 0, and a stable sort keeps the
	 * offers' previous relative order.
	 */
	internal class LastDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues((o2.primarySymbol ?: o2.fallbackSymbol)?.bidSide?.last, (o1.primarySymbol ?:
				o1.fallbackSymbol)?.bidSide?.last)
	}

	internal class ExchangeDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.exchange, o1.exchange)
	}

	internal class InitialPriceDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.highPrice, o1.highPrice)
	}

	/**
	 * The same per-offer lookup as FirstDayChangeAscending with the arguments swapped. Here offers
	 * without a first-day change end up at the bottom.
	 */
	internal class FirstDayChangeDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int =
				compareValues(o2.firstDayChanges[(o2.primarySymbol ?: o2.fallbackSymbol)?.symbolId?.id]?.change, o1.firstDayChanges[(o1.primarySymbol
						?: o1.fallbackSymbol)?.symbolId?.id]?.change)
	}

	internal class SinceIpoDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.sinceIpo, o1.sinceIpo)
	}

	internal class ListingDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.listing, o1.listing)
	}

	/**
	 * Currency values are compared by their own compareTo, so the order depends on that type's
	 * natural ordering. Null currencies sort last here.
	 */
	internal class CurrencyDescending : Comparator<IpoOffer> {
		override fun compare(o1: IpoOffer, o2: IpoOffer): Int = compareValues(o2.currency, o1.currency)
	}
}
