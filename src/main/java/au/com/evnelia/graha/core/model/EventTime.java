/*
 * Holds a mutable hour, minute and second, compared and hashed on all three fields.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;

/**
 * A time of day on the 24-hour clock, in the profile's own time zone.
 */
public class EventTime implements Serializable {

    private int hour;

    private int minute;

    private int second;

    /**
     * second has no setter, so it keeps the value given here.
     */
    public EventTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventTime)) return false;
        EventTime that = (EventTime) o;
        return hour == that.hour && minute == that.minute && second == that.second;
    }

    @Override
    public int hashCode() {
        // Example: 1:02:03 gives (31 + 2) * 31 + 3 = 1026; changing a field while the time is a
        // hash key loses it.
        return (31 * hour + minute) * 31 + second;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
