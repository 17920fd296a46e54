package com.talravel.app.android._av7._view.info7_2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** Job 11: the clothes colour analysis the Info tab's column -4 opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ColorAnalysisTest {

    @Test
    public void theAnalysisShowsTheServersColourShares() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        // as InfomationFragment72New opens it for the colour-analysis column
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorAnalysisActivityNew745.class)
                .putExtra("channel", "20850").putExtra("column", "-4").putExtra("type", 3);
        Activity analysis = AppDriver.start(ColorAnalysisActivityNew745.class, intent);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(analysis.getWindow().getDecorView());
        assertTrue(server.requests().toString(), server.requests().toString().contains("ListDataKw.getSubjectAnalyzeByColor"));
        assertTrue("the column tab counts the server's pictures: " + texts, texts.contains("秀场(7)"));
        List<PieEntry> slices = ((PieChart) analysis.findViewById(R.id.color_analysis_pie_chart_7_2_5)).getData().getDataSet().getEntries();
        float total = 0;
        for (PieEntry slice : slices) {
            total += slice.getValue();
        }
        assertTrue(slices.size() > 1);
        assertEquals("the hue shares make the whole", 100f, total, 0.5f);
    }
}
