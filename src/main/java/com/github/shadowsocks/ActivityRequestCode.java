/*
 * Request codes for started activities; ImportTest expects CHOOSE_SERVER when the server list
 * opens.
 */
package com.github.shadowsocks;

public abstract class ActivityRequestCode {
    public static final int CHOOSE_SERVER = 1;
}
