/*
 * Builds one list row per entry of the parallel string arrays country_names and country_numbers. A
 * tap hands the chosen name and number back through setResult and then closes. Entries are matched
 * by index, so both arrays must list them in the same order.
 */
package com.zc.base.ui.login.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zc.base.R;

/**
 * The area-code list. A pick returns countryName and countryNumber.
 */
public class CountryActivity extends ListActivity {
    private String[] names;
    private String[] numbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = getResources().getStringArray(R.array.country_names);
        numbers = getResources().getStringArray(R.array.country_numbers);
        // The row count follows names, so numbers must be at least as long or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            rows[i] = names[i] + " " + numbers[i];
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent data = new Intent();
        // position indexes the arrays that the rows were built from in onCreate.
        data.putExtra("countryName", names[position]);
        data.putExtra("countryNumber", numbers[position]);
        setResult(RESULT_OK, data);
        finish();
    }
}
