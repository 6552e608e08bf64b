package com.lorrerel.profinanceapi.b.format;

/**
 * ApprovalStatus: where a product subscription or its cancellation stands with the broker.
 */
public enum ApprovalStatus {
    APPROVED,
    NONE,
    PROCESSING,
    REJECTED,
    CANCELED;
}
