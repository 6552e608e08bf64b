package com.lorrerel.utils.enums;

/**
 * A page that shows one image, such as an onboarding or help page.
 */
public interface ImageResProvider {
    int getImgResId();
}
