package progress.okhttp.core.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/** Stand-in for the progress library: a ResponseBody whose reads go to a ProgressListener on the main thread. */
public class ProgressUtils {

    public static ResponseBody withProgress(ResponseBody body, ProgressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        long total = body.contentLength();
        return ResponseBody.create(body.contentType(), total, Okio.buffer(new ForwardingSource(body.source()) {
            long read;
            long start = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (start < 0) {
                    start = SystemClock.elapsedRealtime();
                    main.post(() -> listener.onProgressStart(total));
                }
                long count = super.read(sink, byteCount);
                if (count == -1) {
                    main.post(listener::onProgressFinish);
                    return count;
                }
                long numBytes = read += count;
                float speed = numBytes * 1000F / Math.max(1, SystemClock.elapsedRealtime() - start);
                main.post(() -> listener.onProgressChanged(numBytes, total, total > 0 ? (float) numBytes / total : 0, speed));
                return count;
            }
        }));
    }
}
