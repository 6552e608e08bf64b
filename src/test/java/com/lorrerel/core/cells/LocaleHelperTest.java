package com.lorrerel.core.cells;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The device's language and country key becomes one of the app's language codes. */
public class LocaleHelperTest {

    @Test
    public void mainlandChinaGetsSimplifiedAndTaiwanTraditionalChinese() {
        assertEquals("zh_sm", LocaleHelper.instance.toSupportedLanguage("zh_CN"));
        assertEquals("zh_tr", LocaleHelper.instance.toSupportedLanguage("zh_TW"));
    }
}
