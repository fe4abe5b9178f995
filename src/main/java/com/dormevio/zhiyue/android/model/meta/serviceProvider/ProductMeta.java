package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * The radius constant is a float, so compare it against -1f.
 */
public class ProductMeta {
    /** Radius value that stands for a service with no distance limit. */
    public static final float SERVICE_RADIUS_NO_LIMIT = -1f;
}
