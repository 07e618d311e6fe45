/*
 * Fetches a SearchResult from a JSON URL through HttpWrapper on a background thread and reports it
 * on the main thread. The URL must be set through setSearchResultJsonUrl before execute, because
 * the worker reads the field when it runs. A failed fetch is logged and stored, and then
 * onPostExecute runs on the main looper. It calls the listener's onError or onComplete, or does
 * nothing if no listener is set.
 */
package jp.fendario.tigerstv.media.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.fendario.tigerstv.media.net.listener.SearchResultTaskListener;
import jp.fendario.tigerstv.models.data.SearchResult;

public class SearchResultTask {
    private Exception exception = null;
    private SearchResultTaskListener listener = null;

    private String searchResultJsonUrl = null;

    /**
     * Runs on the main thread; a stored exception wins over the result, which is then null.
     */
    private void onPostExecute(SearchResult searchResult) {
        if (listener != null) {
            if (exception != null) {
                listener.onError(exception);
            } else {
                listener.onComplete(searchResult);
            }
        }
    }

    public void execute() {
        // A new single-thread executor for each call; shutdown lets the submitted fetch finish and
        // then ends its thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new AsyncRunnable());
        executor.shutdown();
    }

    private class AsyncRunnable implements Runnable {
        Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            SearchResult searchResult = null;
            HttpWrapper wrapper = new HttpWrapper();
            try {
                // Uses the URL as it is at this moment on the worker thread.
                searchResult = wrapper.searchResult(searchResultJsonUrl);
            } catch (Exception e) {
                exception = e;
                // Logs only the exception's toString, with no stack trace.
                Log.e("toratele", e.toString());
            }
            // A final copy for the posted lambda.
            final SearchResult result = searchResult;
            handler.post(() -> {
                onPostExecute(result);
            });
        }
    }

    public SearchResultTaskListener getListener() {
        return listener;
    }

    public void setListener(SearchResultTaskListener listener) {
        this.listener = listener;
    }

    public String getSearchResultJsonUrl() {
        return searchResultJsonUrl;
    }

    public void setSearchResultJsonUrl(String searchResultJsonUrl) {
        this.searchResultJsonUrl = searchResultJsonUrl;
    }
}
