/*
 * List adapter over a list the caller owns, one row per range with text such as "09:00-11:00". The
 * editor flag decides whether each row's delete button shows. A tap on it is reported to the
 * OnChangeListener with type "delete" and the row index, and removing the entry is left to the
 * listener.
 */
package com.pelrenor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.httputils.mode.PeiTime;
import com.pelrenor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery time ranges as "stime-ltime"; in editor mode each row shows a delete button.
 */
public class SetSendTimeAdapter extends BaseAdapter {

    /**
     * Callback for row actions; this adapter only ever passes "delete" as the type.
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    private Context context;
    private List<PeiTime> data = new ArrayList<>();
    /**
     * Off by default, so delete buttons stay hidden until setEditor(true) and a refresh.
     */
    private boolean editor = false;
    private OnChangeListener changeListener;

    public SetSendTimeAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list itself, so its removals show after notifyDataSetChanged. */
    public void setData(List<PeiTime> data) {
        this.data = data;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_time, parent, false);
        }
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvDelete = convertView.findViewById(R.id.tv_delete);
        PeiTime pt = data.get(position);
        tvTime.setText(pt.stime + "-" + pt.ltime);
        // Set on every bind, so a recycled row never keeps the other mode's visibility.
        tvDelete.setVisibility(editor ? View.VISIBLE : View.GONE);
        // tv_delete is focusable="false" in the layout, so row clicks still reach the ListView.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind sets a fresh listener, so a recycled row reports the index it shows
                // now. setChangeListener must have run before editor mode lets a delete be tapped.
                changeListener.change("delete", position);
            }
        });
        return convertView;
    }
}
