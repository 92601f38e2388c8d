/*
 * A holder with setters for a share's image, text, title and link. GoodDetailResponse's product
 * does not use this class: it has its own nested ShareInfoEntity, and inside that class the nested
 * name wins.
 */
package com.project.fanthful.model;

public class ShareInfoEntity {
    private String shareImgUrl;
    private String shareContent;
    private String title;
    private String shareUrl;

    public void setShareImgUrl(String shareImgUrl) { this.shareImgUrl = shareImgUrl; }
    public String getShareContent() { return shareContent; }
    public void setShareContent(String shareContent) { this.shareContent = shareContent; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
}
