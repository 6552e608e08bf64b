package com.lorrerel.profinanceapi.b.format;

/**
 * ApprovalStatus.
 */
public enum ApprovalStatus {
    APPROVED,
    NONE;
}
