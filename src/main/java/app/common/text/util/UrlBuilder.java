package app.common.text.util;

/**
 * Joins a store page address with the package id it lists.
 */
public class UrlBuilder {
    /**
     * Returns the builder so callers can append more after the base.
     */
    public static StringBuilder startUrl(String base) {
        return new StringBuilder(base);
    }

    /**
     * Adds no separator, so base must already end where the id goes.
     */
    public static String buildUrl(String base, String id) {
        return startUrl(base).append(id).toString();
    }
}
