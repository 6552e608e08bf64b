package com.lorrerel.core.common.model.order;

/**
 * Order test helper that Accessibility creates when test functions are on; its callers use only
 * the constructor.
 */
public final class DescriptionSource {
}
