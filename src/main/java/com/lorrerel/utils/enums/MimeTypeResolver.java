/*
 * Classifies a Uri's MIME type into a few attachment kinds, each tagged with a theme attribute for
 * its icon. fromUri first gets a MIME string, then tests it for each constant's substring in
 * declaration order and returns the first match or null.
 */
package com.lorrerel.utils.enums;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.AttrRes;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum MimeTypeResolver {
    JPG("jpg", R.attr.ic_mime_type_attachment_image),
    JPEG("jpeg", R.attr.ic_mime_type_attachment_image),
    PNG("png", R.attr.ic_mime_type_attachment_image),
    PDF("pdf", R.attr.ic_mime_type_attachment_pdf),
    /**
     * SVG carries -1 instead of an attribute id, so imgAttrID is not a valid resource for this
     * constant.
     */
    SVG("svg", -1);

    /**
     * A fragment looked for inside a full MIME type such as image/png, not a complete MIME type
     * itself.
     */
    private final String mimeType;
    private final int imgAttrID;

    MimeTypeResolver(String type, @AttrRes int imgAttr) {
        this.mimeType = type;
        this.imgAttrID = imgAttr;
    }

    public final int getImgAttrID() {
        return imgAttrID;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final MimeTypeResolver fromUri(Context context, Uri uri) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(uri, "uri");
            // content: Uris ask the ContentResolver; any other scheme derives the type from the
            // lowercased file extension through MimeTypeMap, which yields null for unknown
            // extensions.
            String type = Intrinsics.areEqual((Object) uri.getScheme(), (Object) "content") ? context.getContentResolver().getType(uri)
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());

            // No resolvable type gives null rather than a default constant.
            if (type == null) {
                return null;
            }

            MimeTypeResolver resolver = null;

            // Case-sensitive substring tests run top to bottom and the first match wins; e.g.
            // image/jpeg has no "jpg" substring and matches JPEG, image/svg+xml matches SVG, and
            // text/plain falls through to null.
            if (StringsKt.contains((CharSequence) type, (CharSequence) JPG.getMimeType(), false)) {
                resolver = JPG;
            } else if (StringsKt.contains((CharSequence) type, (CharSequence) JPEG.getMimeType(), false)) {
                resolver = JPEG;
            } else if (StringsKt.contains((CharSequence) type, (CharSequence) PNG.getMimeType(), false)) {
                resolver = PNG;
            } else if (StringsKt.contains((CharSequence) type, (CharSequence) PDF.getMimeType(), false)) {
                resolver = PDF;
            } else if (StringsKt.contains((CharSequence) type, (CharSequence) SVG.getMimeType(), false)) {
                resolver = SVG;
            }

            return resolver;
        }
    }

    public static final Companion Companion = new Companion(null);
}
