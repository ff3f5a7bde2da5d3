/*
 * Uploads one local file to the S3 bucket named in Constant, as a background service. Callers use
 * the static upload method, which puts the file path and object key into an intent and starts the
 * service. The service handles each intent on its worker thread: it checks the action, fetches a
 * transfer utility from S3Util into a field, and passes the path and key to handleUpload.
 * handleUpload starts the transfer and attaches a listener that only logs errors, progress and
 * state changes.
 */
package com.valdelio.plantsnap.networkservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.valdelio.plantsnap.utils.Constant;
import com.valdelio.plantsnap.utils.S3Util;

import java.io.File;

public class FileUploadService extends IntentService {
    private static final String TAG = "UploadService";

    /**
     * Set in onHandleIntent before handleUpload runs, because handleUpload reads it rather than
     * taking it as a parameter.
     */
    private TransferUtility transferUtility;

    private static final String ACTION_UPLOAD = "com.valdelio.plantsnap.networkservice.action.UPLOAD";
    private static final String EXTRA_FILE_URLS = "com.valdelio.plantsnap.networkservice.extra.FILE_URLS";
    private static final String EXTRA_FILE_NAME = "com.valdelio.plantsnap.networkservice.extra.FILE_NAME";

    public FileUploadService() {
        super("FileUploadService");
    }

    /**
     * The file name becomes the object key in the bucket; the path must point to a readable local
     * file.
     */
    public static void upload(Context context, String filePath, String fileName) {

        Intent intent = new Intent(context, FileUploadService.class);

        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_FILE_URLS, filePath);
        intent.putExtra(EXTRA_FILE_NAME, fileName);

        // Returns at once; the upload itself is queued and runs on the service's worker thread,
        // one intent at a time.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent, or any other action, is ignored, so nothing is uploaded and no
            // message is shown.
            if (ACTION_UPLOAD.equals(action)) {
                transferUtility = S3Util.getTransferUtility(this);
                final String fileUrls = intent.getStringExtra(EXTRA_FILE_URLS);
                final String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
                handleUpload(fileUrls, fileName);
            }
        }
    }

    private void handleUpload(String filePath, String fileName) {
        // A null path only shows a toast; nothing is uploaded. The toast is shown from the main
        // thread, as this worker thread's looper ends with the service.
        if (filePath == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            FileUploadService.this,
                            "Could not find the filepath of the selected file",
                            Toast.LENGTH_LONG).show();
                }
            });
        } else {
            File file = new File(filePath);
            // Uploads under key fileName in Constant.BUCKET_NAME. The returned observer reports
            // the transfer's lifecycle asynchronously through the listener attached next.
            TransferObserver observer = transferUtility.upload(Constant.BUCKET_NAME, fileName, file);
            observer.setTransferListener(new UploadListener());
        }
    }

    /**
     * Reports transfer events only to the log, tagged with the transfer id. No result goes back to
     * the caller.
     */
    private class UploadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            Log.e(TAG, "Error during upload: " + id, e);
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // The format arguments put the total before the current count, so a log line reads
            // total first, for example "total: 5000, current: 1200".
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d(TAG, "onStateChanged: " + id + ", " + newState);
        }
    }
}
