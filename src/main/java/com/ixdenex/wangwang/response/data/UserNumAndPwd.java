/*
 * Holds an account and password pair plus a synch flag, which Jackson binds through the accessors.
 * The JSON property names follow the accessor names, so the account is read as accountNumer.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNumAndPwd  implements Serializable {

    private String accountNumer;//管理员账号
    private String password;//管理员密码
    /**
     * Read through isSynch, and false when the response lacks it.
     */
    private boolean synch;

    public boolean isSynch() {
        return synch;
    }

    public void setSynch(boolean synch) {
        this.synch = synch;
    }

    public String getAccountNumer() {
        return accountNumer;
    }

    public void setAccountNumer(String accountNumer) {
        this.accountNumer = accountNumer;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
