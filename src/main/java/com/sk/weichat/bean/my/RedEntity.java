/*
 * Parses a red packet list reply: BaseEntity's envelope, then data of type DataBeanX with the
 * count, the total and its own data list. The DataBean entries therefore sit at
 * getData().getData(). toString serialises the whole entity back to JSON with fastjson.
 */
package com.sk.weichat.bean.my;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.bean.BaseEntity;

import java.util.List;

/**
 * One month of sent or received red packets: the month's count and total, and the requested page.
 */
public class RedEntity extends BaseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // fastjson builds the text from the public getters, so BaseEntity's resultCode and
        // resultMsg appear beside data.
        return JSON.toJSONString(this);
    }

    public static class DataBeanX {
        private int count;
        private double total;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            /**
             * 领取的红包所属的红包 id
             */
            private String redId;
            /**
             * 秒
             */
            private int time;
            /**
             * One entry's amount, a double like the total above.
             */
            private double money;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRedId() {
                return redId;
            }

            public void setRedId(String redId) {
                this.redId = redId;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }
        }
    }
}
