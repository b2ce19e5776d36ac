/*
 * Mutable holder that pairs a fixed key and creation value with a count and size that callers can
 * change. createdAt is taken once, in the constructor, from IdGenerator.INSTANCE.nextLong() rather
 * than from a direct clock call. Ticket defines no equals, so two tickets are equal only when they
 * are the same object.
 */
package com.dortatec.iop.api.services.park.model;

import com.dortatec.iop.support.clipboard.IdGenerator;

public final class Ticket {

    private final String key;
    private int count;
    private int size;
    /**
     * Final and assigned only in the constructor, so it stays fixed while count and size change.
     */
    private final long createdAt;

    public Ticket(String key, int count, int size) {
        this.key = key;
        this.count = count;
        this.size = size;
        this.createdAt = IdGenerator.INSTANCE.nextLong();
    }

    public final String getKey() {
        return key;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final int getSize() {
        return size;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

}
