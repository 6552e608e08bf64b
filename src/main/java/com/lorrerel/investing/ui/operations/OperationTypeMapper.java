/*
 * Maps a cash movement type to a drawable id, giving null and unlisted types one fallback icon; a
 * single shared instance serves all callers.
 */
package com.lorrerel.investing.ui.operations;

import com.lorrerel.profinanceapi.b.format.CashMovementType;
import com.lorrerel.velocity.R;

/**
 * The icon an account operation is shown with, by its cash movement type.
 */
public final class OperationTypeMapper {
    public static final OperationTypeMapper INSTANCE = new OperationTypeMapper();

    private OperationTypeMapper() {
    }

    public final int getOperationId(CashMovementType type) {
        // Checked first because switching on a null enum throws.
        if (type == null) {
            return R.drawable.investing_ic_operation_other;
        }
        switch (type) {
            case DEPOSIT:
            // Deposits and fundings share the deposit icon.
            case FUNDING:
                return R.drawable.investing_ic_operation_deposit;
            case WITHDRAWAL:
                return R.drawable.investing_ic_operation_withdrawal;
            case TRADING:
                return R.drawable.investing_ic_operation_trading;
            // Any other type gets the same icon as null.
            default:
                return R.drawable.investing_ic_operation_other;
        }
    }
}
