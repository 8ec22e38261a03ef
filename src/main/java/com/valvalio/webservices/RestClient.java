/*
 * Keeps one shared Retrofit client and turns each app request into a call on the RestService
 * interface. setup() builds the OkHttp client, the Retrofit instance and the RestService proxy. It
 * must run before any request method, because each of them calls through mRestService, which stays
 * null until then. All request methods but AddImage copy their arguments into a fresh HashMap
 * under fixed string keys; AddImage builds multipart parts instead. Each returns the Retrofit Call
 * without starting it, and the Gson converter turns the response body into the declared bean type.
 */
package com.valvalio.webservices;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.valvalio.webservices.ModelClass.AddWishListModel;
import com.valvalio.webservices.ModelClass.Add_addressBean;
import com.valvalio.webservices.ModelClass.Add_walletBean;
import com.valvalio.webservices.ModelClass.ApplyCouponBean;
import com.valvalio.webservices.ModelClass.Apply_referral_codeBean;
import com.valvalio.webservices.ModelClass.Cancel_Order;
import com.valvalio.webservices.ModelClass.Check_versionBean;
import com.valvalio.webservices.ModelClass.CouponListBean;
import com.valvalio.webservices.ModelClass.DealBannerBean;
import com.valvalio.webservices.ModelClass.DealsBean;
import com.valvalio.webservices.ModelClass.Deals_all_productBean;
import com.valvalio.webservices.ModelClass.Delete_addressBean;
import com.valvalio.webservices.ModelClass.Delivery_charge;
import com.valvalio.webservices.ModelClass.EditAddressBean;
import com.valvalio.webservices.ModelClass.Family;
import com.valvalio.webservices.ModelClass.FamilyDetail;
import com.valvalio.webservices.ModelClass.Feature_bannersBean;
import com.valvalio.webservices.ModelClass.GetAvailabilityBean;
import com.valvalio.webservices.ModelClass.Get_categoriesBean;
import com.valvalio.webservices.ModelClass.Get_recipeBean;
import com.valvalio.webservices.ModelClass.Get_subcategoriesBean;
import com.valvalio.webservices.ModelClass.Gift_bannerBean;
import com.valvalio.webservices.ModelClass.HomeBean;
import com.valvalio.webservices.ModelClass.ImageBean;
import com.valvalio.webservices.ModelClass.List_addressBean;
import com.valvalio.webservices.ModelClass.List_user_cartBean;
import com.valvalio.webservices.ModelClass.LoginBean;
import com.valvalio.webservices.ModelClass.LoginTrueCaller;
import com.valvalio.webservices.ModelClass.MobileNoUpdate;
import com.valvalio.webservices.ModelClass.MyAllOrderBean;
import com.valvalio.webservices.ModelClass.My_OrderBean;
import com.valvalio.webservices.ModelClass.NewArivalBean;
import com.valvalio.webservices.ModelClass.Notification;
import com.valvalio.webservices.ModelClass.NotifyUserBean;
import com.valvalio.webservices.ModelClass.OtpBean;
import com.valvalio.webservices.ModelClass.Place_orderBean;
import com.valvalio.webservices.ModelClass.Product_detailBean;
import com.valvalio.webservices.ModelClass.ProductsBeans;
import com.valvalio.webservices.ModelClass.ProfileBean1;
import com.valvalio.webservices.ModelClass.SearchBean;
import com.valvalio.webservices.ModelClass.SelectCityBean;
import com.valvalio.webservices.ModelClass.SignupBean;
import com.valvalio.webservices.ModelClass.SlotsBean;
import com.valvalio.webservices.ModelClass.SocialLoginBean;
import com.valvalio.webservices.ModelClass.SocietyListBean;
import com.valvalio.webservices.ModelClass.UpdateMobileBeanOTP;
import com.valvalio.webservices.ModelClass.Update_cartCart;
import com.valvalio.webservices.ModelClass.WalletBean;
import com.valvalio.webservices.ModelClass.updateRecipeCartBean;
import com.valvalio.webservices.city.CityListBean;
import com.valvalio.webservices.state.StateListBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no per-request state: every request method builds a new argument map, so calls do not
 * share data through this class. setup() is not synchronized and rewrites all three fields, so it
 * should run once, before requests start on other threads.
 */
