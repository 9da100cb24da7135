package cn.zenvavan.service.apn;

/**
 * An APN entry handed to the APN sub-service.
 */
public class ApnConfig {

    public String name;
    public String apn;
    public String user;
    public String password;

    public ApnConfig(String name, String apn, String user, String password) {
        this.name = name;
        this.apn = apn;
        this.user = user;
        this.password = password;
    }
}
