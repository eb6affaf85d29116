/*
 * Holds one image generation: an id, the prompt, an image_ratio string, the result_url and the
 * style it used. AiDrawImageBean wraps a single one of these, and AiDrawRecommendBean lists
 * several.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class AiDrawBean implements Serializable {
    public int id;
    public String prompt;
    public String image_ratio;
    public String result_url;
    /**
     * AiDrawStyleBean is also Serializable, so an AiDrawBean can be written with Java
     * serialization together with its style.
     */
    public AiDrawStyleBean ai_image_style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getImage_ratio() {
        return image_ratio;
    }

    public void setImage_ratio(String image_ratio) {
        this.image_ratio = image_ratio;
    }

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }

    public AiDrawStyleBean getAi_image_style() {
        return ai_image_style;
    }

    public void setAi_image_style(AiDrawStyleBean ai_image_style) {
        this.ai_image_style = ai_image_style;
    }
}
