/*
 * Treats alert delivery channels as bit flags (POPUP 1, SOUND 2, EMAIL 4, PUSH 8) and converts
 * between a saved integer mask and a list of channels. Decoding runs the mask through decodeMask's
 * fixed table, then intersects the result with getDefaultChannels. getDefaultChannels always
 * offers popup and sound, and adds email and push only when the selected account's settings enable
 * them. Encoding sums the ids of a list. Because decoding reads the currently selected account
 * from the ServerApi session, the same mask can decode differently when a different account is
 * selected.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import java.util.ArrayList;
import java.util.List;

public enum AlertNotificationChannel {
    POPUP(1),
    SOUND(2),
    EMAIL(4),
    PUSH(8);
    
    public static final NotificationChannelFactory Companion = new NotificationChannelFactory(null);
    private final int id;

    private AlertNotificationChannel(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class NotificationChannelFactory {
        private NotificationChannelFactory() {
        }

        public NotificationChannelFactory(DefaultConstructorMarker marker) {
            this();
        }

        // Bit mask: 1 popup, 2 sound, 4 email, 8 push
        private final List<AlertNotificationChannel> decodeMask(int mask) {
            // Each case from 1 to 15 lists its set bits in ascending order. Any other value falls
            // to the default of popup plus sound. That includes 0, negatives and anything with a
            // bit above 8, such as 16. So a mask never decodes to an empty list here.
            switch (mask) {
                case 1:
                    return CollectionsKt.listOf(AlertNotificationChannel.POPUP);
                case 2:
                    return CollectionsKt.listOf(AlertNotificationChannel.SOUND);
                case 3:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND});
                case 4:
                    return CollectionsKt.listOf(AlertNotificationChannel.EMAIL);
                case 5:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.EMAIL});
                case 6:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.SOUND, AlertNotificationChannel.EMAIL});
                case 7:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND, AlertNotificationChannel.EMAIL});
                case 8:
                    return CollectionsKt.listOf(AlertNotificationChannel.PUSH);
                case 9:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.PUSH});
                case 10:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.SOUND, AlertNotificationChannel.PUSH});
                case 11:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND, AlertNotificationChannel.PUSH});
                case 12:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.EMAIL, AlertNotificationChannel.PUSH});
                case 13:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.EMAIL, AlertNotificationChannel.PUSH});
                case 14:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.SOUND, AlertNotificationChannel.EMAIL, AlertNotificationChannel.PUSH});
                case 15:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND, AlertNotificationChannel.EMAIL, AlertNotificationChannel.PUSH});
                default:
                    return CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND});
            }
        }

        public final int toMask(List<? extends AlertNotificationChannel> selectedTypes) {
            Intrinsics.checkNotNullParameter(selectedTypes, "selectedTypes");
            // Ids are added, not ORed, so the sum equals the bitwise mask only while each channel
            // appears at most once. For example, [POPUP, EMAIL] gives 1 + 4 = 5, and an empty list
            // gives 0.
            int res = 0;
            for (AlertNotificationChannel notificationChannel : selectedTypes) {
                res += notificationChannel.getId();
            }
            return res;
        }

        /** The channels a stored mask selects, among those the account offers. */
        /** The channels of a saved setting's mask (the same as fromMask). */
        public final List<AlertNotificationChannel> fromValue(int mask) {
            return fromMask(mask);
        }

        public final List<AlertNotificationChannel> fromMask(int mask) {
            // Delegates to getChannels, so the result is limited to the channels the selected
            // account currently offers.
            return getChannels(mask);
        }

        public final List<AlertNotificationChannel> fromSetting(int mask) {
            // Decodes exactly as fromMask does, through getChannels.
            return getChannels(mask);
        }

        public final int toSetting(List<? extends AlertNotificationChannel> selectedTypes) {
            // Encodes exactly as toMask does, by summing ids.
            return toMask(selectedTypes);
        }

        /** Every channel the account offers, the choices of the notification setting. */
        public final List<AlertNotificationChannel> getAll() {
            return getDefaultChannels();
        }

        public final List<AlertNotificationChannel> getDefaultChannels() {
            // Popup and sound are added first and unconditionally. They therefore lead the list
            // and are offered even when no account is selected.
            ArrayList<AlertNotificationChannel> res = new ArrayList<>();
            res.add(AlertNotificationChannel.POPUP);
            res.add(AlertNotificationChannel.SOUND);
            // With no selected account, settings stays null and neither email nor push is added.
            Account selectedAccount = ServerApi.Instance.getSession().getAccountManager().getSelectedAccount();
            AccountSettings settings = selectedAccount != null ? selectedAccount.getSettings() : null;
            boolean emailEnabled = false;
            if (settings != null && settings.isEmailNotificationsEnabled()) {
                emailEnabled = true;
            }
            if (emailEnabled) {
                res.add(AlertNotificationChannel.EMAIL);
            }
            boolean pushEnabled = settings != null && settings.isPushNotificationsEnabled();
            if (pushEnabled) {
                res.add(AlertNotificationChannel.PUSH);
            }
            return res;
        }

        public final List<AlertNotificationChannel> getChannels(int mask) {
            // Example: mask 12 decodes to [EMAIL, PUSH]. If the account enables email but not
            // push, the result is [EMAIL]. Mask 0 decodes to the popup-plus-sound default, which
            // always survives the filter.
            List<AlertNotificationChannel> inputs = decodeMask(mask);
            List listNotificationChannels = getDefaultChannels();
            // Kotlin's intersect keeps the order of its receiver, the default list. Results
            // therefore always come out in the order popup, sound, email, push.
            return CollectionsKt.toList((Iterable) CollectionsKt.intersect((Iterable) listNotificationChannels, (Iterable) inputs));
        }

        public final boolean hasSound(int mask) {
            // Tests the raw bit, with no default-table fallback and no account filter. For mask 0
            // this returns false, even though getChannels(0) includes SOUND.
            return (mask & 2) == 2;
        }

        public final boolean hasPopup(int mask) {
            // The same raw-bit test for bit 1. Mask 5 gives true and mask 6 gives false.
            return (mask & 1) == 1;
        }

        public final int normalizeMask(int mask) {
            // Round-trips the mask through decoding, filtering and summing. For example, mask 13
            // with push disabled yields 1 + 4 = 5, and mask 0 yields 3.
            return toMask(getChannels(mask));
        }
    }
}
