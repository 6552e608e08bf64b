/*
 * Names the onboarding images, each mapped to a drawable, and builds the page sequence to show.
 * getOnboardingPages picks a tablet or phone resource string of pipe-separated constant names. It
 * resolves each name through findByName and returns the matched pages in that order.
 * getPreviewArray simply forwards to it.
 */
package com.lorrerel.utils.enums;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OnboardingPage implements ImageResProvider {
    ONBOARDING_1(R.drawable.onboarding_1),
    ONBOARDING_2(R.drawable.onboarding_2),
    ONBOARDING_3(R.drawable.onboarding_3),
    ONBOARDING_4(R.drawable.onboarding_4),
    ONBOARDING_4_DRAWINGS(R.drawable.onboarding_4_drawings),
    ONBOARDING_5(R.drawable.onboarding_5),
    ONBOARDING_6(R.drawable.onboarding_6),
    ONBOARDING_7(R.drawable.onboarding_7),
    ONBOARDING_8(R.drawable.onboarding_8),
    ONBOARDING_9(R.drawable.onboarding_9),
    ONBOARDING_10(R.drawable.onboarding_10),
    ONBOARDING_11(R.drawable.onboarding_11);

    private final int imgResId;
    private OnboardingPage(int imgResId) {
        this.imgResId = imgResId;
    }

    @Override
    public int getImgResId() {
        return this.imgResId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Compares case-sensitively against constant names and returns null, not a default, when
         * nothing matches, so callers must check the result.
         */
        public final OnboardingPage findByName(String name) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
            for(OnboardingPage page: OnboardingPage.values()){
                if(kotlin.jvm.internal.Intrinsics.areEqual((Object) page.name(), (Object) name)){
                    return page;
                }
            }
            return null;
        }

        public final List<com.lorrerel.utils.enums.ImageResProvider> getOnboardingPages(Context context) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            List<OnboardingPage> returnPages = new ArrayList<>();
            // The device class only chooses which resource list drives the sequence; both branches
            // then run the same parse.
            if (ViewExtensionsKt.isTablet(null)) {
                // Splits on "|" with no limit, so "ONBOARDING_1|ONBOARDING_4_DRAWINGS" gives two
                // names. An empty resource gives one empty token, which matches nothing.
                List<String> list = kotlin.text.StringsKt.split(ResourceStrings.instance.getString(R.string.trading_app_onboarding_tablet), new String[]{"|"}, false, 0);
                for(String s:list){
                    OnboardingPage page = OnboardingPage.Companion.findByName(s);
                    // An unknown name is skipped rather than failing the whole list, and a
                    // duplicate name is kept, so a page can appear twice.
                    if(page != null){
                        returnPages.add(page);
                    }
                }

            } else {
                List<String> list = kotlin.text.StringsKt.split(ResourceStrings.instance.getString(R.string.trading_app_onboarding_phone), new String[]{"|"}, false, 0);
                for(String s:list){
                    OnboardingPage page = OnboardingPage.Companion.findByName(s);
                    if(page != null){
                        returnPages.add(page);
                    }
                }

            }

            // Returned as a new mutable list typed as ImageResProvider, so callers may edit it
            // without touching returnPages.
            return kotlin.collections.CollectionsKt.toMutableList((Collection) returnPages);
        }

    }

    /** The pages the help screen shows (Companion.getOnboardingPages). */
    public static List<ImageResProvider> getPreviewArray(Context context) {
        return Companion.getOnboardingPages(context);
    }

    public static final OnboardingPage.Companion Companion = new OnboardingPage.Companion((DefaultConstructorMarker) null);
}
