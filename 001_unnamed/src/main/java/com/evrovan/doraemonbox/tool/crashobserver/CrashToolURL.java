/*
 * Holds the two download URLs read from the tool-URL response. Both start out null.
 */
package com.evrovan.doraemonbox.tool.crashobserver;

public class CrashToolURL {
    public String xposedDurl = null;
    public String toolDurl = null;
}
