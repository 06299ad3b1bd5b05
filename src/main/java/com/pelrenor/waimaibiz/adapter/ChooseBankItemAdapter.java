/*
 * List adapter that shows each string of datas in one row of the platform's simple_list_item_1
 * layout.
 */
package com.pelrenor.waimaibiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank names of the bank popup, one row each.
 */
public class ChooseBankItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the list shows no rows until setDatas is called.
     */
    private List<String> datas = new ArrayList<>();

    public ChooseBankItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself, without copying or refreshing; rows change on the next
     * notifyDataSetChanged or relayout.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        // Set on each bind, since the platform layout's default text color comes from the theme.
        tv.setTextColor(Color.BLACK);
        tv.setText(datas.get(position));
        return convertView;
    }
}
