/*
 * Stores the chosen ProductType as its enum ordinal, so the number written depends on the enum's
 * declaration order. The Object overload casts the argument and returns Unit.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.ProductType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProductTypeSetter extends Lambda implements Function1 {
    public static final ProductTypeSetter INSTANCE = new ProductTypeSetter();

    ProductTypeSetter() {
        super(1);
    }

    public final void invoke(ProductType it) {
        AppSettings.INSTANCE.setProductType(it.ordinal());
    }

    @Override
    public Object invoke(Object o) {
        invoke((ProductType) o);
        return Unit.INSTANCE;
    }
}
