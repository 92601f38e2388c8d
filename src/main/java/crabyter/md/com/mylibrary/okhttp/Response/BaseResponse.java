/*
 * Gson fills status and info by reflection from the reply's keys of the same names; nothing else
 * sets them.
 */
package crabyter.md.com.mylibrary.okhttp.Response;

import java.io.Serializable;

/**
 * Common head of every server reply: status "1" is success, any other value comes with info.
 */
public class BaseResponse implements Serializable {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
