/*
 * Static helpers over SymbolInfo that turn an instrument's route flags, tick groups, price levels
 * and quotes into values for trading screens: default and allowed order types, rounded and
 * formatted prices and volumes, product type choice, spread and icons. The watchlist helpers
 * branch on AppSettings.getAppTypePrevious. The trading app works with the selected group in the
 * repository cache's user lists, and the investing app with the watchlist manager's instrument
 * list. toggleWatchList builds on isInWatchList, and findProductTypeByPriority builds on
 * getProductTypes, while the rest stand alone and keep no state of their own.
 */
package com.lorrerel.utils.extension;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.b.format.PositionMode;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.FormatUtils;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.common.PriceValidator;
import com.lorrerel.profinanceapi.utils.common.SymbolUtils;
import com.lorrerel.utils.IconGenerator;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InstrumentExtensionsKt {
   /**
    * Rounds with the tick size of the tick group at referencePrice itself, so an instrument whose
    * tick size changes with price gets the step that applies at that price; the result stays a
    * double, unlike roundPriceToTick.
    */
   public static final double roundToStep(SymbolInfo instrument, double referencePrice) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      return FormatUtils.roundDoubleToTickSize(referencePrice, instrument.getTickGroupAtPrice(referencePrice).getTickSize());
   }

   /**
    * Returns the first candidate order type whose flag is set in the route's row for entryType, or
    * 1 when none is set. entryType must be 100 or a valid row index, and the row must reach index
    * 9, or the array access throws.
    */
   public static final int findDefaultOrderType(SymbolInfo instrument, int entryType) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      boolean[][] options = instrument.getRoute().getOrderTypeFlags();
      // entry type 100 shares the allowed order types of row 4
      boolean[] allowed = entryType == 100 ? options[4] : options[entryType];
      // Candidates are tried in the fixed order 1, 2, 4, 3, 5, 9; for example, a row with only
      // flags 3 and 9 set skips 1, 2 and 4 and yields 3.
      Iterator iterator = kotlin.collections.CollectionsKt.listOf(new Integer[]{1, 2, 4, 3, 5, 9}).iterator();
      Object element;
      do {
         if (!iterator.hasNext()) {
            element = null;
            break;
         }
         element = iterator.next();
      } while (!allowed[((Number) element).intValue()]);

      Integer orderType = (Integer) element;
      // When no candidate is allowed, element stays null, so the method falls back to 1 instead of
      // returning null.
      return orderType != null ? orderType : 1;
   }

   /**
    * Builds a one-letter text icon for the instrument and passes the letter to generateIconTitle
    * before drawing, so the caller gets the same title the icon shows.
    */
   public static final Bitmap generateIcon(SymbolInfo instrument, Context context, int size, Function1<? super String, Unit> generateIconTitle) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(generateIconTitle, "generateIconTitle");
      // The letter comes from the short name first; a null or empty short name falls through to
      // the full name.
      Character firstChar = instrument.getShortName() == null ? null : kotlin.text.StringsKt.firstOrNull((CharSequence) instrument.getShortName());
      String letter;
      if (firstChar == null || (letter = firstChar.toString()) == null) {
         // Leading '[' characters are trimmed from the name before its first character is taken,
         // so "[ABC]" yields 'A'.
         Character nameChar = kotlin.text.StringsKt.firstOrNull((CharSequence) kotlin.text.StringsKt.trimStart(instrument.getName(), new char[]{'['}));
         if (nameChar != null) {
            letter = nameChar.toString();
         } else {
            letter = null;
         }
      }

      String title;
      // The letter is upper-cased; when neither name gives a character, the title is the empty
      // string, so the callback and the icon get "" rather than null.
      if (letter != null) {
         title = letter.toUpperCase();
         Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String).toUpperCase()");
         if (title == null) {
            title = "";
         }
      } else {
         title = "";
      }

      generateIconTitle.invoke(title);
      IconGenerator.Companion iconGenerator = IconGenerator.Companion;
      // Fill and text colours are resolved from theme attributes of the given context, so the icon
      // follows the current theme.
      int textColor = ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_symbol_icon_text, null, false, 6, null);
      return iconGenerator.createTextIcon(title, ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_symbol_icon_fill, null, false, 6, null),
              textColor, size, NumberExtensionsKt.toPx(4));
   }

   /**
    * Keeps productType when the price levels for productTypeByte list it, and otherwise
    * substitutes the first listed type. No map gives an empty set, and CollectionsKt.first then
    * throws NoSuchElementException, so callers need the instrument to have at least one product
    * type at that level.
    */
   public static final ProductType resolveProductType(SymbolInfo instrument, ProductType productType, int productTypeByte) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Intrinsics.checkNotNullParameter(productType, "productType");
      Map<ProductType, InstrumentSettings> map = instrument.getPriceLevels(productTypeByte);
      Set<ProductType> productTypes;
      if (map == null || (productTypes = map.keySet()) == null) {
         productTypes = new LinkedHashSet<>();
      }

      return !productTypes.contains(productType) ? (ProductType) kotlin.collections.CollectionsKt.first((Iterable) productTypes) : productType;
   }

   /**
    * Walks priority in order and returns the first type the instrument offers for productTypeByte,
    * or else the first offered type in getProductTypes iteration order. For example, priority
    * [DELIVERY, INTRADAY] with only INTRADAY offered returns INTRADAY. An empty offered set throws
    * from CollectionsKt.first, as in resolveProductType.
    */
   public static final ProductType findProductTypeByPriority(SymbolInfo instrument, List<? extends ProductType> priority, int productTypeByte) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Intrinsics.checkNotNullParameter(priority, "priority");
      Set<ProductType> productTypes = getProductTypes(instrument, productTypeByte);
      for (ProductType type : priority) {
         if (productTypes.contains(type)) {
            return type;
         }
      }

      return (ProductType) kotlin.collections.CollectionsKt.first((Iterable) productTypes);
   }

   /**
    * With convertToPrice, the tick count is turned into a price by ticksToPrice and printed with
    * the default tick group's precision; without it, the value is printed as a raw tick count with
    * zero decimals.
    */
   public static final String formatPrice(SymbolInfo instrument, BigDecimal ticks, boolean convertToPrice) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Intrinsics.checkNotNullParameter(ticks, "ticks");
      byte decP;
      if (convertToPrice) {
         ticks = instrument.ticksToPrice(ticks);
         decP = instrument.getDefaultTickGroup().getPrecision();
      } else {
         decP = 0;
      }

      return NumberExtensionsKt.formatBigDecimal(ticks, decP, null);
   }

   /**
    * Normalizes the volume for the instrument and product type through VolumeNormalizer, then
    * formats the result with the instrument's quantity precision; mask 64 lets the argument passed
    * as null take its default.
    */
   public static final String formatVolume(SymbolInfo instrument, BigDecimal volume, boolean signedVolume, int productTypeByte, ProductType productType, boolean addLabel, boolean round) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Intrinsics.checkNotNullParameter(volume, "volume");
      Intrinsics.checkNotNullParameter(productType, "productType");
      String formatted = FormatUtils.formatQuantityPrecisionByInstrument(VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE,
              volume, instrument, signedVolume, productTypeByte, productType, addLabel, null, round, 64, null), instrument);
      Intrinsics.checkNotNullExpressionValue(formatted, "formatQuantityPrecisionB\u2026rument(validVolume, this)");
      return formatted;
   }

   // Default-argument bridge: bit 0x10 defaults addLabel, bit 0x20 defaults round
   public static String formatVolume$default(SymbolInfo var0, BigDecimal var1, boolean var2, int var3, ProductType var4, boolean var5, boolean var6, int var7, Object var8) {
      // Both flags default to true: mask 0x30 ignores var5 and var6 and formats with label and
      // rounding on, and other bits of var7 have no effect here.
      return formatVolume(var0, var1, var2, var3, var4, (var7 & 0x10) != 0 ? true : var5, (var7 & 0x20) != 0 ? true : var6);
   }

   /**
    * BigDecimal counterpart of roundToStep: it looks up the tick group for the price and falls
    * back to a step of 1 when none covers it.
    */
   public static final BigDecimal roundPriceToTick(SymbolInfo instrument, BigDecimal price) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Intrinsics.checkNotNullParameter(price, "price");
      PriceLevel priceLevel = instrument.getTickGroupForPrice(price);
      BigDecimal step;
      if (priceLevel != null) {
         double tickSize = priceLevel.getTickSize();
         // Building from String.valueOf keeps the short decimal form of the tick size, so 0.01
         // becomes exactly 0.01 instead of the long binary expansion that new BigDecimal(double)
         // would give.
         step = new BigDecimal(String.valueOf(tickSize));
      } else {
         step = BigDecimal.ONE;
      }

      BigDecimal rounded = FormatUtils.roundingToTickSize(price, step);
      Intrinsics.checkNotNullExpressionValue(rounded, "roundingToTickSize(price, step)");
      return rounded;
   }

   /**
    * Returns the instruments of the list the user is viewing. The trading app uses the resolved
    * symbols of the selected group in the cached user lists, and the investing app uses the
    * watchlist manager's instruments. Other app types, no selected group or a group without
    * resolved symbols give an empty list.
    */
   public static final List<SymbolInfo> getActiveInstruments() {
      AppType appType = AppSettings.INSTANCE.getAppTypePrevious();
      List<SymbolInfo> list;
      switch (appType) {
      case TRADING_APP: {
         // Only the first group whose isSelected is true is used, in the iteration order of the
         // cached map's values.
         Collection<InstrumentGroup> groups = ServerApi.Instance.getRepositoryManager().getCache().getUserListsMap().values();
         Intrinsics.checkNotNullExpressionValue(groups, "ServerApi.repositoryMana\u2026Cache.userListsMap.values");
         Iterator iterator = groups.iterator();
         Object element;
         do {
            if (!iterator.hasNext()) {
               element = null;
               break;
            }
            element = iterator.next();
         } while (!((InstrumentGroup) element).isSelected());

         InstrumentGroup group = (InstrumentGroup) element;
         if (group != null) {
            list = group.getResolvedSymbols();
            if (list == null) {
               break;
            }
            return list;
         }
         break;
      }
      case INVESTING_APP:
         return ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments();
      default:
         break;
      }

      list = kotlin.collections.CollectionsKt.emptyList();
      return list;
   }

   /**
    * Adapts a Kotlin Function1 to the predicate that removeIf needs; the Boolean result is
    * unboxed, so the function must not return null.
    */
   private static final boolean matches(Function1 predicate, Object item) {
      Intrinsics.checkNotNullParameter(predicate, "$tmp0");
      return (Boolean) predicate.invoke(item);
   }

   /**
    * Tells whether an instrument with the same symbol id is in the active list, using the same
    * app-type split as getActiveInstruments. Ids are compared with Intrinsics.areEqual, so two
    * null ids also match. No selected group, no resolved symbols, an empty list or another app
    * type all give false.
    */
   public static final boolean isInWatchList(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      AppType appType = AppSettings.INSTANCE.getAppTypePrevious();
      boolean result = true;
      switch (appType) {
      case TRADING_APP: {
         Collection<InstrumentGroup> groups = ServerApi.Instance.getRepositoryManager().getCache().getUserListsMap().values();
         Intrinsics.checkNotNullExpressionValue(groups, "ServerApi.repositoryMana\u2026Cache.userListsMap.values");
         Iterator iterator = groups.iterator();
         Object element;
         do {
            if (!iterator.hasNext()) {
               element = null;
               break;
            }
            element = iterator.next();
         } while (!((InstrumentGroup) element).isSelected());

         InstrumentGroup group = (InstrumentGroup) element;
         if (group != null) {
            List<SymbolInfo> instruments = group.getResolvedSymbols();
            if (instruments != null) {
               Iterable<SymbolInfo> iterable = instruments;
               // An empty collection skips the scan and reaches the final return false.
               if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                  break;
               }

               Iterator<SymbolInfo> instrumentIterator = iterable.iterator();
               do {
                  if (!instrumentIterator.hasNext()) {
                     // Running out of symbols without a matching id means the instrument is not in
                     // the list.
                     return false;
                  }
               } while (!Intrinsics.areEqual(instrumentIterator.next().getSymbolId(), instrument.getSymbolId()));

               return result;
            }
         }
         break;
      }
      case INVESTING_APP: {
         Iterable<SymbolInfo> iterable = ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments();
         if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            break;
         }

         Iterator<SymbolInfo> instrumentIterator = iterable.iterator();
         do {
            if (!instrumentIterator.hasNext()) {
               return false;
            }
         } while (!Intrinsics.areEqual(instrumentIterator.next().getSymbolId(), instrument.getSymbolId()));

         return result;
      }
      default:
         break;
      }

      return false;
   }

   /**
    * Reads one flag using the same row mapping as findDefaultOrderType; orderType is a column
    * index and must lie within the row.
    */
   public static final boolean isTypeAllowed(SymbolInfo instrument, int entryType, int orderType) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      boolean[][] options = instrument.getRoute().getOrderTypeFlags();
      return entryType == 100 ? options[4][orderType] : options[entryType][orderType];
   }

   /**
    * True only when a level is given and the price levels for it hold enabled settings for
    * productType. The instrument's position mode byte must also equal the ordinal of
    * PositionMode.MULTIPLE_POSITION, and the settings must have at least one item. A null level, a
    * missing map or a missing entry gives false.
    */
   public static final boolean isMultiplePositionOpen(SymbolInfo symbolInfo, ProductType productType, Integer level) {
      Intrinsics.checkNotNullParameter(symbolInfo, "<this>");
      Intrinsics.checkNotNullParameter(productType, "productType");
      boolean result = false;
      if (level != null) {
         level.intValue();
         Map<ProductType, InstrumentSettings> map = symbolInfo.getPriceLevels(level.intValue());
         if (map != null) {
            InstrumentSettings settings = map.get(productType);
            if (settings != null && settings.isEnabled() && symbolInfo.getInstrument().getPositionMode() == (byte) PositionMode.MULTIPLE_POSITION.ordinal()
                    && !((Collection) settings.getItems()).isEmpty()) {
               result = true;
            }
         }
      }

      return result;
   }

   /**
    * For entryType 0, the bid is used when it is a number and the ask otherwise; for any other
    * entryType, the ask is used unless it is NaN, in which case the bid is taken. For example,
    * entryType 0 with bid NaN and ask 10.5 gives 10.5.
    */
   public static final double getReferencePrice(SymbolInfo instrument, int entryType, int displayType) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      double price;
      if (entryType == 0 ? !Double.isNaN(instrument.getBidSide().getBid()) : Double.isNaN(instrument.getBidSide().getAsk())) {
         price = instrument.getBidSide().getBid();
      } else {
         price = instrument.getBidSide().getAsk();
      }

      // A NaN from that choice falls back to the last price, and if that is also NaN, the default
      // tick size is returned instead.
      if (Double.isNaN(price)) {
         price = instrument.getBidSide().getLast();
      }

      return Double.isNaN(price) ? instrument.getDefaultTickGroup().getTickSize() : price;
   }

   /**
    * The times in force the route takes for the order type (its matrix row), by name. The display
    * order is 1, 2, 3, 5, 4, 9, and the titles and values lists are index-aligned. An
    * entry type with no allowed types gives two empty lists.
    */
   public static final Pair<ArrayList<String>, ArrayList<Integer>> buildOrderTypeOptions(SymbolInfo instrument, int entryType) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      ArrayList titles = new ArrayList<>();
      ArrayList values = new ArrayList<>();
      // entryType picks the route row as in findDefaultOrderType and must be 100 or a valid row
      // index.
      boolean[][] options = instrument.getRoute().getOrderTypeFlags();
      boolean[] allowed;
      if (entryType == 100) {
         allowed = options[4];
      } else {
         allowed = options[entryType];
      }

      if (allowed[1]) {
         titles.add(TradeLabels.Companion.getTimeInForceName(1));
         values.add(1);
      }

      if (allowed[2]) {
         titles.add(TradeLabels.Companion.getTimeInForceName(2));
         values.add(2);
      }

      if (allowed[3]) {
         titles.add(TradeLabels.Companion.getTimeInForceName(3));
         values.add(3);
      }

      if (allowed[5]) {
         titles.add(TradeLabels.Companion.getTimeInForceName(5));
         values.add(5);
      }

      // Index 4 is checked after index 5, so when both are allowed, 5 comes before 4 in both
      // lists.
      if (allowed[4]) {
         titles.add(TradeLabels.Companion.getTimeInForceName(4));
         values.add(4);
      }

      if (allowed[9]) {
         titles.add(TradeLabels.Companion.getTimeInForceName(9));
         values.add(9);
      }

      return new Pair<>(titles, values);
   }

   /**
    * Adds the instrument to the active list or removes it, and reports which happened. The size
    * cap comes from the active account's maxSymbolsPerList and stays Integer.MAX_VALUE when there
    * is no account or settings. A list already at the cap gives REACHED; for example, a cap of 50
    * with 50 symbols.
    */
   public static final WatchlistStatus toggleWatchList(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      AppType appType = AppSettings.INSTANCE.getAppTypePrevious();
      int maxSymbolsPerList = Integer.MAX_VALUE;
      switch (appType) {
      case TRADING_APP: {
         Collection<InstrumentGroup> groups = ServerApi.Instance.getRepositoryManager().getCache().getUserListsMap().values();
         Intrinsics.checkNotNullExpressionValue(groups, "ServerApi.repositoryMana\u2026Cache.userListsMap.values");
         Iterator iterator = groups.iterator();
         Object found = null;
         Object element;
         do {
            if (!iterator.hasNext()) {
               element = null;
               break;
            }
            element = iterator.next();
         } while (!((InstrumentGroup) element).isSelected());

         InstrumentGroup group = (InstrumentGroup) element;
         // Without a selected group there is nothing to toggle, so NONE is returned before the
         // watchlist is touched.
         if (group == null) {
            return WatchlistStatus.NONE;
         }

         if (isInWatchList(instrument)) {
            // In the trading app, removal goes through the watchlist manager by group id and
            // symbol id.
            ServerApi.Instance.getRepositoryManager().getWatchlistManager().removeInstrument(group.getId(), instrument.getSymbolId());
            return WatchlistStatus.REMOVED;
         }

         Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
         if (account != null) {
            AccountSettings settings = account.getSettings();
            if (settings != null) {
               maxSymbolsPerList = settings.getMaxSymbolsPerList();
            }
         }

         // The selected group is looked up again to count its resolved symbols; a group without
         // them counts as size 0.
         Collection<InstrumentGroup> currentGroups = ServerApi.Instance.getRepositoryManager().getCache().getUserListsMap().values();
         Intrinsics.checkNotNullExpressionValue(currentGroups, "ServerApi.repositoryMana\u2026Cache.userListsMap.values");
         for (Object item : currentGroups) {
            if (((InstrumentGroup) item).isSelected()) {
               found = item;
               break;
            }
         }

         InstrumentGroup selectedGroup = (InstrumentGroup) found;
         List<SymbolInfo> instruments;
         int size;
         if (selectedGroup != null && (instruments = selectedGroup.getResolvedSymbols()) != null) {
            size = instruments.size();
         } else {
            size = 0;
         }

         // Adding happens only while the list is under the cap; otherwise the break leads to the
         // REACHED return.
         if (size < maxSymbolsPerList) {
            ServerApi.Instance.getRepositoryManager().getWatchlistManager().addInstrument(group, instrument.getSymbolId());
            return WatchlistStatus.ADDED;
         }
         break;
      }
      case INVESTING_APP: {
         if (isInWatchList(instrument)) {
            // Removal in the investing app works on a copy of the manager's list and hands the
            // filtered copy back through setInstruments.
            List list = new ArrayList(ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments());
            // Matches entries by symbol id against the captured instrument, so removeIf drops
            // every entry with that id, not just the first.
            final class SameSymbolPredicate extends Lambda implements Function1 {
               SameSymbolPredicate() {
                  super(1);
               }

               public final Boolean isSameSymbol(SymbolInfo it) {
                  Intrinsics.checkNotNullParameter(it, "it");
                  return Intrinsics.areEqual(it.getSymbolId(), instrument.getSymbolId());
               }

               @Override
               public Object invoke(Object o) {
                  return isSameSymbol((SymbolInfo) o);
               }
            }
            Function1 matcher = new SameSymbolPredicate();
            list.removeIf(item -> matches(matcher, item));
            ServerApi.Instance.getRepositoryManager().getWatchlistManager().setInstruments(list);
            return WatchlistStatus.REMOVED;
         }

         Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
         if (account != null) {
            AccountSettings settings = account.getSettings();
            if (settings != null) {
               maxSymbolsPerList = settings.getMaxSymbolsPerList();
            }
         }

         // The cap is checked against the current list size; at the cap, control falls through to
         // REACHED.
         if (ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments().size() < maxSymbolsPerList) {
            List list = new ArrayList(ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments());
            // The new instrument is appended to the end of the copied list before it replaces the
            // manager's list.
            list.add(instrument);
            ServerApi.Instance.getRepositoryManager().getWatchlistManager().setInstruments(list);
            return WatchlistStatus.ADDED;
         }
         break;
      }
      default:
         return WatchlistStatus.NONE;
      }

      // the list already holds the maximum number of symbols
      return WatchlistStatus.REACHED;
   }

   /**
    * Uses the same choice and fallbacks as getReferencePrice, except that the bid-first branch is
    * taken for type 1. For example, type 1 with bid 10.2 and ask 10.4 gives 10.2, and type 2 with
    * ask NaN gives the bid 10.2.
    */
   public static final double getBidOrAskPrice(SymbolInfo instrument, int type) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      double price;
      if (type == 1 ? !Double.isNaN(instrument.getBidSide().getBid()) : Double.isNaN(instrument.getBidSide().getAsk())) {
         price = instrument.getBidSide().getBid();
      } else {
         price = instrument.getBidSide().getAsk();
      }

      if (Double.isNaN(price)) {
         price = instrument.getBidSide().getLast();
      }

      return Double.isNaN(price) ? instrument.getDefaultTickGroup().getTickSize() : price;
   }

   /**
    * A null instrument symbol is normalized as an empty string, so SymbolUtils.normalizeSymbol
    * always receives a non-null argument.
    */
   public static final String getNormalizedSymbol(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      String symbol = instrument.getInstrument().getSymbol();
      return SymbolUtils.normalizeSymbol(symbol == null ? "" : symbol);
   }

   /**
    * Builds index-aligned label and value lists of the order types the instrument can trade for
    * the current account, in the order market, limit, stop, stop limit, trailing stop.
    */
   public static final Pair<ArrayList<String>, ArrayList<Integer>> buildOrderTypeLists(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      ArrayList typeList = new ArrayList<>();
      ArrayList valueList = new ArrayList<>();
      Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
      AppType appType = AppSettings.INSTANCE.getAppTypePrevious();
      AppType investingApp = AppType.INVESTING_APP;
      Integer stopLimit = 4;
      Integer trailingStop = 5;
      Integer stop = 2;
      Integer market = 1;
      Integer limit = 3;
      Set allowedTypes;
      // The investing and investing portfolio apps offer only market, limit and stop; every other
      // app type also offers stop limit and trailing stop.
      if (appType != investingApp && AppSettings.INSTANCE.getAppTypePrevious() != AppType.INVESTING_PORTFOLIO_APP) {
         allowedTypes = kotlin.collections.SetsKt.setOf(new Integer[]{market, limit, stop, stopLimit, trailingStop});
      } else {
         allowedTypes = kotlin.collections.SetsKt.setOf(new Integer[]{market, limit, stop});
      }

      if (instrument.canTradeType(1, account) && allowedTypes.contains(market)) {
         typeList.add(ResourceStrings.instance.getString(R.string.or_type_market));
         valueList.add(market);
      }

      if (instrument.canTradeType(3, account) && allowedTypes.contains(limit)) {
         typeList.add(ResourceStrings.instance.getString(R.string.or_type_limit));
         valueList.add(limit);
      }

      // With the stop-limit setting on, the plain stop entry with value 2 is left out here; a stop
      // label is added inside the stop-limit block instead.
      if (instrument.canTradeType(2, account) && allowedTypes.contains(stop) && !AppSettings.INSTANCE.isUseStopLimit()) {
         typeList.add(ResourceStrings.instance.getString(R.string.or_type_stop));
         valueList.add(stop);
      }

      if (instrument.canTradeType(4, account) && allowedTypes.contains(stopLimit)) {
         if (AppSettings.INSTANCE.isUseStopLimit()) {
            typeList.add(ResourceStrings.instance.getString(R.string.or_type_stop));
            // That stop label carries the value 100 rather than 2 and sits just before stop limit.
            // Stop limit is not offered in the investing apps, so with the setting on they show no
            // stop entry at all.
            valueList.add(Integer.valueOf(100));
         }

         typeList.add(ResourceStrings.instance.getString(R.string.or_type_stoplimit));
         valueList.add(stopLimit);
      }

      if (instrument.canTradeType(5, account) && allowedTypes.contains(trailingStop)) {
         typeList.add(ResourceStrings.instance.getString(R.string.or_type_trailingstop));
         valueList.add(trailingStop);
      }

      return new Pair<>(typeList, valueList);
   }

   /**
    * Returns the key set of the price-level map for productTypeByte; as a Map.keySet view, it
    * follows later changes to that map. With no map, a new empty LinkedHashSet is returned.
    */
   public static final Set<ProductType> getProductTypes(SymbolInfo instrument, int productTypeByte) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Map<ProductType, InstrumentSettings> map = instrument.getPriceLevels(productTypeByte);
      Set<ProductType> productTypes;
      if (map != null) {
         productTypes = map.keySet();
         if (productTypes != null) {
            return productTypes;
         }
      }

      productTypes = new LinkedHashSet<>();
      return productTypes;
   }

   /**
    * The spread is the ask minus the bid, each converted to ticks, as a string, and "-" unless
    * both prices pass PriceValidator.isValid. For example, an ask at 10502 ticks and a bid at
    * 10500 ticks give "2".
    */
   public static final String getSpread(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      return PriceValidator.isValid(instrument.getBidSide().getAsk())
              && PriceValidator.isValid(instrument.getBidSide().getBid())
              ? String.valueOf(instrument.priceToTicks(instrument.getBidSide().getAsk()) - instrument.priceToTicks(instrument.getBidSide().getBid())) : "-";
   }

   /**
    * Uses the price levels at the current account's level and tests only whether the map has an
    * entry for INTRADAY, not whether that entry is enabled; hasDeliveryPosition does the same for
    * DELIVERY.
    */
   public static final boolean hasIntradayPosition(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Map<ProductType, InstrumentSettings> map = instrument.getPriceLevels(AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getLevel());
      return (map != null ? map.get(ProductType.INTRADAY) : null) != null;
   }

   public static final boolean hasDeliveryPosition(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Map<ProductType, InstrumentSettings> map = instrument.getPriceLevels(AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getLevel());
      return (map != null ? map.get(ProductType.DELIVERY) : null) != null;
   }

   /**
    * Only futures and options have a trade date, taken from their start date; every other
    * instrument gives null.
    */
   public static final Date getTradeDate(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      if (!instrument.isFutures() && !instrument.isOptions()) {
         return null;
      }

      return instrument.getStartDate();
   }

   /**
    * The default tick group's lot step string is used only when lot steps are enabled in settings;
    * otherwise the step is "1".
    */
   public static final String getVolumeStep(SymbolInfo instrument) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      return AppSettings.INSTANCE.isLotStepEnabled() ? instrument.getDefaultTickGroup().getLotStep() : "1";
   }

   /**
    * The first of the candidate product types that the instrument's price levels hold for the
    * account; the first candidate when they hold none of them (or the account has none).
    */
   public static final ProductType pickPriorityProductType(SymbolInfo instrument, List<ProductType> candidates, int accountId) {
      Intrinsics.checkNotNullParameter(instrument, "<this>");
      Map<ProductType, InstrumentSettings> levels = instrument.getPriceLevels(accountId);
      if (levels != null) {
         for (ProductType type : candidates) {
            if (levels.containsKey(type)) {
               return type;
            }
         }
      }
      // An empty candidates list falls back to ProductType.GENERAL rather than throwing.
      return candidates.isEmpty() ? ProductType.GENERAL : candidates.get(0);
   }
}
