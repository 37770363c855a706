/*
 * Holds one app entry as plain mutable fields with getters and setters and no checks: a display
 * name, a package name, an icon address and an active flag. Strings that are never set stay null,
 * and the flag starts false.
 */
package birthday.photo.name.on.cake.pojos;

/**
 * One entry of the more-apps feed.
 */
public class AppPojo {
    private String appName;
    private String appPackageName;
    private String appIconUrl;
    private boolean active;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
