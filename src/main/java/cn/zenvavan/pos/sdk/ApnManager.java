package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.apn.ApnConfig;

/**
 * Mobile network access points.
 */
public interface ApnManager {

    void setApn(ApnConfig apnConfig);

    void deleteApn(String apnName);
}
