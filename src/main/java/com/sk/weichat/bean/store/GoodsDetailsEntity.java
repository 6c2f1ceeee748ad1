/*
 * Carries the server's reply for one goods item: the item's fields sit in the nested DataBean
 * under data, beside whatever BaseEntity adds, and are read and set through plain getters and
 * setters. The whole object is serialized when it travels as an extra, so every object it holds
 * must be serializable too.
 */
package com.sk.weichat.bean.store;

import com.sk.weichat.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One goods item with its images and HTML detail. Serializable, because it is handed on to
 * ConfirmOrderActivity as the "goods" extra.
 */
public class GoodsDetailsEntity extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable as well, because serializing the outer entity also writes this data field; if
     * DataBean were not serializable, that would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String image;
        private List<String> images;
        private double price;
        /**
         * float and int: ConfirmOrderActivity adds them into a float total.
         */
        private float discountPrice;
        /**
         * Whole units. Added to a float, it widens to float, so a discountPrice of 9.9f plus a fee
         * of 5 gives 14.9f.
         */
        private int deliveryFee;
        private int stock;
        private int sold;
        private String detailContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public float getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(float discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(int deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getSold() {
            return sold;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }
    }
}
