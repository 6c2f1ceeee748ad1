/*
 * Carries the server's reply for a single order in the nested DataBean under data. It holds the
 * goods line (id, name, image, price, quantity, amount, delivery fee), the receiver's name, phone
 * and address parts, and the four step times. It only holds values: it computes nothing and checks
 * nothing, and every field is read and set through plain getters and setters.
 */
package com.sk.weichat.bean.store;

import com.sk.weichat.bean.BaseEntity;

/**
 * One order with its goods, receiver and times. The times are whole seconds as strings, "0" for
 * a step not reached yet.
 */
public class OrderDetailsEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, as in OrderEntity, so numbers with leading zeros or beyond the long range
         * arrive unchanged.
         */
        private String orderId;
        /**
         * A bare int code. OrderEntity documents the codes for its own status field.
         */
        private int status;
        /**
         * An int, like GoodsEntity's id, which is read back with getIntExtra under "goods_id".
         */
        private int goodsId;
        private String goodsName;
        private String image;
        private double price;
        private int quantity;
        private double amount;
        /**
         * A double here, while GoodsDetailsEntity keeps the delivery fee as an int.
         */
        private double deliveryFee;
        private String name;
        private String phone;
        /**
         * Province, city and district arrive as plain strings, not as the numeric ids of the
         * ShippingAddressEntivity tree.
         */
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * To get milliseconds, parse with Long.parseLong and multiply by 1000L, so "120" becomes
         * 120000. Check for "0" first, or an unreached step turns into the epoch.
         */
        private String createTime;
        private String payTime;
        private String deliveryTime;
        /**
         * Stays "0" until the order is finished. Parse it the same way as createTime.
         */
        private String finishTime;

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

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(double deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }
    }
}
