package com.b.a.h.a;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Stand-in for Glide's GlideAnimation under its obfuscated name, carrying the one Glide gave.
 */
public class c {

    public final GlideAnimation<?> animation;

    public c(GlideAnimation<?> animation) {
        this.animation = animation;
    }
}
