package com.telvanex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsara.R;

/**
 * Lists colour entries {"#RRGGBB", Chinese name, English name}, each row on its own colour.
 */
public class ColorAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final String[][] colors;

    public ColorAdapter(Context context, String[][] colors) {
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_color, parent, false);
        }
        String[] color = colors[position];
        convertView.setBackgroundColor(Color.parseColor(color[0]));
        ((TextView) convertView.findViewById(R.id.chinese)).setText(color[1]);
        ((TextView) convertView.findViewById(R.id.english)).setText(color[2]);
        return convertView;
    }
}
