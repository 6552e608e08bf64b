/*
 * Turns a pipe-separated list of onboarding item names, read from a phone or tablet string
 * resource, into a list of matching enum constants typed as ImgResProvider. fromName resolves each
 * piece by exact constant name, loadOnboardingItems splits the string and filters the pieces, and
 * getPreviewArray forwards to loadOnboardingItems. The single constant NONE carries image resource
 * id -1.
 */
package com.lorrerel.utils.enums;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public enum OnboardingItem implements ImgResProvider {
    NONE(-1);
    
    public static final OnboardingItemCompanion Companion = new OnboardingItemCompanion(null);
    private final int imgResId;

    public static final class OnboardingItemCompanion {
        private OnboardingItemCompanion() {
        }

        public OnboardingItemCompanion(DefaultConstructorMarker gVar) {
            this();
        }

        /**
         * Linear scan that compares name() exactly and case-sensitively; it returns the first
         * match, or null when no constant has that name, so "none" gives null while "NONE" gives
         * NONE.
         */
        public final OnboardingItem fromName(String str) {
            OnboardingItem obj;
            Intrinsics.checkNotNullParameter(str, "name");
            OnboardingItem[] values = OnboardingItem.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    obj = null;
                    break;
                }
                obj = values[i];
                if (Intrinsics.areEqual(obj.name(), str)) {
                    break;
                }
                i++;
            }
            return obj;
        }

        // Item names come from a "|"-separated string resource chosen by device type.
        public final List<ImgResProvider> loadOnboardingItems(Context context) {
            List names;
            Intrinsics.checkNotNullParameter(context, "context");
            if (ViewExtensionsKt.isTablet(null)) {
                // Splits on "|" with case-sensitive matching and limit 0, meaning no limit, so
                // "NONE|X" yields the two pieces "NONE" and "X".
                names = StringsKt.split(ResourceStrings.instance.getString(R.string.portfolio_app_onboarding_tablet), new String[]{"|"}, false, 0);
            } else {
                names = StringsKt.split(ResourceStrings.instance.getString(R.string.portfolio_app_onboarding_phone), new String[]{"|"}, false, 0);
            }
            Iterable<String> iterable = names;
            Collection arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                OnboardingItem fromName = OnboardingItem.Companion.fromName((String) it.next());
                // Names with no matching constant are dropped instead of failing, so the result
                // can be shorter than the resource list or empty; "NONE|X" produces just [NONE].
                if (fromName != null) {
                    arrayList.add(fromName);
                }
            }
            // Each call copies into a new mutable list, so callers may change the list they get.
            return CollectionsKt.toMutableList(arrayList);
        }
    }

    /** The pages the help screen shows (Companion.loadOnboardingItems). */
    public static List<ImgResProvider> getPreviewArray(Context context) {
        return Companion.loadOnboardingItems(context);
    }

    private OnboardingItem(int i) {
        this.imgResId = i;
    }

    @Override // com.lorrerel.utils.enums.ImgResProvider
    public int getImgResId() {
        return this.imgResId;
    }
}
