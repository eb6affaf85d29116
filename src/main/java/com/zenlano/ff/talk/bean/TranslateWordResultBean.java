/*
 * Pairs an edict value with a TranslateSimpleMeansBean. Because edict is declared as Object,
 * callers must check or cast its runtime type before using it.
 */
package com.zenlano.ff.talk.bean;

public class TranslateWordResultBean {
    public Object edict;
    public TranslateSimpleMeansBean simple_means;

    public Object getEdict() {
        return edict;
    }

    public TranslateSimpleMeansBean getSimple_means() {
        return simple_means;
    }

    public void setEdict(Object edict) {
        this.edict = edict;
    }

    public void setSimple_means(TranslateSimpleMeansBean simple_means) {
        this.simple_means = simple_means;
    }
}
