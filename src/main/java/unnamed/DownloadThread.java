/*
 * Downloads a URL to a file on its own thread and reports through DownloadListener. Any existing
 * file is deleted first, progress is reported after every chunk of up to 2 KB, and the thread ends
 * with either finish or failure.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread{

    private String filePath;
    private String url;
    private DownloadListener listener;

    public DownloadThread(String filePath, String url, DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    public interface DownloadListener {
        void onFinish();

        void onProgress(long bytesRead, long contentLength);

        void onFailure();
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            URL link = new URL(url);
            con = (HttpURLConnection) link.openConnection();
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Keep-Alive", "header");
            InputStream is = new BufferedInputStream(con.getInputStream());
            int contentLength = con.getContentLength();
            saveStream(contentLength, is, filePath); // -1 when the server gives no length (chunked)
        } catch (Exception e) {
            e.printStackTrace();
            // Catches every exception, including those thrown by the listener's own callbacks, and
            // reports them all as one failure.
            if (listener != null) listener.onFailure();
        } finally {
            if (con != null) con.disconnect();
        }
    }

    private void saveStream(int contentLength, InputStream is, String outputFilePath) throws IOException {
        byte[] buf = new byte[2048];
        int len;
        File file = new File(outputFilePath);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            int total = 0;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                total += len;
                // total is cumulative. Example: reads of 2,048, 2,048 and 100 bytes report 2,048,
                // then 4,096, then 4,196, each paired with the same contentLength.
                listener.onProgress(total, contentLength);
            }
            listener.onFinish();
            os.flush();
        }
        is.close();
    }
}
