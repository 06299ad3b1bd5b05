package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Business licence verification: verify is "-1" (none), "0" (pending) or "1" (passed).
 */
public class Verify implements Serializable {
    public String verify;
    public String yz_number;
    public String company_name;
    public String yz_photo;
}
