package com.lorrerel;

import com.lorrerel.velocity.R;

/**
 * The styleable attribute arrays that the app's custom views read from their layout attributes.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Styleable {
        public static final int[] CustomLoginField = R.styleable.CustomLoginField;
        public static final int[] NumberInputText = R.styleable.NumberInputText;
        public static final int[] MorphImageButton = R.styleable.MorphImageButton;
        public static final int[] InvestingAlertButton = R.styleable.InvestingAlertButton;
        public static final int[] InvestingSideCircle = R.styleable.InvestingSideCircle;

        private Styleable() {
        }
    }
}
