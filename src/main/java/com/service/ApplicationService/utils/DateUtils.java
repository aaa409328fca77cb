/*
 * Accepts only timestamps like 2024-02-01T00:00:00.000Z, with milliseconds and a literal Z. A date
 * alone, another layout or null gives false rather than an exception.
 */
package com.service.ApplicationService.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class DateUtils {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    public static boolean isValidDate(String date) {
        if (date == null) {
            return false;
        }
        try {
            LocalDateTime.parse(date, FORMATTER);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