public class RestClient {
    /**
     * Created eagerly when the class loads, so getInst() never returns null. The instance still
     * cannot send requests until setup() has run.
     */
    private static RestClient mInstance = new RestClient();
    /**
     * Null until setup() runs. Any request method called before that throws NullPointerException
     * when it reaches this field. Each later setup() call replaces it with a new proxy.
     */
    private RestService mRestService;
    /**
     * client and retrofit are package-private, so other classes in this package can read them
     * directly. Like mRestService, both are null before setup().
     */
    OkHttpClient client;
    Retrofit retrofit;

    /**
     * Private so that mInstance stays the only instance.
     */
    private RestClient() {
    }

    public static RestClient getInst() {
        return mInstance;
    }

    /**
     * Builds the network stack in three dependent steps: the OkHttp client first, then the
     * Retrofit instance that uses it, then the RestService proxy made from that Retrofit. Running
     * it again discards the old objects. Calls already handed out keep running on the client they
     * were built with.
     */
    public void setup() {


        // Connect, read and write timeouts are each five minutes. OkHttp's read and write timeouts
        // measure inactivity on one operation, not the length of the whole call, so a slow upload
        // that keeps sending bytes is not cut off after five minutes. The Stetho network
        // interceptor exposes each request and response for inspection with debugging tools.
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();


        // Retrofit rejects a base URL whose path does not end in '/', so build() throws if
        // Constants.IDECORAMA_HOST lacks that slash. The Gson converter parses each response body
        // into the List or bean type that the RestService method declares.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.IDECORAMA_HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // create() returns a dynamic proxy. Each RestService method call on it yields a new Call
        // bound to this Retrofit and client.
        mRestService = retrofit.create(RestService.class);
    }

    /**
     * Returns null before setup(). It gives code outside this package the same base URL, client
     * and converter that the request methods use.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Sends mobile and otp as the two entries of the map. The returned Call is not started: the
     * caller must execute() or enqueue() it. A Retrofit Call can run only once, so a retry needs
     * clone().
     */
    public Call<List<OtpBean>> OtpBean(String mobile, String otp) {
        HashMap<String, String> request = new HashMap<>();
        request.put("mobile", mobile);
        request.put("otp", otp);
        return mRestService.OtpBean(request);
    }

    /**
     * The six arguments go under six keys. The device id is stored as "deviceID" (capital ID), and
     * the device type is whatever string the caller passes.
     */
    public Call<List<SignupBean>> SignupBean(String mobile, String name, String email,String deviceId,String deviceToken,String deviceType) {
        HashMap<String, String> request = new HashMap<>();
        request.put("mobile", mobile);
        request.put("name", name);
        request.put("email", email);
        request.put("deviceID",deviceId);
        request.put("deviceToken",deviceToken);
        request.put("deviceType",deviceType);
        return mRestService.SignupBean(request);
    }

    /**
     * The same device fields as SignupBean plus mobile and "digit", but no name or email.
     */
    public Call<List<LoginBean>> LoginBean(String mobile,String deviceId,String deviceToken,String deviceType,String digit) {
        HashMap<String, String> request = new HashMap<>();
        request.put("mobile", mobile);
        request.put("deviceID",deviceId);
        request.put("deviceToken",deviceToken);
        request.put("deviceType",deviceType);
        request.put("digit", digit);
        return mRestService.LoginBean(request);
    }

    /**
     * Builds exactly the same six-key map as SignupBean. It reaches a different RestService method
     * and returns a single LoginTrueCaller object rather than a List.
     */
    public Call<LoginTrueCaller> LoginTrueCaller(String mobile, String name, String email,String deviceId,String deviceToken,String deviceType) {
        HashMap<String, String> request = new HashMap<>();
        request.put("mobile", mobile);
        request.put("name", name);
        request.put("email", email);
        request.put("deviceID",deviceId);
        request.put("deviceToken",deviceToken);
        request.put("deviceType",deviceType);
        return mRestService.LoginTrueCaller(request);
    }

