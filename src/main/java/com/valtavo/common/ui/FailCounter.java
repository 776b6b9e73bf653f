/*
 * Keeps a persistent count under the fail_connect_times key in ShareDataStore; an absent key reads
 * as 0, so the first increase stores 1.
 */
package com.valtavo.common.ui;

public abstract class FailCounter {
    public static  void resetFailCount()
    {
        ShareDataStore.putInt2("fail_connect_times",0);
    }
    public static int getFailCount(){
       return ShareDataStore.getInt2("fail_connect_times",0);
    }
    public static void increaseFailCount(){
      int times=  ShareDataStore.getInt2("fail_connect_times",0);
      ++times;
      ShareDataStore.putInt2("fail_connect_times",times);
    }
}
