/*
 * Checks the colour analysis screens under Robolectric with native graphics, so text is measured
 * at its drawn width. Tests open the analysis either with an intent carrying channel extras or by
 * walking from the main screen. They read the hue slices from the MPAndroidChart PieChart's data
 * and tap the first slice at a computed point, because slices have no views. That tap, or a tap on
 * a colour row, opens the colour's pictures or the hue's colour groups, whose adapter data is
 * checked against the chosen hue. Filters (更多, a style) narrow the pie or empty the grid, and two
 * tests check that a 潘通色 tab shows its Pantone page.
 */
package com.talravel.app.android._av7._view.info7_2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.ColorAnalysisActivityNew;
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity;
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity;
import com.talravel.app.android._av7._view.info7_2.SeriesColorDetailsActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.color.ShoesColorAlysisActivity;
import com.talravel.app.android._av7.adapter.ColorGroupAnalysisAdapter;
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7;
import com.talravel.app.android._av7.domain.ColorGroupBean;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** The clothes colour analysis the Info tab's column -4 and the colour-board page open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
public class ColorAnalysisTest {

    /** A finger's tap at a point of a view a person can see (a chart slice has no view of its own). */
    private static void tapAt(View view, float x, float y) {
        // Fails rather than taps when the view is hidden or fully clipped, so a test cannot pass
        // by touching something a user could not reach.
        assertTrue("nobody can tap the chart", view.isShown() && view.getGlobalVisibleRect(new Rect()));
        // Both events share this down time, with the up event 50 ms later, so the chart sees them
        // as one tap gesture.
        long now = SystemClock.uptimeMillis();
        // The coordinates are in the view's own space, because the events go straight to this
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the chart's click handling, and any screen it starts, run before the caller goes
        // on.
        AppDriver.settle(500);
    }

    /** Taps the first slice with a finger halfway out in its middle (slices run clockwise from three o'clock); returns the slices' total. */
    private static float tapFirstSlice(PieChart pie) {
        // The entries are in drawing order, so index 0 is the first slice after the rotation
        // angle.
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        float total = 0;
        for (PieEntry slice : slices) {
            total += slice.getValue();
        }
        // Half of the first slice's sweep (value/total*360) gives the angle of its middle. For
        // slices 40 and 60 with rotation 270: 270 + 40/100*180 = 342 degrees.
        double angle = Math.toRadians(pie.getRotationAngle() + slices.get(0).getValue() / total * 180);
        // A quarter of the smaller side is halfway from the centre to the rim of a circle that
        // fills that side.
        float r = Math.min(pie.getWidth(), pie.getHeight()) / 4f;
        // Screen y grows downward, so a growing angle moves clockwise, matching the order the
        // slices are drawn in.
        tapAt(pie, (float) (pie.getWidth() / 2f + r * Math.cos(angle)), (float) (pie.getHeight() / 2f + r * Math.sin(angle)));
        return total;
    }

    @Test
    public void aHueSliceListsItsColoursAndAColourRowOpensItsPictures() throws Exception {
        // The server is kept so its request log can be checked.
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        // as InfomationFragment72New opens it for the colour-analysis column
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorAnalysisActivityNew745.class)
                .putExtra("channel", "20850").putExtra("column", "-4").putExtra("type", 3);
        Activity analysis = AppDriver.start(ColorAnalysisActivityNew745.class, intent);
        AppDriver.settle(3000);
        View screen = analysis.getWindow().getDecorView();
        List<String> texts = AppDriver.visibleTexts(screen);
        // Checks the request log's text, so any request naming getSubjectAnalyzeByColor matches.
        assertTrue(server.requests().toString(), server.requests().toString().contains("ListDataKw.getSubjectAnalyzeByColor"));
        // The tab label carries the server's picture count, 7.
        assertTrue("the column tab counts the server's pictures: " + texts, texts.contains("色彩分析") && texts.contains("秀场(7)"));
        PieChart pie = analysis.findViewById(R.id.color_analysis_pie_chart_7_2_5);
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        assertTrue(slices.size() > 1);
        // The shares must add up to 100; the tolerance of 0.5 allows for rounded values.
        assertEquals("the hue shares make the whole", 100f, tapFirstSlice(pie), 0.5f);
        // The hue's label is read before the tap; later checks compare the colour rows and the
        // pictures against it.
        String hue = slices.get(0).getLabel();
        texts = AppDriver.visibleTexts(screen);
        // At least one colour row is listed, seen as a text ending in %.
        assertTrue(hue + " lists its colours: " + texts, texts.stream().anyMatch(t -> t.endsWith("%")));
        // the largest colour's share reads on one line, whole and within the screen
        TextView share = ((RecyclerView) analysis.findViewById(R.id.recycler_percent)).getChildAt(0).findViewById(R.id.percent_number);
        // For example, a width of 200 px with 10 px padding on each side lets the text measure at
        // most 180 px.
        Rect seen = new Rect();
        float needs = share.getPaint().measureText(share.getText().toString());
        // The share must take one line, show fully (its visible rect is as wide as the view) and
        // measure no wider than the space between the paddings.
        assertTrue(share.getText() + ": " + share.getLineCount() + " lines in " + share.getWidth() + " px, needs " + needs, share.getLineCount() == 1
                && share.getGlobalVisibleRect(seen) && seen.width() == share.getWidth() && needs <= share.getWidth() - share.getTotalPaddingLeft() - share.getTotalPaddingRight());