    /**
     * The referral code goes under the key "code", together with the user id.
     */
    public Call<List<Apply_referral_codeBean>> Apply_referral_codeBean(String userId, String code) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("code",code);
        return mRestService.Apply_referral_codeBean(request);
    }

    /**
     * Unlike SignupBean and LoginBean, deviceType is not a parameter here. It is always sent as
     * the literal "Android", so the map holds four entries for three arguments.
     */
    public Call<List<HomeBean>> HomeBean(String userId,String deviceToken,String deviceId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("deviceToken",deviceToken);
        request.put("deviceID",deviceId);
        request.put("deviceType","Android");
        return mRestService.HomeBean(request);
    }

    /**
     * The one-argument lookups that follow (dealBanner, Get_categoriesBean, Feature_bannersBean)
     * all send a map holding only "userID".
     */
    public Call<List<DealBannerBean>> dealBanner(String user_id) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", user_id);
        return mRestService.dealBanner(request);
    }

    public Call<List<Get_categoriesBean>> Get_categoriesBean(String userId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        return mRestService.Get_categoriesBean(request);
    }
    public Call<List<Feature_bannersBean>> Feature_bannersBean(String userId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        return mRestService.Feature_bannersBean(request);
    }
    /**
     * DealsBean, Gift_bannerBean and Deals_all_productBean all send the same two keys, userID and
     * cityID, to different RestService methods.
     */
    public Call<List<DealsBean>> DealsBean(String userId,String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID",userId);
        request.put("cityID",cityID);
        return mRestService.DealsBean(request);
    }
    public Call<List<Gift_bannerBean>> Gift_bannerBean(String userId,String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("cityID", cityID);
        return mRestService.Gift_bannerBean(request);
    }

    /**
     * The categoryID entry here carries the parent category whose subcategories are listed.
     */
    public Call<List<Get_subcategoriesBean>> Get_subcategoriesBean(String userID,String categoryID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("categoryID", categoryID);
        return mRestService.Get_subcategoriesBean(request);
    }

    public Call<List<Deals_all_productBean>> Deals_all_productBean(String userID,String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("cityID",cityID);
        return mRestService.Deals_all_productBean(request);
    }

    /**
     * The subCategoryID argument is sent under the key "categoryID", the same key
     * Get_subcategoriesBean uses. No separate subcategory key is sent.
     */
    public Call<List<ProductsBeans>> ProductsBean(String userID,String subCategoryID,String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("categoryID",subCategoryID);
        request.put("cityID",cityID);
        return mRestService.ProductsBean(request);
    }

    /**
     * SearchBean and Search_productBean build identical maps (userID and key). They differ only in
     * the RestService method called and the result type: SearchBean results versus ProductsBeans.
     */
    public Call<List<SearchBean>> SearchBean(String userID, String key) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("key", key);
        return mRestService.SearchBean(request);
    }
    public Call<List<ProductsBeans>> Search_productBean(String userID, String key) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("key", key);
        return mRestService.Search_productBean(request);
    }
    /**
     * Product_detailBean and Similar_productsBean send the same three keys, so one product id and
     * city id can feed both calls.
     */
    public Call<List<Product_detailBean>> Product_detailBean(String userID, String productID,String cityId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("productID",productID);
        request.put("cityID",cityId);
        return mRestService.Product_detailBean(request);
    }
    public Call<List<ProductsBeans>> Similar_productsBean(String userID, String productID,String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("productID",productID);
        request.put("cityID",cityID);
        return mRestService.Similar_productsBean(request);
    }
    /**
     * Parameter order (qty before variantID) differs from the order of the put calls. HashMap
     * keeps no order, so only which value goes under which key matters. All values, including qty,
     * are strings formatted by the caller.
     */
    public Call<List<Update_cartCart>> Update_cartCart(String userID, String productID, String qty, String variantID,String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("productID", productID);
        request.put("variantID",variantID);
        request.put("qty",qty);
        request.put("cityID",cityID);
        return mRestService.Update_cartCart(request);
    }
    /**
     * Lists the cart for one user in one city; the same cityID key is used by Update_cartCart
     * above.
     */
    public Call<List<List_user_cartBean>> List_user_cartBean(String userID, String cityID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("cityID",cityID);
        return mRestService.List_user_cartBean(request);
    }

    /**
     * List_addressBean and Delete_addressBean identify the user by userID; deletion adds
     * "addressID".
     */
    public Call<List<List_addressBean>> List_addressBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.List_addressBean(request);
    }
    public Call<List<Delete_addressBean>> Delete_addressBean(String userID,String addressID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("addressID",addressID);
        return mRestService.Delete_addressBean(request);
    }
    /**
     * Takes 14 positional String parameters, so a swapped argument compiles silently and lands
     * under the wrong key. contact_person_number is sent as "contact_person_mobile" and flate_no
     * as "flat_no".
     */
    public Call<List<Add_addressBean>> AddLocationBean(String locations, String flate_no,String building_name, String landmark,String contact_person_name,
                                                       String contact_person_number
            , String user_id,String  adress_type, String pincode, String society_name, String email, String village, String state, String district) {
        HashMap<String, String> request = new HashMap<>();
        request.put("location", locations);
        request.put("flat_no",flate_no);
        request.put("building_name",building_name);
        request.put("landmark",landmark);
        request.put("contact_person_name",contact_person_name);
        request.put("contact_person_mobile",contact_person_number);
        request.put("userID",user_id);
        request.put("address_type",adress_type);
        request.put("pincode",pincode);
        // "note" is not a parameter: it is sent as an empty string on every call, here and in
        // editAddressBean.
        request.put("note","");
        request.put("society_name",society_name);
        request.put("email",email);
        request.put("village",village);
        request.put("state",state);
        request.put("district",district);
        return mRestService.Add_addressBean(request);
    }
    /**
     * Builds the same map as AddLocationBean plus "addressID". Its adrress_id parameter sits
     * between email and village rather than at the end, so a call copied from AddLocationBean must
     * insert the id in that position.
     */
    public Call<List<EditAddressBean>> editAddressBean(String locations, String flate_no,String building_name, String landmark,String contact_person_name,
                                                       String contact_person_number
            , String user_id,String  adress_type, String pincode, String society_name, String email, String adrress_id, String village, String state, String district) {
        HashMap<String, String> request = new HashMap<>();
        request.put("location", locations);
        request.put("flat_no",flate_no);
        request.put("building_name",building_name);
        request.put("landmark",landmark);
        request.put("contact_person_name",contact_person_name);
        request.put("contact_person_mobile",contact_person_number);
        request.put("userID",user_id);
        request.put("address_type",adress_type);
        request.put("pincode",pincode);
        request.put("note","");
        request.put("society_name",society_name);
        request.put("email",email);
        request.put("addressID",adrress_id);
        request.put("village",village);
        request.put("state",state);
        request.put("district",district);
        return mRestService.editAddressBean(request);
    }

    /**
     * Sends the booking date and app version only, with no user id. Both are strings whose format
     * is set by the caller.
     */
    public Call<List<SlotsBean>> SlotsBean(String bookingDate,String appVersion) {
        HashMap<String, String> request = new HashMap<>();
        request.put("booking_date", bookingDate);
        request.put("app_version",appVersion);
        return mRestService.SlotsBean(request);
    }

    /**
     * CouponListBean lists offers for a user; ApplyCouponBean below applies one of them.
     */
    public Call<List<CouponListBean>> CouponListBean(String userId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        return mRestService.CouponListBean(request);
    }
    /**
     * The coupon code is sent under the key "offer_code", not "coupon_code" as in Place_orderBean.
     */
    public Call<List<ApplyCouponBean>> ApplyCouponBean(String userId, String couponCode) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("offer_code",couponCode);
        return mRestService.ApplyCouponBean(request);
    }
    /**
     * Takes 18 String parameters, all copied to keys without checks, so amounts such as couponAmt,
     * orderAmount, totalAmount, onlineAmount and walletAmount arrive exactly as the caller
     * formatted them. items is one string, so any list of cart items must be serialized by the
     * caller. The last key is save_amount; Place_orderBeanFamily swaps it for family_id.
     */
    public Call<List<Place_orderBean>> Place_orderBean(String userId, String addressID,String couponCode,String couponAmt,String orderAmount,String totalAmount,
                                                       String paymentMethod,String transactionId,String deliveryDate,String deliverySlot,String instruction,
                                                       String items,String delivery_charges, String onlineAmount, String walletAmount,String version_code,String cityId, String saveAmount) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("addressID",addressID);
        request.put("coupon_code",couponCode);
        request.put("coupon_amt",couponAmt);
        request.put("order_amt",orderAmount);
        request.put("total_amount",totalAmount);
        request.put("payment_method",paymentMethod);
        request.put("transactionID",transactionId);
        request.put("delivery_date",deliveryDate);
        request.put("delivery_slot",deliverySlot);
        request.put("instruction",instruction);
        request.put("delivery_charges",delivery_charges);
        request.put("online_amount",onlineAmount);
        request.put("wallet_amount",walletAmount);
        request.put("items",items);
        request.put("version_code",version_code);
        request.put("cityID",cityId);
        request.put("save_amount",saveAmount);
        return mRestService.Place_orderBean(request);
    }

    /**
     * The price argument is sent under "amount", together with the user id and a transaction id.
     */
    public Call<List<Add_walletBean>> Add_walletBean(String userId, String price, String transactionId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("amount",price);
        request.put("transactionID",transactionId);
        return mRestService.Add_walletBean(request);
    }

    /**
     * myAllOrderBean takes only the user, while My_OrderBean_grocery below adds "orderID" for one
     * order.
     */
    public Call<List<MyAllOrderBean>> myAllOrderBean(String userId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        return mRestService.myAllOrderBean(request);
    }

    public Call<List<My_OrderBean>> My_OrderBean_grocery(String userId, String orderId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("orderID", orderId);
        return mRestService.My_OrderBean_grocery(request);
    }

    /**
     * Delivery charge, profile, wallet history and similar lookups each send a single "userID"
     * entry.
     */
    public Call<List<Delivery_charge>> DeliveryCharge(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.DeliveryCharge(request);
    }
    public Call<List<ProfileBean1>> Profile_show(String userId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        return mRestService.Profile_show(request);
    }

    /**
     * Sends multipart form data instead of a map. The user id becomes a text/plain part and the
     * file becomes a part named "image", with the file's own name as the filename. OkHttp reads
     * the file when the request body is written, so the file must still exist when the returned
     * Call runs. A null imageFile throws before any Call is built.
     */
    public Call<List<ImageBean>> AddImage(String userId, File imageFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),userId);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", imageFile
                .getName(), requestFile);
        return mRestService.AddImage(requestBody,image);
    }

    /**
     * Sends the same userID and mobile keys as mobileNoUpdateBean further down, but through a
     * different RestService method and result type.
     */
    public Call<List<ProfileBean1>> EditMobile(String userID,String mobile) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("mobile",mobile);
        return mRestService.EditMobile(request);
    }

    /**
     * Name and email are both sent on every call, so a caller changing only one must pass the
     * current value of the other.
     */
    public Call<List<ProfileBean1>> EditNameEmail(String userID,String name,String email) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("name",name);
        request.put("email",email);
        return mRestService.EditNameEmail(request);
    }
    /**
     * The only profile-style call without a userID; the messege argument goes under the key
     * "message".
     */
    public Call<List<ProfileBean1>> ContactUs(String name,String email,String mobile,String messege) {
        HashMap<String, String> request = new HashMap<>();
        request.put("name", name);
        request.put("email",email);
        request.put("mobile",mobile);
        request.put("message",messege);
        return mRestService.ContactUs(request);
    }
    /**
     * Sends just the "type" string, which selects the content; there is no user id.
     */
    public Call<List<ProfileBean1>> About_Type(String type) {
        HashMap<String, String> request = new HashMap<>();
        request.put("type", type);
        return mRestService.About_Type(request);
    }

    public Call<List<WalletBean>> Wallet_History(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.Wallet_History(request);
    }
    /**
     * The orderId argument is sent under the key "itemID", not "orderID" as in
     * My_OrderBean_grocery.
     */
    public Call<List<Cancel_Order>> Cancel_Order(String userID,String orderId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("itemID", orderId);
        return mRestService.Cancel_Order(request);
    }
    /**
     * Sends an empty map. No user or device data goes with this request.
     */
    public Call<List<Check_versionBean>> Check_versionBean() {
        HashMap<String, String> request = new HashMap<>();
        return mRestService.Check_versionBean(request);
    }

    /**
     * City selection and notifications each send a single "userID" entry.
     */
    public Call<List<SelectCityBean>> SelectCityBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.SelectCityBean(request);
    }
    public Call<List<Notification>> NotificationsBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.NotificationsBean(request);
    }
    /**
     * The product-list calls from here to past_orderBean all send only "userID" and return
     * List<ProductsBeans>; they differ only in the RestService method they reach.
     */
    public Call<List<ProductsBeans>> Trending_productsBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.Trending_productsBean(request);
    }
    public Call<List<ProductsBeans>> ComboProductsBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.ComboProductsBean(request);
    }

    public Call<List<ProductsBeans>> best_seller_productsBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.best_seller_productsBean(request);
    }

    public Call<List<ProductsBeans>> get_wishlistBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.get_wishlistBean(request);
    }
    /**
     * Calls mRestService.past_orderBean with the same one-key map as past_orderBean below, so the
     * two methods send identical requests.
     */
    public Call<List<ProductsBeans>> myPastOrder(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.past_orderBean(request);
    }
    public Call<List<ProductsBeans>> checkout_Blog_ProductBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.checkout_Blog_ProductBean(request);
    }
    public Call<List<ProductsBeans>> past_orderBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.past_orderBean(request);
    }

    /**
     * status is passed through as a string; which values the other side accepts is not fixed here.
     */
    public Call<List<AddWishListModel>> add_wishlistBean(String userID, String productID, String cityID, String status) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("productID", productID);
        request.put("cityID", cityID);
        request.put("status", status);
        return mRestService.add_wishlistBean(request);
    }

    /**
     * Uses the key "pinCode" (capital C), while the address calls use "pincode". Map keys are
     * case-sensitive, so these are different fields.
     */
    public Call<List<GetAvailabilityBean>> get_availability(String user_id, String pincode) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", user_id);
        request.put("pinCode", pincode);
        return mRestService.get_availability(request);
    }
    /**
     * cityId comes before userID in this signature, the reverse of most methods here. Swapping the
     * arguments would still compile.
     */
    public Call<List<Family>> FamilyBean(String cityId,String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("cityID",cityId);
        request.put("userID", userID);
        return mRestService.FamilyBean(request);
    }
    /**
     * Adds "familycartID" to the city and user keys of FamilyBean.
     */
    public Call<List<FamilyDetail>> FamilyDetailBean(String cityId,String userID,String family_cart_id) {
        HashMap<String, String> request = new HashMap<>();
        request.put("cityID",cityId);
        request.put("userID", userID);
        request.put("familycartID",family_cart_id);
        return mRestService.FamilyDetailBean(request);
    }
    /**
     * Same 17 leading parameters and keys as Place_orderBean, but the 18th is familyId, sent as
     * "family_id". No "save_amount" is sent on this path.
     */
    public Call<List<Place_orderBean>> Place_orderBeanFamily(String userId, String addressID,String couponCode,String couponAmt,String orderAmount,String totalAmount,
                                                       String paymentMethod,String transactionId,String deliveryDate,String deliverySlot,String instruction,
                                                       String items,String delivery_charges, String onlineAmount, String walletAmount,String version_code,String cityId, String familyId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userId);
        request.put("addressID",addressID);
        request.put("coupon_code",couponCode);
        request.put("coupon_amt",couponAmt);
        request.put("order_amt",orderAmount);
        request.put("total_amount",totalAmount);
        request.put("payment_method",paymentMethod);
        request.put("transactionID",transactionId);
        request.put("delivery_date",deliveryDate);
        request.put("delivery_slot",deliverySlot);
        request.put("instruction",instruction);
        request.put("delivery_charges",delivery_charges);
        request.put("online_amount",onlineAmount);
        request.put("wallet_amount",walletAmount);
        request.put("items",items);
        request.put("version_code",version_code);
        request.put("cityID",cityId);
        request.put("family_id",familyId);
        return mRestService.Place_orderBeanFamily(request);
    }

    /**
     * Like the family calls, it takes cityID first, then userID.
     */
    public Call<List<Get_recipeBean>> Get_recipeBean(String cityID, String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("cityID",cityID);
        request.put("userID", userID);
        return mRestService.Get_recipeBean(request);
    }

    /**
     * items is one pre-serialized string, as in the order calls.
     */
    public Call<List<updateRecipeCartBean>> updateRecipeCartBean(String cityID, String userID, String items) {
        HashMap<String, String> request = new HashMap<>();
        request.put("cityID",cityID);
        request.put("userID", userID);
        request.put("items",items);
        return mRestService.updateRecipeCartBean(request);
    }

    /**
     * Sends only the user id.
     */
    public Call<List<SocietyListBean>> societyListBean(String userID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        return mRestService.societyListBean(request);
    }

    /**
     * Returns a single NotifyUserBean rather than a List, and sends the product under "product_id"
     * instead of the "productID" used elsewhere.
     */
    public Call<NotifyUserBean> notifyUserBean(String userID, String productID) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("product_id", productID);
        return mRestService.notifyUserBean(request);
    }

    /**
     * Sends only "userID"; the result type is NewArivalBean rather than ProductsBeans.
     */
    public Call<List<NewArivalBean>> new_arivals_bean(String user_id) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID",user_id);
        return mRestService.new_arivals_bean(request);
    }

    /**
     * Sends only name and email, with none of the device fields that the other login calls
     * include.
     */
    public Call<List<SocialLoginBean>> socialLoginbean(String name, String email) {
        HashMap<String, String> request = new HashMap<>();
        request.put("name", name);
        request.put("email",email);
        return mRestService.socialLoginBean(request);
    }

    /**
     * mobileNoUpdateBean and mobileNoUpdateBeanOtp below both send userID and mobile; the second
     * adds "otp".
     */
    public Call<List<MobileNoUpdate>> mobileNoUpdateBean(String userID, String mobile) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("mobile",mobile);
        return mRestService.mobileNoUpdateBean(request);
    }

    /**
     * The signature takes otp before mobile. A swapped pair still compiles and would send each
     * value under the other key.
     */
    public Call<List<UpdateMobileBeanOTP>> mobileNoUpdateBeanOtp(String userID, String otp, String mobile) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID",userID);
        request.put("mobile", mobile);
        request.put("otp",otp);
        return mRestService.mobileNoUpdateBeanOtp(request);
    }


    /**
     * The single argument named user is sent as "userID".
     */
    public Call<List<StateListBean>> stateListBean(String user) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID",user);
        return mRestService.stateListBean(request);
    }
    /**
     * Sends the state under "state_id" and calls RestService.allCityListBean; the names differ,
     * but this is the only method here that reaches it.
     */
    public Call<List<CityListBean>> cityListBean(String userID, String stateId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("userID", userID);
        request.put("state_id", stateId);
        return mRestService.allCityListBean(request);
    }
}
