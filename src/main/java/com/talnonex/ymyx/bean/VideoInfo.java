/*
 * Name and path pair reached through getters and setters. Both fields stay null until they are
 * set.
 */
package com.talnonex.ymyx.bean;

public class VideoInfo {
	
	
	
	
    private String DisplayName;//视频显示名称
    private String path;//视频地址

    public String getDisplayName() {
        return DisplayName;
    }
    public String getPath() {
        return path;
    }
    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
    public void setPath(String path) {
        this.path = path;
    }


}
