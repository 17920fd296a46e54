// Stand-in for MPAndroidChart 3.1's Legend (not served here). The stand-in chart draws no
// legend; only the enabled flag is kept.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
