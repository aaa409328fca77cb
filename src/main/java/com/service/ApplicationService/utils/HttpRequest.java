package com.service.ApplicationService.utils;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;

import org.springframework.web.util.UriUtils;

public class HttpRequest {

    // Link of the next page, or null when the page came back with fewer rows than asked.
    public static String getNextLink(HttpServletRequest request, int offset, int size, int total) {
        if (total < size) {
            return null;
        }
        return request.getRequestURL() + "?offset=" + (offset + size) + "&size=" + size;
    }

    public static String getNextLinkWithDate(HttpServletRequest request, int offset, int size, int total, String startDate, String endDate) {
        String nextLink = getNextLink(request, offset, size, total);
        if (nextLink == null) {
            return null;
        }
        return nextLink + "&startDate=" + startDate + "&endDate=" + endDate;
    }

    // Percent-encodes a value for a query string (a space as %20).
    public static String encodeUrl(String value) {
        return UriUtils.encode(value, StandardCharsets.UTF_8);
    }

    // Base URL of this service: scheme, host, port and context path.
    public static String getLink(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
    }
}
