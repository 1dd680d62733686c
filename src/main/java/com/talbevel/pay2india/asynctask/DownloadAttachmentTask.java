/*
 * Downloads a file in the background, from either a full URL or a path under a fixed server base,
 * and writes it to the given local path while reporting percent and kilobyte progress to a
 * ProgressUpdate callback on the UI thread. doInBackground leaves the content length, the file
 * name, a completion flag and the HTTP response code in fields. onProgressUpdate and onPostExecute
 * then read those fields. A final 100% update, with its second argument false, is sent only when
 * the code is 200 and the copy loop finished; any other outcome shows a toast.
 */
package com.talbevel.pay2india.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.Validation;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAttachmentTask extends AsyncTask<String, String, String> {

    private Context context;
    private String path;
    private String fileName;
    private int fileLength;
    private ProgressUpdate progressUpdate;
    private String downloadPath;
    private boolean flag;
    private int responseCode = 0;

    public DownloadAttachmentTask(Context context, String path, String downloadPath,
                                  ProgressUpdate progressUpdate) {
        this.path = path;
        this.context = context;
        this.progressUpdate = progressUpdate;
        this.downloadPath = downloadPath;
        AppConstant.chkDir();
    }

    @Override
    protected String doInBackground(String... params) {
        try {

            URL url;
            // A path that Validation.isUrl rejects is treated as relative and appended to the
            // fixed server base.
            if (Validation.isUrl(path)) {
                url = new URL(path);
            } else {
                url = new URL("https://www.rechargehub.example/" + path);
            }
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            fileLength = conection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());

            // Takes the text after the last '/' of the URL's path (getFile also keeps any query
            // string), e.g. "/docs/a.pdf" gives "a.pdf".
            fileName = url.getFile().substring(url.getFile().lastIndexOf('/') + 1);

            // Output stream
            OutputStream output = new FileOutputStream(downloadPath);

            byte data[] = new byte[1024];

            long total = 0;

            int count;
            // read returns -1 at end of stream, and count is the number of bytes actually filled,
            // so only that many are written.
            while ((count = input.read(data)) != -1) {
                // The percent is computed in long arithmetic and truncated, e.g. 512 of 2048 bytes
                // gives 25, sent as a string.
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }

            // Set only after the loop ends without an exception; onPostExecute needs it to send
            // the final update.
            flag = true;

            output.flush();

            // closing streams
            output.close();
            input.close();

            // The code comes from the first connection and is read after both streams are closed;
            // any exception above leaves it reset to 0, which onPostExecute treats as failure.
            responseCode = ((HttpURLConnection) conection).getResponseCode();

        } catch (Exception e) {
            e.printStackTrace();
            responseCode = 0;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Sizes are in whole kilobytes by int division, e.g. fileLength 204800 at 50% gives 200 KB
        // total and 100 KB done.
        progressUpdate.onUpdateProgress(Integer.parseInt(progress[0]), true, fileLength / 1024, fileName
                , fileLength * Integer.parseInt(progress[0]) / 100 / 1024);
    }

    @Override
    protected void onPostExecute(String file_url) {
        if (responseCode == HttpURLConnection.HTTP_OK) {

            if (flag) {
                progressUpdate.onUpdateProgress(100, false, fileLength / 1024,

                        fileName, fileLength / 1024);
            } else {
                Toast.makeText(context, "Unable to download file.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "Unable to download file.", Toast.LENGTH_SHORT).show();
        }
    }

}
