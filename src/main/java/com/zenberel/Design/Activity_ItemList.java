/*
 * Lists every item from ItemDatabase and reloads the list in onResume, so edits made on the item
 * screen show up on return. Tapping a row opens that screen with the row's id. The add menu opens
 * it with no id. Back clears the task and returns to the dashboard.
 */
package com.zenberel.Design;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import app.adapter.ItemAdapter;
import app.store.ItemDatabase;

/**
 * Lists all items. Tapping a row opens the item screen with that item's id, and the add menu item
 * opens the same screen to add one.
 */
public class Activity_ItemList extends AppCompatActivity {

    /**
     * Set in onCreate, which runs before the first onResume that fills it.
     */
    ListView listView;
    ItemDatabase itemDatabase;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Activity_Dashboard.class);
        // Clears the task so the dashboard becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish ends this screen once the dashboard has been started.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemlist);

        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Item List");
        toolbar.setTitleTextColor(Color.WHITE);

        listView = findViewById(R.id.itemlist_lst);
        itemDatabase = new ItemDatabase(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the id from the row's item_id view, which holds an integer.
                int selectedId = Integer.parseInt(((TextView) view.findViewById(R.id.item_id)).getText().toString());

                // Passed as an int extra under "ItemID"; the add menu sends no such extra.
                Intent intent = new Intent(Activity_ItemList.this, Activity_AddNewItem.class);
                intent.putExtra("ItemID", selectedId);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the same screen without an ItemID extra, so it starts empty for a new item.
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, Activity_AddNewItem.class));
            return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // A fresh query and adapter on every resume replaces the previous list.
        listView.setAdapter(new ItemAdapter(this, itemDatabase.getItems()));
        super.onResume();
    }
}
