/*
 * Builds the notifications settings section: one checkbox per product in the access key's product
 * list, sorted by symbol name. Each checkbox asks ServerApi's cached product map for its checked
 * and enabled state whenever those are requested. A change runs toggleProductAt, which looks the
 * product up again and, based on its ProductStatus and isActive flag, issues an unsubscribe,
 * sendRequest or subscribe call on the access key. Products are keyed throughout by the value
 * getMaxCount returns.
 */
package com.lorrerel.view.main.settings2;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.items.ViewObject.CheckObject;
import com.lorrerel.core.items.ViewObject.TextObject;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.ProductSubscriptions;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.products.ProductStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class NotificationsSection implements SettingsSection {
    private final String title;
    private final TextObject header;

    public NotificationsSection(Context context) {
        this.title = "Notifications";
        // Unlike AlertsSettings, this header is built once and returned by every getHeader call.
        this.header = new TextObject(R.id.id_others_setting_notifications, NotificationsCaptionSupplier.INSTANCE, 0, null, null, 0, 60, null);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public TextObject getHeader() {
        return this.header;
    }

    @Override
    public List<ViewObject<?>> getItems() {
        // The product list is rebuilt on every call, so new products or status changes appear
        // without recreating the section.
        Iterable<ViewObject<?>> iterable = loadProductSettings();
        Collection<ViewObject<?>> arrayList = new ArrayList<>();
        for (ViewObject<?> viewObject : iterable) {
            // Disabled checkboxes, for example while disconnected or for locked products, are left
            // out of the returned list.
            if (viewObject.getEnabled().invoke().booleanValue()) {
                arrayList.add(viewObject);
            }
        }
        return (List) arrayList;
    }

    @Override
    public boolean isVisible() {
        return SettingsSection.SettingsSectionDefaults.isVisible(this);
    }

    /**
     * Reached only for an ACTIVE product, and passes the product key with a null callback.
     */
    private final void enableProduct(OrderFilter orderFilter) {
        ServerApi.Instance.getExecutor().getAccessKey().unsubscribe(orderFilter.getMaxCount(), null);
    }

    /**
     * Reached for a product that is not ACTIVE: an isActive filter gets sendRequest, and any other
     * gets subscribe with a new empty list.
     */
    private final void applyProductState(OrderFilter orderFilter) {
        if (orderFilter.isActive()) {
            ServerApi.Instance.getExecutor().getAccessKey().sendRequest(orderFilter.getMaxCount(), null);
        } else {
            ServerApi.Instance.getExecutor().getAccessKey().subscribe(orderFilter.getMaxCount(), new ArrayList(), null);
        }
    }

    /**
     * i is a product key looked up in the cache map, not a list position, and if the lookup yields
     * null nothing is sent.
     */
    private final void toggleProductAt(int i) {
        OrderFilter orderFilter = ServerApi.Instance.getExecutor().getCache().getProductsById().get(i);
        if (orderFilter != null) {
            // For example, a product whose status is ACTIVE goes to enableProduct, and one with
            // any other status goes to applyProductState.
            if (ProductStatus.Companion.fromProduct(orderFilter) == ProductStatus.ACTIVE) {
                enableProduct(orderFilter);
            } else {
                applyProductState(orderFilter);
            }
        }
    }

    // Products sorted by name, each shown as a checkbox.
    private final List<ViewObject<?>> loadProductSettings() {
        // The sorted sequence is mapped lazily and toList forces it, so each call yields new
        // CheckObjects in symbol-name order.
        return kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.sortedWith(kotlin.collections.CollectionsKt.asSequence(ServerApi.Instance.getExecutor().getAccessKey().getProducts()), new ProductNameComparator()), new ProductSettingFactory()));
    }

    /**
     * Static entry point that lets ProductCheckedChangeHandler, a separate class, reach the
     * private toggleProductAt.
     */
    public static final void toggleProduct(NotificationsSection section, int productId) {
        section.toggleProductAt(productId);
    }

    private final class ProductSettingFactory extends Lambda<CheckObject> implements Function1<OrderFilter, CheckObject> {
        ProductSettingFactory() {
            super(1);
        }

        public final CheckObject create(OrderFilter product) {
            String name = product.getSymbolName();
            // The label is the symbol name, and the checked state comes from
            // ProductCheckedSupplier each time it is read.
            CheckObject checkObject = new CheckObject(R.id.id_setting_checkbox, name, new ProductCheckedSupplier(product), null, 8, null);
            // Enabled state is queried live, which is what getItems filters on.
            checkObject.setEnabled(new ProductEnabledSupplier(product));
            checkObject.setDescription(product.getSymbolName());
            // Visibility is fixed to true, and whether the checkbox appears at all is decided by
            // the enabled filter in getItems.
            checkObject.setVisible(TrueSupplier.INSTANCE);
            // The handler toggles based on the product's cached status, not on the new checked
            // value it receives.
            checkObject.setOnValueChanged(new ProductCheckedChangeHandler(NotificationsSection.this, product));
            return checkObject;
        }

        @Override
        public CheckObject invoke(OrderFilter product) {
            return create(product);
        }
    }
}
