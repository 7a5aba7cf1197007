/*
 * Plain field holder for an int av plus app and data URLs.
 */
package com.bririfen.tv.commonlib.model;

public class Config {
    public int av;
    public String appUrl;
    public String dataUrl;
}
