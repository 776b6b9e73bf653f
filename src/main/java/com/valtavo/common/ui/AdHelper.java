/*
 * Lazily created, process-wide singleton of BaseAdHelper that adds no behaviour of its own.
 */
package com.valtavo.common.ui;

public class AdHelper extends BaseAdHelper{
    private static AdHelper instance=null;
    public AdHelper(){
        super();
    }
    public static synchronized  AdHelper getInstance(){
        if(instance==null)
            instance=new AdHelper();
        return instance;
    }
}
