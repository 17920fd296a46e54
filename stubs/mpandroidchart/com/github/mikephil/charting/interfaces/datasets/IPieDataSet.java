// Stand-in for MPAndroidChart 3.1's IPieDataSet (not served here): what PieChart reads from a data
// set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public interface IPieDataSet {
    List<PieEntry> getEntries();

    List<Integer> getColors();

    List<GradientColor> getGradientColors();

    float getSelectionShift();
}
