/*
 * Downloads one MBTiles archive per intent and reports progress through the ResultReceiver the
 * caller puts in the "receiver" extra. onHandleIntent reads the "url" and "filename" extras and
 * loads osmdroid's settings so the base path matches the map's. It then streams the response to
 * disk and calls sendProgress as bytes arrive. A 404 ends the work with a single 999 report, and
 * an IOException is only logged, so the receiver hears nothing further.
 */
package fes.app.com.wmt.Map;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.Log;

import org.osmdroid.config.Configuration;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a block's MBTiles file into osmdroid's base folder, where the map reads offline
 * archives when it starts, and reports progress to Mbtile_Download's receiver: resultCode 8344
 * with "progress" as the percentage, 100 once the file is written, 999 when the server has no
 * such file.
 */
public class DownloadService extends IntentService {
    public static final int UPDATE_PROGRESS = 8344;
    public static final int NOT_FOUND = 999;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        String fileName = intent.getStringExtra("filename");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // Loading the stored osmdroid settings first makes getOsmdroidBasePath below return the
        // folder the map is configured to use.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlToDownload).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                sendProgress(receiver, NOT_FOUND);
                return;
            }
            // This is -1 when the server sends no length; the check in the loop then suppresses
            // every intermediate report and only the final 100 is sent.
            int fileLength = connection.getContentLength();
            File dir = Configuration.getInstance().getOsmdroidBasePath();
            // The folder may not exist on first use, and FileOutputStream cannot create missing
            // parent folders.
            dir.mkdirs();
            InputStream input = new BufferedInputStream(connection.getInputStream());
            // An existing archive of the same name is truncated and rewritten, so a repeated
            // download replaces the old file.
            OutputStream output = new FileOutputStream(new File(dir, fileName + ".mbtiles"));
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                total += count;
                // 100 is kept for the written file
                if (fileLength > 0 && total < fileLength) {
                    // total is a long, so total * 100 cannot overflow for large files; for
                    // example, 4096 of 10000 bytes gives 40.
                    sendProgress(receiver, (int) (total * 100 / fileLength));
                }
            }
            output.close();
            input.close();
            sendProgress(receiver, 100);
        } catch (IOException e) {
            Log.e("DownloadService", "download failed", e);
        }
    }

    private void sendProgress(ResultReceiver receiver, int progress) {
        Bundle resultData = new Bundle();
        resultData.putInt("progress", progress);
        receiver.send(UPDATE_PROGRESS, resultData);
    }
}
