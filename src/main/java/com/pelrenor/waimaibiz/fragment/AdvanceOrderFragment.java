/*
 * Lists the booked orders of the date in the "date" argument. onCreateView builds an empty
 * ArrayAdapter, attaches it with tv_empty as the empty view, and passes it to request. request
 * posts {"date": ...} and adds one formatted row per order when the answer arrives. Nothing caches
 * the result, so each new view sends a new request.
 */
package com.pelrenor.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Order;
import com.pelrenor.waimaibiz.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Booked orders of the "date" argument (year-month-day), loaded each time the view is created.
 */
public class AdvanceOrderFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance_order, container, false);
        ListView listView = view.findViewById(R.id.list_view);
        // tv_empty shows while loading and whenever no row arrives, including after a failed
        // request.
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        // Backed by a fresh mutable ArrayList, since adapter.add appends to it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // The fragment must be created with arguments holding "date"; the value goes to the server
        // unchanged.
        request("biz/waimai/order/advance", getArguments().getString("date"), adapter);
        return view;
    }

    /**
     * Fills the given view's adapter; its context formats the rows, as the answer may come after
     * the fragment is detached.
     */
    private void request(String api, String date, final ArrayAdapter<String> adapter) {
        JSONObject js = new JSONObject();
        try {
            js.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = js.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback<BizResponse<Data>>() {
            @Override
            public void onSuccess(BizResponse<Data> response) {
                // ArrayAdapter.add refreshes the list after each row by default. Each row fills
                // the 预订单条目 format with id, contact, address and amount, in that order.
                for (Order order : response.data.orders) {
                    adapter.add(adapter.getContext().getString(R.string.预订单条目,
                            order.order_id, order.contact, order.addr, order.amount));
                }
            }

            // Server refusals are already toasted by HttpRequestUtil, and the empty view stays
            // visible.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
