package com.dornerel.mcommerce.android.nwhandler.dataparser;

import com.dornerel.mcommerce.android.util.Utils;

/**
 * Turns the delivery or pickup window of an order, as the order API gives it, into the text the
 * orders screen shows. An order object of GET /order carries:
 * <pre>
 * {"startDate": "2026-01-05T10:00:00", "endDate": "2026-01-05T12:00:00",
 *  "Delivery": "Attended Delivery"}
 * </pre>
 * with "Delivery" one of "Attended Delivery", "UnAttended Delivery" or "DUG" (pickup).
 */
public class SlotsParser {

    private static final String TAG = "SlotsParser";

    /**
     * Pattern of the window's start and end.
     */
    private static final String SLOT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * @param startDate start of the window, e.g. "2026-01-05T10:00:00"
     * @param endDate end of the window
     * @param deliveryType "DUG" for a pickup (any case), anything else for a delivery
     * @return e.g. "Mon, Jan 5, 10:00 AM - 12:00 PM", with "Pickup " in front for a pickup; ""
     * when a date cannot be read
     */
    public static String getDateTime(String startDate, String endDate, String deliveryType) {
        if ("DUG".equalsIgnoreCase(deliveryType)) {
            return Utils.getDUGDisplayScheduledDateTime(startDate, endDate, SLOT_DATE_FORMAT);
        }
        return Utils.getDeliveryDisplayScheduledDateTime(startDate, endDate, SLOT_DATE_FORMAT);
    }
}
