/*
 * Custom view that fills its whole rectangle with one color and cuts circular notches, centered on
 * the middle of the left and right edges, out of that fill. The constructors read the color and
 * notch radius from the InvestingSideCircle styleable. The fill Paint comes lazily from
 * BackgroundPaintFactory on the first draw, and draw rebuilds the clip each frame.
 */
package com.lorrerel.investing.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.ResourceIds;
import com.lorrerel.utils.extension.NumberExtensionsKt;

public final class InvestingSideCircle extends View {

    private int color;
    /**
     * Defaults to 0dp, which gives zero-radius circles and therefore no visible notches unless
     * attribute index 1 sets a radius.
     */
    private float radius=NumberExtensionsKt.dpToPx(0);
    /**
     * Created on first getPaintBackground call, which draw makes, so the Paint takes the color as
     * it stands at that moment.
     */
    private final Lazy backgroundPaint=LazyKt.lazy((Function0) new BackgroundPaintFactory(this));
    /**
     * Reused across draws to avoid allocating a new Path each frame, which is why draw resets it
     * first.
     */
    private final Path clipPath=new Path();

    /**
     * Static accessor that lets BackgroundPaintFactory read the private color field.
     */
    public static final int getColor(InvestingSideCircle circle) {
        return circle.color;
    }

    private Paint getPaintBackground() {
        return (Paint)this.backgroundPaint.getValue();
    }

    private void setColor(int value) {
        color = value;
        invalidate();
    }
    private void setRadius(float value) {
        radius = value;
        invalidate();
    }

    public InvestingSideCircle(Context context, AttributeSet attributes,int defStyleAttr) {
        super(context, attributes, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributes, "attrs");
        readAttributes(attributes);
    }

    public InvestingSideCircle(Context context, AttributeSet attributes) {
        super(context, attributes);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributes, "attrs");
        readAttributes(attributes);
    }

    /**
     * Index 0 is the color and index 1 is the radius. An absent attribute keeps the field's
     * current value.
     */
    public final void readAttributes(AttributeSet attributes) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributes, ResourceIds.Styleable.InvestingSideCircle);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026able.InvestingSideCircle)");

        TypedArray styledAttributes= typedArray;
        if (styledAttributes.hasValue(0)) {
            setColor(styledAttributes.getColor(0, this.color));
        }
        if (styledAttributes.hasValue(1)) {
            setRadius(styledAttributes.getDimension(1, this.radius));
        }
        styledAttributes.recycle();
    }

    @Override
    public void draw(Canvas canvas){
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Calling super first means the shape is painted over whatever the base View draws, such
        // as its background.
        super.draw(canvas);
        // Without the reset, each draw would add another rectangle to the reused path.
        clipPath.reset();
        clipPath.addRect(0f,0f,(float)this.getWidth(),(float)this.getHeight(), Path.Direction.CW);
        // Integer division puts the centers at the vertical midpoint. A 200x101 view gets centers
        // at (0,50) and (200,50).
        Point leftHolePoint = new Point(0, this.getHeight() / 2);
        Point rightHolePoint = new Point(this.getWidth(), this.getHeight() / 2);
        Path mHivePath = new Path();
        mHivePath.addCircle((float) leftHolePoint.x, (float) leftHolePoint.y, this.radius, Path.Direction.CW);
        mHivePath.addCircle((float)rightHolePoint.x, (float)rightHolePoint.y, this.radius, Path.Direction.CW);
        // Clipping first to the bounds and then with DIFFERENCE against the circles keeps only the
        // inner half of each circle inside the view. A radius of 10 on a 200x100 view removes
        // half-discs spanning x 0–10 and 190–200 around y 50.
        canvas.clipPath(this.clipPath);
        canvas.clipPath(mHivePath, Region.Op.DIFFERENCE);
        canvas.drawPath(this.clipPath, this.getPaintBackground());
    }

}
