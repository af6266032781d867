// Stand-in for the CSJ/GroMore ad SDK (no registry serves it): it starts but serves no ad.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    Map<String, String> getPermissionsMap();

    String getPermissionUrl();

    String getFunctionDescUrl();
}
