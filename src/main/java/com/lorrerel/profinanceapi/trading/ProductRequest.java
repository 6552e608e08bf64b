/*
 * Records one request against a product: the product's id and name, the kind of request, its
 * approval status, when it was made and a comment, plus whether it can still be cancelled. All
 * fields except canCancel are final, and the constructor null-checks every reference argument.
 * Equality and hashing cover every field, canCancel included, so flipping it through setCanCancel
 * changes both.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.b.format.MatchMode;
import java.io.Serializable;
import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductRequest implements Serializable {
    /**
     * Stored as given and returned as is by getTime, so a caller that mutates this Date changes
     * the request's time, equality and hash.
     */
    private final Date time;
    private final int productId;

    private final String productName;

    private final MatchMode requestType;

    private final ApprovalStatus requestStatus;

    private final String comment;

    /**
     * The only mutable field.
     */
    private boolean canCancel;

    public ProductRequest(int productId, String productName, MatchMode requestType, ApprovalStatus requestStatus, Date time, String comment, boolean canCancel) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        Intrinsics.checkNotNullParameter(requestStatus, "requestStatus");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.productId = productId;
        this.productName = productName;
        this.requestType = requestType;
        this.requestStatus = requestStatus;
        this.time = time;
        this.comment = comment;
        this.canCancel = canCancel;
    }

    public final int getProductId() {
        return this.productId;
    }

    /**
     * Accepts any value; nothing here checks it against requestStatus.
     */
    public final void setCanCancel(boolean b) {
        this.canCancel = b;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final MatchMode getRequestType() {
        return this.requestType;
    }

    public final ApprovalStatus getRequestStatus() {
        return this.requestStatus;
    }

    public final Date getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductRequest)) {
            return false;
        }
        ProductRequest productRequest = (ProductRequest) o;
        if (this.productId != productRequest.productId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, productRequest.productName)) {
            return false;
        }
        if (this.requestType != productRequest.requestType) {
            return false;
        }
        if (this.requestStatus != productRequest.requestStatus) {
            return false;
        }
        // Date is compared with its own equals, which compares millisecond values.
        if (!Intrinsics.areEqual(this.time, productRequest.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comment, productRequest.comment)) {
            return false;
        }
        return this.canCancel == productRequest.canCancel;
    }

    public final String getComment() {
        return this.comment;
    }

    public final boolean getCanCancel() {
        return this.canCancel;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in constructor order, with canCancel added last as
        // 1 or 0.
        int hashCode = ((((((((((Integer.hashCode(this.productId) * 31) + this.productName.hashCode()) * 31) + this.requestType.hashCode()) * 31) + this.requestStatus.hashCode()) * 31) + this.time.hashCode()) * 31) + this.comment.hashCode()) * 31;
        int canCancelHash = this.canCancel ? 1 : 0;
        return hashCode + canCancelHash;
    }

    @Override
    public String toString() {
        return "ProductRequest(productId=" + this.productId + ", productName=" + this.productName + ", requestType=" + this.requestType + ", requestStatus=" + this.requestStatus + ", time=" + this.time + ", comment=" + this.comment + ", canCancel=" + this.canCancel + ')';
    }

    // Default-argument constructor: bit 0x20 defaults the comment, bit 0x40 the cancel flag.
    public ProductRequest(int productId, String productName, MatchMode requestType, ApprovalStatus requestStatus, Date time, String comment, boolean canCancel, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 0x60 passes "" and false whatever comment and canCancel were given; a
        // mask of 0 passes both through unchanged, and other bits have no effect here.
        this(productId, productName, requestType, requestStatus, time, (defaultsMask & 32) != 0 ? "" : comment, (defaultsMask & 64) != 0 ? false : canCancel);
    }
}
