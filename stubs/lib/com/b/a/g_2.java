package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.h.b.g;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for Glide's entry points under their obfuscated names, handing on to Glide:
 * b(Context) / a(Activity) is Glide.with, a(String) load, h() asBitmap, and a(ImageView) /
 * a(target) into.
 */
public class g_2 {

    private final RequestManager manager;
    private DrawableTypeRequest<String> request;
    private BitmapTypeRequest<String> bitmapRequest;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    public static g_2 b(Context context) {
        return new g_2(Glide.with(context));
    }

    public static g_2 a(Activity activity) {
        return new g_2(Glide.with(activity));
    }

    public g_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    public g_2 h() {
        bitmapRequest = request.asBitmap();
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }

    public void a(g<Bitmap> target) {
        bitmapRequest.into(target);
    }
}
