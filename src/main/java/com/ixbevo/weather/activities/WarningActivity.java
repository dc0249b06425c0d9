/*
 * Builds a scrolling vertical list in code, two text views per warning, from an array passed as a
 * serializable extra.
 */
package com.ixbevo.weather.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixbevo.weather.BaseActivity;
import com.ixbevo.weather.data.NowAlarm;

/**
 * The warnings in force ("PARAMS_WARNING_ENTITY"): for each its type, level and text.
 */
public class WarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        // A missing extra gives null, which the loop treats as an empty array, so the screen opens
        // blank.
        Object[] warnings = (Object[]) getIntent().getSerializableExtra("PARAMS_WARNING_ENTITY");
        for (Object item : warnings == null ? new Object[0] : warnings) {
            // Null entries are skipped.
            if (item != null) {
                NowAlarm.WEntity warning = (NowAlarm.WEntity) item;
                TextView title = new TextView(this);
                title.setTextSize(18);
                // The title joins w4 and w6 with two spaces, and the text below shows w2. The
                // content's bottom padding of 24 separates one warning from the next.
                title.setText(warning.getW4() + "  " + warning.getW6());
                TextView content = new TextView(this);
                content.setText(warning.getW2());
                content.setPadding(0, 8, 0, 24);
                list.addView(title);
                list.addView(content);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
