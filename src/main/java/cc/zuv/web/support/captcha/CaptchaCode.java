/*
 * Holds a captcha code together with an absolute expiry time in epoch milliseconds, checked
 * against System.currentTimeMillis().
 */
package cc.zuv.web.support.captcha;

import java.beans.ConstructorProperties;

public class CaptchaCode {
 
    private String code;
    
    private long expiredAtTime;
    

    /**
     * Counts as expired only after the current time has passed expiredAtTime; at that exact
     * millisecond the code is still valid.
     */
    public boolean isExpired() {
        return this.expiredAtTime < System.currentTimeMillis();
    }

    public String getCode() {
        return this.code;
    }

    public long getExpiredAtTime() {
        return this.expiredAtTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpiredAtTime(long expiredAtTime) {
        this.expiredAtTime = expiredAtTime;
    }

    public CaptchaCode() {
    }

    /**
     * Lets bean tools match the properties code and expiredAtTime to this constructor's
     * parameters.
     */
    @ConstructorProperties({"code", "expiredAtTime"})
    public CaptchaCode(String code, long expiredAtTime) {
        this.code = code;
        this.expiredAtTime = expiredAtTime;
    }
}
