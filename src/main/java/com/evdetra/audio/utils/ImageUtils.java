/*
 * Loads an image URL into an ImageView with Universal Image Loader and silently skips null or
 * empty URLs. Full http or https URLs are used as given. Anything else is appended directly to
 * ApiUrls.rootUrl, so "img/a.png" becomes rootUrl + "img/a.png" with no separator added.
 */
package com.evdetra.audio.utils;

import android.widget.ImageView;

import com.evdetra.audio.api.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {

    public static void displayImage(String url, ImageView imageView) {
        if (url != null && !url.equals("")) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(url, imageView);
            } else {
                ImageLoader.getInstance().displayImage(ApiUrls.rootUrl + url, imageView);
            }
        }
    }

    /**
     * Same as the overload above, with the display options passed through.
     */
    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        if (url != null && !url.equals("")) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(ApiUrls.rootUrl + url, imageView, options);
            }
        }
    }

}
