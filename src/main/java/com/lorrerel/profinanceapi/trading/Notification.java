/*
 * Carries one notification for display: its ids, title, message, product, date, read state,
 * display type, broker response cases and custom buttons. Every field is fixed at construction
 * except unread, which setUnread changes in place. Any other change goes through copy, which
 * builds a new instance. The static copy overloads take a bit mask choosing which fields come from
 * an existing instance, mirroring Kotlin's copy with default arguments. getProductName resolves
 * the product id to a filter reference through the store snapshot on each call.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ContentType;
import com.lorrerel.profinanceapi.fix.messages.ButtonItem;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a notification.
 */
public final class Notification {
    private final long notificationId;
    private final Long brokerMessageId;
    private final String title;
    private final String message;
    private final int productId;
    private final Date date;
    private boolean unread;
    private ContentType displayType;
    private List<String> brokerResponseCases;
    private List<ButtonItem> customButtons;

    /**
     * title, message, displayType, brokerResponseCases and customButtons must be non-null, and a
     * null one throws. brokerMessageId and date may be null, which equals and hashCode allow for.
     * The lists are stored by reference as passed.
     */
    public Notification(long notificationId, Long brokerMessageId, String title, String message,
                        int productId, Date date, boolean unread, ContentType displayType,
                        List<String> brokerResponseCases, List<ButtonItem> customButtons) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(displayType, "displayType");
        Intrinsics.checkNotNullParameter(brokerResponseCases, "brokerResponseCases");
        Intrinsics.checkNotNullParameter(customButtons, "customButtons");

        this.notificationId = notificationId;
        this.brokerMessageId = brokerMessageId;
        this.title = title;
        this.message = message;
        this.productId = productId;
        this.date = date;
        this.unread = unread;
        this.displayType = displayType;
        this.brokerResponseCases = brokerResponseCases;
        this.customButtons = customButtons;
    }

    public final long getNotificationId() {
        return notificationId;
    }

    public final Long getBrokerMessageId() {
        return brokerMessageId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final int getProductId() {
        return productId;
    }

    public final Date getDate() {
        return date;
    }

    /**
     * unread takes part in equals and hashCode, so changing it on a notification held in a
     * hash-based set, or used as a map key, changes its hash.
     */
    public final void setUnread(boolean unread) {
        this.unread = unread;
    }

    public final ContentType getDisplayType() {
        return displayType;
    }

    public final List<ButtonItem> getCustomButtons() {
        return customButtons;
    }

    /**
     * Repeats the constructor's null checks, so a bad argument fails here under the same parameter
     * names.
     */
    public final Notification copy(long notificationId, Long brokerMessageId, String title, String message,
                                   int productId, Date date, boolean unread, ContentType displayType,
                                   List<String> brokerResponseCases, List<ButtonItem> customButtons) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(displayType, "displayType");
        Intrinsics.checkNotNullParameter(brokerResponseCases, "brokerResponseCases");
        Intrinsics.checkNotNullParameter(customButtons, "customButtons");

        return new Notification(notificationId, brokerMessageId, title, message, productId,
                date, unread, displayType, brokerResponseCases, customButtons);
    }

    // copy$default equivalent (Kotlin synthetic)
    public static Notification copy(Notification self, long notificationId, Long brokerMessageId, String title,
                                    String message, int productId, Date date, boolean unread,
                                    ContentType displayType, List<String> brokerResponseCases,
                                    List<ButtonItem> customButtons, int mask, Object handler) {
        // Each set mask bit replaces the matching argument with self's value, from 0x01 for
        // notificationId to 0x200 for customButtons, in constructor order. Example: mask 0x41
        // keeps self's id and unread state and takes every other field from the arguments. Mask 0
        // takes every field from the arguments.
        if ((mask & 0x01) != 0) notificationId = self.notificationId;
        if ((mask & 0x02) != 0) brokerMessageId = self.brokerMessageId;
        if ((mask & 0x04) != 0) title = self.title;
        if ((mask & 0x08) != 0) message = self.message;
        if ((mask & 0x10) != 0) productId = self.productId;
        if ((mask & 0x20) != 0) date = self.date;
        if ((mask & 0x40) != 0) unread = self.unread;
        if ((mask & 0x80) != 0) displayType = self.displayType;
        if ((mask & 0x100) != 0) brokerResponseCases = self.brokerResponseCases;
        if ((mask & 0x200) != 0) customButtons = self.customButtons;

        // Going through copy reapplies the null checks, so a clear bit paired with a null title
        // still throws.
        return self.copy(notificationId, brokerMessageId, title, message, productId, date, unread,
                displayType, brokerResponseCases, customButtons);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Notification)) return false;
        Notification that = (Notification) other;

        // Compares all ten fields. Primitives are compared directly, nullable and object fields
        // through Intrinsics.areEqual (a null-safe equals), and displayType by reference.
        if (this.notificationId != that.notificationId) return false;
        if (!Intrinsics.areEqual(this.brokerMessageId, that.brokerMessageId)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;
        if (this.productId != that.productId) return false;
        if (!Intrinsics.areEqual(this.date, that.date)) return false;
        if (this.unread != that.unread) return false;
        if (this.displayType != that.displayType) return false;
        if (!Intrinsics.areEqual(this.brokerResponseCases, that.brokerResponseCases)) return false;
        return Intrinsics.areEqual(this.customButtons, that.customButtons);
    }

    public final boolean isUnreadValue() {
        return this.unread;
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields equals compares with factor 31. Only brokerMessageId and date
        // may be null, so only they get a 0 fallback.
        int hash = 0;
        hash = 31 * hash + Long.hashCode(notificationId);
        hash = 31 * hash + ((brokerMessageId == null) ? 0 : brokerMessageId.hashCode());
        hash = 31 * hash + title.hashCode();
        hash = 31 * hash + message.hashCode();
        hash = 31 * hash + Integer.hashCode(productId);
        hash = 31 * hash + ((date == null) ? 0 : date.hashCode());
        hash = 31 * hash + (unread ? 1 : 0);
        hash = 31 * hash + displayType.hashCode();
        hash = 31 * hash + brokerResponseCases.hashCode();
        hash = 31 * hash + customButtons.hashCode();
        return hash;
    }

    public final String getProductName() {
        // Looks the product id up in the current snapshot's filter map at call time, so the name
        // follows the store. A missing filter gives null.
        OrderFilter filter = ServerApi.Instance.getStore().getSnapshot().getFilterMap().get(productId);
        return (filter == null) ? null : filter.getReference();
    }

    @Override
    public String toString() {
        return "Notification(id=" + notificationId
                + ", brokerMessageId=" + brokerMessageId
                + ", title=" + title
                + ", message=" + message
                + ", productId=" + productId
                + ", date=" + date
                + ", isUnread=" + unread
                + ", displayType=" + displayType
                + ", brokerResponseCases=" + brokerResponseCases
                + ", customButtons=" + customButtons
                + ")";
    }

    public final boolean isUnread() {
        return unread;
    }

    // the Kotlin name of the copy with defaults
    public static Notification copy$default(Notification self, long notificationId, Long brokerMessageId, String title,
                                            String message, int productId, Date date, boolean unread,
                                            ContentType displayType, List<String> brokerResponseCases,
                                            List<ButtonItem> customButtons, int mask, Object handler) {
        // Delegates unchanged to the static copy, so the mask rules are the same.
        return copy(self, notificationId, brokerMessageId, title, message, productId, date, unread, displayType,
                brokerResponseCases, customButtons, mask, handler);
    }
}
