/*
 * setContent returns this, so an entry can be built and filled in one expression, as in new
 * SearchData().setContent(text).
 */
package cn.belreren.eds.models.buy;

/**
 * One entry of the keyword search history, kept as JSON in prefs eds_search_history/buy.
 */
public class SearchData {
    private String content;

    public String getContent() {
        return content;
    }

    public SearchData setContent(String content) {
        this.content = content;
        return this;
    }
}
