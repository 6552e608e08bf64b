/*
 * Holds a numbered, named document text; id and name are fixed, while content can be replaced
 * through setContent, and none of the three may be null. Equality and hashCode cover all three
 * fields, so replacing the content of an instance already held in a hash-based collection changes
 * its hash and leaves it filed under the old one.
 */
package com.lorrerel.profinanceapi.trading;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDocument implements Serializable {
    private final int id;
    private final String name;

    private String content;

    public ProductDocument(int id, String name, String content) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.name = name;
        this.content = content;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Rejects null in the same way the constructor does.
     */
    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final String getName() {
        return this.name;
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductDocument)) {
            return false;
        }
        ProductDocument productDocument = (ProductDocument) obj;
        if (this.id != productDocument.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, productDocument.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.content, productDocument.content);
    }

    @Override
    public int hashCode() {
        return (((Integer.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.content.hashCode();
    }

    @Override
    public String toString() {
        // Includes the full content text, however long, in the output.
        return "ProductDocument(id=" + this.id + ", name=" + this.name + ", content=" + this.content + ')';
    }
}
