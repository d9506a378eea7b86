/*
 * Sets up the toolbar with a white "Dashboard" title, then wires seven buttons through open. Each
 * button starts its own screen on top of the dashboard.
 */
package com.zenberel.Design;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

/**
 * The home screen that the splash opens: one button for each screen.
 */
public class Activity_Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Dashboard");
        toolbar.setTitleTextColor(Color.WHITE);

        open(R.id.dashboard_btnneworder, Activity_MainOrder.class);
        open(R.id.dashboard_btnitems, Activity_ItemList.class);
        open(R.id.dashboard_btncustomers, Activity_CustomerList.class);
        open(R.id.dashboard_btnbilling, Activity_OrderSummary.class);
        open(R.id.dashboard_btnbillhistory, Activity_BillHistory.class);
        open(R.id.dashboard_btncashrecord, Activity_CashRecord.class);
        open(R.id.dashboard_btnteadiary, Activity_TotalItem.class);
    }

    /**
     * The screen class is final so the anonymous listener can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity_Dashboard.this is needed because a bare this here would be the
                // listener. No flags are set, so each tap pushes a new instance of the screen.
                startActivity(new Intent(Activity_Dashboard.this, screen));
            }
        });
    }
}
