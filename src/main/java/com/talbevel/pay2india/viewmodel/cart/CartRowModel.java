/*
 * Holds one cart entry parsed by Gson from a JSON object, with the nested Date, Item, ImagesItem
 * and OrderLimits types bound through their @SerializedName keys. The no-arg constructor attaches
 * the cart_row layout through BaseRowModel, so each instance carries that layout, including
 * instances Gson creates. Gson builds those through the same constructor, because a no-arg
 * constructor exists. Raw values stay in plain fields. A few derived getters turn them into
 * display strings: a full image URL from the item's first image, prices passed through
 * AppConstant.getRoundPrice, and the quantity as text. OrderLimits can also be written to and read
 * from an Android Parcel.
 */
package com.talbevel.pay2india.viewmodel.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.basecomponent.archcomponent.BaseRowModel;
import com.talbevel.pay2india.util.AppConstant;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level fields mirror the cart entry's own keys, and item holds the nested product object. The
 * keys shipping_price and making_charge appear at both levels and are stored in separate fields.
 * When a key is missing from the JSON, Gson leaves the field at its default: 0, false or null.
 */
public class CartRowModel extends BaseRowModel {

    /**
     * Null when the JSON has no date object, so callers of getDate must check for null before
     * reading sec or usec.
     */
    @SerializedName("date")
    private Date date;
    /**
     * Row-level shipping value. getShippingPriceFormat does not read this field; it reads the
     * nested item's shippingPrice instead.
     */
    @SerializedName("shipping_price")
    private double shippingPrice;
    @SerializedName("item")
    private Item item;
    /**
     * Kept as text, separate from the integer rawId. Gson also accepts a JSON number here and
     * stores its digits as a string.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("item_price")
    private double itemPrice;
    @SerializedName("net_total")
    private double netTotal;
    @SerializedName("discount")
    private double discount;
    @SerializedName("product_price")
    private double productPrice;
    @SerializedName("total")
    private double total;
    /**
     * Stays 0 when the key is absent. getQuantity then renders it as "0".
     */
    @SerializedName("qty")
    private int qty;
    @SerializedName("raw_id")
    private int rawId;
    @SerializedName("size_id")
    private int sizeId;
    /**
     * commission and makingCharge are ints. Gson fails the whole parse if the JSON gives either of
     * them a value with a fractional part, such as 12.5.
     */
    @SerializedName("commission")
    private int commission;
    @SerializedName("making_charge")
    private int makingCharge;
    @SerializedName("total_metal_weight")
    private double totalMetalWeight;
    private boolean showQty;



    public boolean isShowQty() {
        return showQty;
    }

    public void setShowQty(boolean showQty) {
        this.showQty = showQty;
    }

