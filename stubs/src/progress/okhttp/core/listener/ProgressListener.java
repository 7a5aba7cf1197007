package progress.okhttp.core.listener;

/** Stand-in for the progress library's listener, called on the main thread. */
public class ProgressListener {

    public void onProgressStart(long fileLength) {
    }

    public void onProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
    }

    public void onProgressFinish() {
    }
}
