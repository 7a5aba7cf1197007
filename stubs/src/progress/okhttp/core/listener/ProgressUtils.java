package progress.okhttp.core.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Stand-in for the progress library: a ResponseBody whose reads are reported to a ProgressListener on the main thread. */
public class ProgressUtils {

    public static ResponseBody withProgress(final ResponseBody body, final ProgressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final long total = body.contentLength();
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;
            long start;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (start == 0) {
                    start = SystemClock.elapsedRealtime();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressStart(total);
                        }
                    });
                }
                long count = super.read(sink, byteCount);
                if (count == -1) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressFinish();
                        }
                    });
                    return count;
                }
                read += count;
                final long numBytes = read;
                final float speed = numBytes * 1000F / Math.max(1, SystemClock.elapsedRealtime() - start);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressChanged(numBytes, total, total > 0 ? (float) numBytes / total : 0, speed);
                    }
                });
                return count;
            }
        });
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }
}
