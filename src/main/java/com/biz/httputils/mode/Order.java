package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One booked order of a date.
 */
public class Order implements Serializable {
    public String order_id;
    public String contact;
    public String addr;
    public String amount;
}
