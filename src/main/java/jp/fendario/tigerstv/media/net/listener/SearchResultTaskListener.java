/*
 * Callback pair reporting a task's SearchResult or the exception it hit.
 */
package jp.fendario.tigerstv.media.net.listener;

import jp.fendario.tigerstv.models.data.SearchResult;

public interface SearchResultTaskListener {
	void onComplete(SearchResult searchResult);
	void onError(Exception e);
}
