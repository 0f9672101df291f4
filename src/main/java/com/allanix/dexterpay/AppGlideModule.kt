package com.allanix.dexterpay

import com.bumptech.glide.annotation.GlideModule

/**
 * Glide module of the app, used by Glide's annotation processor to generate the app's Glide API.
 */

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
}
