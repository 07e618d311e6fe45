// Stand-in for the Youbora analytics library's Options. The analytics service is not part of this
// project; this only keeps the values media/Player.kt sets (offline flag, user, account, content
// title, resource, live flag and duration).
package com.npaw.youbora.lib6.plugin;

public class Options {
    private boolean offline;
    private String username;
    private String accountCode;
    private String contentTitle;
    private String contentResource;
    private Boolean contentIsLive;
    private Double contentDuration;

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentResource() {
        return contentResource;
    }

    public void setContentResource(String contentResource) {
        this.contentResource = contentResource;
    }

    public Boolean getContentIsLive() {
        return contentIsLive;
    }

    public void setContentIsLive(Boolean contentIsLive) {
        this.contentIsLive = contentIsLive;
    }

    public Double getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(Double contentDuration) {
        this.contentDuration = contentDuration;
    }
}
