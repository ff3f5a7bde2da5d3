/*
 * Holds one plant's details as strings, covering naming, links, taxonomy ranks and habitat. Gson
 * can fill it from JSON, and it is flattened into a Parcel so it can pass between Android
 * components. CREATOR rebuilds instances through the protected constructor, which must read the
 * eighteen strings in the same order writeToParcel writes them. That order follows the
 * constructor, not the order the fields are declared in.
 */
package com.valdelio.plantsnap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlantModel implements Parcelable {
    public String title;
    public String url;
    public String image;
    public String description;
    public String species;
    public String subkingdom;
    /**
     * class is a reserved word in Java, so the field gets another name and this annotation maps it
     * back to the JSON key "class".
     */
    @SerializedName("class")
    public String classs;
    public String genus;
    public String map_url;

    /**
     * Android calls this to rebuild plants, or arrays of them, from a Parcel via the protected
     * constructor.
     */
    public static final Creator<PlantModel> CREATOR = new Creator<PlantModel>() {
        @Override
        public PlantModel createFromParcel(Parcel in) {
            return new PlantModel(in);
        }

        @Override
        public PlantModel[] newArray(int size) {
            return new PlantModel[size];
        }
    };

    public String habitat;
    public String duration;
    public String division;
    public String accepted_symbol;
    public String kingdom;
    public String order;
    public String family;
    public String subclass;
    public String superdivision;

    /**
     * The order must match writeToParcel string for string. Adding a field means inserting it at
     * the same position on both sides, or every later field is read shifted by one.
     */
    protected PlantModel(Parcel in) {
        title = in.readString();
        url = in.readString();
        image = in.readString();
        description = in.readString();
        species = in.readString();
        subkingdom = in.readString();
        classs = in.readString();
        genus = in.readString();
        map_url = in.readString();
        habitat = in.readString();
        duration = in.readString();
        division = in.readString();
        accepted_symbol = in.readString();
        kingdom = in.readString();
        order= in.readString();
        family = in.readString();
        subclass = in.readString();
        superdivision = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the constructor's read order; classs is written under its Java name, since the
        // Parcel is position-based and keeps no keys.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(species);
        dest.writeString(subkingdom);
        dest.writeString(classs);
        dest.writeString(genus);
        dest.writeString(map_url);
        dest.writeString(habitat);
        dest.writeString(duration);
        dest.writeString(division);
        dest.writeString(accepted_symbol);
        dest.writeString(kingdom);
        dest.writeString(order);
        dest.writeString(family);
        dest.writeString(subclass);
        dest.writeString(superdivision);
    }
}
