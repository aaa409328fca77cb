/*
 * A page of EcomItem results with the HTTP status, offset, size, count and a next-page link.
 * Nothing here ties size or count to the list's length or builds nextLink; callers set each value.
 * The no-argument constructor leaves the ints at 0 and the status, link and list null.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.EcomItem;

import java.util.List;

import org.springframework.http.HttpStatus;

public class ArticlesResponse {
    private HttpStatus status;
    private int offset;
    private int size;
    private int count;
    private String nextLink;
    private List<EcomItem> articleList;

    public HttpStatus getStatus() {
        return status;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public String getNextLink() {
        return nextLink;
    }

    public List<EcomItem> getArticleList() {
        return articleList;
    }

    public void setStatus(final HttpStatus status) {
        this.status = status;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setNextLink(final String nextLink) {
        this.nextLink = nextLink;
    }

    public void setArticleList(final List<EcomItem> articleList) {
        this.articleList = articleList;
    }

    /**
     * The three int arguments sit side by side, so passing offset, size and count in the wrong
     * order still compiles; keep the order status, offset, size, count, nextLink, list.
     */
    public ArticlesResponse(final HttpStatus status, final int offset, final int size, final int count, final String nextLink, final List<EcomItem> articleList) {
        this.status = status;
        this.offset = offset;
        this.size = size;
        this.count = count;
        this.nextLink = nextLink;
        this.articleList = articleList;
    }

    public ArticlesResponse() {
    }
}
