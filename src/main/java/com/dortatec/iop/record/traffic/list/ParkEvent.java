package com.dortatec.iop.record.traffic.list;

/**
 * Sticky event carrying the park chosen on the traffic records screen.
 */
public final class ParkEvent {

    private final String parkCode;

    /**
     * Holds the park code unchanged for every later subscriber.
     */
    public ParkEvent(String parkCode) {
        this.parkCode = parkCode;
    }

    public final String getParkCode() {
        return this.parkCode;
    }
}
