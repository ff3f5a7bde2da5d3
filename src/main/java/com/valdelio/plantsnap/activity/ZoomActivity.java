package com.valdelio.plantsnap.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.utils.Constant;
import com.squareup.picasso.Picasso;

/**
 * A plant's picture on the whole screen, with the plant's name as the title.
 */
public class ZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        setTitle(getIntent().getStringExtra(Constant.PLANT_NAME));

        String url = getIntent().getStringExtra(Constant.FILE_PATH);
        // Picasso does not accept an empty path, so the error drawable is shown instead.
        if (url == null || url.isEmpty())
            url = "url";
        Picasso.with(this).load(url).placeholder(R.drawable.placeholder).error(R.drawable.plant).into(imageView);
    }
}
