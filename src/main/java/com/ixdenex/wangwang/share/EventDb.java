/*
 * Bus message classes for account records: one hands an AccountDb over and the other names one to
 * delete. Each keeps the reference it was given.
 */
package com.ixdenex.wangwang.share;

import com.ixdenex.wangwang.db.AccountDb;

public class EventDb {
    public static class getAccount{
        public AccountDb accountDb;

        public getAccount(AccountDb accountDb) {
            this.accountDb = accountDb;
        }
    }
    public static class deleteAccount{
        public AccountDb account;

        public deleteAccount(AccountDb account) {
            this.account = account;
        }
    }
}
