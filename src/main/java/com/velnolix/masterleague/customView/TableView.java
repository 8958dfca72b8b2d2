/*
 * setHeader and addRow only store strings; nothing shows until refreshTable rebuilds every line
 * from scratch. clearTable empties both the data and the views and returns this, so filling a new
 * table can be chained. Each line is a horizontal LinearLayout of weighted cells.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple grid table: a header row and rows of equal-width cells, built by refreshTable().
 */
public class TableView extends LinearLayout {
    private String[] header;
    private final List<String[]> rows = new ArrayList<>();

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The grey background shows through the 1px gaps between cells as the grid lines.
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        setPadding(1, 1, 1, 1);
    }

    public TableView clearTable() {
        header = null;
        rows.clear();
        removeAllViews();
        return this;
    }

    public void setHeader(String[] header) {
        this.header = header;
    }

    public void addRow(String... cells) {
        // Rows may differ in cell count. Each line spreads its own cells evenly, so columns only
        // line up when the counts match.
        rows.add(cells);
    }

    public void refreshTable() {
        removeAllViews();
        if (header != null) {
            addLine(header, Color.parseColor("#F5F5F5"));
        }
        for (String[] row : rows) {
            addLine(row, Color.WHITE);
        }
    }

    private void addLine(String[] cells, int bgColor) {
        LinearLayout line = new LinearLayout(getContext());
        for (String cell : cells) {
            TextView tv = new TextView(getContext());
            tv.setText(cell);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 20, 8, 20);
            tv.setBackgroundColor(bgColor);
            // Width 0 with weight 1 gives each cell an equal share: three cells in a 300px line
            // get 100px each before margins.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 1, 1, 1);
            line.addView(tv, params);
        }
        addView(line);
    }
}
