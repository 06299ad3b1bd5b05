package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of an answer; each request fills only the keys it concerns.
 */
public class Data implements Serializable {
    public String sms_code;
    public String token;
    public String info;
    public String shop_title;
    public String face;
    public String msg;
    public String yy_status;
    public Bank my_bank;
    public List<String> bank_list;
    public Verify verify;
    public List<Order> orders;
}
