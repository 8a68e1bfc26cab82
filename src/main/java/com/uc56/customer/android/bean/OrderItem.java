/*
 * Serializable data holder for one line of an order: private fields with getters and setters, and
 * no logic. Amounts use mixed types: price and final_price are Double, while home_currency_price,
 * item_tax and qty are String, so callers must parse the string ones themselves. No
 * serialVersionUID is declared, so the serialized form is tied to the exact field set.
 */
package com.uc56.customer.android.bean;

import java.io.Serializable;

public class OrderItem implements Serializable {
    private String order_item_id;
    private String item_id;
    private String display_id;
    private String order_item_key;
    private String display_attributes;
    private String attributes;
    private String item_title;
    private String thumbnail_pic_url;
    /**
     * Quantity is text; nothing here checks that it is numeric or positive.
     */
    private String qty;
    /**
     * Boxed Double, so it starts as null; unboxing a null price in arithmetic or a comparison
     * throws NullPointerException.
     */
    private Double price;
    private Double final_price;
    private String home_currency_price;
    private String item_tax;
    private String shipping_method;
    /**
     * Boxed Boolean, null until set; writing if (item.getPost_free()) on an unset value unboxes
     * null and throws NullPointerException, so test for null or compare with Boolean.TRUE.
     */
    private Boolean post_free;
    private Boolean virtual_flag;
    private String category_name;
    private String item_detail;
    /**
     * Written along with this object when it is serialized; a non-null Store that is not
     * Serializable makes writeObject throw NotSerializableException.
     */
    private Store store;


    public String getOrder_item_id() {
        return order_item_id;
    }


    public void setOrder_item_id(String order_item_id) {
        this.order_item_id = order_item_id;
    }


    public String getItem_id() {
        return item_id;
    }


    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }


    public String getDisplay_id() {
        return display_id;
    }


    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }


    public String getOrder_item_key() {
        return order_item_key;
    }


    public void setOrder_item_key(String order_item_key) {
        this.order_item_key = order_item_key;
    }


    public String getDisplay_attributes() {
        return display_attributes;
    }


    public void setDisplay_attributes(String display_attributes) {
        this.display_attributes = display_attributes;
    }


    public String getAttributes() {
        return attributes;
    }


    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }


    public String getItem_title() {
        return item_title;
    }


    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }


    public String getThumbnail_pic_url() {
        return thumbnail_pic_url;
    }


    public void setThumbnail_pic_url(String thumbnail_pic_url) {
        this.thumbnail_pic_url = thumbnail_pic_url;
    }


    public String getQty() {
        return qty;
    }


    public void setQty(String qty) {
        this.qty = qty;
    }


    public Double getPrice() {
        return price;
    }


    public void setPrice(Double price) {
        this.price = price;
    }


    /**
     * final_price is stored independently of price; nothing here derives one from the other or
     * checks how they relate.
     */
    public Double getFinal_price() {
        return final_price;
    }


    public void setFinal_price(Double final_price) {
        this.final_price = final_price;
    }


    public String getItem_tax() {
        return item_tax;
    }


    public void setItem_tax(String item_tax) {
        this.item_tax = item_tax;
    }


    public String getShipping_method() {
        return shipping_method;
    }


    public void setShipping_method(String shipping_method) {
        this.shipping_method = shipping_method;
    }


    /**
     * Named with get rather than is because the property is a boxed Boolean, and the result may be
     * null.
     */
    public Boolean getPost_free() {
        return post_free;
    }


    public void setPost_free(Boolean post_free) {
        this.post_free = post_free;
    }


    public Boolean getVirtual_flag() {
        return virtual_flag;
    }


    public void setVirtual_flag(Boolean virtual_flag) {
        this.virtual_flag = virtual_flag;
    }


    public String getCategory_name() {
        return category_name;
    }


    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }


    public String getHome_currency_price() {
        return home_currency_price;
    }


    public void setHome_currency_price(String home_currency_price) {
        this.home_currency_price = home_currency_price;
    }


    public String getItem_detail() {
        return item_detail;
    }


    public void setItem_detail(String item_detail) {
        this.item_detail = item_detail;
    }


    public Store getStore() {
        return store;
    }


    public void setStore(Store store) {
        this.store = store;
    }

}
