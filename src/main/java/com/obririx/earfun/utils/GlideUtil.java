/*
 * Loads images into an ImageView with Glide, tied to the lifecycle of the given Activity. The
 * sources can be a URL string, a Uri, a resource id, a File or a GIF. Short overloads pass on to
 * fuller ones, reusing one drawable as both placeholder and error image. The plain loaders choose
 * centerCrop or fitCenter and let Glide set the view. The other loaders use a CustomTarget or a
 * listener: one resizes the view's height to the image's aspect ratio, one applies a blurred
 * background, and one sets the GIF loop count.
 */
package com.obririx.earfun.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtil {

    /**
     * Uses err for both the loading placeholder and the failure image, and scales with centerCrop.
     */
    public static void loadUrl(Activity context, ImageView image, String url, int err) {
        loadUrl(context, image, url, err, err, true);
    }

    public static void loadUrl(Activity context, ImageView image, String url, int err,
                               boolean isCenterCrop) {
        loadUrl(context, image, url, err, err, isCenterCrop);
    }

    /**
     * err is shown while the request runs and err1 replaces it if the load fails; isCenterCrop
     * chooses between cropping to fill the view and fitting the whole image inside it.
     */
    public static void loadUrl(Activity context, ImageView image, String url,
                               int err, int err1, boolean isCenterCrop) {
        // Skips the load once the activity is finishing, so no request starts for a screen that is
        // going away.
        if (context.isFinishing()) {
            return;
        }
        // Both centerCrop() and fitCenter() return the builder, so the ternary's result can go on
        // with the placeholder, error and into calls.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter())
                .placeholder(err).error(err1).into(image);
    }

    public static void loadUrlWith(Activity context, ImageView image, String url,
                                   int err, int err1, boolean isCenterCrop) {
        if (context.isFinishing()) {
            return;
        }
        // Decodes at a third of the ScreenAdapter window size to cut memory; for example, a
        // 1080x2340 window gives override(360, 780), with integer division dropping any remainder.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url)
                .override(ScreenAdapter.WINDOW_WIDTH/3, ScreenAdapter.WINDOW_HEIGHT/3);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter())
                .placeholder(err).error(err1).into(image);
    }

    public static void loadUrl(Activity context, ImageView image, Uri url,
                               int err, int err1, boolean isCenterCrop) {
        if (context.isFinishing()) {
            return;
        }
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded, transformed result on
        // disk, so later loads of the same Uri can skip the fetch.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter())
                .placeholder(err).error(err1).into(image);
    }

    /**
     * Same disk caching as the Uri loader, but with no placeholder or error drawable, so the view
     * keeps its current content until the image arrives.
     */
    public static void loadUrl(Activity context, ImageView image, String url, boolean isCenterCrop) {
        if (context.isFinishing()) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter()).into(image);
    }

    public static void loadId(Activity context, ImageView image, int id, boolean isCenterCrop) {
        if (context.isFinishing()) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(id);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter()).into(image);
    }

    /**
     * Resource-id version of the third-of-window downsampled load.
     */
    public static void loadIdWith(Activity context, ImageView image, int id, boolean isCenterCrop) {
        if (context.isFinishing()) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(id)
                .override(ScreenAdapter.WINDOW_WIDTH/3, ScreenAdapter.WINDOW_HEIGHT/3);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter()).into(image);
    }

    /**
     * Loads the URL as a Bitmap and sets the view's height to fit the image at the view's current
     * width; the width is left unchanged.
     */
    public static void loadUrlChangeWH(Activity context, ImageView imageView, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // imageView的宽度
                        int vWidth = imageView.getWidth();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // 得到要显示的图片的宽和高
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        //平板且屏幕高宽比小于1.3时，高度取屏幕宽度的0.4
                        if(ScreenAdapter.isPad(context) && (float) ScreenAdapter.WINDOW_HEIGHT/(float) ScreenAdapter.WINDOW_WIDTH<1.3f){
                            // On a wide tablet screen the height ignores the image; for example, a
                            // 2000x1600 window has a ratio of 0.8, below 1.3, so the height
                            // becomes 800.
                            layoutParams.height = (int) ((float) ScreenAdapter.WINDOW_WIDTH * 0.4f);
                        }else {
                            // Keeps the image's aspect ratio at the view's width; for example, an
                            // 800x600 bitmap in a 1000-px-wide view gives 600/800*1000 = 750.
                            layoutParams.height = (int) (((float) height / (float) width) * (float) vWidth);
                        }
                        // The new height must be set back through setLayoutParams so that a
                        // re-layout is requested before the bitmap is shown.
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Loads the URL as an animated GIF and displays it with 10dp rounded corners and a 5dp
     * elevation shadow; the view's size is not changed.
     */
    public static void loadUrlChangeWHGif(Activity context, ImageView imageView, String url) {
        Glide.with(context)
                .asGif()
                .load(url)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        // imageView的宽度
                        int vWidth = imageView.getWidth();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(resource);

                        // 设置圆角
                        imageView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                // Builds the rounded rect from the view's current size each time
                                // the outline is requested, so the corners follow later resizes.
                                outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),DpUtils.dp2px(view.getContext(),10f));
                            }
                        });
                        // Without clip-to-outline the provider would only shape the shadow, and
                        // the GIF would still draw with square corners.
                        imageView.setClipToOutline(true);

                        imageView.setElevation(DpUtils.dp2px(imageView.getContext(),5f));

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                });
    }

    /**
     * Rounds the bitmap's corners with a 20-px radius before it reaches the target, then applies
     * the same width-based height rule as the non-GIF loader, without the tablet branch.
     */
    public static void loadUrlChangeWHRound(Activity context, ImageView imageView, String url) {
        Glide.with(context).asBitmap().load(url)
                .transform(new RoundedCorners(20))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // imageView的宽度
                        int vWidth = imageView.getWidth();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // 得到要显示的图片的宽和高
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        layoutParams.height = (int) (((float) height / (float) width) * (float) vWidth);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                });
    }

    public static void loadUrlForCircle(Activity context, ImageView image, String url, int err) {
        loadUrlForCircle(context, image, url, err, err);
    }

    /**
     * Center-crops and then circle-crops, so non-square images become a filled circle.
     */
    public static void loadUrlForCircle(Activity context, ImageView image,
                                        String url, int err, int err1) {
        if (context.isFinishing()) {
            return;
        }
        Glide.with(context).load(url).centerCrop()
                .placeholder(err).error(err1).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(image);
    }

    public static void loadUrlForRound(Activity context, ImageView image,
                                       String url, int err, int round) {
        loadUrlForRound(context, image, url, err, err, round);
    }

    /**
     * round is the corner radius in pixels.
     */
    public static void loadUrlForRound(Activity context, ImageView image,
                                       String url, int err, int err1, int round) {
        if (context.isFinishing()) {
            return;
        }
        // The order inside transform matters: CenterCrop runs first, so the corners are rounded on
        // the cropped shape that fills the view.
        Glide.with(context).load(url)
                .placeholder(err).error(err1)
                .transform(new CenterCrop(), new RoundedCorners(round))
                .into(image);
    }

    /**
     * Blurs a resource image with a BlurTransformation of 100 and puts the result into the view's
     * background instead of its image.
     */
    public static void loadIdForBlur(Activity context, ImageView image, int id) {
        if (context.isFinishing()) {
            return;
        }
        Glide.with(context).load(id)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Setting it as the background keeps any image drawable the view already
                        // shows, drawn on top of the blur.
                        image.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * URL version of the blurred-background load.
     */
    public static void loadUrlForBlur(Activity context, ImageView image, String url) {
        if (context.isFinishing()) {
            return;
        }
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * url is a drawable resource id; it is resolved with context.getDrawable, and the Drawable is
     * loaded with the same crop-then-round transform.
     */
    public static void loadUrlForRound(Activity context, ImageView image,
                                       int url, int round) {
        if (context.isFinishing()) {
            return;
        }
        Glide.with(context).load(context.getDrawable(url))
                .transform(new CenterCrop(), new RoundedCorners(round))
                .into(image);
    }

    /**
     * Unlike the String loadUrl short form, this one defaults to fitCenter.
     */
    public static void loadFile(Activity context, ImageView image, File file, int err) {
        loadFile(context, image, file, err, err, false);
    }

    public static void loadFile(Activity context, ImageView image, File file, int err,
                                boolean isCenterCrop) {
        loadFile(context, image, file, err, err, isCenterCrop);
    }

    public static void loadFile(Activity context, ImageView image, File file,
                                int err, int err1, boolean isCenterCrop) {
        if (context.isFinishing()) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(file);
        (isCenterCrop ? builder.centerCrop() : builder.fitCenter())
                .placeholder(err).error(err1).into(image);
    }

    /**
     * @param context  上下文
     * @param image    目标View
     * @param gifId    资源图片
     */
    public static void loadGif(Activity context, ImageView image, int gifId) {
        // A loop count of -1 falls under the "<= 0" rule, so the GIF repeats forever.
        loadGif(context, image, gifId, -1);
    }

    /**
     * @param context   上下文
     * @param image     目标View
     * @param gifId     资源图片
     * @param loopCount 播放循环次数；小于等于 0 为无限循环
     */
    public static void loadGif(Activity context, ImageView image, int gifId, final int loopCount) {
        if (context.isFinishing()) {
            return;
        }
        // Each callback returns false, so Glide still puts the drawable into the view itself; the
        // listener only sets up GIF playback.
        Glide.with(context).load(gifId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A static image decodes to a non-GIF drawable and passes through untouched.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // A GIF that is already running keeps its current loop count; otherwise a
                    // count of 0 or less becomes LOOP_FOREVER, and 3 plays three times.
                    if (gifDrawable.isRunning()) {
                        return false;
                    }
                    //设置重复次数
                    gifDrawable.setLoopCount(loopCount <= 0 ? GifDrawable.LOOP_FOREVER : loopCount);
                    // Any exception from start is dropped, and the drawable is still delivered to
                    // the view.
                    try {
                        ((GifDrawable) resource).start();
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        }).into(image);
    }


}
