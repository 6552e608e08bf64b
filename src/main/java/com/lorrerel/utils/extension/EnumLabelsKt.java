/*
 * Turns market-data enum constants into display text taken from the app's string resources, and
 * turns ranking types into slider entries. Each function first rejects a null receiver. It then
 * switches on the constant and reads the matching string from the shared ResourceStrings instance
 * on every call, so nothing is cached here. Constants with no case are handled in two ways:
 * toInvestingItem and esmStageLabel throw NoWhenBranchMatchedException, while the ASM, GSM and
 * order-side labellers return an empty string. toLabel forwards to orderSideLabel.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.profinanceapi.b.format.EsmStage;
import com.lorrerel.profinanceapi.b.format.LongTermAsmStage;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.b.format.ShortTermAsmStage;
import com.lorrerel.profinanceapi.b.format.SurveillanceCategory;
import com.lorrerel.velocity.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static functions and no state. Each function takes the enum as its single parameter,
 * named "<this>" in the null checks, so callers use these as extension-style helpers on the enum
 * values.
 */
public final class EnumLabelsKt {

    /**
     * Builds the slider entry for one ranking type. The entry holds the label text, a view id and
     * the ranking type itself, passed through unchanged as the third argument. Every call creates
     * a new SliderItem.
     */
    public static final SliderItem toInvestingItem(RankingType rankingType) {
        // A null ranking type fails here, before the switch would dereference it to read its
        // ordinal.
        Intrinsics.checkNotNullParameter(rankingType, "<this>");
        switch (rankingType) {
            case GAINERS:
                // The trailing 8 and null follow Kotlin's default-argument calling convention. Bit
                // value 8 marks the fourth constructor parameter as taking its default, so the
                // null passed in that position is not used as a value.
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_top_gainers),
                        R.id.investing_id_top_gainers, rankingType, null, 8, null);
            case LOSERS:
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_top_losers),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            case HIGH:
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_high),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            case LOW:
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_low),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            case TOP_VOLUME:
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_top_volume),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            case MARKET_CONSENSUS_LONG:
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_top_long),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            case MARKET_CONSENSUS_SHORT:
                return new SliderItem(ResourceStrings.instance.getString(R.string.investing_top_short),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            case MOST_TRADED:
                return new SliderItem(ResourceStrings.instance.getString(R.string.fragment_most_traded),
                        R.id.investing_id_top_losers, rankingType, null, 8, null);
            // HEATMAP takes its label from a fragment title string rather than an investing
            // string, and it has its own heatmap view id.
            case HEATMAP:
                return new SliderItem(ResourceStrings.instance.getString(R.string.fragment_heatmap_title),
                        R.id.investing_id_heatmap, rankingType, null, 8, null);
            // Reached only by a RankingType constant that has no case above. The caller gets an
            // exception instead of a null or placeholder item.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps the four long-term ASM stages to their labels, one string resource per stage.
     */
    public static final String longTermAsmLabel(LongTermAsmStage longTermAsmStage) {
        // Rejecting null here keeps the switch from failing on a null enum. Any non-null constant
        // reaches a return.
        Intrinsics.checkNotNullParameter(longTermAsmStage, "<this>");
        switch (longTermAsmStage) {
            case STAGE_1_LONG_TERM_ASM_SCRIP:
                return ResourceStrings.instance.getString(R.string.asm_long_stage_1_long_term_asm_scrip);
            case STAGE_2_LONG_TERM_ASM_SCRIP:
                return ResourceStrings.instance.getString(R.string.asm_long_stage_2_long_term_asm_scrip);
            case STAGE_3_LONG_TERM_ASM_SCRIP:
                return ResourceStrings.instance.getString(R.string.asm_long_stage_3_long_term_asm_scrip);
            case STAGE_4_LONG_TERM_ASM_SCRIP:
                return ResourceStrings.instance.getString(R.string.asm_long_stage_4_long_term_asm_scrip);
            // A constant outside the four listed stages yields an empty string rather than an
            // exception. Callers can therefore tell a missing label by an empty result.
            default:
                return "";
        }
    }

    /**
     * Follows the same pattern as longTermAsmLabel for the two short-term ASM stages, and it also
     * returns an empty string for any other constant.
     */
    public static final String shortTermAsmLabel(ShortTermAsmStage shortTermAsmStage) {
        Intrinsics.checkNotNullParameter(shortTermAsmStage, "<this>");
        switch (shortTermAsmStage) {
            case STAGE_1_SHORT_TERM_ASM_SCRIP:
                return ResourceStrings.instance.getString(R.string.asm_short_stage_1_short_term_asm_scrip);
            case STAGE_2_SHORT_TERM_ASM_SCRIP:
                return ResourceStrings.instance.getString(R.string.asm_short_stage_2_short_term_asm_scrip);
            default:
                return "";
        }
    }

    /**
     * Labels the two ESM stages. Unlike the ASM, GSM and order-side labellers, it throws for any
     * other constant. A new EsmStage value therefore needs a case here before it is passed in, or
     * the call fails at runtime.
     */
    public static final String esmStageLabel(EsmStage esmStage) {
        Intrinsics.checkNotNullParameter(esmStage, "<this>");
        switch (esmStage) {
            case STAGE_1_ESM_SCRIP:
                return ResourceStrings.instance.getString(R.string.esm_stage_1_script);
            case STAGE_2_ESM_SCRIP:
                return ResourceStrings.instance.getString(R.string.esm_stage_2_script);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Covers the surveillance categories one by one, each with its own string resource. These run
     * from single GSM, ASM, ESM, IBC and ICA stages to combined categories whose names end in
     * AND_GSM_0 or AND_IBC_RECEIPT. Adding a SurveillanceCategory constant without a case here
     * makes it render as an empty string; it does not fail.
     */
    public static final String gsmStageLabel(SurveillanceCategory surveillanceCategory) {
        Intrinsics.checkNotNullParameter(surveillanceCategory, "<this>");
        switch (surveillanceCategory) {
            // The plain GSM membership entry comes first, followed by the numbered stages. Order
            // does not affect the result, because a switch on an enum matches exactly one case.
            case SCRIPS_IN_GSM:
                return ResourceStrings.instance.getString(R.string.gsm_scrips_in_gsm);
            case STAGE_1_GSM_SCRIP:
                return ResourceStrings.instance.getString(R.string.gsm_stage_1_gsm_scrip);
            case STAGE_2_GSM_SCRIP:
                return ResourceStrings.instance.getString(R.string.gsm_stage_2_gsm_scrip);
            case STAGE_3_GSM_SCRIP:
                return ResourceStrings.instance.getString(R.string.gsm_stage_3_gsm_scrip);
            case STAGE_4_GSM_SCRIP:
                return ResourceStrings.instance.getString(R.string.gsm_stage_4_gsm_scrip);
            case STAGE_1_GSM_SCRIP_AS_PER_NOTICE_NO_20170807_31:
                return ResourceStrings.instance.getString(R.string.gsm_stage_1_gsm_scrip_as_per_notice_no_20170807_31);
            case SHORTLISTED_UNDER_GSM:
                return ResourceStrings.instance.getString(R.string.gsm_shortlisted_under_gsm);
            case GSM_STAGE_1:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_stage_1);
            case GSM_STAGE_2:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_stage_2);
            case GSM_STAGE_3:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_stage_3);
            case GSM_STAGE_4:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_stage_4);
            case GSM_STAGE_5:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_stage_5);
            case GSM_STAGE_6:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_stage_6);
            case STASM_STAGE_1:
                return ResourceStrings.instance.getString(R.string.gsm_stasm_stage_1);
            case STASM_STAGE_2:
                return ResourceStrings.instance.getString(R.string.gsm_stasm_stage_2);
            case LTASM_STAGE_1:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_stage_1);
            case LTASM_STAGE_2:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_stage_2);
            case LTASM_STAGE_3:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_stage_3);
            case LTASM_STAGE_42:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_stage_4);
            case IBC_RECEIPT:
                return ResourceStrings.instance.getString(R.string.gsm_ibc_receipt);
            case ASM_IBC_STAGE_1:
                return ResourceStrings.instance.getString(R.string.gsm_asm_ibc_stage_1);
            case ASM_IBC_STAGE_2:
                return ResourceStrings.instance.getString(R.string.gsm_asm_ibc_stage_2);
            case ASM_ICA_STAGE_1:
                return ResourceStrings.instance.getString(R.string.gsm_asm_ica_stage_1);
            case ASM_ICA_STAGE_2:
                return ResourceStrings.instance.getString(R.string.gsm_asm_ica_stage_2);
            case HIGH_PROMOTER_ENCUMBRANCE:
                return ResourceStrings.instance.getString(R.string.gsm_high_promoter_encumbrance);
            case HIGH_NON_PROMOTER_ENCUMBRANCE:
                return ResourceStrings.instance.getString(R.string.gsm_high_non_promoter_encumbrance);
            case SMS_INFO_LIST:
                return ResourceStrings.instance.getString(R.string.gsm_sms_info_list);
            case SMS_WATCH_LIST:
                return ResourceStrings.instance.getString(R.string.gsm_sms_watch_list);
            case UNSOLICITED_VIDEO:
                return ResourceStrings.instance.getString(R.string.gsm_unsolicited_video);
            case UNSOLICITED_VIDEO_AND_LTASM_ST_4:
                return ResourceStrings.instance.getString(R.string.gsm_unsolicited_video_and_ltasm_st_4);
            case ESM_STAGE_1:
                return ResourceStrings.instance.getString(R.string.gsm_esm_stage_1);
            case ESM_STAGE_2:
                return ResourceStrings.instance.getString(R.string.gsm_esm_stage_2);
            // From here down, each combined category has a string of its own. Its label is not
            // assembled from the labels of its parts.
            case ESM_1_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_esm_1_and_gsm_0);
            case ESM_2_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_esm_2_and_gsm_0);
            case LTASM_1_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_1_and_gsm_0);
            case LTASM_2_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_2_and_gsm_0);
            case LTASM_3_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_3_and_gsm_0);
            case LTASM_4_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ltasm_4_and_gsm_0);
            case STASM_1_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_stasm_1_and_gsm_0);
            case STASM_2_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_stasm_2_and_gsm_0);
            case HIGH_NON_PROMOTER_ENCUMBRANCE_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_high_non_promoter_encumbrance_and_gsm_0);
            case HIGH_PROMOTER_ENCUMBRANCE_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_high_promoter_encumbrance_and_gsm_0);
            case IBC_1_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ibc_1_and_gsm_0);
            case IBC_2_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ibc_2_and_gsm_0);
            case ICA_1_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ica_1_and_gsm_0);
            case ICA_2_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ica_2_and_gsm_0);
            case IBC_RECEIPT_AND_GSM_0:
                return ResourceStrings.instance.getString(R.string.gsm_ibc_receipt_and_gsm_0);
            case GSM_1_AND_IBC_RECEIPT:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_1_and_ibc_receipt);
            case GSM_2_AND_IBC_RECEIPT:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_2_and_ibc_receipt);
            case GSM_3_AND_IBC_RECEIPT:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_3_and_ibc_receipt);
            case GSM_4_AND_IBC_RECEIPT:
                return ResourceStrings.instance.getString(R.string.gsm_gsm_4_and_ibc_receipt);
            // Any category without a case above returns an empty string. A missing case therefore
            // shows up only as absent text, never as an exception.
            default:
                return "";
        }
    }

    /**
     * Labels the two order sides, ask and bid, from their own string resources. Any other side
     * becomes an empty string, as in the ASM and GSM labellers.
     */
    public static final String orderSideLabel(OrderSide orderSide) {
        Intrinsics.checkNotNullParameter(orderSide, "<this>");
        switch (orderSide) {
            case ASK:
                return ResourceStrings.instance.getString(R.string.ask);
            case BID:
                return ResourceStrings.instance.getString(R.string.bid);
            default:
                return "";
        }
    }

    /** The settings screen's name for orderSideLabel. */
    public static final String toLabel(OrderSide orderSide) {
        // Delegating keeps both names returning identical text. A change to an order-side label is
        // then made only in orderSideLabel.
        return orderSideLabel(orderSide);
    }
}
