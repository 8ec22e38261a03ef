/*
 * Declares the Retrofit API for the app's web service. Each method maps one relative path to an
 * HTTP POST and returns an unexecuted Call, typed with the model the response body is parsed into.
 * Most methods send a HashMap of string keys and values as the request body, serialized by the
 * converter on the Retrofit instance, and expect an array back, parsed into a List of a ModelClass
 * bean. Callers obtain an implementation from a Retrofit instance, whose base URL and converter
 * decide the full address and the body mapping, then run each Call with execute or enqueue.
 */
package com.valvalio.webservices;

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

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths carry no leading slash, so Retrofit resolves each one against the base URL's path, and
 * that base URL must end with a slash for its last segment to be kept. A Call can run only once,
 * so a retry needs call.clone().
 */
public interface RestService {


    /**
     * Every HashMap body is serialized as one object of its entries. Because values are String,
     * numeric ids and amounts must be passed as text, and a null map is rejected when the request
     * is built.
     */
    @POST("new_arrivals")
    Call<List<NewArivalBean>> new_arivals_bean(
            @Body HashMap<String, String> jsonParams);


    /**
     * contact_us, cms_pages, update_mobile, update_user_profile and my_profile all parse into
     * ProfileBean1, so a field added to or renamed in that bean changes what all five read.
     */
    @POST("contact_us")
    Call<List<ProfileBean1>> ContactUs(@Body HashMap<String, String> jsonParams);


    @POST("cms_pages")
    Call<List<ProfileBean1>> About_Type(@Body HashMap<String, String> jsonParams);


    //for edit mobile no

    @POST("update_mobile")
    Call<List<ProfileBean1>> EditMobile(@Body HashMap<String, String> jsonParams);



    @POST("update_user_profile")
    Call<List<ProfileBean1>> EditNameEmail(@Body HashMap<String, String> jsonParams);

    //for view Profile of user

    @POST("my_profile")
    Call<List<ProfileBean1>> Profile_show(@Body HashMap<String, String> jsonParams);



    @POST("wallet_history")
    Call<List<WalletBean>> Wallet_History(@Body HashMap<String, String> jsonParams);




    /**
     * Expects an array of Check_versionBean, so a reply holding a single object instead of an
     * array fails to convert and reaches the callback's onFailure rather than onResponse.
     */
    @POST("check_version")
    Call<List<Check_versionBean>> Check_versionBean(@Body HashMap<String, String> jsonParams);


    /**
     * all_cities and all_states parse into CityListBean and StateListBean from their own
     * subpackages rather than ModelClass; city_list further down uses SelectCityBean on a separate
     * path.
     */
    @POST("all_cities")
    Call<List<CityListBean>> allCityListBean(@Body HashMap<String, String> jsonParams);


    @POST("social_login")
    Call<List<SocialLoginBean>> socialLoginBean(@Body HashMap<String, String> jsonParams);



    @POST("all_states")
    Call<List<StateListBean>> stateListBean(@Body HashMap<String, String> jsonParams);




    /**
     * The path string is sent exactly as written, letter case included, so it must match the
     * server route character for character.
     */
    @POST("get_socityName")
    Call<List<SocietyListBean>> societyListBean(@Body HashMap<String, String> jsonParams);

    /**
     * signup, login and send_otp each return their own bean list; nothing here checks the map
     * keys, so they must match the parameter names the server reads.
     */
    @POST("signup")
    Call<List<SignupBean>> SignupBean(@Body HashMap<String, String> jsonParams);


    @POST("login")
    Call<List<LoginBean>> LoginBean(@Body HashMap<String, String> jsonParams);



    @POST("send_otp")
    Call<List<OtpBean>> OtpBean(@Body HashMap<String, String> jsonParams);


    @POST("search")
    Call<List<SearchBean>> SearchBean(@Body HashMap<String, String> jsonParams);

    /**
     * deals and deals_all_product use separate models, DealsBean and Deals_all_productBean, and
     * deal_banner above is a third path with DealBannerBean.
     */
    @POST("deals")
    Call<List<DealsBean>> DealsBean(@Body HashMap<String, String> jsonParams);

    @POST("deals_all_product")
    Call<List<Deals_all_productBean>> Deals_all_productBean(@Body HashMap<String, String> jsonParams);



