/*
 * Static shortcuts that load a URL, a file or a resource id into an ImageView through GlideApp,
 * each fixing one combination of scaling, fade-in, error image and corner rounding. GlideApp.with
 * ties each request to the given context, so the request follows that screen's lifecycle. Most
 * variants do nothing when the context is null, and the File variants also do nothing when the
 * file is null or missing.
 */
package com.syberex.xy_jc.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;
import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 图片加载工具了类
 **/

public class GlideUtils {


    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, final String url) {
        // With a null context nothing is loaded, and the ImageView keeps its current content.
        if (context != null) {
            GlideApp.with(context)
                    .load(url)
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, final String url, RequestListener<Drawable> listener) {
        // The listener hears of success or failure before the image is set, and can take over the
        // result by returning true.
        if (context != null) {
            GlideApp.with(context)
                    .load(url)
                    .fitCenter()
                    .addListener(listener)
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, final String url, int errorImg) {
        // errorImg is a drawable resource that is shown when the URL fails to load.
        if (context != null) {
            GlideApp.with(context)
                    .load(url)
                    .error(errorImg)
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * A thumbnail at 0.4 of the full request's size loads alongside the main image and shows
     * first, then the full image fades in over 400 ms; for example, a 1000 px target gets a 400 px
     * preview.
     */
    public static void loadImageMultiplierWidthAnim(Context context, ImageView imageView, final String url) {
        if (context != null) {
            GlideApp.with(context)
                    .load(url)
                    .fitCenter()
                    .thumbnail(0.4f)
                    .transition(withCrossFade(400))
                    .into(imageView);
        }
    }

    public static void loadImageAnim(Context context, ImageView imageView, final String url) {
        if (context != null) {
            GlideApp.with(context)
                    .load(url)
                    .fitCenter()
                    .transition(withCrossFade(400))
                    .into(imageView);
        }
    }


    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, final File f) {
        // A null or nonexistent file is skipped here rather than handed to Glide.
        if (context != null && f != null && f.exists()) {
            GlideApp.with(context)
                    .load(f)
                    .fitCenter()
                    .into(imageView);
        }
    }


    public static void loadImageCircleCropWidthAnim(Context context, ImageView imageView, final String url) {
        
        // CircleCrop cuts the image to a circle, and it fades in over 20 ms.
        if (context != null) {
            GlideApp.with(context)
                    .load(url)
                    .fitCenter()
                    .transition(withCrossFade(20))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }


    /**
     * Loads a raw or drawable resource id, so an animated GIF resource plays in place, fading in
     * over 400 ms.
     */
    public static void loadGif(Context context, ImageView imageView, int resource) {
        GlideApp.with(context)
                .load(resource)
                .transition(withCrossFade(400))
                .into(imageView);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url) {
        // Corners are rounded with a 20 px radius and the bitmap is sized to 400 by 400 px;
        // dontAnimate drops the fade, so the image appears at once.
        RequestOptions options = bitmapTransform(new RoundedCorners(20)).override(400, 400);
        GlideApp.with(context)
                .load(url)
                .fitCenter()
                .apply(options)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url, int width, int height) {
        // Uses the same 20 px corners, but with the caller's target size in place of the fixed 400
        // by 400.
        RequestOptions options = bitmapTransform(new RoundedCorners(20)).override(width, height);
        GlideApp.with(context)
                .load(url)
                .fitCenter()
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundImage(Context context, ImageView imageView, final String url, int radius) {
        // The caller picks the radius, and the decode size is fixed at 1000 by 1000 px.
        RequestOptions options = bitmapTransform(new RoundedCorners(radius)).override(1000, 1000);
        GlideApp.with(context)
                .load(url)
                .fitCenter()
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundImage(Context context, ImageView imageView, final File f, int radius) {
        // Applies the same rounding as the URL version, and is skipped when the file is null or
        // missing.
        if (context != null && f != null && f.exists()) {
            RequestOptions options = bitmapTransform(new RoundedCorners(radius)).override(1000, 1000);
            GlideApp.with(context)
                    .load(f)
                    .fitCenter()
                    .apply(options)
                    .into(imageView);
        }
    }


}
