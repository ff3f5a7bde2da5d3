/*
 * Data-binding adapters that load images with Picasso and format a timestamp. Two image adapters
 * resize to 400 pixels high and differ in how they handle a missing URL. The date adapter shows a
 * seconds-based timestamp as month/day/year text.
 */
package com.valdelio.plantsnap.utils;

import android.databinding.BindingAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.plantsnap.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BindingUtils {

    /**
     * A null or empty URL is replaced by the non-empty string "url", because Picasso rejects an
     * empty path. The request then falls back to the plant error drawable.
     */
    @BindingAdapter("android:src")
    public static void loadImages(ImageView imageView, String urls) {

        if (urls == null || urls.isEmpty())
            urls = "url";

        Picasso.with(imageView.getContext())
                .load(urls)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.plant)
                .resize(0, 400)
                .into(imageView);
    }

    @BindingAdapter("bind:text")
    public static void formatDate(TextView textView, String date) {
        // The string is read as seconds since the epoch and scaled to milliseconds, so "60"
        // becomes 60000 ms. A null or non-numeric string throws NumberFormatException.
        long timeStamp = Long.parseLong(date);
        Date mDate = new Date(timeStamp * 1000);
        String pattern = "MM/dd/yyyy";
        // Uses the device's default locale and time zone, so the same timestamp can show a
        // different day in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String dateString = sdf.format(mDate);
        textView.setText(dateString);
    }

    @BindingAdapter("bind:url")
    public static void loadImage(ImageView imageView, String url) {

        // A real URL shows the placeholder both while loading and on failure. A missing URL loads
        // the bundled plant drawable directly instead.
        if (url != null && !url.isEmpty()) {

            Picasso.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .resize(0, 400)
                    .into(imageView);

        } else {
            Picasso.with(imageView.getContext())
                    .load(R.drawable.plant)
                    .placeholder(R.drawable.plant)
                    .error(R.drawable.plant)
                    .resize(0, 400)
                    .into(imageView);
        }
    }
}
