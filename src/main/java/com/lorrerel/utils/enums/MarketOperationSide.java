/*
 * Describes buy and sell actions, each with a label string resource, a view id resource and an
 * operation type of 0 for buy or 1 for sell. The send-order constants reuse the plain buy and sell
 * view ids and types, so only the name and label tell them apart.
 */
package com.lorrerel.utils.enums;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.Intrinsics;

public enum MarketOperationSide {
    BUY(R.string.oe_buy, R.id.id_side_buy,0),
    SELL(R.string.oe_sell, R.id.id_side_sell,1),
    SEND_BUY_ORDER(R.string.oe_send_buy_order,R.id.id_side_buy,0),
    SEND_SELL_ORDER(R.string.oe_send_sell_order,R.id.id_side_sell,1);

    private final int strResId;
    private final int keyResId;
    private final int operationType;


    MarketOperationSide(@StringRes int str, @IdRes int key, int operationType) {
        this.strResId = str;
        this.keyResId = key;
        this.operationType = operationType;
    }

    public final int getKeyResId() {
        return keyResId;
    }

    public final int getOperationType() {
        return operationType;
    }

    public final int getStrResId() {
        return strResId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Matches the exact, case-sensitive enum name; an unknown name returns null rather than
         * throwing as valueOf would.
         */
        public final MarketOperationSide fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            for (MarketOperationSide side : MarketOperationSide.values()) {
                if (Intrinsics.areEqual((Object) side.name(), (Object) name)) return side;
            }
            return null;
        }
    };

    public static final Companion Companion = new Companion(null);
}
