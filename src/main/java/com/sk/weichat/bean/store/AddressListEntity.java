/*
 * Parses the address list reply: BaseEntity's envelope, then data.pageData with one PageDataBean
 * per address. Each address stores its region twice, as province, city and district names and as
 * their numeric ids. It also holds a name, a phone, the address text and the default flag. Only
 * PageDataBean is Serializable, so single addresses can be passed around but the wrapper classes
 * cannot.
 */
package com.sk.weichat.bean.store;

import com.sk.weichat.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's shipping addresses. An address is Serializable: it travels in extras, the cache
 * and event messages.
 */
public class AddressListEntity extends BaseEntity {
    /**
     * Null when the reply has no data, and pageData below is likewise null when omitted.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        /**
         * Any field added here must be Serializable too, or passing an address through an extra or
         * a serialising cache fails.
         */
        public static class PageDataBean implements Serializable {
            private String id;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String district;
            /**
             * The region ids of assets/address.json.
             */
            private int provinceId;
            private int cityId;
            private int districtId;
            private String address;
            /**
             * 1 for the default address.
             */
            private int isDefault;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public int getDistrictId() {
                return districtId;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