        // Tapping the first colour row opens that colour's pictures.
        AppDriver.tapItem(analysis.findViewById(R.id.recycler_percent), 0);
        // the colour page's swipe hint (an AnimationSet of INFINITE children) never ends: let frames follow the clock
        ShadowChoreographer.setPaused(true);
        Activity pictures = AppDriver.follow(analysis);
        assertTrue(String.valueOf(pictures), pictures instanceof ColorBlockDetailsActivity);
        AppDriver.settle(3000);
        // The pictures come from a ListData7D2.getList request.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example ListData7D2.getList"));
        RecyclerView list = pictures.findViewById(R.id.v7_2_5_color_details_recy);
        List<InfomationImageListBean.ResultBean.ListBean> shown = ((InfomationImageStyleAdapterV7) list.getAdapter()).getData();
        // At least one row is laid out and on screen, not only present in the adapter's data.
        assertTrue("the colour's pictures are shown", list.getChildCount() > 0 && list.getChildAt(0).isShown());
        // Each picture's first colour group must have the slice's hue; a picture with an empty
        // colour-group list makes get(0) throw.
        assertTrue(hue + " pictures only", shown.stream().allMatch(p -> hue.equals(p.getColor_group().get(0).getHue())));
    }

    /** From the program's start, 色板推荐's Pantone banner opens the analysis of the saved channel: a 更多 filter narrows it, and a hue shows its colour groups and their 配色. */
    @Test
    public void theMoreFilterNarrowsTheAnalysisAndAHueShowsItsGroups() throws Exception {
        TestBackend.start();
        // Both preferences are set before startMain, so the main screen sees them from its first
        // start.
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        AppDriver.grantPermissions();
        Activity main = AppDriver.startMain();
        AppDriver.tapText(main.getWindow().getDecorView(), "色板推荐");
        Activity studio = AppDriver.follow(main);
        AppDriver.settle(2000);
        AppDriver.tap(studio, R.id.pangtongse_view);
        Activity analysis = AppDriver.follow(studio);
        AppDriver.settle(3000);
        PieChart pie = analysis.findViewById(R.id.color_analysis_pie_chart_7_2_5);
        // Before any filter, the chart holds six hues.
        assertEquals("the channel's six hues", 6, pie.getData().getDataSet().getEntries().size());

        AppDriver.tapText(analysis.getWindow().getDecorView(), "所有风格");
        AppDriver.tapText(analysis.getWindow().getDecorView(), "查看更多");
        Activity more = AppDriver.follow(analysis);
        assertTrue(String.valueOf(more), more instanceof FilterMoreActivity);
        AppDriver.settle(2000);
        // Index 1 of the left list picks 风格.
        AppDriver.tapItem(more.findViewById(R.id.left_list_view), 1); // 季节, 风格, 品牌
        AppDriver.settle(500);
        View values = more.findViewById(R.id.nor_list);
        // 简约 is the first style offered, and it is the one tapped next.
        assertEquals("简约", AppDriver.visibleTexts(values).get(0));
        AppDriver.tapItem(values, 0);
        // Confirming returns to the analysis, which redraws the same chart object.
        AppDriver.tap(more, R.id.chosse_confirm);
        AppDriver.settle(2000);
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        // After filtering to 简约, blue and red lead the slices.
        assertEquals("the 简约 pictures' hues", Arrays.asList("blue", "red"), Arrays.asList(slices.get(0).getLabel(), slices.get(1).getLabel()));

        // The first slice is now blue, and tapping it opens the series colour details.
        tapFirstSlice(pie);
        Activity series = AppDriver.follow(analysis);
        assertTrue(String.valueOf(series), series instanceof SeriesColorDetailsActivity);
        AppDriver.settle(3000);
        RecyclerView groups = series.findViewById(R.id.v7_2_5_color_details_recy);
        List<ColorGroupBean.ResultBean.GroupListBean> shown = ((ColorGroupAnalysisAdapter) groups.getAdapter()).getData();
        // Blue's first colour group is 经典蓝.
        assertEquals("blue's colour group", "经典蓝", shown.get(0).getName_zh());
        List<String> texts = AppDriver.visibleTexts(series.getWindow().getDecorView());
        // The page shows both the 占比TOP heading and the 配色 label from R.string.color_da_pei.
        assertTrue(texts.toString(), texts.contains("占比TOP") && texts.contains(series.getString(R.string.color_da_pei)));
    }

    /** In a hue's colour groups, a style that has no pictures of the hue empties the grid. */
    @Test
    public void aStyleWithoutTheHueEmptiesItsGroups() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        // as ColorStudioActivity opens it for the saved clothes channel
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorAnalysisActivityNew.class)
                .putExtra("channel", "20850").putExtra("from_se_ban", 1);
        Activity analysis = AppDriver.start(ColorAnalysisActivityNew.class, intent);
        AppDriver.settle(3000);
        PieChart pie = analysis.findViewById(R.id.color_analysis_pie_chart_7_2_5);
        // Before filtering, blue is the first slice, so the tap below picks blue.
        assertEquals("blue", pie.getData().getDataSet().getEntries().get(0).getLabel());
        tapFirstSlice(pie);
        Activity series = AppDriver.follow(analysis);
        AppDriver.settle(3000);
        View screen = series.getWindow().getDecorView();
        RecyclerView groups = series.findViewById(R.id.v7_2_5_color_details_recy);
        List<ColorGroupBean.ResultBean.GroupListBean> shown = ((ColorGroupAnalysisAdapter) groups.getAdapter()).getData();
        // Before the style filter, blue's groups are listed, starting with 经典蓝.
        assertEquals("blue's colour group", "经典蓝", shown.get(0).getName_zh());
        AppDriver.tapText(screen, "所有风格");
        AppDriver.tapText(screen, "街头"); // the channel's 街头 pictures are orange
        AppDriver.settle(3000);
        shown = ((ColorGroupAnalysisAdapter) groups.getAdapter()).getData();
        // The no-data view is looked up inside the grid's own hierarchy.
        View noData = groups.findViewById(R.id.filter_no_data);
        // The message carries the group count, so a failure shows how many groups were left.
        assertTrue("no blue group is left: " + shown.size(), shown.isEmpty() && noData != null && noData.isShown());
    }

    /** The shoes colour analysis, as the shoes Info tab's colour column opens it: its 潘通色 tab shows the Pantone colours. */
    @Test
    public void theShoesAnalysisPantoneTabShowsItsColours() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoesColorAlysisActivity.class)
                .putExtra("channel", "32802").putExtra("is_from_shoes_list", 1);
        Activity analysis = AppDriver.start(ShoesColorAlysisActivity.class, intent);
        AppDriver.settle(3000);
        // Tapping color_details_picture moves the pager to page 1.
        AppDriver.tap(analysis, R.id.color_details_picture);
        AppDriver.settle(2000);
        assertEquals("the Pantone page", 1, ((ViewPager) analysis.findViewById(R.id.color_details_view_pager)).getCurrentItem());
    }

    /** The 潘通色 tab of the colour-board's analysis shows its Pantone page. */
    @Test
    public void thePantoneTabShowsItsPage() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        // as ColorStudioActivity opens it for the saved clothes channel
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorAnalysisActivityNew.class)
                .putExtra("channel", "20850").putExtra("from_se_ban", 1);
        Activity analysis = AppDriver.start(ColorAnalysisActivityNew.class, intent);
        AppDriver.settle(3000);
        AppDriver.tapText(analysis.getWindow().getDecorView(), "潘通色");
        // Runs frames instead of settling, so the pager's scroll to the tab's page is drawn.
        AppDriver.frames(analysis, 2000);
        View pantone = analysis.findViewById(R.id.left_container_recycler);
        Rect seen = new Rect();
        // The page is checked through the recycler's parent, which must have a visible rect wider
        // than zero.
        assertTrue("the Pantone page is shown: " + seen, pantone != null && ((View) pantone.getParent()).getGlobalVisibleRect(seen) && seen.width() > 0);
    }
}
