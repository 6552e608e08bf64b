/*
 * Chooses which builder produces a lookup section header from its section type: ALL goes to the
 * option lookup builder, ALREADY_ADDED to the symbol lookup factory, and COMMON to
 * LookupSectionFactory. Each builder gets the same lookup data and press callback, and the router
 * holds no state beyond the three builders.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.model.HeaderItem;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

public final class LookupSectionRouter {
    private final OptionLookupBuilder allSectionProvider;
    private final LookupSectionFactory commonSectionProvider;
    private final SymbolLookupFactory alreadyAddedSectionProvider;

    public LookupSectionRouter(OptionLookupBuilder allSectionProvider,
                               LookupSectionFactory commonSectionProvider,
                               SymbolLookupFactory alreadyAddedSectionProvider) {
        // The null-check messages use short labels rather than the parameter names.
        Intrinsics.checkNotNullParameter(allSectionProvider, "all");
        Intrinsics.checkNotNullParameter(commonSectionProvider, "common");
        Intrinsics.checkNotNullParameter(alreadyAddedSectionProvider, "alreadyAdded");
        this.allSectionProvider = allSectionProvider;
        this.commonSectionProvider = commonSectionProvider;
        this.alreadyAddedSectionProvider = alreadyAddedSectionProvider;
    }

    public final HeaderItem createSection(LookupData lookupData, SectionType type, Function1<? super SymbolInfo, Unit> onPressInstrument) {
        Intrinsics.checkNotNullParameter(lookupData, "lookupData");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(onPressInstrument, "onPressInstrument");
        HeaderItem section;
        switch (type) {
            case ALL:
                section = allSectionProvider.build(lookupData, onPressInstrument);
                break;
            case ALREADY_ADDED:
                section = alreadyAddedSectionProvider.buildLookupGroup(lookupData, onPressInstrument);
                break;
            case COMMON:
                section = commonSectionProvider.createCommonHeader(lookupData, onPressInstrument);
                break;
            // Every current constant has a case, so this throws only if a constant is added to
            // SectionType without one.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return section;
    }
}
