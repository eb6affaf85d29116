package com.zenlano.ff.talk.bean;

/**
 * Wraps a single recognition response object. The field names keep the capitalised spelling of the
 * example payload's keys, and the accessors store and return values unchanged.
 */
public class RecongnizerBean {
    /**
     * Response : {"Result":"写的汉字","RequestId":"f9259056-dbf0-455a-b6c4-a2f2106f3b81","AudioDuration":3000,"WordSize":0}
     */

    public ResponseEntity Response;

    public ResponseEntity getResponse() {
        return Response;
    }

    public void setResponse(ResponseEntity Response) {
        this.Response = Response;
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing RecongnizerBean.
     * Code outside this class must create one as outer.new ResponseEntity().
     */
    public class ResponseEntity {
        /**
         * Result : 写的汉字
         * RequestId : f9259056-dbf0-455a-b6c4-a2f2106f3b81
         * AudioDuration : 3000
         * WordSize : 0
         */

        public String Result;
        public String RequestId;
        /**
         * AudioDuration is a long while WordSize is an int. Both read as 0 when never set, so 0
         * cannot be told apart from an absent value.
         */
        public long AudioDuration;
        public int WordSize;

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public long getAudioDuration() {
            return AudioDuration;
        }

        public void setAudioDuration(long AudioDuration) {
            this.AudioDuration = AudioDuration;
        }

        public int getWordSize() {
            return WordSize;
        }

        public void setWordSize(int WordSize) {
            this.WordSize = WordSize;
        }
    }
}
