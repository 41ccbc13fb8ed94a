/*
 * Value holder for one entry with a category, a q and an a field, plus field-wise equality, a
 * matching hash and a readable string form. equals and hashCode read the same three fields, so
 * equal items always hash alike.
 */
package app.setting;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeItem {
    public String category;
    public String q;
    public String a;

    public NoticeItem(String category, String q, String a) {
        this.category = category;
        this.q = q;
        this.a = a;
    }

    /**
     * The same reference returns true at once. Otherwise the other object must be a NoticeItem
     * whose three fields each match by null-safe comparison, so two nulls count as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoticeItem) {
                NoticeItem item = (NoticeItem) other;
                if (Intrinsics.areEqual(this.category, item.category) && Intrinsics.areEqual(this.q, item.q) && Intrinsics.areEqual(this.a, item.a)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.category;
        int lastHash = 0;
        int hash;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        // The fields combine as (category*31 + q)*31 + a, with a null field counting as 0 and int
        // overflow wrapping. For example, category "a" (hash 97) with q and a null gives 97*31*31
        // = 93217.
        int result = (hash + 0) * 31;
        value = this.q;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        value = this.a;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return (result + hash) * 31 + lastHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KNoticeItem(category=");
        builder.append(this.category);
        builder.append(", q=");
        builder.append(this.q);
        builder.append(", a=");
        builder.append(this.a);
        builder.append(")");
        return builder.toString();
    }
}
