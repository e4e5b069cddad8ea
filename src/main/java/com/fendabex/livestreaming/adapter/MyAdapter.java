/*
 * Shows a list of strings in a Spinner, using the platform's stock item and drop-down row layouts.
 */
package com.fendabex.livestreaming.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A Spinner adapter over strings. */
public class MyAdapter extends ArrayAdapter<String> {

    public MyAdapter(List<String> items, Context context) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
