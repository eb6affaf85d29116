/*
 * Data bean for one priced product in an A/B price test; prices are kept as strings, and the
 * snake_case field names are the keys Gson maps by default.
 */
package com.zenlano.ff.talk.bean;

public class ABTestPriceBean {
    /**
     * Fields are public, so callers may use them directly or through the accessors.
     */
    public String name;
    public String price;
    public String orig_price;
    public String product_unique_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrig_price() {
        return orig_price;
    }

    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }

    public String getProduct_unique_id() {
        return product_unique_id;
    }

    public void setProduct_unique_id(String product_unique_id) {
        this.product_unique_id = product_unique_id;
    }
}
