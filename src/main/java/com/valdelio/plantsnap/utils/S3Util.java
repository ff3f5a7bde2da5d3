package com.valdelio.plantsnap.utils;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * Builds the S3 transfer utility. Credentials come from the Cognito identity pool
 * Constant.COGNITO_POOL_ID. The endpoints are settings: the system properties plantsnap.s3.endpoint
 * and plantsnap.cognito.endpoint, with the AWS endpoints as defaults.
 */
public class S3Util {

    private static String getS3Endpoint() {
        return System.getProperty("plantsnap.s3.endpoint", "https://s3.amazonaws.com");
    }

    public static TransferUtility getTransferUtility(Context context) {
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
        identityClient.setEndpoint(System.getProperty("plantsnap.cognito.endpoint", "https://cognito-identity.us-east-1.amazonaws.com"));
        // No role ARNs: Cognito hands out the credentials itself (GetId, then GetCredentialsForIdentity).
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(), null, Constant.COGNITO_POOL_ID, null, null, identityClient, null);
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
        s3Client.setEndpoint(getS3Endpoint());
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return new TransferUtility(s3Client, context.getApplicationContext());
    }

    /**
     * Address of an object in Constant.BUCKET_NAME, e.g. https://s3.amazonaws.com/user-snaps/key.
     */
    public static String getObjectUrl(String key) {
        return getS3Endpoint() + "/" + Constant.BUCKET_NAME + "/" + key;
    }
}
