/*
 * Holds one page of the user's orders: the rows in pageData and the page total in pageCount, under
 * BaseEntity's data field. Each row is a short summary (ids, status, image, goods name, price,
 * quantity, amount) without the receiver or the times, which only OrderDetailsEntity carries.
 */
package com.sk.weichat.bean.store;

import com.sk.weichat.bean.BaseEntity;

import java.util.List;

/**
 * One page of the user's orders with one status.
 */
public class OrderEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The rows of this one page, in the order the reply lists them.
         */
        private List<PageDataBean> pageData;
        private int pageCount;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public static class PageDataBean {
            /**
             * A String, separate from orderId. Nothing here links it to either one.
             */
            private String id;
            /**
             * The order number shown to the user.
             */
            private String orderId;
            /**
             * -1 cancelled, 0 awaiting payment, 1 paid, 2 shipped, 3 finished.
             */
            private int status;
            private String image;
            private String goodsName;
            /**
             * Price and amount are doubles and quantity an int. Nothing here ties amount to price
             * times quantity.
             */
            private double price;
            private int quantity;
            private double amount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
