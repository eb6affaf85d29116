/*
 * Holds the favorite_words list of FavoriteWordBean entries. The list is null until set, and this
 * wrapper is not Serializable itself.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class FavoriteWordsBean {
    public List<FavoriteWordBean> favorite_words;

    public List<FavoriteWordBean> getFavorite_words() {
        return favorite_words;
    }

    public void setFavorite_words(List<FavoriteWordBean> favorite_words) {
        this.favorite_words = favorite_words;
    }
}
