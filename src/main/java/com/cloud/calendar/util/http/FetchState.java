/*
 * Mutable result record for one HttpFetchTask, holding the request type it ran and the outcome
 * status, passed whole to ResultListener.onResult.
 */
package com.cloud.calendar.util.http;

public class FetchState {

    private ResultStatus status;
    
    private RequestType type;

    public ResultStatus getStatus() {
        return status;
    }
    
    public void setType(RequestType type) {
        this.type = type;
    }
    
    public void setStatus(ResultStatus status) {
        this.status = status;
    }
    
    public RequestType getType() {
        return type;
    }
    
    @Override
    public String toString() {
        // Produces two lines, type then status, for debug output.
        return "Conn type = " + type + "\nHttp type = " + status;
    }
    
}
