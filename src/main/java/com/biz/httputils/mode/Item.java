/*
 * Plain serializable holder of one product specification; every field, prices included, is kept as
 * a string.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One specification of a product.
 */
public class Item implements Serializable {
    public String spec_id;
    public String spec_name;
    public String spec_photo;
    public String sale_sku;
    public String price;
    public String package_price;
}
