/*
 * Holds the list of AiChatCategoriesBean entries under ai_chat_categories. The list is null until
 * set, so callers must check it before they iterate.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class CategoriesBean {
    public List<AiChatCategoriesBean> ai_chat_categories;

    public List<AiChatCategoriesBean> getAi_chat_categories() {
        return ai_chat_categories;
    }

    public void setAi_chat_categories(List<AiChatCategoriesBean> ai_chat_categories) {
        this.ai_chat_categories = ai_chat_categories;
    }
}
