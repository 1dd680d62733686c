/*
 * Data binding adapters plus one binding conversion, which let layout XML attributes control
 * remote image loading, view visibility, typeface, hints, text suffixes, layout height and pager
 * listeners. The generated binding code calls each static method when its attribute's bound value
 * changes. The methods keep no state of their own. Several of them read strings or drawables
 * through the application singleton, and image display goes through the ImageLoader singleton.
 */
package com.talbevel.pay2india.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingConversion;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.google.android.material.textfield.TextInputLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomBindingAdapter {
    /**
     * Loads remote or local image using Universal Image Loader class.
     */
    @BindingAdapter(value = {"imageUrl", "placeHolder", "placeHolderError", "shouldNotFit"}, requireAll = false)
    public static void loadImage(ImageView imageView, String imageUrl, Drawable placeHolder, Drawable placeHolderError, boolean shouldNotFit) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ApiCalls.getInstance();
            // the bare photo base URL has no image behind it, so it falls through to the default drawable
            if (!imageUrl.equalsIgnoreCase("https://www.photo-host.example/")) {
                // Images are cached in memory and on disc and decoded as RGB_565. The caller's
                // placeholder shows while loading, and the error drawable shows on failure.
                DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true)
                        .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(placeHolder).showImageOnFail(placeHolderError)
                        .showImageForEmptyUri(placeHolderError).bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
                return;
            }
        }
        // A null URL, an empty URL or the bare base URL all end here. In that case the placeHolder
        // and placeHolderError arguments are ignored, and shadow_bg is shown instead.
        imageView.setImageDrawable(BaseAppClass.getInstance().getResources().getDrawable(R.drawable.shadow_bg));
    }

    /**
     * @param view        can be any from relative, linear, fragment
     * @param size        number of items
     * @param isDataNull  used when array list is empty
     * @param hideWithAll when whole values will have to be hide
     */
    @BindingAdapter(value = {"viewVisibility", "isNoData", "isApiRunning"}, requireAll = false)
    public static void toggleVisibility(@NonNull View view, int size, boolean isDataNull, boolean hideWithAll) {
        // Attributes left out of the layout arrive as 0 or false because requireAll is false. The
        // hideWithAll flag, bound from isApiRunning, overrides everything else.
        if (hideWithAll) {
            view.setVisibility(View.GONE);
        } else if (isDataNull) {
            // In no-data mode the logic is inverted, so an empty-state view shows only when
            // nothing is listed. For example, size 3 gives GONE and size 0 gives VISIBLE.
            view.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        } else {
            view.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param view can be any from relative, linear, fragment
     */
    @BindingAdapter(value = {"viewVisibility"})
    public static void setVisibility(@NonNull View view, boolean isVisible) {
        Log.d("CustomBindingAdapter", "isVisible:" + isVisible);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @BindingConversion
    public static ColorDrawable convertColorToDrawable(int color) {
        // A color of 0 yields null, so an int bound where a Drawable is expected clears the
        // drawable instead of setting a transparent one.
        return color != 0 ? new ColorDrawable(color) : null;
    }

    @BindingAdapter("android:typeface")
    public static void setTypeface(TextView view, String fontName) {
        // Only "bold" gives bold; any other name gives normal, and a null fontName gives normal
        // too.
        switch (fontName == null ? "" : fontName) {
            case "bold":
                view.setTypeface(null, Typeface.BOLD);
                break;
            default:
                view.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    @BindingAdapter({"onPageChangeListener"})
    public static void setOnPageChangeListener(@NonNull final ViewPager pager, final ViewPager.OnPageChangeListener onPageChangeListener) {
        Log.i("ChangeListener", "asdasd");
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    @BindingAdapter({"textWithLine"})
    public static void setTextUnderLine(@NonNull TextView tv, String text) {
        if (text != null) {
            AppConstant.setUnderLine(tv, text);
        }
    }

    /**
     * The height is applied as a raw pixel value. The same params object is set back so that the
     * view requests a new layout.
     */
    @BindingAdapter({"layout_height"})
    public static void setLayoutHeight(@NonNull View container, int height) {
        final ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
    }

    @BindingAdapter({"textWithColon"})
    public static void setTextWithColon(@NonNull TextView textView, String text) {
        // A null text leaves whatever text the view already shows. Otherwise the colon resource
        // string is appended directly after the text.
        if (text != null) {
            final String colon = BaseAppClass.getInstance().getString(R.string.colon);
            textView.setText(text.concat(colon));
        }
    }

    @BindingAdapter({"textHint"})
    public static void setHintWithStart(@NonNull TextInputLayout til, String text) {
        // The star resource string is appended to the hint. A null text keeps the existing hint.
        if (text != null) {
            final String star = BaseAppClass.getInstance().getString(R.string.star);
            til.setHint(text.concat(star));
        }
    }

    @BindingAdapter("appViewVisibility")
    public static void setAppViewVisibility(@NonNull View view, String txt) {
        // Any string with at least one character, even a single space, makes the view visible.
        // Null or an empty string gives GONE.
        view.setVisibility(txt != null && txt.length() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * This gives the same result as setHintWithStart, but it is bound through the "hint" attribute
     * instead of "textHint".
     */
    @BindingAdapter("hint")
    public static void setStarHint(@NonNull TextInputLayout textInputLayout, String hint) {
        if (hint != null) {
            String star = BaseAppClass.getInstance().getString(R.string.star);
            textInputLayout.setHint(hint + star);
        }
    }

}
