package com.dornerel.mcommerce.android.util;

/**
 * Makes image links from the server loadable by the image loader.
 */
public class ImageLinkUtil {

    private ImageLinkUtil() {
    }

    /**
     * Encodes spaces and gives a scheme to a link without one, e.g. "//h/a b.jpg" gives
     * "http://h/a%20b.jpg". Other links are returned with spaces encoded; null stays null.
     *
     * @param link the image link from the server
     * @return the link to load
     */
    public static String adjustImageLink(String link) {
        if (link == null) {
            return null;
        }
        link = link.trim().replace(" ", "%20");
        if (link.startsWith("//")) {
            link = "http:" + link;
        }
        return link;
    }
}
