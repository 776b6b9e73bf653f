/*
 * Host, port and ping time shared by ServerModel and its BackupBean entries.
 */
package com.valtavo.common.model;

public interface ServerKey {
    String getServerHost();
    int getServerPort();
    int getPingTime();

    void setServerHost(String serverHost);
    void setServerPort(int serverPort);
    void setPingTime(int pingTime);
}
