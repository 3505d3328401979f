/*
 * Stand-in for com.wgw.photo.preview.PhotoPreview (a photo preview library no registry serves), with only the
 * members the app calls. It shows the image at defaultShowPosition full screen in a Dialog, loaded by the app's
 * imageLoader; a tap on the image shows the next one, back closes it. The look settings (indicator, colours,
 * shape, thumbnail mask, animation) are taken but not drawn.
 */
package com.wgw.photo.preview;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreview {

    public interface IImageLoader {
        void onLoadImage(int position, Object source, ImageView imageView);
    }

    /** Finds the thumbnail a preview opens from (used by the library for its open/close animation). */
    public interface IFindThumbnailView {
        View findView(int position);
    }

    private final FragmentActivity activity;
    private final Builder builder;

    private PhotoPreview(FragmentActivity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public void show(IFindThumbnailView findThumbnailView) {
        if (builder.sources.isEmpty() || builder.imageLoader == null) return;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int[] position = {Math.max(0, Math.min(builder.defaultShowPosition, builder.sources.size() - 1))};
        builder.imageLoader.onLoadImage(position[0], builder.sources.get(position[0]), imageView);
        imageView.setOnClickListener(v -> {
            position[0] = (position[0] + 1) % builder.sources.size();
            builder.imageLoader.onLoadImage(position[0], builder.sources.get(position[0]), imageView);
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    public static class Builder {
        private final FragmentActivity activity;
        private IImageLoader imageLoader;
        private final List<Object> sources = new ArrayList<>();
        private int defaultShowPosition;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder indicatorType(int type) { return this; }
        public Builder selectIndicatorColor(int color) { return this; }
        public Builder normalIndicatorColor(int color) { return this; }
        public Builder delayShowProgressTime(long millis) { return this; }
        public Builder shapeTransformType(int type) { return this; }
        public Builder shapeCornerRadius(int radius) { return this; }
        public Builder showThumbnailViewMask(boolean show) { return this; }
        public Builder animDuration(long millis) { return this; }

        public Builder imageLoader(IImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder sources(List<?> sources) {
            this.sources.clear();
            this.sources.addAll(sources);
            return this;
        }

        public Builder defaultShowPosition(int position) {
            this.defaultShowPosition = position;
            return this;
        }

        public PhotoPreview build() {
            return new PhotoPreview(activity, this);
        }
    }
}
