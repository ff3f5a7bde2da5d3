/*
 * Declares the HTTP endpoints as Retrofit calls: an image upload, the categories for an upload,
 * plant search, saving an accepted snap, and listing, deleting and ranking feed entries. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 */
package com.valdelio.plantsnap;

import com.valdelio.plantsnap.model.CategorizedResponse;
import com.valdelio.plantsnap.model.MyFeedModel;
import com.valdelio.plantsnap.model.PlantModel;
import com.valdelio.plantsnap.model.SnapAcceptResponse;
import com.valdelio.plantsnap.model.TrendingModel;
import com.valdelio.plantsnap.model.UploadResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The recognition service (uploads, categories) and the app's own API, relative to
 * ServiceGenerator's base URL.
 */
public interface APIService {

    @Multipart
    @POST("uploads")
    Call<UploadResponse> uploadImage(@Part MultipartBody.Part image);

    /**
     * Takes the id of an earlier upload as the image_upload_id query parameter.
     */
    @GET("categories")
    Call<CategorizedResponse> getCategories(@Query("image_upload_id") String imageId);

    /**
     * The name goes into the query string, so Retrofit URL-encodes it.
     */
    @GET("plants/search")
    Call<List<PlantModel>> searchPlants(@Query("name") String name);

    /**
     * All four fields are sent as form text, so the confidence must be turned into a string first.
     */
    @FormUrlEncoded
    @POST("snaps")
    Call<SnapAcceptResponse> acceptSnap(@Field("user_id") String userId, @Field("name") String name,
                                        @Field("confidence") String confidence, @Field("aws_url") String awsUrl);

    @GET("feeds")
    Call<List<MyFeedModel>> myFeeds(@Query("user_id") String userId);

    /**
     * The body is the text "true" when the feed was deleted.
     */
    @FormUrlEncoded
    @POST("feeds/delete")
    Call<String> deleteFeed(@Field("id") String id);

    @GET("trending")
    Call<List<TrendingModel>> getTrendings();
}
