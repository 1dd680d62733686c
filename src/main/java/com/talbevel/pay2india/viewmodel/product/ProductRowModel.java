/*
 * Holds one product record decoded from JSON by Gson, with each field bound to a fixed key by its
 * SerializedName annotation. Getters and setters pass values through with no checks or conversion.
 * Prices come as separate doubles for each currency, images come as a list of ImagesItem entries,
 * and several fields are left as untyped Object. Two derived accessors at the end read the stored
 * data: getImage builds a full image address from the first entry's large path, and
 * getPriceFormate passes the web price to AppConstant.getRoundPrice. State lives only in the
 * instance, and the setters can be called in any order.
 */
package com.talbevel.pay2india.viewmodel.product;

import com.talbevel.pay2india.basecomponent.archcomponent.BaseRowModel;
import com.talbevel.pay2india.util.AppConstant;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills these fields by reflection, not through the setters, so renaming or changing a setter
 * does not affect decoding. A key missing from the JSON leaves a primitive field at 0 or false and
 * a reference field at null.
 */
public class ProductRowModel extends BaseRowModel {

    @SerializedName("currency_cross_rate")
    private String currencyCrossRate;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("color_ids")
    private Object colorIds;

    @SerializedName("eur_total_price")
    private double eurTotalPrice;

    @SerializedName("title")
    private String title;

    @SerializedName("product_code")
    private int productCode;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("offer")
    private Object offer;

    @SerializedName("cat_ids")
    private List<String> catIds;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("web_price")
    private double webPrice;

    @SerializedName("gbp_total_price")
    private double gbpTotalPrice;

    @SerializedName("sku")
    private String sku;

    @SerializedName("dimension")
    private Object dimension;

    @SerializedName("slug")
    private String slug;

    @SerializedName("google_status")
    private String googleStatus;

    @SerializedName("shipping_price")
    private double shippingPrice;

    @SerializedName("images")
    private List<ImagesItem> images;

    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("stock_status")
    private Object stockStatus;

    @SerializedName("gbp_gross_price")
    private double gbpGrossPrice;

    @SerializedName("cad_gross_price")
    private double cadGrossPrice;

    @SerializedName("facebook_status")
    private String facebookStatus;

    @SerializedName("usd_gross_price")
    private double usdGrossPrice;

    @SerializedName("tags")
    private Object tags;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("eur_gross_price")
    private double eurGrossPrice;

    @SerializedName("qty")
    private int qty;

    @SerializedName("size_ids")
    private Object sizeIds;

    @SerializedName("_id")
    private String id;

    @SerializedName("usd_total_price")
    private double usdTotalPrice;

    @SerializedName("cad_total_price")
    private double cadTotalPrice;

    public void setCurrencyCrossRate(String currencyCrossRate) {
        this.currencyCrossRate = currencyCrossRate;
    }

