/*
 * greenDAO entity stored as one row of ACCOUNT_DB by AccountDbDao. The full constructor takes id,
 * userName, passWord, isRemember and time in the same order as the columns the DAO reads.
 */
package com.ixdenex.wangwang.db;

import java.io.Serializable;
import java.util.Date;

/**
 * A saved login (user name and password) with the time it was last used; newest first in the login screen.
 */
public class AccountDb implements Serializable {

    /**
     * A boxed Long, so an unsaved account has no id. The DAO then binds none, and it sets the row
     * id after insert.
     */
    private Long id;
    private String userName;
    private String passWord;
    /**
     * Stored as 1 for true and 0 for false.
     */
    private boolean isRemember;
    /**
     * Stored as epoch milliseconds; a null time is stored as NULL.
     */
    private Date time;

    public AccountDb() {
    }

    public AccountDb(Long id, String userName, String passWord, boolean isRemember, Date time) {
        this.id = id;
        this.userName = userName;
        this.passWord = passWord;
        this.isRemember = isRemember;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public boolean getIsRemember() {
        return this.isRemember;
    }

    public void setIsRemember(boolean isRemember) {
        this.isRemember = isRemember;
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
