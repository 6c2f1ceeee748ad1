/*
 * Data holder for a red packet and its list of recipients. The outer class and both nested classes
 * are Serializable, so the whole graph can go into an intent extra.
 */
package com.sk.weichat.bean.redpacket;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet and who received how much of it. It goes to the details screen in an intent.
 */
public class OpenRedpacket implements Serializable {

    private RedPacket packet;
    /**
     * The declared List type is not itself Serializable, so the runtime list must be, as ArrayList
     * is; each OpenMember is one recipient's name and amount.
     */
    private List<OpenMember> list;

    public RedPacket getPacket() {
        return packet;
    }

    public void setPacket(RedPacket packet) {
        this.packet = packet;
    }

    public List<OpenMember> getList() {
        return list;
    }

    public void setList(List<OpenMember> list) {
        this.list = list;
    }

    /**
     * Any field added here or in OpenMember must be Serializable as well, or writing the extra
     * fails with NotSerializableException.
     */
    public static class RedPacket implements Serializable {
        private String userName;
        private String greetings;
        private double money;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getGreetings() {
            return greetings;
        }

        public void setGreetings(String greetings) {
            this.greetings = greetings;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }

    public static class OpenMember implements Serializable {
        private String userName;
        private double money;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
