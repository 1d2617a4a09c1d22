/*
 * Captcha rendering settings that Spring Boot binds from properties under the
 * zuvboot.captcha.kaptcha prefix, for example zuvboot.captcha.kaptcha.width. Binding goes through
 * the setters, and relaxed naming lets a key such as border-color fill borderColor. Any property
 * left unset keeps its Java default: 0 for the numbers, false for border and null for the colour
 * strings. None of the setters check ranges, so zero or negative sizes pass through unchanged.
 */
package cc.zuv.web.support.captcha.kaptcha;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("zuvboot.captcha.kaptcha")
public class KaptchaProperties {
    private int length;
    /**
     * Only stored here; the unit is whatever the code reading it assumes.
     */
    private long expired;
    private boolean border;
    private String borderColor;
    private int width;
    private int height;
    private String fontColor;
    private int charSpace;

    public int getLength() {
        return this.length;
    }

    public long getExpired() {
        return this.expired;
    }

    public boolean isBorder() {
        return this.border;
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public int getCharSpace() {
        return this.charSpace;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setCharSpace(int charSpace) {
        this.charSpace = charSpace;
    }
}
