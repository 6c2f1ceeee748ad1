/*
 * Parses the bank card list reply: BaseEntity's resultCode and resultMsg envelope, then data. Its
 * pageData holds one entry per card with its id, bank name, card number and card type.
 */
package com.sk.weichat.bean.my;

import com.sk.weichat.bean.BaseEntity;

import java.util.List;

/**
 * The user's bank cards, as the bank list request returns them.
 */
public class BankListEntity extends BaseEntity {

    /**
     * Stays null when the reply has no data, since fields missing from the JSON keep Java
     * defaults.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the reply omits it, so check before iterating.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public static class PageDataBean {
            private String id;
            private String bank;
            /**
             * 卡号
             */
            private String idcard;
            /**
             * 1 借记卡, 2 信用卡
             */
            private int type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
