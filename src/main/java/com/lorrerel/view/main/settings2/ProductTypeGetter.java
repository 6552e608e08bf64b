/*
 * Returns the stored ProductType from AppSettings on each invoke, as the current value of the
 * product-type list row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.ProductType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProductTypeGetter extends Lambda implements Function0 {
    public static final ProductTypeGetter INSTANCE = new ProductTypeGetter();

    ProductTypeGetter() {
        super(0);
    }

    public final ProductType invoke() {
        return AppSettings.INSTANCE.getProductType();
    }
}
