/*
 * Groups two callbacks: a typed item click that passes the view, item and position, and a fragment
 * switch taking a name and a show flag.
 */
package com.valdelio.plantsnap.utils;

import android.view.View;

public class Events {

    public interface RecyclerViewClickListener<T> {
        void onItemClick(View view, T object, int pos);
    }

    public interface FragmentChangeListener {
        void changeFragment(String fragmentName, boolean show);
    }
}