    /**
     * Records the cart_row layout with the base class. Because Gson uses this no-arg constructor,
     * parsed rows get the layout without any extra call.
     */
    public CartRowModel(){
        setLayoutId(R.layout.cart_row);
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }


    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public int getRawId() {
        return rawId;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setNetTotal(double netTotal) {
        this.netTotal = netTotal;
    }

    public double getNetTotal() {
        return netTotal;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }

    public void setSizeId(int sizeId) {
        this.sizeId = sizeId;
    }

    public int getSizeId() {
        return sizeId;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public int getCommission() {
        return commission;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMakingCharge(int makingCharge) {
        this.makingCharge = makingCharge;
    }

    public int getMakingCharge() {
        return makingCharge;
    }

    /**
     * Builds the image URL from a fixed base address plus the large path of the first image. It
     * returns an empty string whenever there is no item, no image list, or an empty list.
     */
    public String getImage(){
        // The checks run left to right and short-circuit. The null checks guard the method calls
        // after them, and size() > 0 guards get(0) against an IndexOutOfBoundsException on an
        // empty list.
        if (getItem() != null && getItem().getImages() != null && getItem().getImages().size() > 0){
            // Only index 0 is used, whatever its sequence value. For example, a large path of
            // img/a.jpg yields the base address followed directly by img/a.jpg, so the path must
            // not need an extra separator.
            return "https://www.shop.example/"+(getItem().getImages().get(0).getLarge());
        }else {
            // An empty string rather than null, so callers always receive a String.
            return "";
        }
    }

    /**
     * Formats productPrice, not itemPrice or total, through AppConstant.getRoundPrice.
     */
    public String getPriceFormate(){
        return AppConstant.getRoundPrice(getProductPrice());
    }

    /**
     * Reads the nested item's shipping price rather than this row's shippingPrice field. With no
     * item, it formats 0.0, so the result always comes from getRoundPrice.
     */
    public String getShippingPriceFormat(){
        if (getItem() != null)
            return AppConstant.getRoundPrice(getItem().getShippingPrice());
        else
            return AppConstant.getRoundPrice(0.0);
    }

    /**
     * Formats total, not netTotal.
     */
    public String getTotalPriceFormate(){
        return AppConstant.getRoundPrice(getTotal());
    }

    /**
     * Converts the int quantity to text by string concatenation; for example, a qty of 3 gives
     * "3".
     */
    public String getQuantity(){
        return getQty()+"";
    }

    /**
     * Pair of integers read from the date object's sec and usec keys. Both stay 0 when the keys
     * are absent.
     */
    public static class Date {

        @SerializedName("sec")
        private int sec;
        @SerializedName("usec")
        private int usec;

        public void setSec(int sec) {
            this.sec = sec;
        }

        public int getSec() {
            return sec;
        }

        public void setUsec(int usec) {
            this.usec = usec;
        }

        public int getUsec() {
            return usec;
        }
    }

    /**
     * Nested product object. Gson fills it field by field from its keys. Per-currency price fields
     * are ints, so any fractional JSON value for them fails the parse. purchasePrice and
     * currencyCrossRate are strings, so a JSON number there is kept as its text.
     */
    public static class Item {

        @SerializedName("currency_code")
        private String currencyCode;
        @SerializedName("purchase_price")
        private String purchasePrice;
        @SerializedName("eur_gross_price")
        private int eurGrossPrice;
        @SerializedName("eur_total_price")
        private int eurTotalPrice;
        @SerializedName("title")
        private String title;
        @SerializedName("making_charge")
        private int makingCharge;
        @SerializedName("sequence")
        private int sequence;
        @SerializedName("usd_total_price")
        private int usdTotalPrice;
        @SerializedName("slug")
        private String slug;
        @SerializedName("cad_gross_price")
        private int cadGrossPrice;
        @SerializedName("cad_total_price")
        private int cadTotalPrice;
        @SerializedName("usd_gross_price")
        private int usdGrossPrice;
        /**
         * Null when the item JSON has no order_limits object. Callers must check it before reading
         * limits.
         */
        @SerializedName("order_limits")
        private OrderLimits orderLimits;
        @SerializedName("product_code")
        private String productCode;
        @SerializedName("gbp_total_price")
        private int gbpTotalPrice;
        @SerializedName("sku")
        private String sku;
        @SerializedName("gbp_gross_price")
        private int gbpGrossPrice;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("setting_type_id")
        private String settingTypeId;
        @SerializedName("_id")
        private String id;
        /**
         * Typed as Object, so Gson stores whatever JSON value appears, for example a String, a
         * Double or a map, and callers must check the runtime type.
         */
        @SerializedName("hsn_code")
        private Object hsnCode;
        @SerializedName("is_active")
        private boolean isActive;
        @SerializedName("facebook_status")
        private String facebookStatus;
        @SerializedName("web_price")
        private int webPrice;
        @SerializedName("total_price")
        private int totalPrice;
        @SerializedName("currency_cross_rate")
        private String currencyCrossRate;
        @SerializedName("google_status")
        private String googleStatus;
        @SerializedName("is_catalogue")
        private boolean isCatalogue;
        @SerializedName("is_featured")
        private boolean isFeatured;
        @SerializedName("selling_price")
        private int sellingPrice;
        @SerializedName("is_top_sell")
        private boolean isTopSell;
        @SerializedName("shipping_price")
        private double shippingPrice;
        /**
         * Kept in JSON order. getImage relies on this list and reads only its first element.
         */
        @SerializedName("images")
        private List<ImagesItem> images;
        /**
         * The elements of these List<Object> fields become Gson's default types: maps for objects,
         * Doubles for numbers, and Strings for text.
         */
        @SerializedName("attributes")
        private List<Object> attributes;
        @SerializedName("related_products")
        private List<Object> relatedProducts;
        @SerializedName("size_attributes")
        private List<Object> sizeAttributes;
        @SerializedName("cat_ids")
        private List<String> catIds;
        @SerializedName("similar_products")
        private List<Object> similarProducts;
        @SerializedName("style_ids")
        private List<String> styleIds;
        @SerializedName("standard_attributes")
        private List<Object> standardAttributes;
        @SerializedName("sub_cat_ids")
        private List<String> subCatIds;
        @SerializedName("collection_ids")
        private List<Object> collectionIds;
        @SerializedName("shop_for_ids")
        private List<Object> shopForIds;
        @SerializedName("updated_at")
        private String updatedAt;


        /**
         * Stores the caller's list reference itself, so later changes to that list show up in
         * getImage.
         */
        public void setImages(List<ImagesItem> images) {
            this.images = images;
        }

        public List<ImagesItem> getImages() {
            return images;
        }

        /**
         * Read by CartRowModel.getShippingPriceFormat. It stays 0.0 when the item JSON lacks
         * shipping_price.
         */
        public double getShippingPrice() {
            return shippingPrice;
        }

        public void setShippingPrice(double shippingPrice) {
            this.shippingPrice = shippingPrice;
        }

        public void setSellingPrice(int sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setEurTotalPrice(int eurTotalPrice) {
            this.eurTotalPrice = eurTotalPrice;
        }

        public int getEurTotalPrice() {
            return eurTotalPrice;
        }

        public void setRelatedProducts(List<Object> relatedProducts) {
            this.relatedProducts = relatedProducts;
        }

        public List<Object> getRelatedProducts() {
            return relatedProducts;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setSizeAttributes(List<Object> sizeAttributes) {
            this.sizeAttributes = sizeAttributes;
        }

        public List<Object> getSizeAttributes() {
            return sizeAttributes;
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

        public void setCollectionIds(List<Object> collectionIds) {
            this.collectionIds = collectionIds;
        }

        public List<Object> getCollectionIds() {
            return collectionIds;
        }

        public void setSettingTypeId(String settingTypeId) {
            this.settingTypeId = settingTypeId;
        }

        public String getSettingTypeId() {
            return settingTypeId;
        }

        public void setWebPrice(int webPrice) {
            this.webPrice = webPrice;
        }

        public int getWebPrice() {
            return webPrice;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }

        public void setGbpTotalPrice(int gbpTotalPrice) {
            this.gbpTotalPrice = gbpTotalPrice;
        }

        public int getGbpTotalPrice() {
            return gbpTotalPrice;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getSlug() {
            return slug;
        }

        public void setMakingCharge(int makingCharge) {
            this.makingCharge = makingCharge;
        }

        public int getMakingCharge() {
            return makingCharge;
        }

        public void setShopForIds(List<Object> shopForIds) {
            this.shopForIds = shopForIds;
        }

        public List<Object> getShopForIds() {
            return shopForIds;
        }

        public void setGoogleStatus(String googleStatus) {
            this.googleStatus = googleStatus;
        }

        public String getGoogleStatus() {
            return googleStatus;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public boolean isIsActive() {
            return isActive;
        }

        public void setOrderLimits(OrderLimits orderLimits) {
            this.orderLimits = orderLimits;
        }

        public OrderLimits getOrderLimits() {
            return orderLimits;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setGbpGrossPrice(int gbpGrossPrice) {
            this.gbpGrossPrice = gbpGrossPrice;
        }

        public int getGbpGrossPrice() {
            return gbpGrossPrice;
        }

        public void setCadGrossPrice(int cadGrossPrice) {
            this.cadGrossPrice = cadGrossPrice;
        }

        public int getCadGrossPrice() {
            return cadGrossPrice;
        }

        public void setSimilarProducts(List<Object> similarProducts) {
            this.similarProducts = similarProducts;
        }

        public List<Object> getSimilarProducts() {
            return similarProducts;
        }

        public void setFacebookStatus(String facebookStatus) {
            this.facebookStatus = facebookStatus;
        }

        public String getFacebookStatus() {
            return facebookStatus;
        }

        public void setIsTopSell(boolean isTopSell) {
            this.isTopSell = isTopSell;
        }

        public boolean isIsTopSell() {
            return isTopSell;
        }

        /**
         * Accepts any object without a type check, matching the Object-typed field.
         */
        public void setHsnCode(Object hsnCode) {
            this.hsnCode = hsnCode;
        }

        public Object getHsnCode() {
            return hsnCode;
        }

        public void setUsdGrossPrice(int usdGrossPrice) {
            this.usdGrossPrice = usdGrossPrice;
        }

        public int getUsdGrossPrice() {
            return usdGrossPrice;
        }

        public void setStandardAttributes(List<Object> standardAttributes) {
            this.standardAttributes = standardAttributes;
        }

        public List<Object> getStandardAttributes() {
            return standardAttributes;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getSequence() {
            return sequence;
        }

        public void setStyleIds(List<String> styleIds) {
            this.styleIds = styleIds;
        }

        public List<String> getStyleIds() {
            return styleIds;
        }

        public void setIsCatalogue(boolean isCatalogue) {
            this.isCatalogue = isCatalogue;
        }

        public boolean isIsCatalogue() {
            return isCatalogue;
        }

        public void setEurGrossPrice(int eurGrossPrice) {
            this.eurGrossPrice = eurGrossPrice;
        }

        public int getEurGrossPrice() {
            return eurGrossPrice;
        }

        public void setPurchasePrice(String purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public String getPurchasePrice() {
            return purchasePrice;
        }

        public void setAttributes(List<Object> attributes) {
            this.attributes = attributes;
        }

        public List<Object> getAttributes() {
            return attributes;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUsdTotalPrice(int usdTotalPrice) {
            this.usdTotalPrice = usdTotalPrice;
        }

        public int getUsdTotalPrice() {
            return usdTotalPrice;
        }

        public void setSubCatIds(List<String> subCatIds) {
            this.subCatIds = subCatIds;
        }

        public List<String> getSubCatIds() {
            return subCatIds;
        }

        public void setCadTotalPrice(int cadTotalPrice) {
            this.cadTotalPrice = cadTotalPrice;
        }

        public int getCadTotalPrice() {
            return cadTotalPrice;
        }

        public void setIsFeatured(boolean isFeatured) {
            this.isFeatured = isFeatured;
        }

        public boolean isIsFeatured() {
            return isFeatured;
        }


    }

    /**
     * One entry of the item's images array, holding paths for several sizes. In this file, only
     * large is read, by getImage.
     */
    public static class ImagesItem {

        @SerializedName("small")
        private String small;
        @SerializedName("large")
        private String large;
        /**
         * Ordering value from the JSON. getImage does not sort by it.
         */
        @SerializedName("sequence")
        private int sequence;
        @SerializedName("extra_small")
        private String extraSmall;
        @SerializedName("medium")
        private String medium;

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
     * Quantity and availability limits for the item. It implements Parcelable so it can pass
     * through an Android Parcel. It has no no-arg constructor, so Gson creates it without running
     * the Parcel constructor.
     */
    public static class OrderLimits implements Parcelable {

        @SerializedName("min_order_qty")
        private int minOrderQty;
        @SerializedName("max_order_qty")
        private int maxOrderQty;
        @SerializedName("available_in")
        private int availableIn;
        @SerializedName("is_available")
        private boolean isAvailable;

        /**
         * Reads fields in exactly the order writeToParcel writes them: three ints, then one byte.
         * Changing either method alone misaligns every later read.
         */
        protected OrderLimits(Parcel in) {
            minOrderQty = in.readInt();
            maxOrderQty = in.readInt();
            availableIn = in.readInt();
            // Any nonzero byte reads as true. writeToParcel only writes 1 or 0.
            isAvailable = in.readByte() != 0;
        }

        /**
         * Write order must match the Parcel constructor's read order: minOrderQty, maxOrderQty,
         * availableIn, then isAvailable as a single byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(minOrderQty);
            dest.writeInt(maxOrderQty);
            dest.writeInt(availableIn);
            // The Parcel is written with a byte of 1 for true and 0 for false, and the constructor
            // turns it back into the boolean.
            dest.writeByte((byte) (isAvailable ? 1 : 0));
        }

        /**
         * Returns 0 because no field holds a file descriptor or other special object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field to rebuild instances from a Parcel. It
         * delegates to the protected Parcel constructor.
         */
        public static final Creator<OrderLimits> CREATOR = new Creator<OrderLimits>() {
            @Override
            public OrderLimits createFromParcel(Parcel in) {
                return new OrderLimits(in);
            }

            @Override
            public OrderLimits[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null. The framework
                // fills them.
                return new OrderLimits[size];
            }
        };

        /**
         * The setters store values unchecked. Nothing in this class enforces that minOrderQty is
         * at most maxOrderQty, or that either is positive.
         */
        public void setMinOrderQty(int minOrderQty) {
            this.minOrderQty = minOrderQty;
        }

        public int getMinOrderQty() {
            return minOrderQty;
        }

        public void setMaxOrderQty(int maxOrderQty) {
            this.maxOrderQty = maxOrderQty;
        }

        public int getMaxOrderQty() {
            return maxOrderQty;
        }

        public void setAvailableIn(int availableIn) {
            this.availableIn = availableIn;
        }

        public int getAvailableIn() {
            return availableIn;
        }

        /**
         * Changing this value also changes the byte that the next writeToParcel call emits.
         */
        public void setIsAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }

        public boolean isIsAvailable() {
            return isAvailable;
        }
    }
}
