package com.zenlano.ff.talk.bean;

import java.util.List;

/**
 * Groups four lists of price entries, each kept under its own key. The accessors store and return
 * the given list references unchanged, so a caller that edits a returned list edits the bean's own
 * state. Nothing here chooses between the lists, and a list that was never set stays null.
 */
public class PriceBean {
    public List<ABTestPriceBean> cycle1_products;
    public List<ABTestPriceBean> initial;
    public List<ABTestPriceBean> test;
    public List<ABTestPriceBean> third_products;

    public List<ABTestPriceBean> getCycle1_products() {
        return cycle1_products;
    }

    public void setCycle1_products(List<ABTestPriceBean>  cycle1_products) {
        this.cycle1_products =cycle1_products;
    }

    public List<ABTestPriceBean> getInitial() {
        return initial;
    }

    public void setInitial(List<ABTestPriceBean> initial) {
        this.initial = initial;
    }

    public List<ABTestPriceBean> getTest() {
        return test;
    }

    public void setTest(List<ABTestPriceBean>  test) {
        this.test = test;
    }

    public List<ABTestPriceBean> getThird_products() {
        return third_products;
    }

    public void setThird_products(List<ABTestPriceBean> third_products) {
        this.third_products = third_products;
    }

}
