/*
 * Runs as an AsyncTask in three steps that share one signal: onPreExecute puts up a modal dialog
 * on the UI thread, doInBackground copies the URL body into imageFile on a worker thread, and
 * onPostExecute checks whether imageFile still exists to decide between sharing and stopping. The
 * file's existence carries success, not the return value, since doInBackground always returns
 * null.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import app.task.wallet.instant.payout.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads imageUrl into imageFile in the background, then, if the download succeeded, shares
 * that file through a FileProvider URI. A progress dialog covers the wait.
 */
public class TW_DownloadShareImageAsync extends AsyncTask {
    public final Activity activity;
    /**
     * "1" and "2" each pin the share to one fixed app package; any other value opens the system
     * chooser.
     */
    public final String shareTarget;
    public final String shareText;
    public final String imageUrl;
    public final File imageFile;
    public ProgressDialog progressDialog;

    public TW_DownloadShareImageAsync(Activity activity, File imageFile, String imageUrl, String shareText, String shareTarget) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
        this.imageFile = imageFile;
        this.shareTarget = shareTarget;
    }
    @Override
    public final Object doInBackground(Object[] objects) {
        try {
            URL url = new URL(imageUrl);
            // Both streams are closed however the copy ends.
            try (InputStream input = FirebasePerfUrlConnection.openStream(url);
                 OutputStream output = new FileOutputStream(imageFile)) {
                // Each read fills at most 2048 bytes and returns how many it filled, and only that
                // count is written, so a short last chunk adds no leftover bytes.
                byte[] buffer = new byte[2048];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no file: nothing is shared now, and no partial file is
            // taken for a cached copy later.
            imageFile.delete();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute(o);
        progressDialog.dismiss();
        // The download failed and its file is gone, so there is nothing to share.
        if (!imageFile.exists()) {
            return;
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.setType("image/*");
            // It searches the whole URL text, so a URL ending in a.gif?size=2 is sent as
            // image/gif, while other images keep the wildcard type.
            if (imageUrl.contains(".gif")){
                shareIntent.setType("image/gif");
            } else {
                shareIntent.setType("image/*");
            }
            // Lets the receiving app read this file's content URI without a storage permission of
            // its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider"; if no provider is declared under
            // that name, getUriForFile throws, the catch below prints it, and nothing is shared.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", imageFile));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // If the pinned app is not installed, startActivity throws and the catch swallows it,
            // so no chooser appears as a fallback.
            if (shareTarget.equals("1")) {
                shareIntent.setPackage("org.telegram.messenger");
                activity.startActivity(shareIntent);
            } else if (shareTarget.equals("2")){
                shareIntent.setPackage("com.whatsapp");
                activity.startActivity(shareIntent);
            } else {
                activity.startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The dialog is not shown over a finishing activity, but onPostExecute still calls dismiss
        // on it either way.
        if (!activity.isFinishing()){
            progressDialog.show();
        }
    }
}
