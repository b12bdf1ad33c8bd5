/*
 * Callback carrying a success flag and a result string.
 */
package com.aldatix;

public interface EventListener {
    public void OnEvent(boolean isSucc,String str);
}
