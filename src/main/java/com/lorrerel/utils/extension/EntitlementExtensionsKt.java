/*
 * Turns entitlement enum values into display text and classifies entitlement orders. The two text
 * methods map an ApprovalStatus or a MatchMode to a localized string loaded through the shared
 * ResourceStrings instance. The predicate reads an OrderFilter's source type (a MatchMode) and
 * time in force (an ApprovalStatus) to decide whether the change counts as pending. No state is
 * kept between calls.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.b.format.MatchMode;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.velocity.R;

/**
 * Represents an extension for entitlement.
 */
public final class EntitlementExtensionsKt {
    /**
     * Represents an entitlement status text.
     *
     * @return entitlement status text
     */
    public static final String getEntitlementStatusText(ApprovalStatus approvalStatus) {
        // The receiver must be non-null; the Kotlin intrinsic throws before any resource lookup
        // happens.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(approvalStatus, "<this>");
        switch (approvalStatus) {
            case APPROVED:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_approved);
            case PROCESSING:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_new);
            case REJECTED:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_rejected);
            // Every status not listed above, such as CANCELED, falls back to the cancelled label.
            default:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_cancelled);
        }
    }

    /**
     * Represents entitlement action.
     *
     * @return entitlement action text
     */
    public static final String getEntitlementActionText(MatchMode matchMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(matchMode, "<this>");
        switch (matchMode) {
            case SUBSCRIBE:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_subscribe);
            case UNSUBSCRIBE:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_unsubscribe);
            case CANCEL:
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_cancel);
            // Modes other than the three above yield an empty string rather than a resource
            // lookup.
            default:
                return "";
        }
    }

    public static final boolean isPendingEntitlementChange(OrderFilter orderFilter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderFilter, "<this>");
        // The condition negates four pairs, so the result is true only for SUBSCRIBE with
        // APPROVED, or UNSUBSCRIBE with PROCESSING, REJECTED or CANCELED; for example, SUBSCRIBE
        // with PROCESSING or UNSUBSCRIBE with APPROVED gives false.
        if ((orderFilter.getSourceType() != MatchMode.SUBSCRIBE || orderFilter.getTimeInForce() != ApprovalStatus.APPROVED) && ((orderFilter.getSourceType() != MatchMode.UNSUBSCRIBE || orderFilter.getTimeInForce() != ApprovalStatus.PROCESSING) && ((orderFilter.getSourceType() != MatchMode.UNSUBSCRIBE || orderFilter.getTimeInForce() != ApprovalStatus.REJECTED) && (orderFilter.getSourceType() != MatchMode.UNSUBSCRIBE || orderFilter.getTimeInForce() != ApprovalStatus.CANCELED)))) {
            return false;
        }
        return true;
    }
}
