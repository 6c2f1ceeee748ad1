package com.sk.weichat.bean.store;

import java.util.List;

/**
 * The region tree of assets/address.json: provinces, each with its cities, each with its
 * districts, all with the server's ids.
 */
public class ShippingAddressEntivity {
    private List<AreaBean> provinces;

    public List<AreaBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<AreaBean> provinces) {
        this.provinces = provinces;
    }

    public static class AreaBean {
        private int id;
        private String name;
        /**
         * A province's cities or a city's districts; none for a district.
         */
        private List<AreaBean> children;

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

        public List<AreaBean> getChildren() {
            return children;
        }

        public void setChildren(List<AreaBean> children) {
            this.children = children;
        }
    }
}
