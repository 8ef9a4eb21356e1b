package com.syvivio.HaoDiChongXing.entity;

/**
 * A province (pid, province) or a city (city) of the certification city picker, as the server
 * sends them; select marks the row picked on this screen only.
 */
public class CityBean {

    private String pid;
    private String province;
    private String city;
    /**
     * The server reply has no such field, so select is false on every bean Gson makes until it is
     * set.
     */
    private boolean select;

    public String getPid() {
        return pid;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
