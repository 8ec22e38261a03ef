package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of slot: the delivery slots of a date.
 */
public class SlotsBean {

    private String result;
    private List<SlotBean> slot;

    public String getResult() {
        return result;
    }

    public List<SlotBean> getSlot() {
        return slot;
    }

    /**
     * One slot; period is its time range as shown, e.g. "10:00-12:00".
     */
    public static class SlotBean {

        private String period;

        public String getPeriod() {
            return period;
        }
    }
}
