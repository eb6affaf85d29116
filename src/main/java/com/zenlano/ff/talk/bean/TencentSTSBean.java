package com.zenlano.ff.talk.bean;

/**
 * Holds a temporary credential response: a nested credentials object, an expiry given both as text
 * and as a number, and a request id. The field names keep the capitalised keys of the example.
 * Nothing here parses the expiry or compares it with the clock, so callers decide when the
 * credentials are stale.
 */
public class TencentSTSBean {
    /**
     * Credentials : {"TmpSecretId":"<TMP_SECRET_ID>","TmpSecretKey":"<TMP_SECRET_KEY>","Token":"<TOKEN>"}
     * Expiration : 2022-08-09T03:04:38Z
     * ExpiredTime : 1660039478
     * RequestId : 8a818cba-dfd9-4437-9289-4bb02fe6a847
     */

    public CredentialsEntity Credentials;
    public String Expiration;
    /**
     * ExpiredTime is kept as a long beside the text form in Expiration. The two are set
     * independently, and nothing keeps them in agreement.
     */
    public long ExpiredTime;
    public String RequestId;

    public CredentialsEntity getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsEntity Credentials) {
        this.Credentials = Credentials;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public long getExpiredTime() {
        return ExpiredTime;
    }

    public void setExpiredTime(long ExpiredTime) {
        this.ExpiredTime = ExpiredTime;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing TencentSTSBean.
     * Outside code creates one as outer.new CredentialsEntity().
     */
    public class CredentialsEntity {
        /**
         * TmpSecretId : <TMP_SECRET_ID>
         * TmpSecretKey : <TMP_SECRET_KEY>
         * Token : <TOKEN>
         */

        public String TmpSecretId;
        public String TmpSecretKey;
        public String Token;

        public String getTmpSecretId() {
            return TmpSecretId;
        }

        public void setTmpSecretId(String TmpSecretId) {
            this.TmpSecretId = TmpSecretId;
        }

        public String getTmpSecretKey() {
            return TmpSecretKey;
        }

        public void setTmpSecretKey(String TmpSecretKey) {
            this.TmpSecretKey = TmpSecretKey;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }
    }
}
