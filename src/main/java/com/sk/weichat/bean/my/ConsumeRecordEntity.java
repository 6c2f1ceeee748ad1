/*
 * Parses the consume record reply: the BaseEntity envelope plus data.pageData, one entry per
 * record with an amount, a description and a time.
 */
package com.sk.weichat.bean.my;

import com.sk.weichat.bean.BaseEntity;

import java.util.List;

/**
 * One page of wallet records (top-ups, withdrawals, order payments), newest first; desc says
 * what each one was.
 */
public class ConsumeRecordEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null rather than empty when the reply omits it.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public static class PageDataBean {
            private double money;
            private String desc;
            /**
             * 秒
             */
            private long time;

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
