package com.b.a.h.b;

import com.b.a.h.a.c;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Stand-in for Glide's SimpleTarget under its obfuscated name: a(resource, animation) is
 * onResourceReady.
 */
public abstract class g<T> extends SimpleTarget<T> {

    public g() {
    }

    public g(int width, int height) {
        super(width, height);
    }

    public abstract void a(T resource, c animation);

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> animation) {
        a(resource, new c(animation));
    }
}
