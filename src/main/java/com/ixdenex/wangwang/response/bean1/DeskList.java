/*
 * A desk summary: six int counters plus a list of per-desk entries in the nested DesksBean, each
 * reached through plain getters and setters. It has no Jackson ignoreUnknown annotation, unlike
 * the response classes beside it. So whether unexpected JSON fields are tolerated is left to the
 * mapper's configuration.
 */
package com.ixdenex.wangwang.response.bean1;

import java.math.BigDecimal;
import java.util.List;

public class DeskList {
    /**
     * Nothing here ties total to the other five counters or to the size of desks, so they need not
     * sum or match unless the source makes them.
     */
    private int total;
    private int pendOrder;
    private int waitPay;
    private int waitVerify;
    private int waitClear;
    private int leisure;

    /**
     * Stays null until setDesks is called or the JSON carries desks. getDesks hands back the same
     * list reference that was set, so edits through it show up here.
     */
    private List<DesksBean> desks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPendOrder() {
        return pendOrder;
    }

    public void setPendOrder(int pendOrder) {
        this.pendOrder = pendOrder;
    }

    public int getWaitPay() {
        return waitPay;
    }

    public void setWaitPay(int waitPay) {
        this.waitPay = waitPay;
    }

    public int getWaitVerify() {
        return waitVerify;
    }

    public void setWaitVerify(int waitVerify) {
        this.waitVerify = waitVerify;
    }

    public int getWaitClear() {
        return waitClear;
    }

    public void setWaitClear(int waitClear) {
        this.waitClear = waitClear;
    }

    public int getLeisure() {
        return leisure;
    }

    public void setLeisure(int leisure) {
        this.leisure = leisure;
    }

    public List<DesksBean> getDesks() {
        return desks;
    }

    public void setDesks(List<DesksBean> desks) {
        this.desks = desks;
    }

    /**
     * Being a static nested class, it can be created without an enclosing DeskList, which a mapper
     * needs in order to build one entry per element of desks.
     */
    public static class DesksBean{
        private int id;

        private String deskName;

        private int deskTypeId;

        private String deskType;

        /**
         * The code does not derive statusName from status or check that they agree; both hold
         * whatever the source sent.
         */
        private int status;

        private String statusName;

        /**
         * Unlike the int fields, minAmount and amount are objects. They hold decimal values
         * without binary floating-point rounding, and they stay null when absent instead of
         * reading as 0.
         */
        private BigDecimal minAmount;

        private BigDecimal amount;

        /**
         * serverId and serverTag are primitive, so a missing key leaves 0, which cannot be told
         * apart from an explicit 0.
         */
        private int serverId;

        private int serverTag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeskName() {
            return deskName;
        }

        public void setDeskName(String deskName) {
            this.deskName = deskName;
        }

        public int getDeskTypeId() {
            return deskTypeId;
        }

        public void setDeskTypeId(int deskTypeId) {
            this.deskTypeId = deskTypeId;
        }

        public String getDeskType() {
            return deskType;
        }

        public void setDeskType(String deskType) {
            this.deskType = deskType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public BigDecimal getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(BigDecimal minAmount) {
            this.minAmount = minAmount;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public int getServerTag() {
            return serverTag;
        }

        public void setServerTag(int serverTag) {
            this.serverTag = serverTag;
        }
    }
}
