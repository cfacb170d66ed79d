/*
 * Holds a serializable on/off flag and a count, read and written through plain getters and setters
 * with no checks.
 */
package com.miritor.chinesecharactersnumbers.model;

import java.io.Serializable;

public class PracticeState implements Serializable {

    /**
     * Both fields keep Java defaults, false and zero, until their setters run.
     */
    private boolean enabled;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }
}