    @POST("feature_banners")
    Call<List<Feature_bannersBean>> Feature_bannersBean(@Body HashMap<String, String> jsonParams);


    @POST("gift_banner")
    Call<List<Gift_bannerBean>> Gift_bannerBean(@Body HashMap<String, String> jsonParams);
//---------to show deal banner------------------------

    @POST("deal_banner")
    Call<List<DealBannerBean>> dealBanner(@Body HashMap<String, String> jsonParams);



    /**
     * products, similar_products, combo_products, trending_products, best_seller_products,
     * past_order, get_wishlist, the second my_orders method, best_seller_product and
     * search_product all parse into ProductsBeans, so that class must accept every one of those
     * response shapes.
     */
    @POST("products")
    Call<List<ProductsBeans>> ProductsBean(@Body HashMap<String, String> jsonParams);


    @POST("get_recipe")
    Call<List<Get_recipeBean>> Get_recipeBean(@Body HashMap<String, String> jsonParams);



    @POST("similar_products")
    Call<List<ProductsBeans>> Similar_productsBean(@Body HashMap<String, String> jsonParams);


    @POST("coupons")
    Call<List<CouponListBean>> CouponListBean(@Body HashMap<String, String> jsonParams);


    @POST("apply_coupon")
    Call<List<ApplyCouponBean>> ApplyCouponBean(@Body HashMap<String, String> jsonParams);


    @POST("get_availability")
    Call<List<GetAvailabilityBean>> get_availability(@Body HashMap<String, String> jsonParams);

    @POST("city_list")
    Call<List<SelectCityBean>> SelectCityBean(@Body HashMap<String, String> jsonParams);


    @POST("home")
    Call<List<HomeBean>> HomeBean(@Body HashMap<String, String> jsonParams);

    /**
     * family_cart lists Family entries and family_cart_deatil lists FamilyDetail;
     * place_order_family further down places an order on its own path with the same
     * Place_orderBean model as place_order.
     */
    @POST("family_cart")
    Call<List<Family>> FamilyBean(@Body HashMap<String, String> jsonParams);


    @POST("family_cart_deatil")
    Call<List<FamilyDetail>> FamilyDetailBean(@Body HashMap<String, String> jsonParams);

    @POST("get_categories")
    Call<List<Get_categoriesBean>> Get_categoriesBean(@Body HashMap<String, String> jsonParams);

    @POST("get_subcategories")
    Call<List<Get_subcategoriesBean>> Get_subcategoriesBean(@Body HashMap<String, String> jsonParams);

    @POST("combo_products")
    Call<List<ProductsBeans>> ComboProductsBean(@Body HashMap<String, String> jsonParams);


    @POST("slot")
    Call<List<SlotsBean>> SlotsBean(@Body HashMap<String, String> jsonParams);


    @POST("trending_products")
    Call<List<ProductsBeans>> Trending_productsBean(@Body HashMap<String, String> jsonParams);


    /**
     * add_user_location answers with Add_addressBean, whose addressID, cityID and same_city
     * strings report what was stored; edit_user_location and delete_address use their own beans.
     */
    @POST("add_user_location")
    Call<List<Add_addressBean>> Add_addressBean(@Body HashMap<String, String> jsonParams);



    @POST("list_user_cart")
    Call<List<List_user_cartBean>> List_user_cartBean(@Body HashMap<String, String> jsonParams);


    @POST("list_location")
    Call<List<List_addressBean>> List_addressBean(@Body HashMap<String, String> jsonParams);

    @POST("delete_address")
    Call<List<Delete_addressBean>> Delete_addressBean(@Body HashMap<String, String> jsonParams);

    @POST("cancel_order_item")
    Call<List<Cancel_Order>> Cancel_Order(@Body HashMap<String, String> jsonParams);






    /**
     * update_cart and update_recipe_cart change the cart through separate paths and separate
     * models, Update_cartCart and updateRecipeCartBean.
     */
    @POST("update_cart")
    Call<List<Update_cartCart>> Update_cartCart(@Body HashMap<String, String> jsonParams);


    @POST("best_seller_products")
    Call<List<ProductsBeans>> best_seller_productsBean(@Body HashMap<String, String> jsonParams);



    @POST("past_order")
    Call<List<ProductsBeans>> past_orderBean(@Body HashMap<String, String> jsonParams);