    public String getCurrencyCrossRate() {
        return currencyCrossRate;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setColorIds(Object colorIds) {
        this.colorIds = colorIds;
    }

    public Object getColorIds() {
        return colorIds;
    }

    public void setEurTotalPrice(double eurTotalPrice) {
        this.eurTotalPrice = eurTotalPrice;
    }

    public double getEurTotalPrice() {
        return eurTotalPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setOffer(Object offer) {
        this.offer = offer;
    }

    public Object getOffer() {
        return offer;
    }

    public void setCatIds(List<String> catIds) {
        this.catIds = catIds;
    }

    public List<String> getCatIds() {
        return catIds;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setWebPrice(double webPrice) {
        this.webPrice = webPrice;
    }

    public double getWebPrice() {
        return webPrice;
    }

    public void setGbpTotalPrice(double gbpTotalPrice) {
        this.gbpTotalPrice = gbpTotalPrice;
    }

    public double getGbpTotalPrice() {
        return gbpTotalPrice;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public void setDimension(Object dimension) {
        this.dimension = dimension;
    }

    public Object getDimension() {
        return dimension;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public void setGoogleStatus(String googleStatus) {
        this.googleStatus = googleStatus;
    }

    public String getGoogleStatus() {
        return googleStatus;
    }

    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setImages(List<ImagesItem> images) {
        this.images = images;
    }

    public List<ImagesItem> getImages() {
        return images;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setStockStatus(Object stockStatus) {
        this.stockStatus = stockStatus;
    }

    public Object getStockStatus() {
        return stockStatus;
    }

    public void setGbpGrossPrice(double gbpGrossPrice) {
        this.gbpGrossPrice = gbpGrossPrice;
    }

    public double getGbpGrossPrice() {
        return gbpGrossPrice;
    }

    public void setCadGrossPrice(double cadGrossPrice) {
        this.cadGrossPrice = cadGrossPrice;
    }

    public double getCadGrossPrice() {
        return cadGrossPrice;
    }

    public void setFacebookStatus(String facebookStatus) {
        this.facebookStatus = facebookStatus;
    }

    public String getFacebookStatus() {
        return facebookStatus;
    }

    public void setUsdGrossPrice(double usdGrossPrice) {
        this.usdGrossPrice = usdGrossPrice;
    }

    public double getUsdGrossPrice() {
        return usdGrossPrice;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public Object getTags() {
        return tags;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setEurGrossPrice(double eurGrossPrice) {
        this.eurGrossPrice = eurGrossPrice;
    }

    public double getEurGrossPrice() {
        return eurGrossPrice;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }

    public void setSizeIds(Object sizeIds) {
        this.sizeIds = sizeIds;
    }

    public Object getSizeIds() {
        return sizeIds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUsdTotalPrice(double usdTotalPrice) {
        this.usdTotalPrice = usdTotalPrice;
    }

    public double getUsdTotalPrice() {
        return usdTotalPrice;
    }

    public void setCadTotalPrice(double cadTotalPrice) {
        this.cadTotalPrice = cadTotalPrice;
    }

    public double getCadTotalPrice() {
        return cadTotalPrice;
    }

    /**
     * Static so that Gson can create entries without an enclosing ProductRowModel. Each entry
     * holds one path string per image size plus a sequence number.
     */
    public static class ImagesItem {

        @SerializedName("extra_small")
        private String extraSmall;

        @SerializedName("large")
        private String large;

        @SerializedName("medium")
        private String medium;

        @SerializedName("sequence")
        private int sequence;

        @SerializedName("small")
        private String small;

        public void setSmall(String small) {
            this.small = small;
        }

        public String getSmall() {
            return small;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getSequence() {
            return sequence;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public String getLarge() {
            return large;
        }

        public void setExtraSmall(String extraSmall) {
            this.extraSmall = extraSmall;
        }

        public String getExtraSmall() {
            return extraSmall;
        }

        public void setMedium(String medium) {
            this.medium = medium;
        }

        public String getMedium() {
            return medium;
        }
    }

    /**
     * Returns the empty string, never null, when there is no image. Example: with images
     * [{large:"p/1.jpg"}, {large:"p/2.jpg"}], the result is the fixed base address followed by
     * "p/1.jpg", and the second entry is ignored. If the first entry's large path is null, string
     * concatenation appends the text "null" to the base.
     */
    public String getImage(){
        // The null test must stay first: && short-circuits, so size() is never called on a null
        // list, which would throw.
        if (getImages() != null && getImages().size() > 0){
            return "https://www.shopfront.example/"+getImages().get(0).getLarge();
        }
        return "";
    }


    /**
     * Formats only webPrice. The gross, total and shipping prices are not used, and neither is
     * currencyCode. Rounding and formatting rules belong to AppConstant.getRoundPrice, so any
     * change to the output format is made there.
     */
    public String getPriceFormate(){
        return AppConstant.getRoundPrice(getWebPrice());
    }

}
