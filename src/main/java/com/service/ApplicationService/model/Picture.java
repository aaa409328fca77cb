/*
 * A content type and a link URL; with no @SerializedName, any Gson mapping uses contentType and
 * linkUrl as the JSON keys.
 */
package com.service.ApplicationService.model;

public class Picture {
    private String contentType;
    private String linkUrl;

    public String getContentType() {
        return contentType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
