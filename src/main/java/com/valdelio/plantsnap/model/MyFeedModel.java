/*
 * Carries one feed entry as plain strings, including coordinates, a timestamp and a confidence,
 * and flattens it into a Parcel so it can pass between Android components. Android calls CREATOR
 * to rebuild an entry from a Parcel through the protected constructor, and writeToParcel produces
 * that Parcel. Both sides must handle the same eight strings in the same order.
 */
package com.valdelio.plantsnap.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFeedModel implements Parcelable {
    /**
     * Android calls this to rebuild entries, or arrays of them, from a Parcel; single entries go
     * through the protected constructor.
     */
    public static final Creator<MyFeedModel> CREATOR = new Creator<MyFeedModel>() {
        @Override
        public MyFeedModel createFromParcel(Parcel in) {
            return new MyFeedModel(in);
        }

        @Override
        public MyFeedModel[] newArray(int size) {
            return new MyFeedModel[size];
        }
    };
    public String id;
    public String name;
    public String aws_url;
    public String timestamp;
    public String confidence;
    public String locale;
    public String lon;
    public String lat;

    /**
     * Reads back in exactly the order writeToParcel writes. Reordering either side alone shifts
     * every value into the wrong field, for example name into id.
     */
    protected MyFeedModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        aws_url = in.readString();
        timestamp = in.readString();
        confidence = in.readString();
        locale = in.readString();
        lon = in.readString();
        lat = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(aws_url);
        dest.writeString(timestamp);
        dest.writeString(confidence);
        dest.writeString(locale);
        dest.writeString(lon);
        dest.writeString(lat);
    }
}
