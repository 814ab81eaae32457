/*
 * Pairs a CollectRecordBean with a selected flag in one event; the one-argument constructor marks
 * the record as selected, while the two-argument one takes the flag from the caller.
 */
package com.veldafen.baselib.components.bus.event;

import com.veldafen.baselib.database.data.CollectRecordBean;

public final class CollectRecordEvent {

    public CollectRecordBean record;

    public boolean selected;

    public CollectRecordEvent(CollectRecordBean collectRecord) {
        record = collectRecord;
        selected = true;
    }

    public CollectRecordEvent(CollectRecordBean collectRecord, boolean isSelect) {
        record = collectRecord;
        selected = isSelect;
    }
}
