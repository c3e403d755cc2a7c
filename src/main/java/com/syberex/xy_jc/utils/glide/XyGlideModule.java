package com.syberex.xy_jc.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp, GlideRequest and GlideOptions from it.
 */
@GlideModule
public final class XyGlideModule extends AppGlideModule {
}
