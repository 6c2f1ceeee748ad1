/*
 * Holds one page of goods from the server: the rows in pageData and the page total in pageCount,
 * under BaseEntity's data field. Unlike GoodsDetailsEntity it is not Serializable, so it cannot go
 * into an Intent extra as it stands.
 */
package com.sk.weichat.bean.store;

import com.sk.weichat.bean.BaseEntity;

import java.util.List;

/**
 * One page of a category's goods.
 */
public class GoodsEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The rows of this page only, in the order the reply lists them.
         */
        private List<PageDataBean> pageData;
        /**
         * Given by the server; nothing here checks it against the page that was asked for.
         */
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
             * int, because GoodsDetailsActivity reads the "goods_id" extra with getIntExtra.
             */
            private int id;
            private String name;
            private String image;
            private double price;
            /**
             * A double here, but a float in GoodsDetailsEntity.DataBean, so carrying the value
             * over narrows it.
             */
            private double discountPrice;
            private int sold;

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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public int getSold() {
                return sold;
            }

            public void setSold(int sold) {
                this.sold = sold;
            }
        }
    }
}
