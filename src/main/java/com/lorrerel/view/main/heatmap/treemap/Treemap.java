package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.RectF;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Squarified treemap layout algorithm.
 *
 * Takes HeatmapItems (must have weight) and assigns rectangles.
 */
public final class Treemap {
    /**
     * Shared instance with no state of its own. Sectors, industries and stocks all lay out through
     * it.
     */
    public static final Squarifier squarifier = new Squarifier();

    /**
     * Squarified treemap implementation.
     *
     * Subdivides a rect into a series of smaller rectangular cells so every
     * cell has as close to a 1:1 aspect ratio as possible on a wide area of various sized weights.
     */
    public static final class Squarifier {
        private Squarifier() {
        }

        /** Calculate the ratio of the two numbers to give a value >= 1. */
        private float aspectRatio(float numerator, float denominator) {
            return numerator > denominator ? numerator / denominator : denominator / numerator;
        }

        /**
         * Return the worst of the the rectangle aspect ratios.
         *
         * @param newWeight the weight of the item being added to the row from the full queue
         */
        private float worstRatio(List<Float> rowWeights, float rowTotal, float newWeight,
                                 float widthFixedLength, float currentWorst) {
            // Get the total length of the row along the fixed side
            float rowLength = (rowTotal + newWeight) / widthFixedLength;

            // Find the worst ratio of the new item, using the given rowLength
            float newRatio = newWeight / rowLength;
            // Weights are areas here. rowLength is the thickness of the row, and each cell is
            // rowLength by weight/rowLength. For example, with a fixed side of 10, a row of {60}
            // and an added 40, rowLength is 10 and the cells are 6 and 4 long. Their ratios are
            // 1.67 and 2.5, so the worst is 2.5.
            float worstRatio = aspectRatio(rowLength, newRatio);

            // Find the worst ratio of the row using the given rowLength
            for (float weight : rowWeights) {
                float ratio = aspectRatio(rowLength, weight / rowLength);
                worstRatio = Math.max(ratio, worstRatio);
                // Stops once the row is already worse than currentWorst. The caller only compares
                // against that value, so the exact maximum is not needed.
                if (worstRatio > currentWorst) {
                    break;
                }
            }

            return worstRatio;
        }

