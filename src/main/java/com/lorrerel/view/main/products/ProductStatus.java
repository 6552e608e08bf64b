package com.lorrerel.view.main.products;

import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.b.format.MatchMode;
import com.lorrerel.profinanceapi.trading.OrderFilter;

/**
 * A market data product's subscription state: ACTIVE once a subscription to it is approved (the
 * products ProductSubscriptions.getSubscribedProducts returns) or, before any request of this session
 * changed it, while the product came subscribed (active) at sign-in; INACTIVE otherwise.
 */
public enum ProductStatus {
    ACTIVE,
    INACTIVE;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final ProductStatus fromProduct(OrderFilter product) {
            return of(product);
        }
    }

    /** The same, for Kotlin callers (which read Companion as the class). */
    public static ProductStatus of(OrderFilter product) {
        // the reader thread sets a request's mode and status together under this lock (ProductSubscriptions)
        synchronized (product) {
            return product.getTimeInForce() == ApprovalStatus.APPROVED && product.getSourceType() == MatchMode.SUBSCRIBE
                    || product.getSourceType() == MatchMode.NONE && product.isActive() ? ACTIVE : INACTIVE;
        }
    }
}
