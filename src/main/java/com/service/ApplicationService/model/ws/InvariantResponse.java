/*
 * Envelope for a page of Invariant items: status, offset, size, count, next-page link and the list
 * itself, all set through the constructor or setters without validation. Invariant carries the
 * fields it shares with EcomItemInvariant under the same names, so each entry holds item data
 * without attributes or alcohol percentage.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.Invariant;

import java.util.List;

import org.springframework.http.HttpStatus;

public class InvariantResponse {
    private HttpStatus status;
    private int offset;
    private int size;
    private int count;
    private String nextLink;
    private List<Invariant> invariantList;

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

    public List<Invariant> getInvariantList() {
        return invariantList;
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

    public void setInvariantList(final List<Invariant> invariantList) {
        this.invariantList = invariantList;
    }

    /**
     * The order is status, offset, size, count, nextLink, list. Mixing up the three ints compiles
     * silently, and the empty constructor leaves them at 0.
     */
    public InvariantResponse(final HttpStatus status, final int offset, final int size, final int count, final String nextLink, final List<Invariant> invariantList) {
        this.status = status;
        this.offset = offset;
        this.size = size;
        this.count = count;
        this.nextLink = nextLink;
        this.invariantList = invariantList;
    }

    public InvariantResponse() {
    }
}
