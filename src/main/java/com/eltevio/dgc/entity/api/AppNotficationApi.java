/*
 * Notification counters carried as plain ints. The class is Serializable so the whole object can
 * travel as an Intent extra. Every field has a setter, but only the friend request count, new
 * messages and new notices have getters; those three are the values MeFragment shows on its rows.
 */
package com.eltevio.dgc.entity.api;

import java.io.Serializable;

/**
 * The notification counters that AppNotificationBroad sends out in the "app_notifi" extra.
 */
public class AppNotficationApi implements Serializable {
    /**
     * Unset fields stay 0, and MeFragment's rows show no bracketed count for 0.
     */
    private int nf_cnt;
    private int gf_cnt;
    private int uf_cnt;
    private int nf_new;
    private int gf_new;
    private int umsg_new;
    private int freq_cnt;
    private int creq_cnt;
    private int circle_cnt;
    private int app_ver;
    private int pd_new;

    public int getNf_new() {
        return nf_new;
    }

    public int getUmsg_new() {
        return umsg_new;
    }

    public int getFreq_cnt() {
        return freq_cnt;
    }

    public void setNf_cnt(int nf_cnt) {
        this.nf_cnt = nf_cnt;
    }

    public void setGf_cnt(int gf_cnt) {
        this.gf_cnt = gf_cnt;
    }

    public void setUf_cnt(int uf_cnt) {
        this.uf_cnt = uf_cnt;
    }

    public void setNf_new(int nf_new) {
        this.nf_new = nf_new;
    }

    public void setGf_new(int gf_new) {
        this.gf_new = gf_new;
    }

    public void setUmsg_new(int umsg_new) {
        this.umsg_new = umsg_new;
    }

    public void setFreq_cnt(int freq_cnt) {
        this.freq_cnt = freq_cnt;
    }

    public void setCreq_cnt(int creq_cnt) {
        this.creq_cnt = creq_cnt;
    }

    public void setCircle_cnt(int circle_cnt) {
        this.circle_cnt = circle_cnt;
    }

    public void setApp_ver(int app_ver) {
        this.app_ver = app_ver;
    }

    public void setPd_new(int pd_new) {
        this.pd_new = pd_new;
    }
}