        /**
         * Layout the queued nodes in a row along either the width or the height.
         *
         * @return the bounding rectangles for each node in the current row
         */
        private List<RectF> layoutRow(List<Float> rowWeights, RectF currentBounds, RectF stillToLayout) {
            // Place along the shorter side
            Orientation orientation;
            float widthFixedLength;
            // Width >= height gives HORIZONTAL: the row becomes a strip of thickness rowLength on
            // the left edge, with cells stacked top to bottom. Otherwise the strip runs along the
            // top and cells go left to right.
            if (currentBounds.width() >= currentBounds.height()) {
                orientation = Orientation.HORIZONTAL;
                widthFixedLength = currentBounds.height();
            } else {
                orientation = Orientation.VERTICAL;
                widthFixedLength = currentBounds.width();
            }

            // Build a row along the shorter side until adding an item would worsen the worst aspect ratio
            List<Float> row = new ArrayList<>();
            float rowTotal = 0.0f;
            // Starting at MAX_VALUE means the first weight is always taken, so each call places at
            // least one cell and squarify's loop can end. Ties also stay in the row.
            float rowWorst = Float.MAX_VALUE;
            for (float itemWeight: rowWeights) {
                float newWorst = worstRatio(row, rowTotal, itemWeight, widthFixedLength, rowWorst);
                if (!(newWorst > rowWorst)) {
                    // We would be improving the aspect ratio by adding this item
                    row.add(itemWeight);
                    rowTotal += itemWeight;
                    rowWorst = newWorst;
                } else {
                    // We would make the aspect ratio worse by adding it so break here
                    break;
                }
            }
            // Continuing the example, a row of {60} on a fixed side of 10 gives a strip 6 thick.
            float rowLength = rowTotal / widthFixedLength;

            // Layout all rects in row
            float runningTotal = (orientation == Orientation.HORIZONTAL) ? currentBounds.top : currentBounds.left;
            List<RectF> rowRects = new ArrayList<>();
            for (float itemWeight : row) {
                float itemLength = itemWeight / rowLength;

                RectF rect;
                switch(orientation) {
                    case HORIZONTAL:
                        rect = new RectF(currentBounds.left, runningTotal, currentBounds.left + rowLength, runningTotal + itemLength);
                        break;
                    case VERTICAL:
                        rect = new RectF(runningTotal, currentBounds.top, runningTotal + itemLength, currentBounds.top + rowLength);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                rowRects.add(rect);

                // Increment at end so we can read same value on first iteration
                runningTotal += itemLength;
            }

            // Calculate how much rect is left for the next row
            switch (orientation) {
                // In squarify, currentBounds and stillToLayout are the same RectF, so each write
                // here is seen by the next read of currentBounds. The sum still lands on the old
                // right or bottom edge: (L+r) + r + (R-(L+r)) - r = R. The cell rects above were
                // built before this shrink.
                case HORIZONTAL:
                    stillToLayout.left = currentBounds.left + rowLength;
                    stillToLayout.top = currentBounds.top;
                    stillToLayout.right = currentBounds.left + rowLength + currentBounds.width() - rowLength;
                    stillToLayout.bottom = currentBounds.top + currentBounds.height();
                    break;

                case VERTICAL:
                    stillToLayout.left = currentBounds.left;
                    stillToLayout.top = currentBounds.top + rowLength;
                    stillToLayout.right = currentBounds.left + currentBounds.width();
                    stillToLayout.bottom = currentBounds.top + rowLength + currentBounds.height() - rowLength;
                    break;
            }

            return rowRects;
        }

        /** Return a list of rectangles normalized to the bounds. */
        private List<RectF> squarify(List<Float> weights, RectF bounds) {
            // Normalize to the target size by multiplying by total area
            // This assumes that the weights sum to 1.
            float totalArea = bounds.width() * bounds.height();
            // Turns fractions into areas. A 200x100 rect has area 20000, so a weight of 0.25
            // becomes a 5000 cell. The cells fill the rect only when the weights sum to 1.
            List<Float> normWeights = new ArrayList<>();
            for (float weight : weights) {
                normWeights.add(weight * totalArea);
            }
            normWeights = CollectionsKt.toMutableList(normWeights);

            List<RectF> rects = new ArrayList<>();
            // This is not a copy. layoutRow shrinks this rect in place after each row.
            RectF stillToLayout = bounds;
            while (!normWeights.isEmpty()) {
                // Create rows until queue depleted
                List<RectF> rowRects = layoutRow(normWeights, bounds, stillToLayout);
                rects.addAll(rowRects);

                // Remove the row items from the queue
                for (RectF rect : rowRects) {
                    CollectionsKt.removeFirst(normWeights);
                }

                // Start the next row with the leftover rect
                bounds = stillToLayout;
            }
            return rects;
        }

        /** Layout the items in the given rect. */
        public void layout(List<? extends HeatmapItem> items, RectF inRect) {
            // This method is a convenience to scale the items down from whatever their weights are to fill
            // into the whole of the area of the given rect, regardless of the bounds of the weights.

            // Normalize source data to 0..1 so places it on a more suitable scale
            double totalValue = 0;
            // Summed in double and divided before the cast to float, so weights of any scale
            // become fractions summing to 1. For example, weights 3 and 1 become 0.75 and 0.25.
            for (HeatmapItem item : items) {
                totalValue += item.getWeight();
            }

            List<Float> normWeights = new ArrayList<>();
            for (HeatmapItem item : items) {
                float normWeight = (float) (item.getWeight() / totalValue);
                normWeights.add(normWeight);
            }

            // Call the normalized version
            RectF outRect = new RectF(inRect);
            // Passes a copy because squarify shrinks its rect in place, which leaves the caller's
            // inRect unchanged.
            List<RectF> rects = squarify(normWeights, outRect);

            // Update the items with the resulting rect
            int count = 0;
            for (HeatmapItem item : items) {
                // Rect i goes to item i. Items past the end of rects keep whatever rect they had
                // before.
                if (rects.size() > count) {
                    item.getRect().set(rects.get(count));
                }
                count++;
            }
        }

        public enum Orientation {
            HORIZONTAL,
            VERTICAL
        }
    }
}
