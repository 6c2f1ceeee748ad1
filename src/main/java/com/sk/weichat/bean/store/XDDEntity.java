/*
 * Carries the server's reply to creating an order, with the new order's id under data.
 */
package com.sk.weichat.bean.store;

import com.sk.weichat.bean.BaseEntity;

/**
 * The reply to creating an order: the new order's id.
 */
public class XDDEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, like the order ids in OrderEntity.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
