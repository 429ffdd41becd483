/*
 * Wraps one LineChart and caches its left, right and X axes at construction. setData restyles the
 * chart and builds one filled LineDataSet per Y series; setYAxis, setXAxis and setDescription then
 * adjust the cached axes or the description and redraw. Because setData reapplies styleChart,
 * which resets both axis minimums to 0, call setYAxis after setData or the minimum it sets is
 * lost.
 */
package com.talnotra.xumguiyang.other;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：    图表
 * </p>
 */
public class ChartHelper {
    private LineChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;


    public ChartHelper(LineChart chart) {
        this.chart = chart;
        this.leftAxis = this.chart.getAxisLeft();
        this.rightAxis = this.chart.getAxisRight();
        this.xAxis = this.chart.getXAxis();
    }

    /**
     * Fixed look: touch is disabled, both axes get a 1000 ms linear animation, the right axis is
     * hidden, and the legend is configured but then turned off.
     */
    private void styleChart() {
        this.chart.setDrawGridBackground(false);
        this.chart.setDrawBorders(true);
        this.chart.setTouchEnabled(false);
        this.chart.animateY(1000, Easing.EasingOption.Linear);
        this.chart.animateX(1000, Easing.EasingOption.Linear);

        Legend l = this.chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.xAxis.setAxisMinimum(0f);
        this.xAxis.setGranularity(1f);
        this.xAxis.setGridColor(Color.LTGRAY);
        this.chart.setBorderColor(0xFFB1B0B0);
        this.leftAxis.setAxisMinimum(0f);

        this.rightAxis.setAxisMinimum(0f);
        this.rightAxis.setEnabled(false);

        l.setEnabled(false);

    }


    private void styleDataSet(LineDataSet set, int color, boolean fill) {
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(true);
        set.setValueTextSize(9f);
        set.setDrawFilled(fill);
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);
        set.setMode(LineDataSet.Mode.LINEAR);
    }


    /**
     * Pairs each Y value with the X value at the same index. labels and colors are read at the
     * series index, so both lists need at least as many entries as yValueList. A series longer
     * than xValueList reuses its last X value: with X [0,1,2] and a five-point series, the points
     * land at x 0,1,2,2,2. An empty xValueList with a non-empty series fails on index -1.
     */
    public void setData(List<Float> xValueList, List<List<Float>> yValueList, List<String> labels,List<Integer> colors) {
        this.styleChart();
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        //设置y
        for (int k = 0; k < yValueList.size(); k++) {
            ArrayList<Entry> valueY = new ArrayList<Entry>();
            for (int i = 0; i < yValueList.get(k).size(); i++) {
                // 超出x轴数据时使用最后一个x值
                int x = i;
                if (x >= xValueList.size()) {
                    x = xValueList.size() - 1;
                }
                valueY.add(new Entry(xValueList.get(x), yValueList.get(k).get(i)));
            }
            //设定集合
            LineDataSet yLineDataSet = new LineDataSet(valueY, labels.get(k));
            yLineDataSet.setDrawValues(false);//数字是否显示
            this.styleDataSet(yLineDataSet, colors.get(k), true);
            sets.add(yLineDataSet);
        }
        LineData lineData = new LineData(sets);

        //设置x
        this.xAxis.setLabelCount(xValueList.size(), true);
        this.chart.setData(lineData);
    }


    /**
     * Does nothing when max is below min. Fourteen labels are forced on the left axis, and a max
     * of 14 or less is raised to 14: with min 0, max 10 draws 0-14, while max 20 stays 20.
     */
    public void setYAxis(float max, float min, int granularity) {
        if (max < min) {
            return;
        }
        this.leftAxis.setAxisMaximum(max);
        this.leftAxis.setAxisMinimum(min);
        this.leftAxis.setLabelCount(14, true);
       if (max <= 14) {
            this.leftAxis.setAxisMaxValue(14);
        }
        this.chart.invalidate();
    }

    /**
     * granularity is used as the forced X label count, replacing the count that setData set from
     * the size of the X list.
     */
    public void setXAxis(IAxisValueFormatter axisValueFormatter, int granularity) {
        this.xAxis.setValueFormatter(axisValueFormatter);
        this.xAxis.setLabelCount(granularity, true);
        this.chart.invalidate();
    }

    public void setDescription(String text) {
        Description desc = new Description();
        desc.setText(text);
        this.chart.setDescription(desc);
        this.chart.invalidate();
    }

}
