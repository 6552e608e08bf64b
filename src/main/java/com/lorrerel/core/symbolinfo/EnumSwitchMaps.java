package com.lorrerel.core.symbolinfo;

import com.lorrerel.profinanceapi.b.format.OptionStyle;

/**
 * Maps option styles to the branch numbers SymbolInfoRows switches on: 1 American, 2 European,
 * 0 any other.
 */
final class EnumSwitchMaps {
    static final int[] $SwitchMap$com$lorrerel$profinanceapi$domain$format$OptionStyle = new int[OptionStyle.values().length];

    static {
        $SwitchMap$com$lorrerel$profinanceapi$domain$format$OptionStyle[OptionStyle.AMERICAN.ordinal()] = 1;
        $SwitchMap$com$lorrerel$profinanceapi$domain$format$OptionStyle[OptionStyle.EUROPEAN.ordinal()] = 2;
    }

    private EnumSwitchMaps() {
    }
}
