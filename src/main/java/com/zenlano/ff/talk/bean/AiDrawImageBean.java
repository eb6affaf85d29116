/*
 * Wraps a single AiDrawBean under ai_draw_image. The wrapper is not Serializable itself, unlike
 * the bean it holds.
 */
package com.zenlano.ff.talk.bean;

public class AiDrawImageBean {
    public AiDrawBean ai_draw_image;

    public AiDrawBean getAi_draw_image() {
        return ai_draw_image;
    }

    public void setAi_draw_image(AiDrawBean ai_draw_image) {
        this.ai_draw_image = ai_draw_image;
    }
}
