/*
 * Serializable description of one store item. It combines catalogue data, affiliate settings,
 * stock status and nested Prices with display fields for store distance, address and price
 * strings. The six-argument constructor fills only the display-oriented fields, and the
 * no-argument one leaves everything at defaults for setters to fill. The fixed serialVersionUID
 * stops Java from deriving the id from the class shape, so adding fields keeps the serialized form
 * compatible.
 */
package com.uc56.customer.android.bean;

import java.io.Serializable;

public class StoreItem implements Serializable {
    /**
     * Keep this value unchanged unless old serialized instances must be rejected; changing it
     * makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3022762795438471047L;
    private String item_id;
    private String item_title;
    private String store_id;
    private String item_url;
    private String qty;
    private String min_qty;
    private String unit;
    /**
     * Counts and ratings (qty, min_qty, total_sold, rating_count, rating_score) are strings, so
     * numeric comparisons need parsing, and null or non-numeric values must be handled by the
     * caller.
     */
    private String total_sold;
    private String icon_url;
    private String thumbnail_pic_url;
    private String main_pic_url;
    private String item_type;
    /**
     * Primitive booleans default to false, so an unset flag cannot be told apart from an explicit
     * false.
     */
    private boolean is_virtual;
    private boolean allow_add_to_cart;
    private boolean is_affiliate;
    private boolean allow_affiliate;
    private boolean post_free;
    private AffiliateBonus[] affiliate_bonus;
    private String rating_count;
    private String rating_score;
    private String ean;
    private String stock_lable;

    private String affiliate_limit;
    private String affiliate_desc;
    /**
     * Affiliate start and end times are raw strings; no ordering between them is checked.
     */
    private String affiliate_start_time;
    private String affiliate_end_time;
    /**
     * Enums serialize by constant name, so renaming InStock or OutOfStock breaks reading
     * previously serialized items.
     */
    private ItemStatus item_status;
    private Prices prices;
    private String storeDistance;

    private String storeAddress;

    /**
     * price and originalPrice are display strings held separately from the structured prices
     * object; setting one never updates the other.
     */
    private String price;
    private String originalPrice;
    /**
     * Fills title, URL, distance, address, price and original price only; every other reference
     * field stays null and every boolean stays false. For example, new StoreItem(t, u, d, a, p, o)
     * leaves item_id, store_id and prices null.
     */
    public StoreItem(String item_title, String item_url, String storedistance, String address, String price,
                     String originalprice) {
        this.item_title = item_title;
        this.item_url = item_url;
        this.storeDistance = storedistance;
        this.storeAddress = address;
        this.price = price;
        this.originalPrice = originalprice;
    }
    /**
     * Leaves every field at its default: null references and false flags.
     */
    public StoreItem() {

    }
    public String getStoreDistance() {
        return storeDistance;
    }

    public void setStoreDistance(String storeDistance) {
        this.storeDistance = storeDistance;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getItem_id() {
        return item_id;
    }


    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }


    public String getItem_title() {
        return item_title;
    }


    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }


    public String getStore_id() {
        return store_id;
    }


    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }


    public String getItem_url() {
        return item_url;
    }


    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }


    public String getQty() {
        return qty;
    }


    public void setQty(String qty) {
        this.qty = qty;
    }


    public String getMin_qty() {
        return min_qty;
    }


    public void setMin_qty(String min_qty) {
        this.min_qty = min_qty;
    }


    public String getTotal_sold() {
        return total_sold;
    }


    public void setTotal_sold(String total_sold) {
        this.total_sold = total_sold;
    }


    public String getIcon_url() {
        return icon_url;
    }


    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }


    public String getThumbnail_pic_url() {
        return thumbnail_pic_url;
    }


    public void setThumbnail_pic_url(String thumbnail_pic_url) {
        this.thumbnail_pic_url = thumbnail_pic_url;
    }


    public String getMain_pic_url() {
        return main_pic_url;
    }


    public void setMain_pic_url(String main_pic_url) {
        this.main_pic_url = main_pic_url;
    }


    public String getItem_type() {
        return item_type;
    }


    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }


    public boolean isIs_virtual() {
        return is_virtual;
    }


    public void setIs_virtual(boolean is_virtual) {
        this.is_virtual = is_virtual;
    }


    public boolean isAllow_add_to_cart() {
        return allow_add_to_cart;
    }


    public void setAllow_add_to_cart(boolean allow_add_to_cart) {
        this.allow_add_to_cart = allow_add_to_cart;
    }


    public boolean isIs_affiliate() {
        return is_affiliate;
    }


    public void setIs_affiliate(boolean is_affiliate) {
        this.is_affiliate = is_affiliate;
    }


    public boolean isAllow_affiliate() {
        return allow_affiliate;
    }


    public void setAllow_affiliate(boolean allow_affiliate) {
        this.allow_affiliate = allow_affiliate;
    }


    public void setPost_free(boolean post_free) {
        this.post_free = post_free;
    }


    /**
     * Returns the stored array itself, so element changes made by a caller show here; null until
     * set.
     */
    public AffiliateBonus[] getAffiliate_bonus() {
        return affiliate_bonus;
    }


    public void setAffiliate_bonus(AffiliateBonus[] affiliate_bonus) {
        this.affiliate_bonus = affiliate_bonus;
    }


    public String getAffiliate_limit() {
        return affiliate_limit;
    }


    public void setAffiliate_limit(String affiliate_limit) {
        this.affiliate_limit = affiliate_limit;
    }


    public String getAffiliate_desc() {
        return affiliate_desc;
    }


    public void setAffiliate_desc(String affiliate_desc) {
        this.affiliate_desc = affiliate_desc;
    }


    public String getAffiliate_start_time() {
        return affiliate_start_time;
    }


    public void setAffiliate_start_time(String affiliate_start_time) {
        this.affiliate_start_time = affiliate_start_time;
    }


    public String getAffiliate_end_time() {
        return affiliate_end_time;
    }


    public void setAffiliate_end_time(String affiliate_end_time) {
        this.affiliate_end_time = affiliate_end_time;
    }


    public ItemStatus getItem_status() {
        return item_status;
    }


    public void setItem_status(ItemStatus item_status) {
        this.item_status = item_status;
    }


    /**
     * Reads the primitive post_free, so it returns false when never set, unlike OrderItem's
     * Boolean post_free, which stays null.
     */
    public boolean isPost_free() {
        return post_free;
    }


    public String getRating_count() {
        return rating_count;
    }


    public void setRating_count(String rating_count) {
        this.rating_count = rating_count;
    }


    public String getRating_score() {
        return rating_score;
    }


    public void setRating_score(String rating_score) {
        this.rating_score = rating_score;
    }


    public String getStock_lable() {
        return stock_lable;
    }


    public void setStock_lable(String stock_lable) {
        this.stock_lable = stock_lable;
    }


    public String getEan() {
        return ean;
    }


    public void setEan(String ean) {
        this.ean = ean;
    }


    public String getUnit() {
        return unit;
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }


    public Prices getPrices() {
        return prices;
    }


    public void setPrices(Prices prices) {
        this.prices = prices;
    }


    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    /**
     * Each constant carries a lower-case status string that differs from its name;
     * ItemStatus.valueOf expects the constant name such as "InStock", so a raw "instock" string
     * has to be matched against getStatus instead.
     */
    public enum ItemStatus {
        InStock("instock"),
        OutOfStock("outofstock");

        private String status;

        /**
         * Enum constructors are implicitly private; the string passed here is the only value
         * getStatus returns.
         */
        ItemStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }


    public enum i {
        i1, i2
    }

}
