/*
 * The value-changed callback of one product checkbox in NotificationsSection. It holds the section
 * and the product, and on any change it asks the section to toggle that product by its key.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.OrderFilter;

final class ProductCheckedChangeHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    final NotificationsSection section;
    final OrderFilter product;

    ProductCheckedChangeHandler(NotificationsSection section, OrderFilter product) {
        super(1);
        this.section = section;
        this.product = product;
    }

    /**
     * The checked argument is not used, and the action is chosen from the product's cached status
     * inside toggleProductAt.
     */
    public final void onChanged(boolean checked) {
        NotificationsSection.toggleProduct(section, product.getMaxCount());
    }

    @Override
    public Unit invoke(Boolean checked) {
        onChanged(checked);
        return Unit.INSTANCE;
    }
}
