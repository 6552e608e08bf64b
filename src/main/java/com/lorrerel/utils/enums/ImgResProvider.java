/*
 * Extends ImageResProvider with an integer image resource id.
 */
package com.lorrerel.utils.enums;

public interface ImgResProvider extends ImageResProvider {
    int getImgResId();
}
