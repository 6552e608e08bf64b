package com.lorrerel.utils.enums;

public interface ImgResProvider {
    /**
     * Returns an image resource id; OnboardingItem.NONE returns -1.
     */
    int getImgResId();
}
