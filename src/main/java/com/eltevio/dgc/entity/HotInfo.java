/*
 * Holds one post's fields as a serializable bean with a getter and setter per field, each passing
 * its value through unchanged. Nothing is checked or computed: counts arrive as strings and times
 * as longs. The image list and width/height map are stored as the references passed in, so a
 * caller who changes its list or map after setting it changes this object too.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization writes these fields by name and type, so renaming or retyping one stops
 * objects saved earlier from being read back. The list and map set here must themselves be
 * serializable for writing to succeed.
 */
public class HotInfo implements Serializable {
    private String kind_id;
    private String bbs_kind;
    private String post_id;
    private String subject;
    /**
     * post_flag is a number while flag_info is free text; nothing here ties one to the other.
     */
    private int post_flag;
    private String flag_info;
    private long create_time;
    private long edit_time;
    /**
     * These counts are strings, so callers must parse them before doing arithmetic, and null or
     * non-numeric values pass through untouched.
     */
    private String reply_num;
    private String subr_num;
    private String praise_num;
    private String uid;
    private String img_id;
    /**
     * Kept as a single string rather than a list; its inner format is whatever the setter was
     * given.
     */
    private String praise_users;
    private List<String> img_list;
    //保存宽高的Map
    private HashMap<String,String> img_wh;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getPost_flag() {
        return post_flag;
    }

    public void setPost_flag(int post_flag) {
        this.post_flag = post_flag;
    }

    public String getFlag_info() {
        return flag_info;
    }

    public void setFlag_info(String flag_info) {
        this.flag_info = flag_info;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(long edit_time) {
        this.edit_time = edit_time;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getSubr_num() {
        return subr_num;
    }

    public void setSubr_num(String subr_num) {
        this.subr_num = subr_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getBbs_kind() {
        return bbs_kind;
    }

    public void setBbs_kind(String bbs_kind) {
        this.bbs_kind = bbs_kind;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public HashMap<String, String> getImg_wh() {
        return img_wh;
    }

    public void setImg_wh(HashMap<String, String> img_wh) {
        this.img_wh = img_wh;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPraise_users() {
        return praise_users;
    }

    public void setPraise_users(String praise_users) {
        this.praise_users = praise_users;
    }
}
