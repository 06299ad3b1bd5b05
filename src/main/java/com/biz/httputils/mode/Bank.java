package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Settlement account: account_type is the bank's name.
 */
public class Bank implements Serializable {
    public String account_type;
    public String account_name;
    public String account_number;
}
