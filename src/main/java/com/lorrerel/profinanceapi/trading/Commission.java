package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.commission.CommissionType;
import java.util.Map;

/**
 * Commission: an order's commission in the account's currency, by commission type and in total.
 */
public final class Commission {
    private final Map<CommissionType, Double> byType;
    private final double total;

    public Commission(Map<CommissionType, Double> byType, double total) {
        this.byType = byType;
        this.total = total;
    }

    public final Map<CommissionType, Double> getByType() {
        return byType;
    }

    public final double getTotal() {
        return total;
    }

    public final Map<CommissionType, Double> getCommissionsByType() {
        return byType;
    }

    public final double getTotalCommission() {
        return total;
    }

    /** The total commission (its value, its amount). */
    public final double getValue() {
        return total;
    }

    public final double getAmount() {
        return total;
    }
}