    @POST("get_wishlist")
    Call<List<ProductsBeans>> get_wishlistBean(@Body HashMap<String, String> jsonParams);



    @POST("list_notification")
    Call<List<Notification>> NotificationsBean(@Body HashMap<String, String> jsonParams);

    @POST("product_detail")
    Call<List<Product_detailBean>> Product_detailBean(@Body HashMap<String, String> jsonParams);


    @POST("apply_referral_code")
    Call<List<Apply_referral_codeBean>> Apply_referral_codeBean(@Body HashMap<String, String> jsonParams);

    @POST("add_wishlist")
    Call<List<AddWishListModel>> add_wishlistBean(@Body HashMap<String, String> jsonParams);

    /**
     * Multipart request: userID travels as a named part built from a RequestBody, while the file
     * part takes its field name and filename from the MultipartBody.Part itself, as Retrofit
     * requires for a part of that type, whose annotation must carry no name.
     */
    @Multipart
    @POST("change_user_image")
    Call<List<ImageBean>> AddImage(@Part("userID") RequestBody userId,
                                   @Part MultipartBody.Part file);





    /**
     * myAllOrderBean and myPastOrder both post to my_orders and differ only in the model the reply
     * is parsed into, MyAllOrderBean versus ProductsBeans, so the same response must fit whichever
     * one a caller picks.
     */
    @POST("my_orders")
    Call<List<MyAllOrderBean>> myAllOrderBean(@Body HashMap<String, String> jsonParams);

    @POST("my_orders")
    Call<List<ProductsBeans>> myPastOrder(@Body HashMap<String, String> jsonParams);

    /**
     * mobile_otp and mobile_update are separate paths with separate models, MobileNoUpdate and
     * UpdateMobileBeanOTP; update_mobile near the top is yet another path, with a ProfileBean1
     * reply.
     */
    @POST("mobile_otp")
    Call<List<MobileNoUpdate>> mobileNoUpdateBean(@Body HashMap<String, String> jsonParams);


    @POST("mobile_update")
    Call<List<UpdateMobileBeanOTP>> mobileNoUpdateBeanOtp(@Body HashMap<String, String> jsonParams);


    @POST("edit_user_location")
    Call<List<EditAddressBean>> editAddressBean(@Body HashMap<String, String> jsonParams);


    /**
     * place_order and place_order_family send different paths but read the same Place_orderBean
     * list, so a change to that bean affects both.
     */
    @POST("place_order")
    Call<List<Place_orderBean>> Place_orderBean(@Body HashMap<String, String> jsonParams);

    @POST("place_order_family")
    Call<List<Place_orderBean>> Place_orderBeanFamily(@Body HashMap<String, String> jsonParams);

    /**
     * Posts to best_seller_product, a path distinct from best_seller_products used by
     * best_seller_productsBean, though both replies are read as ProductsBeans.
     */
    @POST("best_seller_product")
    Call<List<ProductsBeans>> checkout_Blog_ProductBean(@Body HashMap<String, String> jsonParams);



    @POST("add_wallet")
    Call<List<Add_walletBean>> Add_walletBean(@Body HashMap<String, String> jsonParams);



    @POST("search_product")
    Call<List<ProductsBeans>> Search_productBean(@Body HashMap<String, String> jsonParams);

    /**
     * The reply parses into Delivery_charge, whose gst is an int and whose amounts are strings, so
     * a caller must parse the amounts before doing any arithmetic with them.
     */
    @POST("delivery_charges")
    Call<List<Delivery_charge>> DeliveryCharge(@Body HashMap<String, String> jsonParams);

    @POST("order_detail")
    Call<List<My_OrderBean>> My_OrderBean_grocery(@Body HashMap<String, String> jsonParams);




    @POST("update_recipe_cart")
    Call<List<updateRecipeCartBean>> updateRecipeCartBean(@Body HashMap<String, String> jsonParams);

    /**
     * Unlike the list-returning methods, this method and notifyUserBean below parse the reply as a
     * single object, so the server must send an object rather than an array.
     */
    @POST("login_with_truecaller")
    Call<LoginTrueCaller> LoginTrueCaller(@Body HashMap<String, String> jsonParams);

    @POST("notify_me")
    Call<NotifyUserBean> notifyUserBean(@Body HashMap<String, String> jsonParams);

}
